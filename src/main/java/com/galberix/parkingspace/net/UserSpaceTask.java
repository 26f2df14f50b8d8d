package com.galberix.parkingspace.net;

import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.RefItem;

public class UserSpaceTask extends MessageThread {

    private String userId = FormatUtils.fallback;
    private int page = 0;
    private int size = 0;

    public UserSpaceTask(MessageHandler target, String userid, int pag, int siz) {
        super(target);
        
        userId = userid;
        page = pag;
        size = siz;
    }

    @Override
    public void run() {
        sendEmpty();

        RefItem dataItem = new RefItem();

        ParkingApi parkingApi = new ParkingApi();

        dataItem = parkingApi.listOrder(userId, page, size);

        sendResult(dataItem);
    }

}
