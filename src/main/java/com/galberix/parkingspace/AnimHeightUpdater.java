/*
 * Resizes the main activity's title bar on each animation frame by writing the animator's current
 * value into the bar's layout height.
 */
package com.galberix.parkingspace;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

@SuppressWarnings("rawtypes")
class AnimHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    
    final MainActivity activity;
    
    AnimHeightUpdater(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.titleBar.getLayoutParams();

        // The cast needs an int-valued animator; a float animator would throw here.
        params.height = (Integer) animator.getAnimatedValue();

        activity.titleBar.setLayoutParams(params);
    }
    
}
