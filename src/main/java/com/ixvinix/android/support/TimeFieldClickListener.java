/*
 * Click handler that opens the time picker for the clicked time field.
 */
package com.ixvinix.android.support;

import android.view.View;

class TimeFieldClickListener implements View.OnClickListener {

	final TimePickerHelper picker;

	TimeFieldClickListener(TimePickerHelper picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.showTimePicker(v);
	}
}
