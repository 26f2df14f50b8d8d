/*
 * A tappable location label backed by the shared LocationManager. A progress bar shows while an
 * address is resolved; onLocationReady then swaps it for the location icon, fills the label and
 * makes the view open the location picker. The fragment registers itself as the manager's callback
 * when its view is created and on each resume, and stops locating on pause and destroy.
 */
package com.ixvinix.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galberix.parkingspace.R;
import com.galberix.parkingspace.data.LocationCallback;
import com.galberix.parkingspace.data.LocationManager;
import com.ixvinix.model.Address;

public class LocationButtonFragment extends Fragment implements LocationCallback {
	/**
	 * Request code LocationButtonListener passes to startActivityForResult, so the picker's result
	 * reaches the host activity under it.
	 */
	public static int REQUEST_LOCATION = 301;
	private View rootView = null;
	private LocationManager  locationManager = null;
	
	public LocationButtonFragment(){	
	}
	
	public void attachLocationListener(){
		// 获取定位单例对象
	    this.locationManager = LocationManager.getInstance();
	    this.locationManager.init(this.getActivity(), this);
	}

	@Override
	public void onAddressResolved(Address location) {
		// 定位成功
		this.onLocationReady();
	}
	
	public void updateLocationText(){
		Address location = LocationManager.getInstance().getAddress();
		TextView labLocation = (TextView) this.rootView.findViewById(R.id.labLocation);
		// An empty city shows the formatted address alone; otherwise city "A" and formatAddress
		// "B" show as "A-B".
		labLocation.setText(location.city.length()==0 ? location.formatAddress : location.city+"-"+location.formatAddress);
	}
	
	@Override
	public void onLocationError(int errorCode) {
		// 定位错误
	}
	
	/**
	 * Runs from onCreateView and from each resolved address, so it may run several times; each run
	 * sets the click listener again and refreshes the label.
	 */
	public void onLocationReady() {
		this.locationManager.getAddress();
		this.rootView.setOnClickListener(new LocationButtonListener(this));
		this.rootView.findViewById(R.id.progressBar1).setVisibility(View.INVISIBLE);
        this.rootView.findViewById(R.id.imgLocation).setVisibility(View.VISIBLE);
        this.updateLocationText();
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_location_button, container, false);
		this.locationManager = LocationManager.getInstance();
		// Registers this fragment as the callback; onPause clears the manager reference and
		// onResume registers again.
		this.locationManager.init(this.getActivity(),this);
		// With an address already known, the label shows at once; otherwise locating starts, and
		// onAddressResolved finishes the setup.
		if(this.locationManager.hasAddress()){
			this.onLocationReady();
		}else{
			this.locationManager.locate();
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		if(this.locationManager != null){
			this.locationManager.stopLocating();
		}
		this.locationManager = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Location updates stop on every pause; onResume starts them again.
		if(this.locationManager != null){
			this.locationManager.stopLocating();
		}
		this.locationManager = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Locating again shows an address resolved meanwhile, or waits for the next fix.
		this.attachLocationListener();
		this.locationManager.locate();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
