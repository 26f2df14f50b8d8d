/*
 * Touch handler for the main search icon: pressing down shows the highlighted icon and starts the
 * search at once, and lifting restores the normal icon.
 */
package com.galberix.parkingspace;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class SearchTouchListener implements View.OnTouchListener {
    
    final MainActivity activity;
    
    SearchTouchListener(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            ((ImageView)view).setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_btn_search_over));
            activity.startSearch();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {

            ((ImageView)view).setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_btn_search));

        }
        // Returning true consumes the touch, so later events such as ACTION_UP keep arriving here.
        return true;

    }
    
}
