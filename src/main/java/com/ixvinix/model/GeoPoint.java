/*
 * Holds a latitude and a longitude, both 0.0 by default; the two-argument constructor takes
 * latitude first.
 */
package com.ixvinix.model;

public class GeoPoint {
	public Double longitude = 0.0;
	public Double latitude = 0.0;
	
	public GeoPoint() {
		super();
	}
	public GeoPoint(Double lat, Double lon) {
		super();
		this.latitude = lat;
		this.longitude = lon;
	}
	
	
}
