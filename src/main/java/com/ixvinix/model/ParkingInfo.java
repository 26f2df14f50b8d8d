/*
 * Plain record of a parking place; the text fields start as FormatUtils.fallback, the location at
 * 0.0, 0.0 and the count at zero.
 */
package com.ixvinix.model;

import com.ixvinix.util.FormatUtils;

public class ParkingInfo {
	public GeoPoint location = new GeoPoint(0.0, 0.0);
	public String name = FormatUtils.fallback;
	public String address = FormatUtils.fallback;
	public String phone = FormatUtils.fallback;
	public int count = 0;
	public String code = FormatUtils.fallback;
	public String remark = FormatUtils.fallback;
}
