/*
 * Shows one paged list of nearby posts around the address cached in the shared LocationManager,
 * chosen by section_number 1 to 4 (rent-out, sale, rent-wanted, buy-wanted). loadNextPage starts
 * the section's network task at an offset of pageIndex times pageSize. Results return through the
 * ResultListener methods, where onSuccess turns each record into a row map, copies the records
 * into the matching PurposeCache list and refreshes the adapter. A loading footer stays while more
 * pages may exist, and loading and reachedEnd gate the loads that scrolling triggers. updateView
 * switches between the list and a no-data panel, and a tap opens PurposeDspActivity.
 */
package com.galberix.parkingspace.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.galberix.parkingspace.LocationSelectActivity;
import com.galberix.parkingspace.PurposeDspActivity;
import com.galberix.parkingspace.R;
import com.galberix.parkingspace.SettingActivity;
import com.galberix.parkingspace.data.LocationManager;
import com.galberix.parkingspace.data.ParkingDao;
import com.galberix.parkingspace.data.PurposeCache;
import com.galberix.parkingspace.data.PurposeFormatter;
import com.galberix.parkingspace.model.PayItem;
import com.galberix.parkingspace.model.PurposeRecord;
import com.galberix.parkingspace.model.RentDetail;
import com.galberix.parkingspace.model.RentInfo;
import com.galberix.parkingspace.model.SellInfo;
import com.galberix.parkingspace.net.AreaDeleteTask;
import com.galberix.parkingspace.net.AreaSpaceTask;
import com.galberix.parkingspace.net.NearbyQueryTask;
import com.galberix.parkingspace.net.NearbySpaceTask;
import com.ixvinix.android.support.DeviceInfoManager;
import com.ixvinix.android.async.MessageHandler;
import com.ixvinix.android.async.ResultListener;
import com.ixvinix.android.adapter.HtmlListAdapter;
import com.ixvinix.model.Address;
import com.ixvinix.util.FormatUtils;
import com.ixvinix.util.item.BaseItem;
import com.ixvinix.util.item.RefItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment serves as its own click, scroll, item-click and task-result listener, so every
 * callback shares the paging fields below.
 */
@SuppressLint("ResourceAsColor")
public class DummySectionFragment extends Fragment implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,ResultListener {
	
	/**
	 * Zero-based number of the next page to request; loadNextPage raises it when a request starts,
	 * and onEmpty and onPartial lower it again.
	 */
	private int pageIndex = 0;
	private final int pageSize = 10;
	private ListView listView = null;
	private LinearLayout footerView = null;
	/**
	 * True while a page request is outstanding; Reload and loadNextPage do nothing while it is
	 * set.
	 */
	private boolean loading = false;
	private View rootView = null;
	
	
	private ViewSwitcher viewSwitcher = null;	
	
	
	/**
	 * Reread from ParkingDao before each page, so a changed range setting applies to the next
	 * request.
	 */
	private int searchRadius = 0; 
	
	private int sectionNumber = 0;
	/**
	 * Row maps shown by the adapter. Rows and cache records are appended in the same order, so row
	 * i matches record i in the section's PurposeCache list.
	 */
	public List items = new ArrayList();
	
	public DummySectionFragment() {
		
	}

	
	private HtmlListAdapter adapter = null;
	
	/**
	 * Fills the address, range and section message only when the adapter is empty; otherwise it
	 * just brings the list into view.
	 */
	private void updateView(){
		String message = FormatUtils.fallback;
		if(adapter.getCount() == 0){
			switch(this.sectionNumber){
			case 1:
				message = "还没有人发布出租信息";
				break;
			case 2:
				message = "还没有人发布出售信息";
				break;
			case 3:
				message = "还没有人发布求租信息";
				break;
			case 4:
				message = "还没有人发布求购信息";
				break;
				
			default:
				break;
			}
			// Shows the address name followed by the formatted address in brackets, or the
			// formatted address alone when the name is empty.
			Address address = LocationManager.getInstance().getAddress();
			((TextView)rootView.findViewById(R.id.txtAddress)).setText((address.name.length()>0?address.name+"("+address.formatAddress+")":address.formatAddress));
			((TextView)rootView.findViewById(R.id.txtRange)).setText("周围"+FormatUtils.formatDistance(searchRadius)+"范围内");
			((TextView)rootView.findViewById(R.id.txtMessage)).setText(message);
			// A ViewSwitcher holds two children, so showNext repeats until the wanted child is
			// current, which takes at most one step.
			while(viewSwitcher.getCurrentView().getId() != R.id.lyNodata){
				viewSwitcher.showNext();
			}
		}else{
			while(viewSwitcher.getCurrentView().getId() != R.id.lstData){
				viewSwitcher.showNext();
			}
		}

	}
	
	/**
	 * Skipped while a page is loading. The footer is re-added if onSuccess removed it once the
	 * last page arrived; the section's cached records go with the rows.
	 */
	public void Reload(){
		if(!this.loading){
			if(this.listView.getFooterViewsCount()==0)
				this.listView.addFooterView(this.footerView);
			this.items.clear();
			this.clearCache();
			this.reachedEnd = false;
			this.adapter.notifyDataSetChanged();
			this.pageIndex = 0;
			this.loadNextPage();
		}
	}
	/**
	 * Set once a page returns fewer than pageSize rows; onScroll stops asking for pages until
	 * Reload clears it.
	 */
	private boolean reachedEnd = false;
	/**
	 * Casts the task payload to a list of RentDetail, appends the records to the cache, and builds
	 * one row per record. The returned record count lets onSuccess detect the last page.
	 */
	@SuppressWarnings("unchecked")
	public int	addRentOutItems(Object data,LatLng location){
		ArrayList<RentDetail> list = (ArrayList<RentDetail>) data;
		PurposeCache.getInstance().rentPurposes.addAll(list);
		for(RentDetail ro: list){
			PurposeRecord pr = PurposeFormatter.fromRentDetail(ro);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title",pr.title);
			map.put("message", pr.message);
			// Straight-line distance from the cached address to the record, formatted by
			// FormatUtils and prefixed with 距离.
			float distance = AMapUtils.calculateLineDistance(location, new LatLng(pr.latitude,pr.longitude));
			map.put("range", "距离"+FormatUtils.formatDistance(distance));
			// Rows posted from this device, matched by IMEI, show a red 我 as HTML; all other rows
			// show the IMEI with its middle masked.
			if(pr.imei.equals(DeviceInfoManager.peekInstance().getDeviceInfo().getImei())){
				map.put("imei", "<font color='red'>我</font>");
			}else{
				map.put("imei", FormatUtils.maskMiddle(pr.imei));
			}
			map.put("time", pr.createTime);
			
			// type records the kind of record: 1 rent-out, 2 rent-wanted, 3 sale, 4 buy-wanted. It
			// matches sectionNumber only for sections 1 and 4.
			map.put("type", 1);
			
			items.add(map);
		}	
		return list.size();
	}
	@SuppressWarnings("unchecked")
	public int addBuyWantedItems(Object data,LatLng location){
		ArrayList<PayItem> list = (ArrayList<PayItem>) data;
		PurposeCache.getInstance().sellOrders.addAll(list);
		for(PayItem ro: list){
			PurposeRecord pr = PurposeFormatter.fromPayItem(ro);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title",pr.title);
			map.put("message", pr.message);
			float distance = AMapUtils.calculateLineDistance(location, new LatLng(pr.latitude,pr.longitude));
			map.put("range", "距离"+FormatUtils.formatDistance(distance));
			if(pr.imei.equals(DeviceInfoManager.peekInstance().getDeviceInfo().getImei())){
				map.put("imei", "<font color='red'>我</font>");
			}else{
				map.put("imei", FormatUtils.maskMiddle(pr.imei));
			}
			map.put("time", pr.createTime);
			
			map.put("type", 4);
			
			items.add(map);
		}	
		return list.size();
	}
	
	@SuppressWarnings("unchecked")
	public int addSaleItems(Object data,LatLng location){
		ArrayList<SellInfo> list = (ArrayList<SellInfo>) data;
		PurposeCache.getInstance().sellPurposes.addAll(list);
		for(SellInfo ro: list){
			PurposeRecord pr = PurposeFormatter.fromSellInfo(ro);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title",pr.title);
			map.put("message", pr.message);
			float distance = AMapUtils.calculateLineDistance(location, new LatLng(pr.latitude,pr.longitude));
			map.put("range", "距离"+FormatUtils.formatDistance(distance));
			if(pr.imei.equals(DeviceInfoManager.peekInstance().getDeviceInfo().getImei())){
				map.put("imei", "<font color='red'>我</font>");
			}else{
				map.put("imei", FormatUtils.maskMiddle(pr.imei));
			}
			map.put("time", pr.createTime);
			
			map.put("type", 3);
			
			items.add(map);
		}
		return list.size();
	}
	
	@SuppressWarnings("unchecked")
	public int addRentWantedItems(Object data,LatLng location){
		ArrayList<RentInfo> list = (ArrayList<RentInfo>) data;
		PurposeCache.getInstance().rentOrders.addAll(list);
		for(RentInfo ro: list){
			PurposeRecord pr = PurposeFormatter.fromRentInfo(ro);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title",pr.title);
			map.put("message", pr.message);
			float distance = AMapUtils.calculateLineDistance(location, new LatLng(pr.latitude,pr.longitude));
			map.put("range", "距离"+FormatUtils.formatDistance(distance));
			if(pr.imei.equals(DeviceInfoManager.peekInstance().getDeviceInfo().getImei())){
				map.put("imei", "<font color='red'>我</font>");
			}else{
				map.put("imei", FormatUtils.maskMiddle(pr.imei));
			}
			map.put("time", pr.createTime);
			
			map.put("type", 2);
			
			items.add(map);
		}
		return list.size();
	}
	
	
	
	@Override
	public void onEmpty() {
		// Undoes the increment made in loadNextPage: a request for page 2 left pageIndex at 3, and
		// this sets it back to 2.
		this.loading = false;
		// A finished request drops the loading footer; the failed page is asked for again on the
		// next scroll.
		this.pageIndex--;
		this.listView.removeFooterView(this.footerView);
		Toast.makeText(getActivity(), this.getResources().getString(R.string.message_noserver), Toast.LENGTH_LONG).show();
	}
	@Override
	public void onSuccess(BaseItem item) {
		try{
			RefItem ri = (RefItem)item;
			int count = 0;
			Address address = LocationManager.getInstance().getAddress();
			// Distances are measured from the cached address; an exception from building this
			// point is logged by the catch below.
			LatLng location = new LatLng(address.point.latitude,address.point.longitude);
			// A result with enabled false adds nothing, so count stays 0 and the list counts as
			// finished.
			if(item.enabled){
				switch(this.sectionNumber){
				case 1:
					count = this.addRentOutItems(ri.payload,location);
					break;
				case 2:
					count = this.addSaleItems(ri.payload,location);
					break;
				case 3:
					count = this.addRentWantedItems(ri.payload,location);
					break;
				case 4:
					count = this.addBuyWantedItems(ri.payload,location);
					break;
				}
				adapter.notifyDataSetChanged();
			}
			// With pageSize 10, a page of 7 rows or a disabled result marks the end. Exactly 10
			// rows leaves more to fetch, even if the next page turns out empty.
			if(count<this.pageSize)
				this.reachedEnd = true;
			// The footer is removed only while this list holds it.
			if(this.listView.getFooterViewsCount()>0){
				if(count<this.pageSize)
					this.listView.removeFooterView(this.footerView);
			}
			// Runs after the rows are added, so the no-data panel shows only when the adapter is
			// still empty.
			this.updateView();
		}catch(Exception e){
			e.printStackTrace();
			Log.e("OnSuccess", e.getMessage());
			Log.e("OnSuccess", "Exception: " + Log.getStackTraceString(e));
		}
		finally{
			// Clearing loading in finally lets further pages be requested even after an exception.
			this.loading = false;
		}
		
	}
	@Override
	public void onFailure() {
		this.loading = true;
		
	}
	@Override
	public void onPartial(BaseItem item) {
		this.loading = false;
		this.pageIndex--;
		this.listView.removeFooterView(this.footerView);
		Toast.makeText(getActivity(), item.label, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onClick(View v) {
		// Both buttons pass LocationSelectActivity.resultCode as the request code, so results from
		// the two screens share one code.
		switch(v.getId()){
		case R.id.btnLocate:
			Intent intent = new Intent();
			intent.setClass(getActivity(), LocationSelectActivity.class);
			startActivityForResult(intent, LocationSelectActivity.resultCode);
			break;
		case R.id.btnRange:
			Intent intent2 = new Intent();
			intent2.setClass(getActivity(), SettingActivity.class);
			startActivityForResult(intent2, LocationSelectActivity.resultCode);
			break;
		default:
			break;
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(
				R.layout.fragment_list_dummy_remote, container, false);
		
		Bundle args = getArguments();
		// section_number must be 1 to 4; any other value makes loadNextPage start no request.
		sectionNumber = args.getInt("section_number");
		
		
		this.listView = (ListView)rootView.findViewById(R.id.lstData);
		this.viewSwitcher = (ViewSwitcher)rootView.findViewById(R.id.vsMessage);
		ParkingDao dao = new ParkingDao(this.getActivity());
		searchRadius = dao.getRange();
		// Inflated without a parent so it can be added and removed as the list footer.
		footerView = (LinearLayout)inflater.inflate(R.layout.cmp_listview_loading, null);


		// items is a fragment field and outlives the view, so the footer and cache are reset only
		// on a fresh start; a recreated view keeps its rows and continues from pageIndex.
		if(this.items.size() == 0){
			this.listView.addFooterView(footerView);
			this.clearCache();
		}
		// The keys title, message, range, imei and time map in order to the five labels of each
		// row.
		adapter = new HtmlListAdapter(this.getActivity().getApplicationContext(),
				items,
				R.layout.cmp_purpose_list_item,
				new String[]{"title","message","range","imei","time"},
				new int[]{R.id.labTitle,R.id.labMessage,R.id.labRange,R.id.labUser,R.id.labTime});
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		Button btnRange = (Button)rootView.findViewById(R.id.btnRange);
		Button btnLocate = (Button)rootView.findViewById(R.id.btnLocate);
		
		btnLocate.setOnClickListener(this);
		btnRange.setOnClickListener(this);
		
		// Starts the first request as soon as the view is built, so LocationManager must already
		// hold an address.
		this.loadNextPage();
		return rootView;
	}
	
	/**
	 * Empties only this section's PurposeCache list and leaves the other sections' records
	 * untouched.
	 */
	private void clearCache(){
		switch(this.sectionNumber){
		case 1:
			PurposeCache.getInstance().rentPurposes.clear();
			break;
		case 2:
			PurposeCache.getInstance().sellPurposes.clear();
			break;
		case 3:
			PurposeCache.getInstance().rentOrders.clear();
			break;
		case 4:
			PurposeCache.getInstance().sellOrders.clear();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(); 
		Bundle bundle = new Bundle();
		// pid is the row position. The footer sits after the rows, so it does not shift positions;
		// a tap on the footer opens nothing.
		if(position >= this.items.size())
			return;
		bundle.putInt("pid", position);
		@SuppressWarnings("unchecked")
		Map<String,Object> data = (Map<String, Object>) this.items.get(position);
		// type comes from the row map rather than sectionNumber, so the detail screen learns the
		// record kind even where the two differ.
		bundle.putInt("type", (Integer) data.get("type"));
		intent.putExtras(bundle);
		intent.setClass(getActivity(), PurposeDspActivity.class); 
		getActivity().startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last row, or the footer, comes into view; loadNextPage sets loading.
		if((firstVisibleItem + visibleItemCount == totalItemCount) 
				&& totalItemCount>0 && !this.loading && !this.reachedEnd){
			// The check totalItemCount > 0 stops an empty list that has no footer from triggering
			// a load.
			this.loadNextPage();
		}
		
	}
	/**
	 * Reads the radius and cached address, then starts the section's task at offset pageIndex *
	 * pageSize with limit pageSize: pageIndex 2 with pageSize 10 asks for rows from offset 20.
	 * Results come back through MessageHandler to the ResultListener methods.
	 */
	public void loadNextPage(){
		if(!this.loading){
			ParkingDao dao = new ParkingDao(this.getActivity());
			searchRadius = dao.getRange();
			
			Address address = LocationManager.getInstance().getAddress();
			switch(this.sectionNumber){
			case 1:
				AreaSpaceTask rentOutTask = new AreaSpaceTask(new MessageHandler(this),
						address.point.latitude,address.point.longitude,this.searchRadius,this.pageIndex*this.pageSize,this.pageSize);
				rentOutTask.start();
				break;
			case 2:
				AreaDeleteTask sellTask = new AreaDeleteTask(new MessageHandler(this),
						address.point.latitude,address.point.longitude,this.searchRadius,this.pageIndex*this.pageSize,this.pageSize);
				sellTask.start();
				break;
			case 3:
				NearbyQueryTask rentWantedTask = new NearbyQueryTask(new MessageHandler(this),
						address.point.latitude,address.point.longitude,this.searchRadius,this.pageIndex*this.pageSize,this.pageSize);
				rentWantedTask.start();
				break;
			case 4:
				NearbySpaceTask buyWantedTask = new NearbySpaceTask(new MessageHandler(this),
						address.point.latitude,address.point.longitude,this.searchRadius,this.pageIndex*this.pageSize,this.pageSize);
				buyWantedTask.start();
				break;
			}
			// Advanced when the request starts, not when it succeeds; loading holds further pages
			// until this one ends.
			this.pageIndex++;
			this.loading = true;
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}
}
