package com.galberix.parkingspace.net;

import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.ValueItem;

public class QueryStringTask extends MessageThread {

    private String query = FormatUtils.fallback;
    
    public QueryStringTask(MessageHandler target, String value) {
        super(target);

        query = value;
    }

    @Override
    public void run() {
        sendEmpty();

        ValueItem dataItem = new ValueItem();

        ParkingApi parkingApi = new ParkingApi();

        dataItem = parkingApi.getBuy(query);

        sendResult(dataItem);
    }
}
