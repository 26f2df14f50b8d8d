/*
 * Routes every touch on its view into the activity's gestureDetector and always returns true, so
 * the event counts as consumed whatever the detector made of it.
 */
package com.galberix.parkingspace;

import android.view.MotionEvent;
import android.view.View;

class PrevHelpTouchListener implements View.OnTouchListener {

    final PrevHelpActivity activity;

    PrevHelpTouchListener(PrevHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        return true;
    }

}
