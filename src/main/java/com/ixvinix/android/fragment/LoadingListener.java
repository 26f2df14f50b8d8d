/*
 * Paging callbacks from LoadingListViewFragment: the next page number, and the tapped row's item.
 */
package com.ixvinix.android.fragment;

import java.util.Map;

public interface LoadingListener {
	public void onPageRequested(int page);
	public void onItemSelected(Map item);
}
