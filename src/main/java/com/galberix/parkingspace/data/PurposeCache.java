/*
 * Keeps four in-memory lists of purpose items in a lazily created process-wide instance. getItem
 * maps a numeric kind to one of those lists.
 */
package com.galberix.parkingspace.data;

import com.galberix.parkingspace.model.BaseInfo;

import java.util.ArrayList;

public class PurposeCache {
    private static PurposeCache instance = null;
    public ArrayList rentPurposes = new ArrayList();
    public ArrayList sellPurposes = new ArrayList();
    public ArrayList rentOrders = new ArrayList();
    public ArrayList sellOrders = new ArrayList();

    public static PurposeCache getInstance() {
        if (instance == null)
            instance = new PurposeCache();
        return instance;
    }

    /**
     * Type 1 reads rentPurposes, 2 rentOrders, 3 sellPurposes and 4 sellOrders. Any other type
     * returns null. An out-of-range index throws from ArrayList.get, and an element that is not a
     * BaseInfo throws ClassCastException.
     */
    public BaseInfo getItem(int type, int index) {
        BaseInfo ret = null;
        switch (type) {
            case 1:
                ret = (BaseInfo) rentPurposes.get(index);
                break;
            case 2:
                ret = (BaseInfo) rentOrders.get(index);
                break;
            case 3:
                ret = (BaseInfo) sellPurposes.get(index);
                break;
            case 4:
                ret = (BaseInfo) sellOrders.get(index);
                break;
        }
        return ret;
    }
}
