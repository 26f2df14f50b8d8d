/*
 * Looks up one purpose by purposeId with ParkingApi.getBuy. run calls sendEmpty first, then hands
 * the returned ValueItem to its handler through sendResult.
 */
package com.galberix.parkingspace.net;

import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.ValueItem;

public class QueryStringTask extends MessageThread {

    private String purposeId = FormatUtils.fallback;
    
    public QueryStringTask(MessageHandler target, String value) {
        super(target);

        purposeId = value;
    }

    @Override
    public void run() {
        sendEmpty();

        ParkingApi parkingApi = new ParkingApi();

        ValueItem dataItem = parkingApi.getBuy(purposeId);

        sendResult(dataItem);
    }
}
