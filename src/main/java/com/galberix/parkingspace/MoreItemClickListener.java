/*
 * Maps a tap on the More list to a screen by row position: rows 0 to 3 open the feedback,
 * for-friend, about and recommended-app screens.
 */
package com.galberix.parkingspace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MoreItemClickListener implements AdapterView.OnItemClickListener  {
    
    final MoreActivity activity;
    
    MoreItemClickListener(MoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        
        // Any other position leaves the intent without a target class when it is started.
        switch (position) {
            case 0:
                intent.setClass(activity, MoreFeedbackActivity.class);
                break;
            case 1:
                intent.setClass(activity, MoreForFriendActivity.class);
                break;
            case 2:
                intent.setClass(activity, MoreAboutActivity.class);
                break;
            case 3:
                intent.setClass(activity, MoreRecomAppActivity.class);
                break;
        }
        
        activity.startActivity(intent);
    }
    
}
