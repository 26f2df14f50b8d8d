/*
 * Lets the user pick a place on an AMap map, then saves its reverse-geocoded address to the shared
 * LocationManager and closes with a result. A location fix arrives in onAddressResolved, which
 * centres a single marker and, when a keyword came in the launch extras, starts a paged POI
 * keyword search in the current address's city. Tapping the map or choosing a search result moves
 * the marker and records the point and name in selectedLocation, whose latitude of 0 marks that
 * nothing is chosen yet. The marker's info window holds a select button. regeocodeMarker asks
 * GeocodeSearch for the marker's address, and onRegeocodeSearched fills in selectedLocation,
 * stores it and finishes.
 */
package com.galberix.parkingspace;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixvinix.model.Address;
import com.ixvinix.android.adapter.HtmlListAdapter;
import com.ixvinix.android.fragment.LoadingListViewFragment;
import com.ixvinix.android.fragment.LoadingListener;
import com.ixvinix.util.FormatUtils;
import com.galberix.parkingspace.data.GpsChecker;
import com.galberix.parkingspace.data.LocationCallback;
import com.galberix.parkingspace.data.LocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationSelectActivity extends FragmentActivity implements
		AMap.InfoWindowAdapter, AMap.OnMapClickListener,
		GeocodeSearch.OnGeocodeSearchListener, LocationCallback,
		LoadingListener {
	/**
	 * Code passed to setResult after a reverse-geocoded address is saved; it is public and static
	 * so a caller can compare against it.
	 */
	public static int resultCode = 301;

	private ProgressDialog progressDialog = null;
	/**
	 * Created once in onCreate and added to the layPOIS container; it and the adapter are both
	 * built on poiList.
	 */
	private LoadingListViewFragment poiFragment = null;

	/**
	 * The query from the most recent doSearchQuery call; onPageRequested changes only its page
	 * number, so later pages keep the same keyword, city and page size of 10.
	 */
	PoiSearch.Query poiQuery;
	LocationManager locationHelper = null;
	/**
	 * Set only from the launch extras; while it is non-null, every resolved location fix starts a
	 * new search from page 0.
	 */
	String keyword = null;

	/**
	 * Requires doSearchQuery to have run first, because poiQuery and poiSearch are only assigned
	 * there.
	 */
	@Override
	public void onPageRequested(int pageIndex) {
		poiQuery.setPageNum(pageIndex);
		poiSearch.searchPOIAsyn();
	}

	/**
	 * 根据用户选选点还原地址
	 * 
	 * @param mk
	 */
	public void regeocodeMarker(Marker mk) {
		// A latitude of 0 means nothing was chosen since the last location fix (onAddressResolved resets
		// it), so confirming just closes the screen without saving.
		if (selectedLocation.point.latitude == 0) {
			finish();
		} else {
			LatLonPoint latLonPoint = new LatLonPoint(mk.getPosition().latitude,
					mk.getPosition().longitude);
			// Reverse-geocodes the marker's position rather than selectedLocation.point, using a
			// search radius of 500; the answer comes back through onRegeocodeSearched.
			RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500,
					GeocodeSearch.AMAP);
			geocodeSearch.getFromLocationAsyn(query);
		}
	}

	/**
	 * 位置显示
	 * 
	 * @param latlng
	 */
	private void showLocation(LatLng latlng) {
		// Clearing first removes every earlier marker, so the map never shows more than one
		// location marker.
		aMap.clear();
		Marker locMarker = aMap
				.addMarker(new MarkerOptions()
						.anchor(0.5f, 0.5f)
						.title(getResources().getString(
								R.string.locate_marker_click))
						.icon(BitmapDescriptorFactory
								.defaultMarker(240.0f)));
		LatLng mapLatLng = new LatLng(latlng.latitude, latlng.longitude);
		// Zooms in to at least 15 without zooming out: at zoom 12 the camera moves to 15, and at
		// zoom 17 it stays at 17 while recentring.
		if (aMap.getCameraPosition().zoom < 15)
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mapLatLng, 15));
		else
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mapLatLng,
					aMap.getCameraPosition().zoom));
		locMarker.setPosition(mapLatLng);
		// Opening the info window makes the map call getInfoContents, which supplies the select
		// button for this marker.
		locMarker.showInfoWindow();
	}

	@Override
	public void onAddressResolved(Address region) {
		// Closes the dialog opened for LOADING_MAP in onCreate or for LOCATE from the location
		// menu item.
		dismissProgress();
		// Resets the selection so a new fix counts as nothing chosen until the user taps the map
		// or picks a result.
		selectedLocation.point.latitude = 0.0;
		selectedLocation.point.longitude = 0.0;
		selectedLocation.name = FormatUtils.fallback;
		LatLng latlng = new LatLng(region.point.latitude,
				region.point.longitude);
		showLocation(latlng);
		//如果带搜索词，直接开始搜索
		if (keyword != null)
			doSearchQuery(keyword, 0);
	}

	final void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	void showProgress(LocateState state) {
		// A single dialog instance is reused; each call only updates its message and shows it
		// again.
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		// Each of the three states sets its own message; any other state leaves the previous
		// message in place.
		if (state == LocateState.LOADING_MAP)
			progressDialog.setMessage(getResources().getString(
					R.string.dialog_update_loading));
		if (state == LocateState.POI_SEARCH)
			progressDialog.setMessage(getResources().getString(
					R.string.dialog_update_search));
		if (state == LocateState.LOCATE)
			progressDialog.setMessage(getResources().getString(
					R.string.dialog_update_locate));
		progressDialog.show();
	}

	private void initMap() {
		// The listeners and LocationManager set-up run only on the first call. geocodeSearch,
		// below, is rebuilt on every call.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMapLoadedListener(new MapLoadedLocator(this));
			aMap.setOnMapClickListener(this);
			aMap.setInfoWindowAdapter(this);
			locationHelper = LocationManager.getInstance();
			locationHelper.init(this, this);
			// Shows the last known address at once, before any new fix arrives.
			if (locationHelper.hasAddress())
				showLocation(new LatLng(locationHelper.getAddress().point.latitude,
						locationHelper.getAddress().point.longitude));
		}
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}

	private AMap aMap;
	private MapView mapView;

	/**
	 * 按关键字查询兴趣点
	 */
	protected void doSearchQuery(String keyWord, int page) {
		// This method does not close the dialog.
		showProgress(LocateState.POI_SEARCH);
		// getPoiFragment also makes the result panel visible. reset clears the previous results
		// before the new query runs.
		getPoiFragment().reset();
		try {
			poiQuery = new PoiSearch.Query(keyWord, "",
					locationHelper.getAddress().cityCode); //keyWord表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域的城市编码
			poiQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
			poiQuery.setPageNum(page);// 设置查询页码
			// A new PoiSearch is built for each keyword and kept, so onPageRequested can reuse it.
			poiSearch = new PoiSearch(this, poiQuery);
			poiSearch.setOnPoiSearchListener(new PoiSearchListener(this));
			poiSearch.searchPOIAsyn();
		} catch (Exception ex) {
			// Any exception during query set-up is only logged, and the search does not start.
			Log.e("doSearchQuery", ex.getMessage());
		}
	}

	FrameLayout poiLayout = null;

	public LoadingListViewFragment getPoiFragment() {
		poiLayout = (FrameLayout) findViewById(R.id.layPOIS);
		// The panel is sized only when it first becomes visible, so later calls just return the
		// fragment.
		if (poiLayout.getVisibility() != View.VISIBLE) {
			try {
				RelativeLayout fullLayout = (RelativeLayout) findViewById(R.id.layShow);
				// The list takes 30% of the layShow width: at 1080 px it becomes 324 px wide.
				int listWidth = (int) (fullLayout.getWidth() * 0.3d);
				ViewGroup.LayoutParams params = poiLayout.getLayoutParams();
				params.width = listWidth;
				poiLayout.setLayoutParams(params);
				poiLayout.setVisibility(View.VISIBLE);
			} catch (Exception ex) {
				Log.e("getPoiFragment", ex.getMessage());
			}
		}
		// This is always the fragment created in onCreate; resizing the panel is a side effect of
		// the call.
		return poiFragment;
	}

	public void showPoiResults(List<PoiItem> poiItems) {
		// An empty page ends loading on the fragment instead of appending rows.
		if (poiItems.size() > 0) {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (PoiItem o : poiItems) {
				Map<String, Object> item = new HashMap<String, Object>();
				// The "title" key feeds the adapter's labTitle column, and onItemSelected reads
				// both "title" and "point" back.
				item.put("title", o.getTitle());
				item.put("point", o.getLatLonPoint());
				items.add(item);
			}
			getPoiFragment().appendItems(items);
		} else
			poiFragment.finishLoading();
	}

	/**
	 * 本地缓存对象
	 */
	private Address selectedLocation = new Address();

	/**
	 * The map is keyed as showPoiResults built it: "point" holds a LatLonPoint and "title" holds
	 * the POI name.
	 */
	@Override
	public void onItemSelected(Map item) {
		LatLonPoint p = (LatLonPoint) item.get("point");
		LatLng latlng = new LatLng(p.getLatitude(), p.getLongitude());
		showLocation(latlng);
		selectedLocation.point.latitude = latlng.latitude;
		selectedLocation.point.longitude = latlng.longitude;
		// The POI title becomes the saved name, unlike a map tap, which stores
		// FormatUtils.fallback.
		selectedLocation.name = item.get("title").toString();
	}

	@Override
	public void onLocationError(int errorCode) {

	}

	@Override
	public void onMapClick(LatLng arg0) {
		// A tap selects the raw coordinates; province, city and address are filled in later by
		// onRegeocodeSearched.
		selectedLocation.point.latitude = arg0.latitude;
		selectedLocation.point.longitude = arg0.longitude;
		selectedLocation.name = FormatUtils.fallback;
		showLocation(arg0);
	}

	@Override
	public View getInfoContents(Marker mk) {
		// A fresh view is inflated each time, and its button is bound to the marker whose window
		// is being drawn.
		View infoView = getLayoutInflater().inflate(R.layout.info_poi, null);
		Button btnSelect = (Button) infoView
				.findViewById(R.id.btnSelectPosition);
		btnSelect.setOnClickListener(new MarkerClickListener(this, mk));
		return infoView;
	}

	@Override
	public View getInfoWindow(Marker mk) {
		// Returning null keeps the map's default window frame and puts getInfoContents inside it.
		return null;
	}

	/**
	 * Only reverse geocoding is requested in this class, so forward results are ignored.
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only code 0 with a formatted address is handled; anything else leaves the screen open
		// and saves nothing.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				selectedLocation.province = result.getRegeocodeAddress()
						.getProvince();
				selectedLocation.city = result.getRegeocodeAddress().getCity();
				// When the service returns an empty city, the province name is used as the city.
				if (selectedLocation.city.length() == 0)
					selectedLocation.city = selectedLocation.province;
				selectedLocation.formatAddress = result.getRegeocodeAddress()
						.getFormatAddress();
				selectedLocation.district = result.getRegeocodeAddress()
						.getDistrict();
				// The completed address is stored in the shared LocationManager instance. The
				// result intent carries no extras, so the address is handed on only through
				// LocationManager.
				locationHelper.setAddress(selectedLocation);
				Intent intent = new Intent();
				setResult(resultCode, intent);
				finish();
			}
		}
	}

	SearchView searchView = null;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.location_select, menu);

		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) searchItem.getActionView();
		// Text submitted in the action-bar SearchView is handled by QueryTextListener, which is
		// built with this activity.
		searchView.setOnQueryTextListener(new QueryTextListener(this));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			super.onBackPressed();
			return true;
		// Starts a new fix, and onAddressResolved dismisses the progress dialog.
		case R.id.action_location:
			showProgress(LocateState.LOCATE);
			locationHelper.startLocating(this);
			return super.onOptionsItemSelected(item);
		}
		// Menu items other than home and locate are reported as not handled.
		return false;
	}

	private PoiSearch poiSearch;
	private GeocodeSearch geocodeSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_select);
		// 检查参数信息
		Bundle bd = getIntent().getExtras();
		// The extras are optional; without a "keyword" the screen only shows the location and
		// waits for user input.
		if (bd != null) {
			if (bd.containsKey("keyword"))
				keyword = bd.getString("keyword");
		}
		// Stays open until the first location fix reaches onAddressResolved.
		showProgress(LocateState.LOADING_MAP);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		HtmlListAdapter adapter = new HtmlListAdapter(
				this, poiList, R.layout.cmp_poi_item, new String[] { "title" },
				new int[] { R.id.labTitle });
		// poiList is the same instance given to the adapter, so rows appended through the fragment
		// appear in the list.
		poiFragment = new LoadingListViewFragment(adapter, poiList,
				R.layout.cmp_listview_poi_loading,
				R.layout.cmp_listview_poi_nodata, getResources().getString(
						R.string.text_loading), getResources().getString(
						R.string.text_ondata), this);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.layPOIS, poiFragment).commit();
		// Runs last, once mapView and the fragment exist, because it reads mapView and the
		// location fix can lead to getPoiFragment.
		initMap();
	}

	/**
	 * A raw list shared by the adapter and the fragment as the list's backing data.
	 */
	private List poiList = new ArrayList();

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 定位条件不满足时转到设置提示页
		GpsChecker gpsChecker = new GpsChecker(this);
		// Opens the settings prompt if either GPS or network location is off. This runs on every
		// onStart and does not finish this activity, so returning here checks again.
		if (!gpsChecker.isGpsEnabled() || !gpsChecker.isNetworkEnabled()) {
			Intent intent = new Intent();
			intent.setClass(this, NoSettingActivity.class);
			this.startActivity(intent);
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the progress dialog so it does not stay attached to a destroyed activity.
		dismissProgress();
		mapView.onDestroy();
	}
}
