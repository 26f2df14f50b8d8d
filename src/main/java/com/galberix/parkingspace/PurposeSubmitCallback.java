/*
 * Handles the reply to submitting a purpose from PurposeDspActivity. On an enabled result, the
 * activity's current purposeInfo goes to the top of purposeList, viewFlipper advances, the input
 * is reset and a success toast appears. Then a PurposeRecord built from purposeDetail is saved
 * locally through ParkingDao. An empty result shows the no-network message, and a partial one
 * toasts the result's label.
 */
package com.galberix.parkingspace;

import android.widget.Toast;

import com.galberix.parkingspace.data.ParkingDao;
import com.galberix.parkingspace.data.PurposeFormatter;
import com.galberix.parkingspace.model.PayItem;
import com.galberix.parkingspace.model.PurposeRecord;
import com.galberix.parkingspace.model.RentDetail;
import com.galberix.parkingspace.model.RentInfo;
import com.galberix.parkingspace.model.SellInfo;
import com.ixvinix.android.async.ResultListener;
import com.ixvinix.util.item.BaseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class PurposeSubmitCallback implements ResultListener {

    final PurposeDspActivity activity;

    PurposeSubmitCallback(PurposeDspActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmpty() {
        String message = activity.getResources().getString(R.string.dialog_nonet_message);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(BaseItem result) {
        // A result with enabled false changes nothing here: no list entry, no toast and no saved
        // record.
        if (result.enabled) {
            List<HashMap<String, Object>> listitems = new ArrayList<HashMap<String, Object>>();

            // The entry is built from the activity's purposeInfo, not from the server result, so
            // that field must still hold the submitted purpose when this callback runs.
            HashMap<String, Object> map = activity.toListItem(activity.purposeInfo);

            listitems.add(map);

            activity.purposeList.prependItems(listitems);
            activity.viewFlipper.showNext();
            activity.resetInput();
            String message = activity.getResources().getString(R.string.message_submit_success);
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

            ParkingDao parkingDao = new ParkingDao(activity);

            // 保存意向数据
            switch (activity.purposeType) {
                case 1: // 出租车位
                    RentDetail rentDetail = (RentDetail) activity.purposeDetail;
                    PurposeRecord rentPurpose = PurposeFormatter.fromRentDetail(rentDetail);
                    
                    parkingDao.saveOrderPurpose(rentPurpose);

                    break;

                case 2: // 求租车位
                    RentInfo rentInfo = (RentInfo) activity.purposeDetail;
                    PurposeRecord leasePurpose = PurposeFormatter.fromRentInfo(rentInfo);
                    
                    parkingDao.saveOrderPurpose(leasePurpose);

                    break;

                case 3: // 出售车位
                    SellInfo sellInfo = (SellInfo) activity.purposeDetail;
                    PurposeRecord sellPurpose = PurposeFormatter.fromSellInfo(sellInfo);
                    
                    parkingDao.saveOrderPurpose(sellPurpose);
                    break;

                case 4: // 求购车位
                    PayItem payItem = (PayItem) activity.purposeDetail;
                    PurposeRecord buyPurpose = PurposeFormatter.fromPayItem(payItem);
                    
                    parkingDao.saveOrderPurpose(buyPurpose);
                    break;
            }
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onPartial(BaseItem result) {
        Toast.makeText(activity, result.label, Toast.LENGTH_LONG).show();
    }
}
