/*
 * Common fields for list items: an enabled flag, label text and a count.
 */
package com.ixvinix.util.item;

public class BaseItem {

    //启用/不启用
    public boolean enabled = true;
    //展示信息
    public String label = "";
    public int count = 0;

}
