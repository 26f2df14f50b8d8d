/*
 * A BaseInfo with a pay mode, defaulting to Pay, and a quantity.
 */
package com.galberix.parkingspace.model;

public class PayItem extends BaseInfo {

    public PayMode payMode = PayMode.Pay;
    public int quantity = 0;//数量
}
