/*
 * Item variant carrying an extra object, null until set.
 */
package com.ixvinix.util.item;

public class NullItem extends BaseItem {

    public Object extra = null;

}
