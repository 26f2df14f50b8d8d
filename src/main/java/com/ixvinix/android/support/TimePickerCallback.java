/*
 * Receives the time dialog's result and writes the chosen hour and minute into the view with the
 * given id; a cancel leaves that view unchanged.
 */
package com.ixvinix.android.support;

import com.ixvinix.android.fragment.TimeSelectListener;

class TimePickerCallback implements TimeSelectListener {
	final TimePickerHelper picker;

	TimePickerCallback(TimePickerHelper picker) {
		this.picker = picker;
	}

	@Override
	public void onTimeSelected(int id, int hour, int minute) {
		picker.setTimeText(id, hour, minute, 0);
	}

	@Override
	public void onTimeCancel() {
	}
}
