/*
 * Checks user-entered order data, showing a long toast with the matching error string and
 * returning false at the first rule that fails. Each validate overload first rejects a negative
 * price, then (for all but PurposeInfo) a zero latitude or longitude on the owner location. It
 * then checks the contact name and phone through the inherited ValidationUtils checks. RentInfo
 * adds a time-range check after the price. Because the checks run in a fixed order and stop early,
 * only the first problem is ever reported.
 */
package com.galberix.parkingspace.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.Toast;

import com.galberix.parkingspace.R;
import com.galberix.parkingspace.model.PayItem;
import com.galberix.parkingspace.model.PurposeInfo;
import com.galberix.parkingspace.model.RentDetail;
import com.galberix.parkingspace.model.RentInfo;
import com.galberix.parkingspace.model.SellInfo;
import com.ixvinix.util.ValidationUtils;

/**
 * Extends ValidationUtils so that isValidName and isPhone can be called directly.
 */
public class OrderRepository extends ValidationUtils {

	/**
	 * Serves as the toast context and as the source of the error strings in resources.
	 */
	private Activity activity = null;
	private int toastDuration = Toast.LENGTH_LONG;
	
	public OrderRepository(Activity activity){
		this.activity = activity;
	}
	public Boolean validate(SellInfo rd){
		// A price of 0 passes; only values below zero are rejected.
		if(rd.price < 0){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_price), toastDuration).show();
			return false;
		}
		// Exactly 0.0 in either coordinate counts as no location set; any other value passes this
		// check.
		if(rd.owner.location.latitude == 0d || rd.owner.location.longitude==0d){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_location), toastDuration).show();
			return false;
		}
		if(!isValidName(rd.contactName)){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_contact_name), toastDuration).show();
			return false;
		}
		if(!isPhone(rd.contactNumber)){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_contact_number), toastDuration).show();
			return false;
		}
		return true;
	}
	/**
	 * The annotation only silences a lint warning; every toast here still calls show().
	 */
	@SuppressLint("ShowToast")
	public Boolean validate(RentDetail rd){
		if(rd.price < 0){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_price), toastDuration).show();
			return false;
		}
		if(rd.owner.location.latitude == 0d || rd.owner.location.longitude==0d){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_location), toastDuration).show();
			return false;
		}
		if(!isValidName(rd.contactName)){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_contact_name), toastDuration).show();
			return false;
		}
		if(!isPhone(rd.contactNumber)){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_contact_number), toastDuration).show();
			return false;
		}
		return true;
	}
	/**
	 * PayItem follows the same rules, in the same order, as SellInfo and RentDetail.
	 */
	public Boolean validate(PayItem po){
		if(po.price < 0){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_price), toastDuration).show();
			return false;
		}
		if(po.owner.location.latitude == 0d || po.owner.location.longitude==0d){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_location), toastDuration).show();
			return false;
		}
		if(!isValidName(po.contactName)){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_contact_name), toastDuration).show();
			return false;
		}
		if(!isPhone(po.contactNumber)){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_contact_number), toastDuration).show();
			return false;
		}
		return true;
	}
	/**
	 * The time-range check sits between price and location, so a bad range is reported before a
	 * missing location.
	 */
	public Boolean validate(RentInfo ro){
		if(ro.price < 0){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_price), toastDuration).show();
			return false;
		}
		// endTime must compare strictly after beginTime: identical begin and end times give
		// compareTo 0 and are rejected.
		if(ro.endTime.compareTo(ro.beginTime)<=0){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_time_range), toastDuration).show();
			return false;
		}
		if(ro.owner.location.latitude == 0d || ro.owner.location.longitude==0d){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_location), toastDuration).show();
			return false;
		}
		if(!isValidName(ro.contactName)){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_contact_name), toastDuration).show();
			return false;
		}
		if(!isPhone(ro.contactNumber)){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_contact_number), toastDuration).show();
			return false;
		}
		return true;
	}
	
	/**
	 * With no location check, a PurposeInfo passes without coordinates as long as price, name and
	 * phone are valid.
	 */
	public Boolean validate(PurposeInfo po){
		if(po.price < 0){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_price), toastDuration).show();
			return false;
		}
		if(!isValidName(po.contactName)){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_contact_name), toastDuration).show();
			return false;
		}
		if(!isPhone(po.contactNumber)){
			Toast.makeText(activity, activity.getResources().getString(R.string.err_contact_number), toastDuration).show();
			return false;
		}
		return true;
	}

}
