/*
 * Polls ParkingApi.getAttention in a loop, sleeping 1000 * 60 * 5 = 300000 ms, which is five
 * minutes, before each round. Each round posts sendEmpty and then the ValueItem result, so the
 * first request comes only after the first five-minute wait.
 */
package com.galberix.parkingspace.net;

import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.item.ValueItem;

public class PeriodicSyncTask extends MessageThread {
    public PeriodicSyncTask(MessageHandler target) {
        super(target);
    }

    @Override
    public void run() {
        while (true) {
            try {
                Thread.sleep(1000 * 60 * 5);
            } catch (InterruptedException e) {
                // The owner interrupts the thread to stop syncing.
                return;
            }

            sendEmpty();

            ParkingApi parkingApi = new ParkingApi();

            ValueItem dataItem = parkingApi.getAttention();

            sendResult(dataItem);
        }
    }
}
