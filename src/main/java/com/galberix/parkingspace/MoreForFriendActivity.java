/*
 * Builds the page address by appending "forfriend.html" to the "url.util" meta-data value and
 * loads it into the activity_more_web layout.
 */
package com.galberix.parkingspace;

import android.app.Activity;
import android.os.Bundle;

import com.ixvinix.android.support.DeviceInfoManager;
import com.ixvinix.android.support.WebViewHelper;

/**
 * Shows the for-friend page from under the "url.util" meta-data entry.
 */
public class MoreForFriendActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_web);
		// Plain concatenation, so the meta-data value must end with a path separator: a base
		// ".../util/" gives ".../util/forfriend.html".
		String url = DeviceInfoManager.getInstance(getApplicationContext())
				.getMetaData("url.util") + "forfriend.html";
		// Passes neither a callback nor an interface name, where MoreRecomAppActivity passes an
		// "android" interface.
		new WebViewHelper(this).loadPage(url, null, null);
	}
}
