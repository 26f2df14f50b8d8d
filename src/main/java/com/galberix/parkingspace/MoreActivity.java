/*
 * Builds the "More" screen from two ListViews that share one row layout, cmp_menu_item_text. Each
 * list is made from maps with a single "menuText" key, read from string resources. The main list
 * has feedback, for-friend, about and recommended-apps entries, and the settings list has
 * check-update and setting entries. Clicks go to MoreItemClickListener and
 * SettingsItemClickListener.
 */
package com.galberix.parkingspace;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreActivity extends Activity {

	/**
	 * A click passes the row position to the listener, so the order in which items are added
	 * decides which entry each position means.
	 */
	public void initMainMenu() {
		List<Map<String, Object>> menuItems;
		Map<String, Object> item;
		menuItems = new ArrayList<Map<String, Object>>();
		// 增加一项反馈信息
		item = new HashMap<String, Object>();
		// "menuText" must match the key given to the SimpleAdapter below, or the rows stay blank.
		item.put("menuText", getResources().getString(
				R.string.title_activity_more_feedback));
		menuItems.add(item);
		// 为朋友而写
		item = new HashMap<String, Object>();
		item.put("menuText", getResources().getString(
				R.string.title_activity_more_for_friend));
		menuItems.add(item);
		// 关于
		item = new HashMap<String, Object>();
		item.put("menuText", getResources().getString(
				R.string.title_activity_more_about));
		menuItems.add(item);
		// 推荐应用
		item = new HashMap<String, Object>();
		item.put("menuText", getResources().getString(
				R.string.title_activity_more_recom_app));
		menuItems.add(item);

		// The main list goes into lvMenu1; the settings list uses lvMenu2.
		ListView lvMenu = (ListView) findViewById(R.id.lvMenu1);
		SimpleAdapter dataAdapter = new SimpleAdapter(this, menuItems,
				R.layout.cmp_menu_item_text, new String[] { "menuText" },
				new int[] { R.id.menuText });
		lvMenu.setAdapter(dataAdapter);
		lvMenu.setOnItemClickListener(new MoreItemClickListener(this));
	}

	/**
	 * Built the same way as initMainMenu, but with two entries and its own click listener.
	 */
	public void initSettingMenu() {
		List<Map<String, Object>> menuItems;
		Map<String, Object> item;
		menuItems = new ArrayList<Map<String, Object>>();
		// 检查更新
		item = new HashMap<String, Object>();
		item.put("menuText", getResources().getString(
				R.string.title_activity_check_update));
		menuItems.add(item);
		// 设置
		item = new HashMap<String, Object>();
		item.put("menuText", getResources().getString(
				R.string.title_activity_setting));
		menuItems.add(item);

		ListView lvMenu = (ListView) findViewById(R.id.lvMenu2);
		SimpleAdapter dataAdapter2 = new SimpleAdapter(this, menuItems,
				R.layout.cmp_menu_item_text, new String[] { "menuText" },
				new int[] { R.id.menuText });
		lvMenu.setAdapter(dataAdapter2);
		// MoreItemClickListener and SettingsItemClickListener are separate, so the same position
		// means a different entry in each list.
		lvMenu.setOnItemClickListener(new SettingsItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		// 初始化关于菜单
		initMainMenu();
		initSettingMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.more, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			// The home button acts as back, closing this screen.
			onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
