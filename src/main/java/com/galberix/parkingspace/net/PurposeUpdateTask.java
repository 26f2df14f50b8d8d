/*
 * Sends the given RentDetail to ParkingApi.publishRent and posts the returned NullItem to its
 * MessageHandler through sendResult, after first calling sendEmpty.
 */
package com.galberix.parkingspace.net;

import com.galberix.parkingspace.model.RentDetail;
import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.item.NullItem;

public class PurposeUpdateTask extends MessageThread {
    
    private RentDetail rentDetail = null;
    
    public PurposeUpdateTask(MessageHandler target, RentDetail data) {
        super(target);

        rentDetail = data;
    }

    @Override
    public void run() {
        sendEmpty();

        ParkingApi parkingApi = new ParkingApi();
        
        NullItem dataItem = parkingApi.publishRent(rentDetail);

        sendResult(dataItem);
    }
}
