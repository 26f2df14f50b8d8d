/*
 * Click handler that opens LocationShowActivity with latitude, longitude and title as extras,
 * fixed when the listener was built.
 */
package com.ixvinix.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.galberix.parkingspace.LocationShowActivity;

class LocationShowListener implements View.OnClickListener {
	final LocationShowFragment fragment;
	private final LatLng latLng;
	private final String title;
	
	LocationShowListener(LocationShowFragment fragment, LatLng latLng, String title) {
		this.fragment = fragment;
		this.latLng = latLng;
		this.title = title;
	}
	
	@Override
	public void onClick(View view) {
		// 启动地址显示Activity
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Values come from fields set at construction, so a new location takes effect only through
		// the new listener that showLocation installs.
		bundle.putDouble("latitude", this.latLng.latitude);
	    bundle.putDouble("longitude", this.latLng.longitude);
	    bundle.putString("title", this.title);
	    intent.putExtras(bundle);
	    intent.setClass(this.fragment.getActivity(), LocationShowActivity.class);
	    this.fragment.getActivity().startActivity(intent);
	}
}
