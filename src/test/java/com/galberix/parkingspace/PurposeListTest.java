/*
 * Robolectric tests of the nearby-purpose list. It has four tabs, one per kind of purpose, and
 * each lists purposes within the range of the located address. Lists load more pages as they
 * scroll and reload after a new place or range is chosen. The tests also cover the place picker
 * reached by keyword, map tap or search, width-based title truncation, a long reply read back
 * intact, the prompt shown when location is off, and the toast shown when the service is down.
 * Most tests publish purposes through AppHost, build the activity, set a location, and wait with
 * AppHost.idleUntil for a tab's adapter to reach an expected count.
 */
package com.galberix.parkingspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galberix.parkingspace.data.LocationManager;
import com.galberix.parkingspace.fragment.DummySectionFragment;
import com.galberix.parkingspace.model.RentDetail;
import com.galberix.parkingspace.net.ParkingApi;
import com.ixvinix.util.FormatUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurposeListTest {
	private static final double LAT = 31.230416, LON = 121.473701;
	@Rule
	public final AppHost host = new AppHost();

	/**
	 * Finds the fragment for a tab position by the pager's tag and returns its list; that tab's
	 * fragment and view must already exist.
	 */
	private static ListView list(PurposeListActivity activity, int position) {
		DummySectionFragment section = (DummySectionFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
		return (ListView) section.getView().findViewById(R.id.lstData);
	}

	/**
	 * The location is set after setup, 0.001 degree north of LAT, which is about 111 metres from
	 * purposes published at LAT, LON.
	 */
	private static PurposeListActivity located() {
		PurposeListActivity activity = Robolectric.buildActivity(PurposeListActivity.class).setup().get();
		AppHost.fix(LAT + 0.001, LON);
		return activity;
	}

	@Test
	public void listsNearbyPurposesOfEachKindAroundTheLocatedAddress() throws Exception {
		// Of the three rents, the one at 39.9, 116.4 lies far outside the 5 km range, so tab 0
		// lists two; the sale fills tab 1, and the buy tab stays empty.
		AppHost.publish("Rent", AppHost.IMEI, LAT, LON, 30000);
		AppHost.publish("Rent", "860000000000999", LAT + 0.01, LON, 20000);
		AppHost.publish("Rent", "860000000000999", 39.9, 116.4, 10000);
		AppHost.publish("Sale", "860000000000999", LAT, LON, 5000000);
		PurposeListActivity activity = located();

		ActionBar bar = activity.getActionBar();
		assertEquals(4, bar.getTabCount());
		assertEquals("出租", bar.getTabAt(0).getText());
		assertEquals("出售", bar.getTabAt(1).getText());
		assertEquals("求租", bar.getTabAt(2).getText());
		assertEquals("求购", bar.getTabAt(3).getText());
		AppHost.idleUntil(() -> list(activity, 0).getAdapter().getCount() == 2);
		ListView rents = list(activity, 0);
		View mine = rents.getAdapter().getView(0, null, rents);
		// The device's own purpose is labelled 我. Another user's IMEI is masked down to its first
		// and last three digits, 860***999.
		assertEquals("我", ((TextView) mine.findViewById(R.id.labUser)).getText().toString());
		assertEquals("距离111米", ((TextView) mine.findViewById(R.id.labRange)).getText().toString());
		assertTrue(((TextView) mine.findViewById(R.id.labMessage)).getText().toString().contains("起价为300.00元"));
		View theirs = rents.getAdapter().getView(1, null, rents);
		assertEquals("860***999", ((TextView) theirs.findViewById(R.id.labUser)).getText().toString());
		// The second rent is 0.009 degree from the located point, about 1000 metres, so it shows
		// in kilometres with two decimals.
		assertEquals("距离1.00公里", ((TextView) theirs.findViewById(R.id.labRange)).getText().toString());
		// Position 2 is past both rows, so the click must start no activity.
		rents.performItemClick(null, 2, 2);
		assertNull(shadowOf(activity).getNextStartedActivity());

		AppHost.idleUntil(() -> list(activity, 1).getAdapter().getCount() == 1);
		// Selecting the last tab creates its page. Once the empty result arrives, the empty view
		// fills in the message, the 5 km range and the located address.
		bar.getTabAt(3).select();
		AppHost.idleUntil(() -> list(activity, 3).getParent() != null
				&& ((TextView) ((View) list(activity, 3).getParent()).findViewById(R.id.txtMessage)).getText().length() > 0);
		View empty = (View) list(activity, 3).getParent();
		assertEquals("还没有人发布求购信息", ((TextView) empty.findViewById(R.id.txtMessage)).getText().toString());
		assertEquals("周围5.00公里范围内", ((TextView) empty.findViewById(R.id.txtRange)).getText().toString());
		assertTrue(((TextView) empty.findViewById(R.id.txtAddress)).getText().toString().contains("人民大道120号"));
	}

	@Test
	public void scrollingToTheBottomLoadsTheNextPage() throws Exception {
		for (int i = 0; i < 12; i++)
			AppHost.publish("Rent", "860000000000999", LAT, LON, 100 * (i + 1));
		PurposeListActivity activity = located();
		AppHost.idleUntil(() -> list(activity, 0).getAdapter().getCount() >= 10);
		ListView rents = list(activity, 0);
		// A tall layout with the last row selected reaches the bottom, which must fetch the second
		// page and bring the list to all 12 rows.
		rents.layout(0, 0, 320, 5000);
		rents.setSelection(rents.getCount() - 1);
		AppHost.idleUntil(() -> rents.getAdapter().getCount() == 12 + 0);
	}

	@Test
	public void relocateAndRangeOpenTheirScreensAndTheTabsReloadOnReturn() throws Exception {
		for (int i = 0; i < 12; i++) {
			// Twelve purposes near the located point and twelve at 39.908722, 116.397499 priced
			// from 40000, so the two groups differ in price.
			AppHost.publish("Rent", "860000000000999", LAT, LON, 100 * (i + 1));
			AppHost.publish("Rent", "860000000000999", 39.908722, 116.397499, 40000);
		}
		PurposeListActivity activity = located();
		AppHost.idleUntil(() -> list(activity, 0).getAdapter().getCount() == 12);
		// The locate and range buttons sit in the tab layout two levels above the list, and each
		// starts its screen for a result.
		View tab = (View) list(activity, 0).getParent().getParent();
		tab.findViewById(R.id.btnLocate).performClick();
		Intent relocate = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(LocationSelectActivity.class.getName(), relocate.getComponent().getClassName());
		tab.findViewById(R.id.btnRange).performClick();
		Intent range = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SettingActivity.class.getName(), range.getComponent().getClassName());

		// Moving the shared address to the second place and returning the select result makes the
		// tab reload around that place. The first row then opens at 400.00, one hundredth of
		// 40000, so it comes from the second group.
		LocationManager.getInstance().getAddress().point.latitude = 39.908722;
		LocationManager.getInstance().getAddress().point.longitude = 116.397499;
		shadowOf(activity).receiveResult(relocate, LocationSelectActivity.resultCode, new Intent());
		AppHost.idleUntil(() -> list(activity, 0).getAdapter().getCount() == 12
				&& list(activity, 0).getFooterViewsCount() == 0);
		list(activity, 0).performItemClick(null, 0, 0);
		PurposeDspActivity row = Robolectric.buildActivity(PurposeDspActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("起价  400.00元", ((TextView) row.findViewById(R.id.labPrice)).getText().toString());
	}

	@Test
	public void aReloadWhoseLastPageComesWithTheFooterOutOfViewEndsWithoutIt() throws Exception {
		for (int i = 0; i < 12; i++)
			AppHost.publish("Rent", "860000000000999", LAT, LON, 100 * (i + 1));
		PurposeListActivity activity = located();
		ListView rents = list(activity, 0);
		AppHost.idleUntil(() -> rents.getAdapter().getCount() == 12 && rents.getFooterViewsCount() == 0);
		for (int reload = 0; reload < 2; reload++) {
			((View) rents.getParent().getParent()).findViewById(R.id.btnRange).performClick();
			shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
					LocationSelectActivity.resultCode, new Intent());
			assertEquals(1, rents.getFooterViewsCount());
			// The pause gives the background fetch time to finish before the main looper is
			// stepped one task at a time.
			Thread.sleep(500);
			rents.layout(0, 0, 320, 200);
			// page 0 comes in, the bottom asks for page 1, then the list goes back to the top before
			// page 1 comes in
			while (rents.getAdapter().getCount() < 11)
				shadowOf(Looper.getMainLooper()).runOneTask();
			rents.setSelection(rents.getCount() - 1);
			rents.layout(0, 0, 320, 150);
			rents.setSelection(0);
			rents.layout(0, 0, 320, 100);
			// The reload must still end with all 12 rows and no footer, and the outer loop repeats
			// it once to show a second reload ends the same way.
			AppHost.idleUntil(() -> rents.getAdapter().getCount() == 12 && rents.getFooterViewsCount() == 0);
		}
	}

	@Test
	public void keywordSearchPicksAPlaceAndTheTabsListAroundIt() throws Exception {
		AppHost.publish("Rent", "860000000000999", 31.239703, 121.499763, 100);
		// A keyword in the intent makes the list screen start the place picker for a result,
		// passing the keyword on.
		Intent search = new Intent().putExtra("keyword", "停车场");
		PurposeListActivity activity = Robolectric.buildActivity(PurposeListActivity.class, search).setup().get();
		Intent select = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("停车场", select.getStringExtra("keyword"));

		LocationSelectActivity picker = Robolectric.buildActivity(LocationSelectActivity.class, select).setup().get();
		AppHost.idle();
		AppHost.fix(LAT, LON);
		ListView results = (ListView) picker.findViewById(R.id.lvShow);
		// The keyword search around the located point returns 14 places. Picking row 5 and
		// confirming finishes the picker with its result code and stores that place's address as
		// the shared address.
		AppHost.idleUntil(() -> results.getCount() == 14 && results.getFooterViewsCount() == 0);
		assertEquals("人民广场停车场", ((java.util.Map) results.getItemAtPosition(0)).get("title"));
		results.performItemClick(null, 5, 5);
		picker.findViewById(R.id.btnSelectPosition).performClick();
		AppHost.idleUntil(picker::isFinishing);
		assertEquals(LocationSelectActivity.resultCode, shadowOf(picker).getResultCode());
		assertEquals("上海市浦东新区陆家嘴环路1000号", LocationManager.getInstance().getAddress().formatAddress);

		// Handing the picker's result back makes the list screen rebuild its four tabs around the
		// chosen place, where the one published rent lies.
		shadowOf(activity).receiveResult(select, LocationSelectActivity.resultCode, new Intent());
		AppHost.idleUntil(() -> activity.getActionBar().getTabCount() == 4
				&& list(activity, 0).getAdapter().getCount() == 1);
	}

	@Test
	public void aMapTapIsPickedAndConfirmingWithNothingPickedJustCloses() {
		// Confirming before anything is picked finishes the picker with RESULT_CANCELED.
		LocationSelectActivity nothing = Robolectric.buildActivity(LocationSelectActivity.class).setup().get();
		AppHost.idle();
		AppHost.fix(LAT, LON);
		nothing.findViewById(R.id.btnSelectPosition).performClick();
		assertTrue(nothing.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(nothing).getResultCode());

		LocationSelectActivity picker = Robolectric.buildActivity(LocationSelectActivity.class).setup().get();
		AppHost.idle();
		// With the location action taken and the location set to these coordinates, a tap at the
		// map's centre picks a point. Confirming stores that point's address, the same one the
		// keyword test reaches.
		shadowOf(picker).clickMenuItem(R.id.action_location);
		AppHost.fix(31.239703, 121.499763);
		View map = picker.findViewById(R.id.map);
		long t = android.os.SystemClock.uptimeMillis();
		for (int action : new int[] { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP })
			map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, map.getWidth() / 2f, map.getHeight() / 2f, 0));
		picker.findViewById(R.id.btnSelectPosition).performClick();
		AppHost.idleUntil(picker::isFinishing);
		assertEquals(LocationSelectActivity.resultCode, shadowOf(picker).getResultCode());
		assertEquals("上海市浦东新区陆家嘴环路1000号", LocationManager.getInstance().getAddress().formatAddress);

		LocationSelectActivity search = Robolectric.buildActivity(LocationSelectActivity.class).setup().get();
		AppHost.idle();
		// A PopupMenu supplies a Menu object for onCreateOptionsMenu to fill, which gives the test
		// the search view in the action_search item.
		android.view.Menu menu = new android.widget.PopupMenu(search, search.findViewById(R.id.map)).getMenu();
		search.onCreateOptionsMenu(menu);
		((android.widget.SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("外滩", true);
		ListView results = (ListView) search.findViewById(R.id.lvShow);
		AppHost.idleUntil(() -> results.getCount() == 1 && results.getFooterViewsCount() == 0);
		assertEquals("外滩停车场", ((java.util.Map) results.getItemAtPosition(0)).get("title"));
		((android.widget.SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("火星基地", true);
		// A query with no matches empties the list and shows the no-data view. The next query
		// hides that view straight away, before its results arrive.
		AppHost.idleUntil(() -> results.getCount() == 0 && search.findViewById(R.id.flNodata).isShown());
		((android.widget.SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("外滩", true);
		assertFalse(search.findViewById(R.id.flNodata).isShown());
		AppHost.idleUntil(() -> results.getCount() == 1 && results.getFooterViewsCount() == 0);
	}

	@Test
	public void longTitlesAreCutByWidthAndALongReplyKeepsItsChinese() throws Exception {
		// A 14-character title with limit 10 keeps its first nine characters and ends with an
		// ellipsis.
		assertEquals("上海市人民广场地下…", FormatUtils.truncate("上海市人民广场地下停车场东区", 10));
		// 4000 copies of a four-character street name make a 16000-character address, which
		// getRent must return unchanged.
		String address = String.join("", java.util.Collections.nCopies(4000, "人民大道"));
		String id = AppHost.publish("Rent", "860000000000999", LAT, LON, 100, address);
		assertTrue(address.equals(((RentDetail) new ParkingApi().getRent(id).value).owner.address));
	}

	@Test
	public void locationOffOpensTheSettingsPrompt() {
		// With these provider settings the list screen opens the location-off prompt, and the
		// prompt's button opens the system location settings.
		AppHost.locationProviders(true, false);
		PurposeListActivity activity = Robolectric.buildActivity(PurposeListActivity.class).setup().get();
		assertEquals(NoSettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Activity prompt = Robolectric.buildActivity(NoSettingActivity.class).setup().get();
		prompt.findViewById(R.id.btnSetting).performClick();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(prompt).getNextStartedActivity().getAction());
	}

	@Test
	public void withoutTheServiceTheNoServerToastShows() {
		// With the service stopped, the first load shows the cannot-connect toast and tab 0 stays
		// empty.
		host.service.stop();
		PurposeListActivity activity = located();
		AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("无法连接服务器", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(activity, 0).getAdapter().getCount());
	}
}
