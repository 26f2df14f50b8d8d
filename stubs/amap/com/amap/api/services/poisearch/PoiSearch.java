// Stand-in for the AMap search server's keyword search: the places of Places whose name holds the
// keyword, a page of the query's page size at its page number (counted from 0), answered with
// rCode 0 (success) even when the page is empty.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;

public class PoiSearch {
	private final Query query;
	private OnPoiSearchListener listener = null;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		ArrayList<PoiItem> found = new ArrayList<PoiItem>();
		for (String[] place : Places.ALL) {
			if (place[0].contains(query.keyword)) {
				found.add(new PoiItem(place[0], Places.pointOf(place)));
			}
		}
		int from = Math.min(found.size(), query.pageNum * query.pageSize);
		int to = Math.min(found.size(), from + query.pageSize);
		final PoiResult result = new PoiResult(query, new ArrayList<PoiItem>(found.subList(from, to)));
		Places.answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(result, 0);
				}
			}
		});
	}

	public static class Query {
		final String keyword;
		int pageSize = 20;
		int pageNum = 0;

		public Query(String keyword, String type, String city) {
			// The type and city are ignored in this stub; AMap narrows the search by POI type and
			// city.
			this.keyword = keyword;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public interface OnPoiSearchListener {
		public void onPoiSearched(PoiResult result, int rCode);

		public void onPoiItemDetailSearched(PoiItemDetail item, int rCode);
	}
}
