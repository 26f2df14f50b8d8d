/*
 * Maps type codes 1 to 4 to their Chinese names, using the same numbering as PurposeFormatter and
 * PurposeCache. Any other code returns FormatUtils.fallback.
 */
package com.galberix.parkingspace.model;

import com.ixvinix.util.FormatUtils;

public class PurposeKind {

    public static String typeName(int type) {

        String ret = FormatUtils.fallback;
        switch (type) {
            case 1:
                ret = "出租";
                break;
            case 2:
                ret = "求租";
                break;
            case 3:
                ret = "出售";
                break;
            case 4:
                ret = "求购";
                break;
        }
        return ret;
    }
}
