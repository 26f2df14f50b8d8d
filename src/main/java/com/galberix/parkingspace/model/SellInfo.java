package com.galberix.parkingspace.model;

import com.ixvinix.util.FormatUtils;

/**
 * Sell offer; its formatted message uses owner.address and price, not location or amount.
 */
public class SellInfo extends BaseInfo {

    public PayMode payMode = PayMode.Pay;
    public String location = FormatUtils.fallback;
    public int amount = 0;//总价
}
