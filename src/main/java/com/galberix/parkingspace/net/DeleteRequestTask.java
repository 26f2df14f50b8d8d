/*
 * Looks up one purpose by purposeId with ParkingApi.getRent. run calls sendEmpty first, then posts
 * the returned ValueItem to its MessageHandler through sendResult.
 */
package com.galberix.parkingspace.net;

import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.ValueItem;

public class DeleteRequestTask extends MessageThread {

    private String purposeId = FormatUtils.fallback;
    
    public DeleteRequestTask(MessageHandler target, String value) {
        super(target);

        purposeId = value;
    }

    @Override
    public void run() {
        sendEmpty();

        ParkingApi parkingApi = new ParkingApi();

        ValueItem dataItem = parkingApi.getRent(purposeId);

        sendResult(dataItem);
    }
}
