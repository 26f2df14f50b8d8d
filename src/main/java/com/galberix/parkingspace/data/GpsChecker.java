package com.galberix.parkingspace.data;

import android.content.Context;

/**
 * Reads whether the platform's GPS and network location providers are on.
 */
public class GpsChecker {

	private android.location.LocationManager locationManager = null;

	public GpsChecker(Context context) {
		locationManager = (android.location.LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean isGpsEnabled() {
		return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
	}

	public boolean isNetworkEnabled() {
		return locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * A network fix can be had while the network provider is on.
	 */
	public boolean hasLocation() {
		// The GPS provider is not consulted: with GPS on and the network provider off, this
		// answers false.
		return isNetworkEnabled();
	}
}
