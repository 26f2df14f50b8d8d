/*
 * Item variant carrying a value object, null until set.
 */
package com.ixvinix.util.item;

public class ValueItem extends BaseItem {

    public Object value = null;

}
