/*
 * WebViewClient for WebViewHelper. When a page finishes without an error, it shows the web view
 * and hides the spinner and refresh button. It records load errors in the owner's loadFailed flag.
 * Links to the current host stay inside the view, while links to other hosts open in an external
 * ACTION_VIEW activity.
 */
package com.ixvinix.android.support;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galberix.parkingspace.R;

class HelperWebViewClient extends WebViewClient {
	final WebViewHelper owner;

	HelperWebViewClient(WebViewHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// After an error the flag stays set until the refresh button clears it, so the view stays
		// hidden even when later pages finish.
		if (!owner.loadFailed) {
			owner.activity.findViewById(R.id.wvWeb).setVisibility(View.VISIBLE);
			owner.activity.findViewById(R.id.loadingweb).setVisibility(
					View.INVISIBLE);
			owner.activity.findViewById(R.id.btnRefresh).setVisibility(
					View.INVISIBLE);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		owner.loadFailed = true;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Only the shown page's own host loads here, where its JavaScript interface is bound;
		// links to other sites open in the browser.
		String host = Uri.parse(view.getUrl()).getHost();
		// For example, on a page from host a, a link to host a loads in place and a link to host b
		// is opened outside; a null current host sends every link out.
		if (host == null || !host.equals(Uri.parse(url).getHost())) {
			owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		}
		// Loading is started here and true is returned, so the spinner can be shown for the new
		// page.
		view.loadUrl(url);
		owner.activity.findViewById(R.id.loadingweb).setVisibility(
				View.VISIBLE);
		return true;
	}

}
