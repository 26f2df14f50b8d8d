/*
 * Starts the main activity's search when the keyboard's search action is pressed. Returning false
 * leaves the event for default handling, so the keyboard's own behavior still runs.
 */
package com.galberix.parkingspace;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener{
    
    final MainActivity activity;
    
    SearchEditorListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            
            activity.startSearch();

        }
        
        return false;
    }
    

}
