/*
 * Rent details with pay mode, period, a daily time window, area and deposit. beginTime and endTime
 * start null and must be set before PurposeFormatter compares them.
 */
package com.galberix.parkingspace.model;

import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.time.ClockTime;

public class RentDetail extends BaseInfo {

    public PayMode payMode = PayMode.Pay;
    public RentPeriod rentPeriod = RentPeriod.Month;
    public ClockTime beginTime = null;
    public ClockTime endTime = null;
    public String area = FormatUtils.fallback;
    public int deposit = 0;//押金

}
