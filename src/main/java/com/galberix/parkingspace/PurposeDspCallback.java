/*
 * Feeds the results of a purpose listing request into the activity's paged purposeList. On
 * success, the activity's toListItem converts each PurposeInfo in the payload to a map, and the
 * maps are appended. Empty and partial results end loading and show a toast: the no-server message
 * for an empty result, or the result's label for a partial one.
 */
package com.galberix.parkingspace;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.galberix.parkingspace.model.PurposeInfo;
import com.ixvinix.android.async.ResultListener;
import com.ixvinix.util.item.BaseItem;
import com.ixvinix.util.item.RefItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class PurposeDspCallback implements ResultListener {

    final PurposeDspActivity activity;

    PurposeDspCallback(PurposeDspActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ShowToast")
    @Override
    public void onEmpty() {
        activity.purposeList.finishLoading();

        String message = activity.getResources().getString(R.string.message_noserver);
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(BaseItem result) {
        RefItem resultItem = (RefItem) result;
        List<?> payload = (List<?>) resultItem.payload;

        // A full page of 10 or more items leaves loading open for another page. With fewer, for
        // example 7, finishLoading is called first and the 7 items are still appended below.
        if (payload.size() >= 10) {
        } else {
            activity.purposeList.finishLoading();
        }

        List<HashMap<String, Object>> listitems = new ArrayList<HashMap<String, Object>>();

        for (@SuppressWarnings("unchecked")
        Object object : (List<Object>) payload) {
            // Each payload element must be a PurposeInfo; an element of any other class throws
            // ClassCastException here.
            PurposeInfo purposeInfo = (PurposeInfo) object;

            HashMap<String, Object> map = activity.toListItem(purposeInfo);

            listitems.add(map);
        }

        activity.purposeList.appendItems(listitems);
    }

    @SuppressLint("ShowToast")
    @Override
    public void onPartial(BaseItem result) {
        activity.purposeList.finishLoading();
        Toast.makeText(activity, result.label, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure() {
    }
}
