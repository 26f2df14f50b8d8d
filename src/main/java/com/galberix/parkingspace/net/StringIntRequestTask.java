/*
 * Calls ParkingApi.deletePurpose with both the purposeId and the type given at construction. The
 * returned NullItem is posted to the handler through sendResult, after sendEmpty has been sent
 * before the request.
 */
package com.galberix.parkingspace.net;

import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.NullItem;

public class StringIntRequestTask extends MessageThread {

    private String purposeId = FormatUtils.fallback;
    private int type = 0;
    
    public StringIntRequestTask(MessageHandler target, String purposeId, int type) {
        super(target);

        this.purposeId = purposeId;
        this.type = type;
    }

    @Override
    public void run() {
        sendEmpty();

        ParkingApi parkingApi = new ParkingApi();

        NullItem dataItem = parkingApi.deletePurpose(purposeId, type);

        sendResult(dataItem);
    }
}
