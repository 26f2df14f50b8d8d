/*
 * Time counterpart of the date dialog: a titleless dialog with a TimePicker set from the
 * arguments' init string. Its confirm and cancel buttons report through TimeConfirmListener and
 * TimeCancelListener using the package-visible viewId and listener. Callers take the shared
 * instance, set viewId and init as arguments and set the listener, then show it.
 */
package com.ixvinix.android.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

import com.galberix.parkingspace.R;

public class DialogSelectTimeFragment extends DialogFragment {
	
	/**
	 * Shared by every caller of getInstance, so only the last listener set is called.
	 */
	private static DialogSelectTimeFragment instance = null;
	int viewId = 0;
	TimeSelectListener listener = null;
	
	public static DialogSelectTimeFragment getInstance(){
		if(instance == null){
			instance = new DialogSelectTimeFragment();
		}
		return instance;	
	}
	
	private DialogSelectTimeFragment(){
		
	}
	
	private void setupPicker(View rootView) {
		
		this.viewId = this.getArguments().getInt("viewId");
		String init =  this.getArguments().getString("init");
		
		// Splitting on colons makes "8:30" set hour 8 and minute 30. With only "8", the minute
		// stays as the picker had it, and a part that is not an integer throws.
		String [] parts = init.split(":");
		TimePicker picker = (TimePicker) rootView.findViewById(R.id.picker);
		
		if(parts.length>0){
			picker.setCurrentHour(Integer.parseInt(parts[0].trim()));
		}
		
		if(parts.length>1){
			picker.setCurrentMinute(Integer.parseInt(parts[1].trim()));
		}
		
	}
	
	public void setListener(TimeSelectListener listener){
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
		View rootView = inflater.inflate(R.layout.dialog_select_time, container, false);
		
		Button btnConfirm = (Button)rootView.findViewById(R.id.btnSetting);
		btnConfirm.setOnClickListener(new TimeConfirmListener(this));
		
		Button btnCancel = (Button)rootView.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new TimeCancelListener(this));
		
		this.setupPicker(rootView);
		return rootView;
	}

}
