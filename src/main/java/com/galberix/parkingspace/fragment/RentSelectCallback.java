package com.galberix.parkingspace.fragment;

public abstract interface RentSelectCallback {
	public abstract void onRentSelected(int requestCode, String value,
			int position);
}
