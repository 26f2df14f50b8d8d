/*
 * Dialog button handler that only dismisses the dialog. Unlike the cancel handler, it leaves the
 * download's cancelled flag unchanged.
 */
package com.ixvinix.android.support;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final DownloadDialog owner;

	DismissClickListener(DownloadDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
