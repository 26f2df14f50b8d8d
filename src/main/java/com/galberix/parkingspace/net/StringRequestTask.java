package com.galberix.parkingspace.net;

import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.NullItem;

public class StringRequestTask extends MessageThread {

    private String serverUrl = FormatUtils.fallback;
    
    public StringRequestTask(MessageHandler target, String value) {
        super(target);

        serverUrl = value;
    }

    @Override
    public void run() {
        sendEmpty();

        NullItem dataItem = new NullItem();

        ParkingApi parkingApi = new ParkingApi();

        dataItem = parkingApi.deleteOrderPurpose(serverUrl);

        sendResult(dataItem);
    }
}
