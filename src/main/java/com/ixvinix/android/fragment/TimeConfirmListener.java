/*
 * Confirm button handler for the time dialog: passes the picker's hour and minute with the
 * fragment's viewId to its listener, then dismisses the dialog.
 */
package com.ixvinix.android.fragment;

import android.view.View;
import android.widget.TimePicker;

import com.galberix.parkingspace.R;

class TimeConfirmListener implements View.OnClickListener {
	final DialogSelectTimeFragment fragment;
	
	TimeConfirmListener(DialogSelectTimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if(this.fragment.listener != null){
			// The picker is read only when a listener is set; the dialog closes either way.
			TimePicker picker = (TimePicker) fragment.getDialog().findViewById(R.id.picker);
			this.fragment.listener.onTimeSelected(this.fragment.viewId, picker.getCurrentHour(), picker.getCurrentMinute());
		}
		this.fragment.getDialog().dismiss();
	}
}
