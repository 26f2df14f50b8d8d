/*
 * A list screen that loads items page by page. Scrolling to the bottom asks the LoadingListener
 * for the next page number, and the owner answers with appendItems, or with finishLoading when no
 * more pages exist. The fragment edits the caller's items list in place and then notifies the
 * caller's adapter. A footer from footerLayoutRes shows while more may come, and the empty view
 * appears only after loading finishes with no items.
 */
package com.ixvinix.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galberix.parkingspace.R;
import com.ixvinix.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoadingListViewFragment extends Fragment implements OnScrollListener, OnItemClickListener  {
	/**
	 * Last page number requested; it is 0 before any request, so the first request is page 1.
	 */
	private int page = 0;
	private BaseAdapter adapter = null;
	private LinearLayout footerView;
	private FrameLayout emptyView;
	private LoadingListener listener = null;
	private int footerLayoutRes = 0;
	private int emptyLayoutRes = 0;
	private String footerMessage = FormatUtils.fallback;
	private String emptyMessage = FormatUtils.fallback;
	private RelativeLayout rootView = null;
	private List items = null;
	ListView listView = null;
	/**
	 * Set by finishLoading and cleared only by reset; while true, no page is requested.
	 */
	boolean noMore = false;
	boolean loading = false;
	
	public LoadingListViewFragment(BaseAdapter adapter, List items, int footerLayoutRes, int emptyLayoutRes, String footerMessage, String emptyMessage, LoadingListener listener){
		this.footerMessage = footerMessage;
		this.emptyMessage  = emptyMessage;
		this.listener = listener;
		this.footerLayoutRes = footerLayoutRes;
		this.emptyLayoutRes = emptyLayoutRes;
		this.adapter = adapter;
		this.items = items;
	}
	
	private void setupList(){
		this.attachFooter();
		this.listView.setAdapter(adapter);
		this.listView.setOnScrollListener(this);
		this.listView.setOnItemClickListener(this);
	}
	
	private void attachFooter(){
		// Re-adding a footer that is already attached would duplicate it, so only attach it while
		// the list holds none (a footer scrolled out of view has no parent but is still held).
		if(this.listView.getFooterViewsCount() == 0){
			this.listView.addFooterView(this.footerView);
		}
	}
	
	/**
	 * Needs onCreateView to have run. Clears the shared list and the paging state, puts back a
	 * footer that finishLoading removed, and hides the empty view, so the next bottom scroll asks
	 * for page 1 again.
	 */
	public void reset(){
		items.clear();
		this.page = 0;
		noMore = false;
		loading = false;
		this.attachFooter();
		this.adapter.notifyDataSetChanged();
		this.emptyView.setVisibility(View.GONE);
	}
	
	/**
	 * Puts new items ahead of the current ones by rebuilding the same list object through a
	 * temporary copy. Paging flags stay unchanged, and an empty argument changes nothing.
	 */
	public void prependItems(List items){
		if(items.size() != 0){
			List tmpItems = new ArrayList();
			tmpItems.addAll(items);
			tmpItems.addAll(this.items);
			this.items.clear();
			this.items.addAll(tmpItems);
			this.adapter.notifyDataSetChanged();
			this.emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Ends paging: drops the footer and shows the empty view only when nothing was loaded.
	 */
	public void finishLoading(){
		noMore = true;
		loading = false;
		if(this.listView.getFooterViewsCount() > 0){
			this.listView.removeFooterView(this.footerView);
		}	
		if(this.items.size() == 0){
			this.emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Clears loading even for an empty page, so paging goes on and the next bottom scroll asks for
	 * the following page.
	 */
	public void appendItems(List items){
		loading = false;
		if(items.size() != 0){
			this.items.addAll(items);
			this.adapter.notifyDataSetChanged();
			this.emptyView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_loading_listview, container, false);
		this.listView = (ListView) this.rootView.findViewById(R.id.lvShow);
		
		// Load the footer of list
		this.footerView = (LinearLayout)inflater.inflate(this.footerLayoutRes, null);
		this.emptyView = (FrameLayout)this.rootView.findViewById(R.id.flNodata);
		
		// Load the empty view
		inflater.inflate(this.emptyLayoutRes, this.emptyView);	
		TextView empty = (TextView)this.emptyView.findViewById(R.id.labMessage);
		empty.setText(this.emptyMessage);
		
		TextView footer = (TextView)this.footerView.findViewById(R.id.labMessage);
		footer.setText(this.footerMessage);
				
		this.setupList();
		return rootView;
	}
	
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions match items only while no header is added; a tap on the footer is past the
		// end of items and does nothing.
		if(position < items.size())
			this.listener.onItemSelected((Map)items.get(position));
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	    // Fires at the bottom once per page: loading holds further requests until the page's
	    // items or the end arrive.
	    if(((firstVisibleItem+visibleItemCount)==totalItemCount) && (totalItemCount > 0) && !noMore && !loading){
			// With 20 rows plus the footer, totalItemCount is 21; when rows 15 to 20 are visible,
			// 15+6 equals 21, and page goes from 0 to 1 for the first request.
			this.loading = true;
			this.page++;
			this.listener.onPageRequested(this.page);
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
