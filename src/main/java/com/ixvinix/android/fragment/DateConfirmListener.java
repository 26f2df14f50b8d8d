/*
 * Confirm button handler for the date dialog: passes the picker's year, month and day with the
 * fragment's viewId to its listener, then dismisses the dialog.
 */
package com.ixvinix.android.fragment;

import android.view.View;
import android.widget.DatePicker;

import com.galberix.parkingspace.R;

class DateConfirmListener implements View.OnClickListener {
	final DialogSelectDateFragment fragment;
	
	DateConfirmListener(DialogSelectDateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if(this.fragment.listener != null){
			// The picker is read only when a listener is set; the dialog is dismissed either way.
			DatePicker picker = (DatePicker) fragment.getDialog().findViewById(R.id.picker);
			this.fragment.listener.onDateSelected(this.fragment.viewId, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		}
		this.fragment.getDialog().dismiss();
	}
}
