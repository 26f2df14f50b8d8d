// Stand-in for the AMap map SDK (renderer part): a marker on the map; its info window is shown by
// the map it belongs to.
package com.amap.api.maps.model;

public class Marker {
	private final InfoWindowHost host;
	private LatLng position = new LatLng(0, 0);

	public Marker(InfoWindowHost host) {
		this.host = host;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public void showInfoWindow() {
		host.showInfoWindow(this);
	}

	public interface InfoWindowHost {
		void showInfoWindow(Marker marker);
	}
}
