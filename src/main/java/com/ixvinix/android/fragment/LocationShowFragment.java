/*
 * Shows an item's place as an underlined blue label that opens a map screen when tapped.
 * showLocation needs the view created first, and each call replaces the label text and the click
 * listener with ones built from the given item.
 */
package com.ixvinix.android.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.galberix.parkingspace.R;
import com.galberix.parkingspace.model.ItemInfo;

public class LocationShowFragment extends Fragment {
	private View rootView = null;
	
	public LocationShowFragment(){	
	}
	
	private void setupClick(final String title, final LatLng latLng){
		this.rootView.setOnClickListener(new LocationShowListener(this,latLng,title));
	}
	
	
	public void showLocation(ItemInfo parkInfo){	
		// 显示地址
		TextView mLocation = (TextView) this.rootView.findViewById(R.id.labLocation);
		String text = parkInfo.address;
		// With a non-empty name the text becomes "name-address"; the same text is the title passed
		// on click.
		if(!parkInfo.name.isEmpty()){
			text = parkInfo.name+"-"+text;
		}
		mLocation.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		mLocation.setTextColor(this.getActivity().getResources().getColor(R.color.blue_49e));  
		mLocation.setText(text);
		//setup Click event
		LatLng latLng = new LatLng(parkInfo.location.latitude.doubleValue(), parkInfo.location.longitude.doubleValue());
		this.setupClick(text, latLng);		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_location_show, container, false);
		return rootView;
	}
}
