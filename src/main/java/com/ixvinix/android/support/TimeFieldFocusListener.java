/*
 * Focus handler that opens the time picker when a time field gains focus; losing focus does
 * nothing.
 */
package com.ixvinix.android.support;

import android.view.View;

class TimeFieldFocusListener implements View.OnFocusChangeListener {
	final TimePickerHelper picker;

	TimeFieldFocusListener(TimePickerHelper picker) {
		this.picker = picker;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			picker.showTimePicker(view);
		}
	}
}
