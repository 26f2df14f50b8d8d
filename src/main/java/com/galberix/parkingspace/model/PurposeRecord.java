/*
 * A flat row matching the columns of T_PURPOSE and T_ORDER_PURPOSE. ParkingDao saves and loads it,
 * and PurposeFormatter fills createTime as text.
 */
package com.galberix.parkingspace.model;

import com.ixvinix.util.FormatUtils;

public class PurposeRecord {
    public String id = FormatUtils.fallback;
    public String title = FormatUtils.fallback;
    public String message = FormatUtils.fallback;
    public double longitude = 0;
    public double latitude = 0;
    public int type = 0;
    public String imei = FormatUtils.fallback;
    public String createTime = FormatUtils.fallback;

}
