// Stand-in for the AMap location SDK (device part): receives the fixes of LocationManagerProxy.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	public void onLocationChanged(AMapLocation location);
}
