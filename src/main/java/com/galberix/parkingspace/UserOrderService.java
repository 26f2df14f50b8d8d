/*
 * Service that starts a periodic sync task on create and turns each successful sync result into a
 * status notification. The result arrives as a ValueItem whose value is a KeyValue; its label is
 * shown as text, and action type 1 links the notification to a detail screen. The vibration
 * setting is read once in onCreate, so a later change takes effect only when the service is
 * created again. Destroying the service interrupts the sync and cancels the notification.
 */
package com.galberix.parkingspace;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.galberix.parkingspace.data.ParkingDao;
import com.galberix.parkingspace.model.KeyValue;
import com.galberix.parkingspace.net.PeriodicSyncTask;
import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.ResultListener;
import com.ixvinix.util.item.BaseItem;
import com.ixvinix.util.item.ValueItem;

public class UserOrderService extends Service implements ResultListener{
    
    private int notifyType = 1;
    
    private ParkingDao settingsStore = null; 
    
    private NotificationManager notificationManager = null;
    
    private int vibrateEnabled = 0;

    private PeriodicSyncTask syncTask = null;
    

    @Override
    public IBinder onBind(Intent arg0) {

        // Returning null means the service cannot be bound, only started.
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        settingsStore =  new ParkingDao(this);
        
        vibrateEnabled   = settingsStore.getNotificationVibrate();
        
        // Task results come back through the MessageHandler built on this service to the
        // ResultListener methods below.
        syncTask = new PeriodicSyncTask(new MessageHandler(this));
        
        syncTask.start();

    }

    @Override
    public void onDestroy() {

        // Interrupting ends the sync loop.
        syncTask.interrupt();

        // Uses the same id as notify in showNotification, so it removes that notification.
        notificationManager.cancel(R.string.remote_service_started);


        Toast.makeText(this, R.string.remote_service_stopped, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);


    }
    
    /**
     * Only action type 1 gets a target intent. Its note has the form "uid|type", so "42|3" opens
     * PurposeDspActivity with uid "42" and type 3. Any other type keeps an empty intent, so its
     * notification opens nothing.
     */
    private void showNotification(KeyValue message) {
        Intent intent = new Intent();

        switch(message.actionType){
            case 1:
                // split takes a regex, so the bar is escaped; the part after it must be numeric
                // for parseInt.
                String[] parts = message.note.split("\\|");
                Bundle bundle = new Bundle();
                bundle.putString("uid", parts[0]);
                bundle.putInt("type", Integer.parseInt(parts[1]));                    
                
                intent = new Intent(this,PurposeDspActivity.class);
                intent.putExtras(bundle);
                
            break;
        }


        // FLAG_UPDATE_CURRENT with request code 0 reuses one pending intent and replaces its
        // extras, so the latest notification's uid and type apply.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
            intent, PendingIntent.FLAG_UPDATE_CURRENT);


        Notification notification = new Notification.Builder(this)
            .setSmallIcon(R.drawable.ic_launcher).setTicker(message.label)
            .setWhen(System.currentTimeMillis()).setContentTitle(getText(R.string.app_name))
            .setContentText(message.label).setContentIntent(contentIntent).build();

        notification.defaults = 17;
        if(vibrateEnabled == 1){
            // The vibrate flag is OR-ed onto the fixed defaults, so the other defaults stay set.
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        // Every notification uses this one id, so each new one replaces the previous one instead
        // of stacking.
        notificationManager.notify(R.string.remote_service_started, notification);

    }

    @Override
    public void onEmpty() {
        
        
    }

    @Override
    public void onSuccess(BaseItem rootItem) {

        if (rootItem != null) {
            // The cast requires the sync task to deliver ValueItem results.
            ValueItem rstInfo = (ValueItem)rootItem;

            if (rstInfo.value != null) {
                showNotification((KeyValue)rstInfo.value);
            }
        }

    }

    @Override
    public void onFailure() {
        
        
    }

    @Override
    public void onPartial(BaseItem rootItem) {

        
    }

    

}
