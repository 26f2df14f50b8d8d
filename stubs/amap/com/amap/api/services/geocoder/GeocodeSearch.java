// Stand-in for the AMap search server's reverse geocoding: the nearest place of Places gives the
// province, city, district and address of a point.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class GeocodeSearch {
	public static final String AMAP = "amap";

	private OnGeocodeSearchListener listener = null;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		LatLng from = new LatLng(query.getPoint().getLatitude(), query.getPoint().getLongitude());
		String[] nearest = null;
		float best = Float.MAX_VALUE;
		// Finds the nearest Places entry by straight-line distance instead of asking AMap's
		// server, and ignores the query's radius and coordinate type.
		for (String[] place : Places.ALL) {
			LatLonPoint p = Places.pointOf(place);
			float d = AMapUtils.calculateLineDistance(from, new LatLng(p.getLatitude(), p.getLongitude()));
			if (d < best) {
				best = d;
				nearest = place;
			}
		}
		final RegeocodeResult result = new RegeocodeResult(query, nearest);
		Places.answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(result, 0);
				}
			}
		});
	}

	public interface OnGeocodeSearchListener {
		public void onRegeocodeSearched(RegeocodeResult result, int rCode);

		public void onGeocodeSearched(GeocodeResult result, int rCode);
	}
}
