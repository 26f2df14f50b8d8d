/*
 * Shows one purpose and takes orders on it. onCreate gets the purpose from PurposeCache and shows
 * it at once, or starts a task whose result comes back to onSuccess; both paths end in
 * showPurpose, which fills the info and location fragments, attaches the orders list and enables
 * the order button. The submit button sends an order through submitOrder.
 */
package com.galberix.parkingspace;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.galberix.parkingspace.data.LocationManager;
import com.galberix.parkingspace.data.OrderRepository;
import com.galberix.parkingspace.data.PurposeCache;
import com.galberix.parkingspace.fragment.PurposeInfoFragment;
import com.galberix.parkingspace.model.BaseInfo;
import com.galberix.parkingspace.model.PayMode;
import com.galberix.parkingspace.model.PurposeInfo;
import com.galberix.parkingspace.model.PurposeKind;
import com.galberix.parkingspace.model.RentDetail;
import com.galberix.parkingspace.model.RentInfo;
import com.galberix.parkingspace.model.RentPeriod;
import com.galberix.parkingspace.model.SellInfo;
import com.galberix.parkingspace.net.DeleteRequestTask;
import com.galberix.parkingspace.net.FeedbackQueryTask;
import com.galberix.parkingspace.net.PurposeSubmitTask;
import com.galberix.parkingspace.net.QueryStringTask;
import com.galberix.parkingspace.net.SearchRequestTask;
import com.galberix.parkingspace.net.UserSpaceTask;
import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.ResultListener;
import com.ixvinix.android.fragment.LoadingListViewFragment;
import com.ixvinix.android.fragment.LoadingListener;
import com.ixvinix.android.fragment.LocationShowFragment;
import com.ixvinix.model.Address;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.BaseItem;
import com.ixvinix.util.item.ValueItem;
import com.ixvinix.util.time.ClockTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One purpose in detail, by "type" (1 rent, 2 lease, 3 sale, 4 buy) with "pid" (its index in
 * PurposeCache) or "uid" (its id, fetched from the service), with its orders and the order form.
 */
public class PurposeDspActivity extends FragmentActivity implements ResultListener,
		LoadingListener, View.OnClickListener {

	/**
	 * 0 until onCreate reads "type"; 1 to 4 choose both the fetch task and the detail cast in
	 * showPurpose.
	 */
	int purposeType = 0;
	/**
	 * Set from the cache or from onSuccess; showPurpose, submitOrder and onPageRequested read its
	 * id, owner or price.
	 */
	BaseInfo purposeDetail = null;
	PurposeInfo purposeInfo = null;
	LoadingListViewFragment purposeList = null;
	ViewFlipper viewFlipper = null;
	/**
	 * The same list instance backs the SimpleAdapter and is passed to the loading fragment, so
	 * both work on one set of rows.
	 */
	private List orders = new ArrayList();

	/**
	 * An order as a row of the orders list: the contact name with the price, the remark and the
	 * time.
	 */
	final HashMap<String, Object> toListItem(PurposeInfo order) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("title", order.contactName + "  " + FormatUtils.formatMoney(order.price));
		map.put("message", order.remark);
		map.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(order.createTime));
		return map;
	}

	final void resetInput() {
		((EditText) findViewById(R.id.txtContact)).setText(FormatUtils.fallback);
		((EditText) findViewById(R.id.txtContactNumber)).setText(FormatUtils.fallback);
		((EditText) findViewById(R.id.txtPrice)).setText(FormatUtils.fallback);
		((EditText) findViewById(R.id.txtRemark)).setText(FormatUtils.fallback);
	}

	/**
	 * The rows of a rent or lease: the daily time window, the pay mode and the rent period.
	 */
	private void putRentRows(Map<String, Object> info, ClockTime begin, ClockTime end,
			PayMode payMode, RentPeriod rentPeriod) {
		// The window reads begin then end, after the fixed daily prefix, joined by " ~ ".
		info.put("time", "每天" + begin.toHourMinute() + " ~ " + end.toHourMinute());
		info.put("pay", payMode);
		info.put("rent", rentPeriod);
	}

	/**
	 * Shows the fields that apply to the kind and the place, then loads the orders; only then can
	 * the order form be opened.
	 */
	private void showPurpose() {
		setTitle(PurposeKind.typeName(purposeType));
		Map<String, Object> info = new HashMap<String, Object>();
		Address address = LocationManager.getInstance().getAddress();
		// Without a resolved address of the user's own, the distance row is left out rather than
		// shown as zero.
		if (address != null) {
			info.put("distance", FormatUtils.formatDistance(AMapUtils.calculateLineDistance(
					new LatLng(address.point.latitude, address.point.longitude),
					new LatLng(purposeDetail.owner.location.latitude,
							purposeDetail.owner.location.longitude))));
		}
		info.put("price", FormatUtils.formatMoney(purposeDetail.price));
		// Rent and lease read the same fields from two classes, RentDetail and RentInfo; sale adds
		// only the pay mode, and buy (4) adds nothing beyond distance and price.
		switch (purposeType) {
		case 1:
			RentDetail rent = (RentDetail) purposeDetail;
			putRentRows(info, rent.beginTime, rent.endTime, rent.payMode, rent.rentPeriod);
			break;
		case 2:
			RentInfo lease = (RentInfo) purposeDetail;
			putRentRows(info, lease.beginTime, lease.endTime, lease.payMode, lease.rentPeriod);
			break;
		case 3:
			info.put("pay", ((SellInfo) purposeDetail).payMode);
			break;
		}
		((PurposeInfoFragment) getSupportFragmentManager().findFragmentById(
				R.id.fragInfo)).bindPurposeInfo(info);
		((LocationShowFragment) getSupportFragmentManager().findFragmentById(
				R.id.fragLocation)).showLocation(purposeDetail.owner);
		// The orders fragment is attached only here, after purposeDetail, whose id onPageRequested
		// uses, is set.
		getSupportFragmentManager().beginTransaction().add(R.id.layOrders, purposeList).commit();
		findViewById(R.id.btnOrder).setOnClickListener(this);
	}

	/**
	 * Builds the order the way ParkingApi's order methods send it, checks it and sends it.
	 */
	private void submitOrder() {
		purposeInfo = new PurposeInfo();
		purposeInfo.contactName = ((EditText) findViewById(R.id.txtContact)).getText().toString();
		purposeInfo.contactNumber = ((EditText) findViewById(R.id.txtContactNumber)).getText().toString();
		String price = ((EditText) findViewById(R.id.txtPrice)).getText().toString();
		// An empty price counts as a bad one.
		purposeInfo.price = price.isEmpty() ? -1 : Integer.parseInt(price) * 100;
		purposeInfo.remark = ((EditText) findViewById(R.id.txtRemark)).getText().toString();
		// Purpose id, kind and owner come from the shown purpose; validate decides whether
		// anything is sent.
		purposeInfo.purposeId = purposeDetail.id;
		purposeInfo.type = purposeType;
		purposeInfo.owner = purposeDetail.owner;
		// Nothing is sent when validation fails; the answer to a send goes to
		// PurposeSubmitCallback, not to this activity.
		if (new OrderRepository(this).validate(purposeInfo)) {
			new PurposeSubmitTask(new MessageHandler(new PurposeSubmitCallback(this)),
					purposeDetail.id, purposeInfo).start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purpose_dsp);
		viewFlipper = (ViewFlipper) findViewById(R.id.vfOrder);
		// Rows map "title", "message" and "time", as toListItem builds them, onto the three labels
		// of cmp_order_item.
		purposeList = new LoadingListViewFragment(new SimpleAdapter(this, orders,
				R.layout.cmp_order_item, new String[] { "title", "message", "time" },
				new int[] { R.id.labTitle, R.id.labMessage, R.id.labTime }), orders,
				R.layout.cmp_listview_poi_loading, R.layout.cmp_listview_poi_nodata,
				getResources().getString(R.string.text_loading),
				getResources().getString(R.string.text_ondata), this);
		findViewById(R.id.btnSubmit).setOnClickListener(this);

		// The intent must carry extras with "type"; a "pid" selects the cached path, otherwise
		// "uid" is read.
		Bundle bd = getIntent().getExtras();
		purposeType = bd.getInt("type");
		if (bd.containsKey("pid")) {
			// The cache read is synchronous, so the purpose is shown within onCreate.
			purposeDetail = PurposeCache.getInstance().getItem(purposeType, bd.getInt("pid"));
			showPurpose();
			} else {
			// This activity is the listener, so the fetched purpose arrives in onSuccess and a
			// partial or empty answer in onPartial or onEmpty.
			MessageHandler handler = new MessageHandler(this);
			String uid = bd.getString("uid");
			// Each kind has its own task, given the same handler and uid; a type outside 1 to 4
			// starts none, and nothing is shown.
			switch (purposeType) {
			case 1:
				new DeleteRequestTask(handler, uid).start();
				break;
			case 2:
				new FeedbackQueryTask(handler, uid).start();
				break;
			case 3:
				new SearchRequestTask(handler, uid).start();
				break;
			case 4:
				new QueryStringTask(handler, uid).start();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOrder:
			// Moves vfOrder on to its next child, the order form.
			viewFlipper.showNext();
			break;
		case R.id.btnSubmit:
			submitOrder();
			break;
		}
	}

	@Override
	public void onPageRequested(int page) {
		// Pages count from 1 here, ten rows each: page 1 asks from offset 0, page 3 from offset
		// 20; results go to PurposeDspCallback.
		new UserSpaceTask(new MessageHandler(new PurposeDspCallback(this)),
				purposeDetail.id, (page - 1) * 10, 10).start();
	}

	@Override
	public void onItemSelected(Map item) {
	}

	@Override
	public void onSuccess(BaseItem result) {
		// Only the uid tasks report to this activity in the code here, so the value is the fetched
		// purpose.
		purposeDetail = (BaseInfo) ((ValueItem) result).value;
		showPurpose();
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onPartial(BaseItem result) {
		Toast.makeText(this, result.label, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onEmpty() {
		Toast.makeText(this, getResources().getString(R.string.message_noserver),
				Toast.LENGTH_LONG).show();
	}
}
