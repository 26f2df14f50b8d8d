/*
 * Finds the device's position through the AMap location proxy and turns the first fix into an
 * Address by reverse geocoding, then caches that address for later callers. Callers share one
 * instance from getInstance, and init or startLocating must supply a context and callback before
 * locating. checkLocationState reports GPS problems through the callback and a return code.
 * Otherwise updates are requested, and onLocationChanged hands the fix to requestAddress, which
 * starts an asynchronous reverse-geocode query and stops updates at once. onRegeocodeSearched
 * fills the cached Address and notifies the callback, while the locating flag blocks a second
 * update request during an active one.
 */
package com.galberix.parkingspace.data;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ixvinix.model.Address;

/**
 * Listens for both location fixes and geocoding results, so one object drives the whole lookup.
 */
public class LocationManager implements AMapLocationListener,OnGeocodeSearchListener {

	private Context context = null;
	private static LocationManager instance = null;
	private LocationManagerProxy locationManager;
	private GeocodeSearch geocodeSearch;
	private LocationCallback callback = null;
	private Address address = null;
	/**
	 * True from the moment updates are requested until an address arrives or stopLocating runs.
	 */
	private boolean locating = false;
	
	/**
	 * Stores the context and callback and builds a fresh proxy and geocoder; returns this so the
	 * call can follow getInstance in one chain.
	 */
	public LocationManager init(Context c,LocationCallback callback){
		this.context = c;
		this.callback = callback;
		this.initSearch();
		return this;
	}
	/**
	 * Lazily creates the shared instance, so every caller of getInstance sees the same callback
	 * and cached address.
	 */
	public static LocationManager getInstance(){
		if(instance == null){
			instance = new LocationManager();
		}
		return instance;
	}
	private void initSearch(){
		locationManager = LocationManagerProxy.getInstance(context);
		
		geocodeSearch = new GeocodeSearch(context); 
		geocodeSearch.setOnGeocodeSearchListener(this);
	}
	
	/**
	 * Returns 0 when locating may proceed, 1 when GPS is disabled, and 2 when GpsChecker reports
	 * no location; each error code also goes to the callback if one is set. GPS is tested first,
	 * so with both off the result is 1.
	 */
	private int checkLocationState(){
		//检查GPS与定位状态
		GpsChecker gc = new GpsChecker(this.context);
		if(!gc.isGpsEnabled()){
			if(this.callback!=null){
				this.callback.onLocationError(1);
			}
			return 1;
		}else if(!gc.hasLocation()){
			if(this.callback!=null){
				this.callback.onLocationError(2);
			}
			return 2;
		}
		return 0;
	}
	
	/**
	 * With an address already cached, this answers through the callback and returns 0 without
	 * checking GPS. Otherwise it checks the state and requests updates unless a request is active,
	 * reusing the existing proxy rather than rebuilding it.
	 */
	public int locate(){
		int state = 0;
		if(address == null){
			state = this.checkLocationState();
			if(state == 0){
				if(!locating){
					locating = true;
					locationManager.requestLocationUpdates("lbs", 5000, 10, this);
				}
			}
		}else{
			callback.onAddressResolved(address);
		}
		return state;
	}
	/**
	 * Always rebuilds the proxy and geocoder and ignores any cached address, so it forces a new
	 * lookup; returns the state check's code.
	 */
	public int startLocating(LocationCallback callback){
		this.callback = callback;
		//每次开始定位前重新初始化
		this.initSearch();
		int state = this.checkLocationState();
		if(state == 0){
			if(!locating){
				locating = true;
				locationManager.requestLocationUpdates("lbs", 5000, 10, this);
			}
		}
		return state;
	}
	
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		
	}
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only rCode 0 with a formatted address counts; any other result is ignored, which leaves
		// locating set and the callback uncalled.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				address = new Address();
				address.province = result.getRegeocodeAddress().getProvince();
				address.city = result.getRegeocodeAddress().getCity();
				// An empty city is replaced by the province, so the field holds a name whenever
				// the province has one.
				if(address.city.length()==0)
					address.city = address.province;
				address.formatAddress = result.getRegeocodeAddress().getFormatAddress();
				address.district = result.getRegeocodeAddress().getDistrict();
				// Coordinates come from the query point, which is the device fix, not from the
				// geocoded address.
				address.point.latitude = result.getRegeocodeQuery().getPoint().getLatitude();
				address.point.longitude = result.getRegeocodeQuery().getPoint()
						.getLongitude();
				locating = false;
				callback.onAddressResolved(address);
			}
		}
	}
	@Override
	public void onLocationChanged(AMapLocation location) {
		requestAddress(location);
	}
	@Override
	public void onLocationChanged(Location location) {
	}
	@Override
	public void onProviderDisabled(String provider) {
	}
	@Override
	public void onProviderEnabled(String provider) {
	}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
	/**
	 * Builds a reverse-geocode query around the fix with radius 500 and the AMap coordinate type,
	 * sends it asynchronously, then stops updates, so only the first fix of each request is
	 * geocoded.
	 */
	private void requestAddress(AMapLocation location){
		LatLonPoint point = new LatLonPoint(location.getLatitude(),location.getLongitude());
		RegeocodeQuery query = new RegeocodeQuery(point,
				500, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
		this.stopLocating();
	}
	/**
	 * Leaves the proxy null until initSearch runs again through init or startLocating; clearing
	 * locating lets a new request start.
	 */
	public void stopLocating(){
		if(locationManager!=null){
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager=null;
		locating = false;
	}
	public Address getAddress() {
		return address;
	}
	public void setAddress(Address address) {
		this.address = address;
	}
	public boolean hasAddress(){
		return this.address!=null;
	}
}
