/*
 * Dialog button handler that closes the dialog and marks the owning download dialog as cancelled.
 */
package com.ixvinix.android.support;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final DownloadDialog owner;

	CancelClickListener(DownloadDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The download loop checks this flag after each chunk it writes and stops once it is set.
		owner.cancelled = true;
	}
}
