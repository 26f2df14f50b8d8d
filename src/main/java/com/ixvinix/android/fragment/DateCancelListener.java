/*
 * Cancel button handler for the date dialog: tells the fragment's listener, if one is set, then
 * always dismisses the dialog.
 */
package com.ixvinix.android.fragment;

import android.view.View;

class DateCancelListener implements View.OnClickListener {
	final DialogSelectDateFragment fragment;
	
	DateCancelListener(DialogSelectDateFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		if(this.fragment.listener != null){
			this.fragment.listener.onDateCancel();
		}
		this.fragment.getDialog().dismiss();
	}
}
