/*
 * Handles the splash-delay message: on the first run it opens the help screen. It then fades the
 * title image, hides the reserved label, records the run, marks the splash as shown and starts the
 * move animation.
 */
package com.galberix.parkingspace;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class MainHandler extends Handler{
    
    final MainActivity activity;
    
    MainHandler(MainActivity activity){
        super();
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        // getRuned is 0 only until setRuned(1) below has run once, so the help screen opens on the
        // first run alone.
        if(activity.parkingDao.getRuned() == 0){
            Intent intent = new Intent();
            intent.setClass(activity, PrevHelpActivity.class);
            activity.startActivity(intent);

            activity.overridePendingTransition(R.anim.in_right_to_left, R.anim.in_right_to_left); 
  
        }
        

        activity.findViewById(R.id.imgTitle).animate().alpha(0f)  
                .setDuration(1000).setListener(null);
        
        activity.findViewById(R.id.labReserved).setVisibility(View.GONE);

        activity.parkingDao.setRuned(1);

        activity.splashShown = true;

        activity.moveAnimator.start();

    }
    
}
