/*
 * Click handler for the confirm dialog's button that dismisses the dialog it was built with.
 */
package com.ixvinix.android.support;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {
	final ConfirmDialogFactory owner;
	private final Dialog dialog;

	ConfirmDialogClickListener(ConfirmDialogFactory owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
