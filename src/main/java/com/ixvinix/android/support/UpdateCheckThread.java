/*
 * Worker that fetches the remote version JSON with a GET request. It posts the result to the
 * handler as an UpdateInfo inside a message with what 0.
 */
package com.ixvinix.android.support;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

class UpdateCheckThread extends Thread {

	final UpdateChecker owner;
	private Handler handler = null;
	private String url = "";

	public UpdateCheckThread(UpdateChecker owner, Handler handler, String url) {
		this.owner = owner;
		this.handler = handler;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			JsonHttpClient jh = new JsonHttpClient();
			JSONObject ret = jh.requestJson(this.url, null);
			UpdateInfo data = new UpdateInfo(owner);
			// A failed request still posts an UpdateInfo with default values and version code 0,
			// so it never counts as newer than the local version.
			if (ret != null) {
				// If name, code or url is missing, a JSONException is thrown, logged below, and no
				// message is sent, so the listener gets no result.
				data.versionName = ret.getString("name");
				data.versionCode = ret.getInt("code");
				data.downloadUrl = ret.getString("url");
			}
			Message msg = new Message();
			msg.obj = data;
			msg.what = 0;
			handler.sendMessage(msg);
		} catch (Exception ex) {
			Log.e("CheckUpdateThread", ex.getMessage());
		}

	}
}
