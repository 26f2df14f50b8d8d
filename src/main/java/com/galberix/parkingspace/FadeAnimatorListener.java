/*
 * When an animation ends, fades in the main activity's search bar, links layout and home
 * background; animation start, repeat and cancel are ignored.
 */
package com.galberix.parkingspace;

import android.animation.Animator;
import android.view.View;

@SuppressWarnings("rawtypes")
class FadeAnimatorListener implements Animator.AnimatorListener{
    
    final MainActivity activity;
    
    FadeAnimatorListener(MainActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onAnimationCancel(Animator arg0) {

        
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAnimationEnd(Animator arg0) {

        // Alpha is zeroed before the view becomes visible, so it appears from transparent instead
        // of flashing at full opacity.
        activity.searchBar.setAlpha(0f);
        activity.searchBar.setVisibility(View.VISIBLE);
        activity.searchBar.animate().alpha(1f)  
                .setDuration(500).setListener(null);

        activity.linksLayout.setAlpha(0f);
        activity.linksLayout.setVisibility(View.VISIBLE);
        activity.linksLayout.animate().alpha(1f)  
                .setDuration(500).setListener(null);

        // The background fades over 2000 ms and stops at 0.8, leaving it slightly see-through,
        // while the other two reach 1 in 500 ms.
        activity.homeBackground.setAlpha(0f);
        activity.homeBackground.setVisibility(View.VISIBLE);
        activity.homeBackground.animate().alpha(0.8f)  
                .setDuration(2000).setListener(null);

    }

    @Override
    public void onAnimationRepeat(Animator arg0) {

        
    }

    @Override
    public void onAnimationStart(Animator arg0) {

        
    }

}
