/*
 * Handler for messages from the download worker: what 1 copies the owner's progress into its
 * progress bar, what 2 calls onDownloadFinished, and any other what is ignored.
 */
package com.ixvinix.android.support;

import android.os.Handler;
import android.os.Message;

class DownloadProgressHandler extends Handler {

	final DownloadDialog owner;

	DownloadProgressHandler(DownloadDialog owner) {
		// With no looper argument the handler binds to the constructing thread's looper, so it
		// must be built on the UI thread for the bar updates to work.
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.progressBar.setProgress(owner.progress);
			break;
		case 2:
			owner.onDownloadFinished();
			break;
		default:
			break;
		}
	}
}
