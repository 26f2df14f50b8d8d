/*
 * Fills a list of menu rows, each a map of title text and a kind number, binds only the titles to
 * the list view, and hands clicks to PublishItemClickListener.
 */
package com.galberix.parkingspace;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the four kinds of purpose; each opens PurposePublishActivity with its "type".
 */
public class PublishActivity extends Activity {

	/**
	 * Package-visible, so code that holds the activity can read a row's "type" by its list
	 * position.
	 */
	List<Map<String, Object>> publishItems = new ArrayList<Map<String, Object>>();

	private void addItem(int titleId, int type) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("menuText", getResources().getString(titleId));
		// Stored as a boxed Integer; no view is bound to "type", so it rides along with the row
		// unseen.
		item.put("type", type);
		publishItems.add(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		// Added in this order, positions 0 to 3 carry types 1 to 4: rent, lease, sale, buy.
		addItem(R.string.title_activity_publish_rent, 1);
		addItem(R.string.title_activity_publish_lease, 2);
		addItem(R.string.title_activity_publish_sale, 3);
		addItem(R.string.title_activity_publish_buy, 4);
		ListView lvPublish = (ListView) findViewById(R.id.lvPublish);
		lvPublish.setAdapter(new SimpleAdapter(this, publishItems,
				R.layout.cmp_menu_item_text, new String[] { "menuText" },
				new int[] { R.id.menuText }));
		lvPublish.setOnItemClickListener(new PublishItemClickListener(this));
	}
}
