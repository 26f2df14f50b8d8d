package com.galberix.parkingspace.net;

import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.ValueItem;

public class DeleteRequestTask extends MessageThread {

    private String query = FormatUtils.fallback;
    
    public DeleteRequestTask(MessageHandler target, String value) {
        super(target);

        query = value;
    }

    @Override
    public void run() {
        sendEmpty();

        ValueItem dataItem = new ValueItem();

        ParkingApi parkingApi = new ParkingApi();

        dataItem = parkingApi.getRent(query);

        sendResult(dataItem);
    }
}
