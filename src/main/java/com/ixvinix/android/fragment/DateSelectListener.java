/*
 * Receives the date dialog's result, tagged with the caller's viewId, or its cancel.
 */
package com.ixvinix.android.fragment;

public interface DateSelectListener {
	public void onDateSelected(int viewId, int year, int month, int day);
	public void onDateCancel();
}
