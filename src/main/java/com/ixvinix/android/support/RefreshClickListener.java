/*
 * Refresh button handler. It clears the owner's loadFailed flag, makes the spinner and web view
 * invisible while showing the refresh button, and then reloads the web view.
 */
package com.ixvinix.android.support;

import android.view.View;
import android.webkit.WebView;

import com.galberix.parkingspace.R;

class RefreshClickListener implements View.OnClickListener {

	final WebViewHelper owner;

	RefreshClickListener(WebViewHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Must be cleared before the reload, or HelperWebViewClient would keep the view hidden
		// after the page finishes.
		owner.loadFailed = false;

		owner.activity.findViewById(R.id.loadingweb).setVisibility(
				View.INVISIBLE);
		owner.activity.findViewById(R.id.wvWeb).setVisibility(View.INVISIBLE);
		owner.activity.findViewById(R.id.btnRefresh)
				.setVisibility(View.VISIBLE);

		((WebView) owner.activity.findViewById(R.id.wvWeb)).reload();
	}

}
