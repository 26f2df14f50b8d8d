/*
 * Builds an untitled dialog from a layout resource and puts the message into the layout's label.
 * If the layout has a confirm button, it is wired to dismiss the dialog.
 */
package com.ixvinix.android.support;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galberix.parkingspace.R;

public class ConfirmDialogFactory {

	public Dialog createDialog(Context ctx, int layout, String message) {
		Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(ctx).inflate(layout, null);

		// The layout must contain the message label; without it findViewById returns null and
		// setText throws.
		TextView label = (TextView) view.findViewById(R.id.labMessage);
		label.setText(message);
		View btDismiss = view.findViewById(R.id.btnEnsure);

		// The confirm button is optional, but without it nothing here can close the dialog,
		// because setCancelable(false) below makes back presses do nothing.
		if (btDismiss != null)
			btDismiss.setOnClickListener(new ConfirmDialogClickListener(this,
					dialog));
		dialog.setContentView(view);
		dialog.setCancelable(false);
		return dialog;
	}
}
