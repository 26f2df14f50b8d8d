/*
 * Places an order against purposeId, choosing the ParkingApi call by purpose.type: 1 orderRent, 2
 * orderLease, 3 orderSale, 4 orderBuy. The returned NullItem is posted to the handler after
 * sendEmpty.
 */
package com.galberix.parkingspace.net;

import com.galberix.parkingspace.model.PurposeInfo;
import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.MessageThread;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.NullItem;

public class PurposeSubmitTask extends MessageThread {
    
    private PurposeInfo purpose = null;
    private String purposeId = FormatUtils.fallback;
    
    public PurposeSubmitTask(MessageHandler target, String value, PurposeInfo data) {
        super(target);

        purpose = data;
        purposeId = value;
    }

    @Override
    public void run() {
        sendEmpty();

        // For any other type, for example 0, none of the four calls runs and this fresh NullItem
        // is sent untouched. A null purpose throws at the type check, before any request is made.
        NullItem dataItem = new NullItem();

        ParkingApi parkingApi = new ParkingApi();
        
        if(purpose.type==1){
        	 dataItem = parkingApi.orderRent(purposeId, purpose);
        }
        else if(purpose.type==2){
        	dataItem = parkingApi.orderLease(purposeId, purpose);	
        }
        else if(purpose.type==3){
        	dataItem = parkingApi.orderSale(purposeId, purpose);	
        }
        else if(purpose.type==4){
        	dataItem = parkingApi.orderBuy(purposeId, purpose);	
        }

        sendResult(dataItem);
    }
}
