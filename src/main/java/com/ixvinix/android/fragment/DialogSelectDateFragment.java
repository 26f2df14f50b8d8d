/*
 * A titleless dialog holding a DatePicker that is filled from the arguments bundle when its view
 * is created. DateConfirmListener and DateCancelListener report through the package-visible viewId
 * and listener fields. Callers take the shared instance, set its arguments and listener, then show
 * it. The arguments must hold viewId and an init string, and may hold maxDate and minDate.
 */
package com.ixvinix.android.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import com.galberix.parkingspace.R;

import java.util.Calendar;

public class DialogSelectDateFragment extends DialogFragment {
	/**
	 * One instance is shared by every caller of getInstance, so only the listener set last is
	 * called.
	 */
	private static DialogSelectDateFragment instance = null;

	
	int viewId = 0;
	DateSelectListener listener = null;
	
	public static DialogSelectDateFragment getInstance(){
		if(instance == null){
			instance = new DialogSelectDateFragment();
		}
		return instance;
	}
	
	private DialogSelectDateFragment(){
		
	}
	
	private void setupPicker(View rootView) {
		
		this.viewId = this.getArguments().getInt("viewId");
		String init =  this.getArguments().getString("init");
		// The init string is split on dashes into year, month and day parts. Each present part
		// must parse as an integer, or parseInt throws, and a missing part falls back to the fixed
		// value in that position.
		String [] parts = init.split("-");
		DatePicker picker = (DatePicker) rootView.findViewById(R.id.picker);
		Calendar cal = Calendar.getInstance();
		picker.init(
				parts.length>0 ? Integer.parseInt(parts[0].trim()) : 1, 
				parts.length>1 ? Integer.parseInt(parts[1].trim()) : 2, 
				parts.length>2 ? Integer.parseInt(parts[2].trim()) : 5, 
				null);
		// The limits are millisecond values taken as they are and applied only when their keys are
		// present.
		if(this.getArguments().containsKey("maxDate")){
			picker.setMaxDate(this.getArguments().getLong("maxDate"));
		}
		
		if(this.getArguments().containsKey("minDate")){
			picker.setMinDate(this.getArguments().getLong("minDate"));
		}
		
		picker.setCalendarViewShown(false);
		
	}

	public void setListener(DateSelectListener listener){
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 设置弹出对话框的样式等等.
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_select_date, container, false);
		
		Button btnConfirm = (Button)rootView.findViewById(R.id.btnSetting);
		btnConfirm.setOnClickListener(new DateConfirmListener(this));
		Button btnCancel = (Button)rootView.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new DateCancelListener(this));
		
		this.setupPicker(rootView);
		return rootView;
	}

}
