/*
 * Cancel button handler for the time dialog: tells the fragment's listener, if one is set, then
 * always dismisses the dialog.
 */
package com.ixvinix.android.fragment;

import android.view.View;

class TimeCancelListener implements View.OnClickListener {
	final DialogSelectTimeFragment fragment;
	
	TimeCancelListener(DialogSelectTimeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		if(this.fragment.listener != null){
			this.fragment.listener.onTimeCancel();
		}
		this.fragment.getDialog().dismiss();
	}
}
