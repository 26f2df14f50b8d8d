// Stand-in for the AMap location SDK (device part): a fix handed on from the platform's LocationManager.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	public AMapLocation(Location fix) {
		super(fix);
	}
}
