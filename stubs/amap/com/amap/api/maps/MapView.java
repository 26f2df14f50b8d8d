// Stand-in for the AMap map SDK (renderer part): a plain view for the layouts. Its map reports
// loaded once the view is shown, and a tap hands the map's click listener the point under it,
// from the camera's target and zoom (256 px tiles, Web Mercator).
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
	private final AMap map = new AMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return map;
	}

	/**
	 * These lifecycle calls do nothing here, while AMap's MapView needs them to run its map.
	 */
	public void onCreate(Bundle state) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle state) {
	}

	public void onDestroy() {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(new Runnable() {
			@Override
			public void run() {
				if (map.loadedListener != null) {
					map.loadedListener.onMapLoaded();
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
			map.clickListener.onMapClick(pointAt(event.getX(), event.getY()));
		}
		return true;
	}

	LatLng pointAt(float x, float y) {
		AMap.CameraPosition camera = map.getCameraPosition();
		double world = 256 * Math.pow(2, camera.zoom);
		double cx = (camera.target.longitude + 180) / 360 * world;
		double sin = Math.sin(Math.toRadians(camera.target.latitude));
		double cy = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
		double px = cx + x - getWidth() / 2d;
		double py = cy + y - getHeight() / 2d;
		double lon = px / world * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py / world))));
		return new LatLng(lat, lon);
	}
}
