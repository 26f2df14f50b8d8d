// Stand-in for the AMap map SDK (renderer part): marker icons (nothing is drawn).
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor defaultMarker(float hue) {
		return new BitmapDescriptor();
	}

	public static class BitmapDescriptor {
	}
}
