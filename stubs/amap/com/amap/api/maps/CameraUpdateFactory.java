// Stand-in for the AMap map SDK (renderer part): camera moves.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(target, zoom);
	}

	public static class CameraUpdate {
		final LatLng target;
		final float zoom;

		CameraUpdate(LatLng target, float zoom) {
			this.target = target;
			this.zoom = zoom;
		}
	}
}
