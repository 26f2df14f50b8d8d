/*
 * Rent request with pay mode, period, a daily time window and a distance range shown in its
 * message.
 */
package com.galberix.parkingspace.model;

import com.ixvinix.util.time.ClockTime;

public class RentInfo extends BaseInfo {

    public PayMode payMode = PayMode.Pay;
    public RentPeriod rentPeriod = RentPeriod.Month;
    public ClockTime beginTime = null;
    public ClockTime endTime = null;
    public int range = 0;//距离范围
}
