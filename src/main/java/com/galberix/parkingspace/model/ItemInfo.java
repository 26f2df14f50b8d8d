package com.galberix.parkingspace.model;

import com.ixvinix.model.GeoPoint;
import com.ixvinix.util.FormatUtils;

/**
 * Owner data; location starts null and the formatters read its latitude and longitude.
 */
public class ItemInfo {

    public String title = FormatUtils.fallback;
    public String phone = FormatUtils.fallback;
    public String address = FormatUtils.fallback;
    public int capacity = 0;//最大容量
    public String remark = FormatUtils.fallback;
    public int type = 0;
    public String imei = FormatUtils.fallback;
    public GeoPoint location = null;
}
