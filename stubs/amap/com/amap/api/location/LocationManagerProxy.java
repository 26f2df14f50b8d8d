// Stand-in for the AMap location SDK (device part): hands requests on to the platform's
// android.location.LocationManager (GPS and network providers) and passes each fix on as an AMapLocation.
// getInstance hands back one shared proxy until destory().
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

	private static LocationManagerProxy instance = null;
	private final LocationManager platform;
	private final Map<AMapLocationListener, LocationListener> forwarders = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		platform = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		if (instance == null) {
			instance = new LocationManagerProxy(context);
		}
		return instance;
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		LocationListener forwarder = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}
		};
		forwarders.put(listener, forwarder);
		// The provider argument is ignored, and both the GPS and network providers are always
		// registered. The AMap SDK locates with the provider it is given.
		platform.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, forwarder);
		platform.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, forwarder);
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener forwarder = forwarders.remove(listener);
		if (forwarder != null) {
			platform.removeUpdates(forwarder);
		}
	}

	public void destory() {
		for (LocationListener forwarder : forwarders.values()) {
			platform.removeUpdates(forwarder);
		}
		forwarders.clear();
		instance = null;
	}
}
