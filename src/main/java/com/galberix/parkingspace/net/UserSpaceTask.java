/*
 * Fetches one page of orders for purposeId through ParkingApi.listOrder, using the page number and
 * page size given at construction. run posts sendEmpty before the request and then the returned
 * RefItem through sendResult.
 */
package com.galberix.parkingspace.net;

import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.RefItem;

public class UserSpaceTask extends MessageThread {

    private String purposeId = FormatUtils.fallback;
    private int page = 0;
    private int size = 0;

    public UserSpaceTask(MessageHandler target, String pid, int pag, int siz) {
        super(target);
        
        purposeId = pid;
        page = pag;
        size = siz;
    }

    @Override
    public void run() {
        sendEmpty();

        ParkingApi parkingApi = new ParkingApi();

        RefItem dataItem = parkingApi.listOrder(purposeId, page, size);

        sendResult(dataItem);
    }

}
