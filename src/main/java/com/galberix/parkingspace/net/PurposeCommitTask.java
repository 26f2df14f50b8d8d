/*
 * Sends the given RentInfo to ParkingApi.publishLease and hands the returned NullItem to its
 * MessageHandler through sendResult, after first calling sendEmpty.
 */
package com.galberix.parkingspace.net;

import com.galberix.parkingspace.model.RentInfo;
import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.item.NullItem;

public class PurposeCommitTask extends MessageThread {
    
    private RentInfo rentInfo = null;
    
    public PurposeCommitTask(MessageHandler target, RentInfo data) {
        super(target);

        rentInfo = data;
    }

    @Override
    public void run() {
        sendEmpty();

        ParkingApi parkingApi = new ParkingApi();
        
        NullItem dataItem = parkingApi.publishLease(rentInfo);

        sendResult(dataItem);
    }
}
