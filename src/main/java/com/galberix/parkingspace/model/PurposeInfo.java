package com.galberix.parkingspace.model;

import com.ixvinix.util.FormatUtils;

import java.util.Date;

/**
 * Standalone purpose holder, not a BaseInfo subclass; strings start as the fallback text.
 */
public class PurposeInfo {
    public String id = FormatUtils.fallback;
    public String purposeId = FormatUtils.fallback;
    public String userId = FormatUtils.fallback;

    public int price = 0;//价格
    public int capacity = 0;//容量

    public String contactName = FormatUtils.fallback;//联系方式名称
    public String contactNumber = FormatUtils.fallback;//联系方式
    public String imei = FormatUtils.fallback;
    public Date createTime = new Date();
    public String remark = FormatUtils.fallback;
    /**
     * The purpose kind, 1 to 4; it starts at 1 for every new instance.
     */
    public int type = 1;
    public ItemInfo owner = null;

}
