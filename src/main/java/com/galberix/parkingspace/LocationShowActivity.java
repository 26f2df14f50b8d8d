/*
 * Displays one fixed point, passed in as "latitude" and "longitude" extras with a "title", as a
 * marker on an AMap map at zoom 15. A loading dialog is shown in onCreate. Nothing in this class
 * dismisses it, so closing it is left to the MapLoadedDismisser set in initMap. The locate menu
 * item recentres on the point, and the MapView receives the activity's resume, pause and destroy
 * calls.
 */
package com.galberix.parkingspace;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.ixvinix.android.support.ConfirmDialogFactory;

public class LocationShowActivity extends Activity {

	private AMap map = null;
	private MapView mapView = null;
	/**
	 * Built once in onCreate from the extras; Bundle.getDouble gives 0.0 for a missing key.
	 */
	private LatLng location = null;
	ConfirmDialogFactory dialogBuilder = null;
	Dialog loadingDialog = null;

	private void initMap() {
		// The guard keeps the listener and marker set-up to a single run, even if initMap is
		// called again.
		if (map == null) {
			map = mapView.getMap();
			map.setOnMapLoadedListener(new MapLoadedDismisser(this));
			showMarker();
		}
	}

	private void showMarker() {
		map.clear();
		Marker locMarker = map
				.addMarker(new MarkerOptions()
						.anchor(0.5f, 0.5f)
						.title(getResources().getString(
								R.string.locate_marker_click))
						.icon(BitmapDescriptorFactory
								.defaultMarker(240.0f)));
		// Always uses zoom 15, whatever the current zoom.
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
		locMarker.setPosition(location);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_show);
		Bundle bd = getIntent().getExtras();
		// getExtras must be non-null here; this screen is only meant to be opened with its title
		// and coordinates.
		setTitle(bd.getString("title"));
		Double lat = bd.getDouble("latitude");
		Double lng = bd.getDouble("longitude");
		location = new LatLng(lat, lng);
		dialogBuilder = new ConfirmDialogFactory();
		loadingDialog = dialogBuilder.createDialog(this,
				R.layout.dialog_loading, getResources().getString(
						R.string.dialog_update_loading));
		// Shown before the map is created, so it covers the map while it loads.
		loadingDialog.show();
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		initMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.location_show, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			super.onBackPressed();
			return true;
		case R.id.action_location:
			// Recentres on the same point at zoom 15, bringing the view back after the user has
			// panned.
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15));
			return super.onOptionsItemSelected(item);
		}
		return false;
	}
}
