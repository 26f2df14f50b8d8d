/*
 * Posts a user feedback message as JSON to the "feedback" endpoint under the server URL held in
 * the "url.util" meta-data. The post is tagged with the device IMEI and the "ps.channelid" channel
 * value, and the reply is mapped into a NullItem. All three settings are read once, in the
 * constructor, from DeviceInfoManager.peekInstance.
 */
package com.galberix.parkingspace.net;

import com.ixvinix.android.support.DeviceInfoManager;
import com.ixvinix.android.support.JsonHttpClient;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.NullItem;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackClient {
    
    private String serverUrl = FormatUtils.fallback;
    private String channelId = FormatUtils.fallback;
    private String imei = FormatUtils.fallback;
    
    public FeedbackClient() {
        DeviceInfoManager infoManager = DeviceInfoManager.peekInstance();
        
        imei = infoManager.getDeviceInfo().getImei();
        channelId = infoManager.getMetaData("ps.channelid");
        serverUrl = infoManager.getMetaData("url.util");
    }
    
    public NullItem submitFeedback(String msg) {
        NullItem item = null;
        
        try {
            item = new NullItem();
            
            // http request client
            JsonHttpClient httpClient = new JsonHttpClient();
            
            // post json
            JSONObject postJson = new JSONObject();
            
            postJson.put("channelId", channelId);
            postJson.put("imei", imei);
            postJson.put("message", msg);
            
            // response
            JSONObject responseJson = httpClient.requestJson(serverUrl + "feedback", postJson);
            
            if (responseJson != null) {
                // err_no, message and success are required reply keys; if one is missing,
                // JSONException is thrown and null is returned. The "data" field is read only when
                // success is true.
                item.count = responseJson.getInt("err_no");
                item.label = responseJson.getString("message");
                item.enabled = responseJson.getBoolean("success");
                    
                if (item.enabled)
                    item.extra = responseJson.getString("data");
            } else {
                // A null reply also gives null, the same value returned for a malformed reply.
                item = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            
            item = null;
        }
        
        return item;
    }
}
