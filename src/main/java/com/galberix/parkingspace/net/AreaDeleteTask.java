/*
 * Fetches one page of listings through ParkingApi.listSale, around the given latitude and
 * longitude within range, using page and size. In run, sendEmpty is posted to the MessageHandler
 * before the request, and the returned RefItem is then passed on through sendResult.
 */
package com.galberix.parkingspace.net;

import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.item.RefItem;

public class AreaDeleteTask extends MessageThread {

    private double latitude = 0;
    private double longitude = 0;
    private int range = 0;
    private int page = 0;
    private int size = 0;

    public AreaDeleteTask(MessageHandler target, double lat, double lon, int ran, int pag, int siz) {
        super(target);
        
        latitude = lat;
        longitude = lon;
        range = ran;
        page = pag;
        size = siz;
    }

    @Override
    public void run() {
        sendEmpty();

        ParkingApi parkingApi = new ParkingApi();

        RefItem dataItem = parkingApi.listSale(latitude, longitude, range, page, size);

        sendResult(dataItem);
    }

}
