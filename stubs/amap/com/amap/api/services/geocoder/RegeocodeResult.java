// Stand-in for the AMap search SDK: a reverse geocoding answer.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
	private final RegeocodeQuery query;
	private final RegeocodeAddress address;

	RegeocodeResult(RegeocodeQuery query, String[] place) {
		this.query = query;
		this.address = new RegeocodeAddress(place);
	}

	public RegeocodeQuery getRegeocodeQuery() {
		return query;
	}

	public RegeocodeAddress getRegeocodeAddress() {
		return address;
	}

	/**
	 * Only four of AMap's address getters, each read from one Places entry.
	 */
	public static class RegeocodeAddress {
		private final String[] place;

		RegeocodeAddress(String[] place) {
			this.place = place;
		}

		public String getProvince() {
			return place[1];
		}

		public String getCity() {
			return place[2];
		}

		public String getDistrict() {
			return place[3];
		}

		public String getFormatAddress() {
			return place[4];
		}
	}
}
