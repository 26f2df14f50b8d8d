/*
 * Calls ParkingApi.deleteOrderPurpose with purposeId and posts the returned NullItem to its
 * MessageHandler through sendResult, after first calling sendEmpty.
 */
package com.galberix.parkingspace.net;

import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.NullItem;

public class StringRequestTask extends MessageThread {

    private String purposeId = FormatUtils.fallback;
    
    public StringRequestTask(MessageHandler target, String value) {
        super(target);

        purposeId = value;
    }

    @Override
    public void run() {
        sendEmpty();

        ParkingApi parkingApi = new ParkingApi();

        NullItem dataItem = parkingApi.deleteOrderPurpose(purposeId);

        sendResult(dataItem);
    }
}
