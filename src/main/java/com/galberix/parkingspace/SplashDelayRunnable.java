/*
 * Waits two seconds and then sends message 1 to the main activity's handler; if interrupted while
 * sleeping, no message is sent.
 */
package com.galberix.parkingspace;

import android.os.Message;

class SplashDelayRunnable implements Runnable{

    final MainActivity activity;
    
    SplashDelayRunnable(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            Thread.sleep(2000); 
                                                              
            Message message = new Message();
            // MainHandler does not check what, so this value only labels the message.
            message.what = 1;
            activity.handler.sendMessage(message); 
        } catch (InterruptedException e) {
            e.printStackTrace();
        } 

    }
    
}
