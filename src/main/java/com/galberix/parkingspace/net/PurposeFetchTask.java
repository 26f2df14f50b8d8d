/*
 * Sends the given PayItem to ParkingApi.publishBuy and passes the returned NullItem to its handler
 * with sendResult, calling sendEmpty before the request.
 */
package com.galberix.parkingspace.net;

import com.galberix.parkingspace.model.PayItem;
import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.item.NullItem;

public class PurposeFetchTask extends MessageThread {
    
    private PayItem payItem = null;
    
    public PurposeFetchTask(MessageHandler target, PayItem data) {
        super(target);

        payItem = data;
    }

    @Override
    public void run() {
        sendEmpty();

        ParkingApi parkingApi = new ParkingApi();
        
        NullItem dataItem = parkingApi.publishBuy(payItem);

        sendResult(dataItem);
    }
}
