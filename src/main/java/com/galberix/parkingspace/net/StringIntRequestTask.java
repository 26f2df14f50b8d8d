package com.galberix.parkingspace.net;

import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.NullItem;

public class StringIntRequestTask extends MessageThread {

    private String text = FormatUtils.fallback;
    private int type = 0;
    
    public StringIntRequestTask(MessageHandler target, String first, int second) {
        super(target);

        text = first;
        type = second;
    }

    @Override
    public void run() {
        sendEmpty();

        NullItem dataItem = new NullItem();

        ParkingApi parkingApi = new ParkingApi();

        dataItem = parkingApi.deletePurpose(text, type);

        sendResult(dataItem);
    }
}
