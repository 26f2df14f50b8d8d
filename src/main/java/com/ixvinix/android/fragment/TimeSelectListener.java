/*
 * Receives the time dialog's result, tagged with the caller's viewId, or its cancel.
 */
package com.ixvinix.android.fragment;

public interface TimeSelectListener {
	public void onTimeSelected(int viewId, int hour, int minute);
	public void onTimeCancel();
}
