/*
 * Rental periods by day, month or year, with conversion from numeric codes and to labels.
 */
package com.galberix.parkingspace.model;

import com.ixvinix.util.FormatUtils;

public enum RentPeriod {
    Day,
    Month,
    Year;

    /**
     * Codes 1, 2 and 3 map to Day, Month and Year. Any other code falls back to Day, unlike the
     * Month default in RentDetail and RentInfo.
     */
    public static RentPeriod fromCode(int value) {
        RentPeriod ret = RentPeriod.Day;
        switch (value) {
            case 1:
                ret = Day;
                break;
            case 2:
                ret = Month;
                break;
            case 3:
                ret = Year;
                break;
        }
        return ret;
    }

    /**
     * A null rentPeriod throws NullPointerException at this switch.
     */
    public static String labelOf(RentPeriod rentPeriod) {
        String ret = FormatUtils.fallback;
        switch (rentPeriod) {
            case Day:
                ret = "按天租用";
                break;
            case Month:
                ret = "按月租用";
                break;
            case Year:
                ret = "按年租用";
                break;
        }
        return ret;
    }
}
