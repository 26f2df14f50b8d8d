/*
 * Shared fields for rent, sell and pay items: text, contact, ids, flags, counts and price. Strings
 * default to FormatUtils.fallback, and createTime defaults to the construction time. owner starts
 * null and must be set before PurposeFormatter reads it.
 */
package com.galberix.parkingspace.model;

import com.ixvinix.util.FormatUtils;

import java.util.Date;

public class BaseInfo {

    public String title = FormatUtils.fallback;
    public String message = FormatUtils.fallback;
    public Date createTime = new Date();
    public String imei = FormatUtils.fallback;

    public String address = FormatUtils.fallback;
    public ItemInfo owner = null;
    public String contactName = FormatUtils.fallback;//联系方式名称
    public String contactNumber = FormatUtils.fallback;
    public String id = FormatUtils.fallback;
    public String userId = FormatUtils.fallback;
    public int closed = 0;
    public int onsale = 0;

    public int spaceCount = 0;//数量
    public int capacity = 0;//容量
    public int price = 0;//价格
}
