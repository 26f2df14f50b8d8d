/*
 * Loads a page into the activity's wvWeb view with JavaScript on and the cache off, optionally
 * exposing a Java object to its scripts, and wires the refresh button. HelperWebViewClient and
 * RefreshClickListener share the loadFailed flag and the activity. They use them to toggle the
 * spinner, the view and the refresh button.
 */
package com.ixvinix.android.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galberix.parkingspace.R;

public class WebViewHelper {
	Boolean loadFailed = false;
	Activity activity = null;

	public WebViewHelper(Activity activity) {
		this.activity = activity;
	}

	private void bindRefreshButton() {
		View btn = activity.findViewById(R.id.btnRefresh);
		btn.setOnClickListener(new RefreshClickListener(this));
	}

	public WebViewClient createWebViewClient() {
		return new HelperWebViewClient(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void loadPage(String url, Object jsInterface, String name) {
		// Binding happens here, so loadPage must run after the layout containing btnRefresh has
		// been set.
		bindRefreshButton();

		WebView wb = (WebView) activity.findViewById(R.id.wvWeb);
		wb.setWebViewClient(this.createWebViewClient());

		try {
			WebSettings s = wb.getSettings();

			s.setJavaScriptEnabled(true);
			s.setCacheMode(WebSettings.LOAD_NO_CACHE);
			// The object is exposed under name to scripts on pages in this view;
			// HelperWebViewClient keeps navigation on the current host inside the view.
			if (jsInterface != null) {
				wb.addJavascriptInterface(jsInterface, name);
			}
			wb.loadUrl(url);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
