/*
 * Describes a parking place: region, address, name, type and capacity. location stays null until
 * assigned, and PurposeFormatter reads its coordinates.
 */
package com.galberix.parkingspace.model;

import com.ixvinix.model.GeoPoint;
import com.ixvinix.util.FormatUtils;

public class ItemInfo {

    public String province = FormatUtils.fallback;
    public String city = FormatUtils.fallback;
    public String zone = FormatUtils.fallback;
    public int capacity = 0;//最大容量
    public String address = FormatUtils.fallback;
    public int type = 0;
    public String name = FormatUtils.fallback;
    public GeoPoint location = null;
}
