/*
 * Turns an install request carrying a JSON string into a download: the "url" field is read and
 * passed to a DownloadDialog bound to the activity, which then starts downloading.
 */
package com.galberix.parkingspace;

import com.ixvinix.android.support.DownloadDialog;

import org.json.JSONException;
import org.json.JSONObject;

class MoreRecomAppCallback implements StringCallback {

    final MoreRecomAppActivity activity;

    MoreRecomAppCallback(MoreRecomAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInstall(String appJson) {
        try {
            JSONObject apkJson = new JSONObject(appJson);
            String downloadUrl = apkJson.getString("url");

            DownloadDialog downloadDialog = new DownloadDialog(this.activity, downloadUrl);
            downloadDialog.download();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
