/*
 * Dialog button handler that dismisses the dialog and then asks the owning download dialog to
 * retry.
 */
package com.ixvinix.android.support;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final DownloadDialog owner;

	RetryClickListener(DownloadDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.retry();
	}
}
