/*
 * Two pricing modes, with conversion from numeric codes and to display labels.
 */
package com.galberix.parkingspace.model;

import com.ixvinix.util.FormatUtils;

public enum PayMode {
    Pay,//一口价
    Auction;//竞价

    /**
     * Code 1 maps to Pay and 2 to Auction. Any other code, including 0, falls back to Pay.
     */
    public static PayMode fromCode(int value) {
        PayMode ret = PayMode.Pay;
        switch (value) {
            case 1:
                ret = Pay;
                break;
            case 2:
                ret = Auction;
                break;
        }
        return ret;
    }

    public static String labelOf(PayMode payMode) {
        String ret = FormatUtils.fallback;
        // A null payMode throws NullPointerException at this switch.
        switch (payMode) {
            case Pay:
                ret = "一口价";
                break;
            case Auction:
                ret = "竞价";
                break;
        }
        return ret;
    }
}
