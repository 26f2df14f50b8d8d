/*
 * Attaches a time-picking dialog to EditText fields. After bindTimeField, a click or a focus gain
 * on the field opens the dialog. The dialog receives the field's current text and view id. When a
 * time is picked, the callback writes it back to that view as hour and minute.
 */
package com.ixvinix.android.support;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvinix.android.fragment.DialogSelectTimeFragment;
import com.ixvinix.util.time.ClockTime;

public class TimePickerHelper {

	private Activity activity = null;
	private String tag = "dialog_select_time";

	public TimePickerHelper(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The second value is not used, because the time is built with zero seconds; the id must name
	 * a TextView in the activity.
	 */
	final void setTimeText(int id, int hour, int minute, int second) {
		ClockTime ct = new ClockTime(hour, minute, 0);
		TextView tv = (TextView) activity.findViewById(id);
		tv.setText(ct.toHourMinute());
	}

	void showTimePicker(View v) {
		FragmentTransaction ft = activity.getFragmentManager()
				.beginTransaction();
		// Any dialog still shown under the tag is removed first, so only one time dialog is open
		// at once.
		Fragment prev = activity.getFragmentManager().findFragmentByTag(tag);
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		DialogSelectTimeFragment newFragment = DialogSelectTimeFragment
				.getInstance();
		Bundle args = new Bundle();
		// The cast requires an EditText; its text seeds the dialog, and its id tells the callback
		// which view to update.
		args.putString("init", ((EditText) v).getText().toString());
		args.putInt("viewId", v.getId());
		newFragment.setArguments(args);
		newFragment.show(ft, tag);

		newFragment.setListener(new TimePickerCallback(this));
	}

	public void bindTimeField(EditText timeField) {
		timeField.setOnFocusChangeListener(new TimeFieldFocusListener(this));
		timeField.setOnClickListener(new TimeFieldClickListener(this));
	}

}
