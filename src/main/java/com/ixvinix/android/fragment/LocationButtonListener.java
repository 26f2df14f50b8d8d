/*
 * Click handler for the location button: starts LocationSelectActivity for a result under
 * REQUEST_LOCATION from the fragment's activity, so the result goes to that activity rather than
 * to the fragment.
 */
package com.ixvinix.android.fragment;

import android.content.Intent;
import android.view.View;

import com.galberix.parkingspace.LocationSelectActivity;

class LocationButtonListener implements View.OnClickListener {
	final LocationButtonFragment fragment;
	
	LocationButtonListener(LocationButtonFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		// 启动地址选择Activity
		Intent intent = new Intent();
		intent.setClass(this.fragment.getActivity(), LocationSelectActivity.class);
		this.fragment.getActivity().startActivityForResult(intent, LocationButtonFragment.REQUEST_LOCATION);	
	}
}
