/*
 * Sends the given SellInfo to ParkingApi.publishSale and posts the returned NullItem to its
 * handler through sendResult, after sendEmpty.
 */
package com.galberix.parkingspace.net;

import com.galberix.parkingspace.model.SellInfo;
import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.item.NullItem;

public class PurposeRemoveTask extends MessageThread {
    
    private SellInfo sellInfo = null;
    
    public PurposeRemoveTask(MessageHandler target, SellInfo data) {
        super(target);

        sellInfo = data;
    }

    @Override
    public void run() {
        sendEmpty();

        ParkingApi parkingApi = new ParkingApi();
        
        NullItem dataItem = parkingApi.publishSale(sellInfo);

        sendResult(dataItem);
    }
}
