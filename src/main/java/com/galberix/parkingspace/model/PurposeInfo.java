package com.galberix.parkingspace.model;

import com.ixvinix.util.FormatUtils;

import java.util.Date;

/**
 * Standalone purpose holder, not a BaseInfo subclass; strings start as the fallback text.
 */
public class PurposeInfo {
    public String title = FormatUtils.fallback;
    public String message = FormatUtils.fallback;
    public String address = FormatUtils.fallback;

    public int spaceCount = 0;//数量
    public int capacity = 0;//容量

    public String phone = FormatUtils.fallback;//联系方式
    public String contact = FormatUtils.fallback;//联系方式名称
    public String remark = FormatUtils.fallback;
    public Date createTime = new Date();
    public String imei = FormatUtils.fallback;
    /**
     * Starts at 1 for every new instance.
     */
    public int status = 1;
    public ItemInfo owner = null;

}
