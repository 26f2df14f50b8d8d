package com.ixvinix.model;

import com.ixvinix.util.FormatUtils;

/**
 * A resolved place. Text fields default to FormatUtils.fallback, and the point to 0.0, 0.0.
 */
public class Address {
	public String name = FormatUtils.fallback;
	public String province = FormatUtils.fallback;
	public String city = FormatUtils.fallback;
	public String district = FormatUtils.fallback;
	public String formatAddress = FormatUtils.fallback;
	public String cityCode = FormatUtils.fallback;
	/**
	 * point starts non-null, so its fields can be read without a null check.
	 */
	public GeoPoint point = new GeoPoint();
}
