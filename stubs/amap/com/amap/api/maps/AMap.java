// Stand-in for the AMap map SDK (renderer part): the map of a MapView, with its camera,
// listeners and info window adapter. Nothing is drawn but the info window.
package com.amap.api.maps;

import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap implements Marker.InfoWindowHost {
	private final MapView view;
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
	private InfoWindowAdapter infoWindowAdapter = null;
	private View infoWindow = null;
	OnMapLoadedListener loadedListener = null;
	OnMapClickListener clickListener = null;

	AMap(MapView view) {
		this.view = view;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		this.loadedListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		this.clickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		this.infoWindowAdapter = adapter;
	}

	/**
	 * The options are ignored, so the marker starts at 0,0 with no title or icon. AMap places the
	 * marker as its options say.
	 */
	public Marker addMarker(MarkerOptions options) {
		return new Marker(this);
	}

	public void clear() {
		if (infoWindow != null) {
			view.removeView(infoWindow);
			infoWindow = null;
		}
	}

	/**
	 * The camera jumps at once to the new target, with no animation as in AMap.
	 */
	public void animateCamera(CameraUpdateFactory.CameraUpdate update) {
		camera = new CameraPosition(update.target, update.zoom);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	@Override
	public void showInfoWindow(Marker marker) {
		if (infoWindowAdapter == null) {
			return;
		}
		View window = infoWindowAdapter.getInfoWindow(marker);
		if (window == null) {
			window = infoWindowAdapter.getInfoContents(marker);
		}
		if (infoWindow != null) {
			view.removeView(infoWindow);
		}
		infoWindow = window;
		view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public static class CameraPosition {
		public final LatLng target;
		public final float zoom;

		public CameraPosition(LatLng target, float zoom) {
			this.target = target;
			this.zoom = zoom;
		}
	}

	public interface OnMapLoadedListener {
		public void onMapLoaded();
	}

	public interface OnMapClickListener {
		public void onMapClick(LatLng point);
	}

	public interface InfoWindowAdapter {
		public View getInfoWindow(Marker marker);

		public View getInfoContents(Marker marker);
	}
}
