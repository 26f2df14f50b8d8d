package com.galberix.parkingspace;

import android.app.Activity;
import android.os.Bundle;

import com.ixvinix.android.support.DeviceInfoManager;
import com.ixvinix.android.support.WebViewHelper;

/**
 * Shows the recommended-apps page from under the "url.util" meta-data entry; its "android"
 * JavaScript interface installs an app.
 */
public class MoreRecomAppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_web);
		// The page name is appended as it stands to the "url.util" value.
		String url = DeviceInfoManager.getInstance(getApplicationContext())
				.getMetaData("url.util") + "recomapp.html";
		// "android" is the name the page's script reaches the install callback by; it must match
		// the page.
		new WebViewHelper(this).loadPage(url,
				new CallbackHolder(new MoreRecomAppCallback(this)), "android");
	}
}
