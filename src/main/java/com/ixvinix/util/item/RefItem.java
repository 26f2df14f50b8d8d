/*
 * Item variant carrying a payload object, null by default.
 */
package com.ixvinix.util.item;

public class RefItem extends BaseItem {

    public Object payload;
}
