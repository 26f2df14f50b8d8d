/*
 * Opens the screen for a tapped row of the More activity's settings list: row 0 opens the update
 * check, and row 1 opens SettingActivity.
 */
package com.galberix.parkingspace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SettingsItemClickListener implements AdapterView.OnItemClickListener  {
    
    final MoreActivity activity;
    
    SettingsItemClickListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        
        Intent intent = new Intent();
        
        // Other positions leave the intent without a target class.
        switch (position) {
            case 0:
                intent.setClass(activity, MoreCheckUpdateActivity.class);
                break;
            case 1:
                intent.setClass(activity, SettingActivity.class);
                break;
        }
        
        activity.startActivity(intent);
    }
    
}
