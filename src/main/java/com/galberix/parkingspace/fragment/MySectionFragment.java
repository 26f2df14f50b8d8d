/*
 * Lists locally stored records chosen by the "section_number" argument: 1 loads orders and 2 loads
 * purposes through ParkingDao, and each record becomes a map with the keys TouchListAdapter binds
 * to the row layout. Tapping a row opens PurposeDspActivity with its id and type. Pressing a row's
 * submenu image remembers the row and puts its title on the delete dialog, and releasing it shows
 * the dialog, whose entry sends a request through SubmenuItemClickListener. On success the record
 * is deleted locally and its row is dropped. onCreateView must run first, since it builds the
 * adapter, the dialog and its title label.
 */
package com.galberix.parkingspace.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galberix.parkingspace.PurposeDspActivity;
import com.galberix.parkingspace.R;
import com.galberix.parkingspace.data.ParkingDao;
import com.galberix.parkingspace.model.PurposeKind;
import com.galberix.parkingspace.model.PurposeRecord;
import com.ixvinix.android.adapter.ItemTouchListener;
import com.ixvinix.android.adapter.TouchListAdapter;
import com.ixvinix.android.async.ResultListener;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.BaseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySectionFragment extends Fragment implements
		AdapterView.OnItemClickListener, ItemTouchListener, ResultListener {

	private ListView listView = null;

	/**
	 * Read from the arguments in onCreateView; 1 selects orders and 2 purposes, both here and in
	 * SubmenuItemClickListener, and any other value matches neither.
	 */
	int sectionNumber = 0;
	private View rootView = null;
	/**
	 * Shared with the adapter, so rows added or removed here show after notifyDataSetChanged;
	 * onCreateView clears it before loading the rows again.
	 */
	List items = new ArrayList();
	private TouchListAdapter adapter = null;

	private Dialog submenuDialog = null;
	private TextView titleLabel = null;

	/**
	 * Row index set when a submenu image is pressed; the delete request and onSuccess both read it
	 * later, so it names the row the dialog was opened for.
	 */
	int selectedPosition = 0;

	/**
	 * Appends rows to items without clearing it, which is why onCreateView clears first; an empty
	 * result shows the purpose no-data text and hides the list instead.
	 */
	private void loadPurposes() {
		ParkingDao dao = new ParkingDao(getActivity());
		ArrayList list = dao.listPurposes();
		if (list.size() == 0) {
			this.rootView.findViewById(R.id.txtNodata).setVisibility(
					View.VISIBLE);
			((TextView) this.rootView.findViewById(R.id.txtNodata))
					.setText(getActivity().getResources().getString(
							R.string.form_title_my_nodata_purpose));
			this.rootView.findViewById(R.id.lstData).setVisibility(View.GONE);
		} else {
			this.rootView.findViewById(R.id.lstData).setVisibility(
					View.VISIBLE);
			this.rootView.findViewById(R.id.txtNodata).setVisibility(View.GONE);
			for (Object o : list) {
				PurposeRecord record = (PurposeRecord) o;
				Map r = new HashMap<String, Object>();
				// The title is the type name, a full-width colon, then the record title, so a type
				// name A and a title B show as "A：B".
				r.put("title", PurposeKind.typeName(record.type) + "："
						+ record.title);
				r.put("message", record.message);
				r.put("range", FormatUtils.fallback);
				r.put("type", record.type);
				r.put("id", record.id);
				r.put("imei", record.imei);
				r.put("time", record.createTime);
				this.items.add(r);
			}
		}
	}

	/**
	 * Works like loadPurposes but reads order records and shows the order no-data text; the rows
	 * keep the same keys, so later code needs no section check to read them.
	 */
	private void loadOrders() {
		ParkingDao dao = new ParkingDao(getActivity());
		ArrayList list = dao.listOrderPurposes();
		if (list.size() == 0) {
			this.rootView.findViewById(R.id.txtNodata).setVisibility(
					View.VISIBLE);
			((TextView) this.rootView.findViewById(R.id.txtNodata))
					.setText(getActivity().getResources().getString(
							R.string.form_title_my_nodata_order));
			this.rootView.findViewById(R.id.lstData).setVisibility(View.GONE);
		} else {
			this.rootView.findViewById(R.id.lstData).setVisibility(
					View.VISIBLE);
			this.rootView.findViewById(R.id.txtNodata).setVisibility(View.GONE);
			for (Object o : list) {
				PurposeRecord record = (PurposeRecord) o;
				Map r = new HashMap<String, Object>();
				r.put("title", PurposeKind.typeName(record.type) + "："
						+ record.title);
				r.put("message", record.message);
				r.put("range", FormatUtils.fallback);
				r.put("type", record.type);
				r.put("id", record.id);
				r.put("imei", record.imei);
				r.put("time", record.createTime);
				this.items.add(r);
			}
		}
	}

	@Override
	public void onEmpty() {
		Toast.makeText(getActivity(),
				getActivity().getResources().getString(R.string.message_nonet),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onItemTouch(View v, int action, int position) {
		// Only the submenu image is handled: a press swaps in the highlighted icon, records the
		// row and puts its title on the dialog, and a release restores the icon and shows the
		// dialog.
		switch (v.getId()) {
		case R.id.imgSubmenu:
			if (action == MotionEvent.ACTION_DOWN) {
				((ImageView) v).setImageDrawable(getActivity()
						.getResources().getDrawable(R.drawable.ic_menu_over));
				selectedPosition = position;
				titleLabel.setText(((Map) this.items.get(position)).get("title")
						.toString());
			}
			if (action == MotionEvent.ACTION_UP) {
				((ImageView) v).setImageDrawable(getActivity()
						.getResources().getDrawable(R.drawable.ic_menu));
				submenuDialog.show();
			}
			break;
		}

	}

	@Override
	public void onSuccess(BaseItem item) {
		// Only an enabled result removes the row; section 1 deletes an order locally and section
		// 2 a purpose, as onCreateView loads them.
		if (item.enabled) {
			ParkingDao dao = new ParkingDao(getActivity());
			switch (sectionNumber) {
			case 1:
				dao.deleteOrderPurpose(((Map) this.items.get(this.selectedPosition))
						.get("id").toString());
				break;
			case 2:
				dao.deletePurpose(((Map) this.items
						.get(this.selectedPosition)).get("id").toString());
				break;
			}
			// The row is removed only after the delete has read its id, since both use
			// selectedPosition; the adapter shares this list, so notifying it redraws the list
			// without the row.
			this.items.remove(selectedPosition);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onPartial(BaseItem item) {
		Toast.makeText(
				getActivity(),
				getActivity().getResources().getString(
						R.string.message_serverfail), Toast.LENGTH_LONG).show();

	}

	/**
	 * Builds an untitled, cancelable dialog with a single delete entry; it keeps the title label
	 * in a field so onItemTouch can retitle it for each row, and hands the dialog to its click
	 * listener so that listener can close it.
	 */
	public Dialog createSubmenuDialog() {
		Dialog d = new Dialog(getActivity());
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater factory = LayoutInflater.from(getActivity());
		View v = factory
				.inflate(R.layout.dialog_mylist_submenu, null);

		List items = new ArrayList();
		Map item = new HashMap();
		item.put("menuText", this.getResources().getString(R.string.action_delete));
		items.add(item);

		titleLabel = ((TextView) v.findViewById(R.id.labTitle));

		ListView menuListView = (ListView) v.findViewById(R.id.lvRent);
		SimpleAdapter adapter = new SimpleAdapter(getActivity(), items,
				R.layout.cmp_option_item, new String[] { "menuText" },
				new int[] { R.id.menuText });
		menuListView.setAdapter(adapter);
		menuListView.setOnItemClickListener(new SubmenuItemClickListener(this,
				d));

		d.setContentView(v);
		d.setCancelable(true);
		return d;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_list_dummy_my, container,
				false);
		// getInt gives 0 when the key is missing, which loads no rows.
		sectionNumber = getArguments().getInt("section_number");
		// init list
		listView = (ListView) rootView.findViewById(R.id.lstData);
		// Binds five map keys to the row's labels in order, and forwards touches on the submenu
		// image to onItemTouch.
		adapter = new TouchListAdapter(
				getActivity(),
				items,
				R.layout.cmp_purpose_my_item,
				new String[] { "title", "message", "range", "imei", "time" },
				new int[] { R.id.labTitle, R.id.labMessage, R.id.labRange,
						R.id.labUser, R.id.labTime }, new int[] {
						R.id.imgSubmenu }, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// Any other section number leaves the list empty with neither view toggled. A new view
		// loads the rows anew.
		this.items.clear();
		switch (sectionNumber) {
		case 1:
			loadOrders();
			break;
		case 2:
			loadPurposes();
			break;
		}

		// compose submenu
		submenuDialog = createSubmenuDialog();

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		bundle.putString("uid", ((Map) this.items.get(position)).get("id")
				.toString());
		bundle.putInt("type", (Integer) ((Map) this.items.get(position))
				.get("type"));
		Intent i = new Intent();
		i.putExtras(bundle);
		i.setClass(getActivity(), PurposeDspActivity.class);
		getActivity().startActivity(i);

	}
}
