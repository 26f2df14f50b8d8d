/*
 * Turns every fling, whatever its direction or speed, into PrevHelpActivity.nextPage, so each
 * fling turns one page or closes the last.
 */
package com.galberix.parkingspace;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PrevHelpGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PrevHelpActivity activity;

    PrevHelpGestureListener(PrevHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        activity.nextPage();
        return true;
    }
}
