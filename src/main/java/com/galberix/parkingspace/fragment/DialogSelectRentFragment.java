/*
 * Shows a title-less dialog that lists three rent options read from string resources and passes
 * item clicks to DialogSelectRentListener. getInstance hands out one shared instance, so the
 * registered listener and the last viewId persist between showings. The arguments must contain
 * viewId before the view is built.
 */
package com.galberix.parkingspace.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.galberix.parkingspace.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogSelectRentFragment extends DialogFragment {
	int viewId = 0;
	/**
	 * Fixed at three entries; onCreate fills them, and onCreateView turns each one into a list
	 * row.
	 */
	String [] menuTexts = new String [3];

	RentSelectCallback listener = null;
	private static DialogSelectRentFragment instance = null;
 	/**
 	 * Private so that instances come only from getInstance.
 	 */
 	private DialogSelectRentFragment(){
		
	}
 	public static DialogSelectRentFragment getInstance(){
 		if(instance == null)
 			instance = new DialogSelectRentFragment();
 		return instance;
 	}
 	public void setListener(RentSelectCallback listener){
 		this.listener = listener;
 	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set in onCreate, before the dialog is created, for it to take effect.
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
		this.menuTexts[0] = this.getActivity().getResources().getString(R.string.form_init_rent_0);
		this.menuTexts[1] = this.getActivity().getResources().getString(R.string.form_init_rent_1);
		this.menuTexts[2] = this.getActivity().getResources().getString(R.string.form_init_rent_2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// getArguments is null when no arguments were set, so callers must supply a Bundle with
		// viewId before showing the dialog.
		viewId = this.getArguments().getInt("viewId");
		View view = inflater.inflate(R.layout.dialog_select_rent, container, false);

		// Each row is a map with the single key menuText, which SimpleAdapter binds to the
		// menuText view of cmp_option_item.
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("menuText", this.menuTexts[0]);
		data.add(map);
		map = new HashMap<String, String>();
		map.put("menuText", this.menuTexts[1]);
		data.add(map);
		map = new HashMap<String, String>();
		map.put("menuText", this.menuTexts[2]);
		data.add(map);
		
		
		ListView listView = (ListView) view.findViewById(R.id.lvRent);
		SimpleAdapter adapter = new SimpleAdapter(this.getActivity(),data,
				R.layout.cmp_option_item,
				new String[] { "menuText" },
				new int[] { R.id.menuText });
		listView.setAdapter(adapter);
		// Rows are added in menuTexts order, so click positions 0 to 2 match the menuTexts
		// indexes.
		listView.setOnItemClickListener(new DialogSelectRentListener(this));
		return view;
	}
}
