package com.galberix.parkingspace;

import com.ixvinix.android.support.DownloadMaster;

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

            DownloadMaster mDownloadMaster = new DownloadMaster(this.activity, downloadUrl);
            mDownloadMaster.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
