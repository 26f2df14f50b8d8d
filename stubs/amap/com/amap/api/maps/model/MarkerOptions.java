// Stand-in for the AMap map SDK (renderer part): what a new marker looks like (nothing is drawn).
package com.amap.api.maps.model;

public class MarkerOptions {

	public MarkerOptions anchor(float u, float v) {
		return this;
	}

	public MarkerOptions title(String title) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptorFactory.BitmapDescriptor icon) {
		return this;
	}
}
