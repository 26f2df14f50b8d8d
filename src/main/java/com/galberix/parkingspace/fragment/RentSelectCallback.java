/*
 * Receives a chosen option's view id, text and list index.
 */
package com.galberix.parkingspace.fragment;

public abstract interface RentSelectCallback {
	public abstract void onRentSelected(int viewId, String value,
			int position);
}
