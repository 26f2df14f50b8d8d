/*
 * Robolectric tests of the screen that lists the user's booked places and published purposes.
 * Records are seeded on two sides: AppHost.publish puts purposes on the service, and ParkingDao
 * stores the local rows each tab lists. A delete goes through the row's popup menu and asks the
 * service. Only on success does it remove the row from both the adapter and the local database; a
 * refusal or a stopped service keeps both.
 */
package com.galberix.parkingspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galberix.parkingspace.data.ParkingDao;
import com.galberix.parkingspace.model.PurposeRecord;
import com.galberix.parkingspace.net.ParkingApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyListTest {
	/**
	 * Shared coordinates for every purpose these tests publish.
	 */
	private static final double LAT = 31.230416, LON = 121.473701;
	@Rule
	public final AppHost host = new AppHost();
	private ParkingDao dao;

	@Before
	public void setUp() {
		// The DAO uses the application context, so it sees the same database as the activities
		// under test.
		dao = new ParkingDao(RuntimeEnvironment.getApplication());
	}

	/**
	 * FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so this
	 * returns the view of tab 0 or tab 1.
	 */
	private static View tab(MyListActivity activity, int position) {
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	/**
	 * Builds a local record with a fixed message and time; in the assertions below, type 1 shows
	 * with the 出租 prefix and type 3 with 出售.
	 */
	private static PurposeRecord record(String id, int type, String title) {
		PurposeRecord record = new PurposeRecord();
		record.id = id;
		record.type = type;
		record.title = title;
		record.message = "按月租用，一口价";
		record.createTime = "2026-12-12 08:00";
		return record;
	}


	/** Opens the row's menu with the menu icon and taps delete. */
	private static void delete(View tab, int position) {
		ListView list = (ListView) tab.findViewById(R.id.lstData);
		// Laying out the list creates its child rows; a list that has not been laid out has no
		// children to fetch.
		list.layout(0, 0, 320, 2000);
		View icon = list.getChildAt(position).findViewById(R.id.imgSubmenu);
		long t = SystemClock.uptimeMillis();
		// A down event and an up event 50 ms apart at the same point make a tap on the row's menu
		// icon.
		icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		((ListView) menu.findViewById(R.id.lvRent)).performItemClick(null, 0, 0);
	}

	@Test
	public void myOrdersAndPurposesOpenAndDeleteThroughTheService() throws Exception {
		// A rent purpose owned by another IMEI, ordered by this device and stored as an order
		// record, plus a sale purpose owned by this device and stored as its own.
		String theirs = AppHost.publish("Rent", "860000000000999", LAT, LON, 100);
		AppHost.ordered(theirs);
		dao.saveOrderPurpose(record(theirs, 1, "人民广场"));
		String mine = AppHost.publish("Sale", AppHost.IMEI, LAT, LON, 200);
		dao.savePurpose(record(mine, 3, "外滩"));

		MyListActivity activity = Robolectric.buildActivity(MyListActivity.class).setup().get();
		assertEquals(2, activity.getActionBar().getTabCount());
		assertEquals("我的预订", activity.getActionBar().getTabAt(0).getText());
		assertEquals("我的发布", activity.getActionBar().getTabAt(1).getText());
		android.support.v4.app.Fragment orderTab = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		// Detaching and reattaching the order tab rebuilds its view; the count check that follows
		// needs the rebuilt list to load the one stored order again.
		activity.getSupportFragmentManager().beginTransaction().detach(orderTab).attach(orderTab).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		assertEquals(1, ((ListView) tab(activity, 0).findViewById(R.id.lstData)).getAdapter().getCount());
		ListView orders = (ListView) tab(activity, 0).findViewById(R.id.lstData);
		// getView renders row 0 so its title can be checked: type 1 with the title 人民广场 shows as
		// 出租：人民广场.
		View row = orders.getAdapter().getView(0, null, orders);
		assertEquals("出租：人民广场", ((TextView) row.findViewById(R.id.labTitle)).getText().toString());
		assertEquals("2026-12-12 08:00", ((TextView) row.findViewById(R.id.labTime)).getText().toString());
		// Opening a row passes the purpose's service id as uid, plus its type.
		orders.performItemClick(row, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(PurposeDspActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(theirs, open.getStringExtra("uid"));
		assertEquals(1, open.getIntExtra("type", 0));

		delete(tab(activity, 0), 0);
		// The row leaves the adapter only after the service answers, so the test waits for that
		// and then checks that the local table is empty too.
		AppHost.idleUntil(() -> orders.getAdapter().getCount() == 0);
		assertEquals(0, dao.listOrderPurposes().size());

		ListView purposes = (ListView) tab(activity, 1).findViewById(R.id.lstData);
		assertEquals("出售：外滩", ((java.util.Map) purposes.getItemAtPosition(0)).get("title"));
		delete(tab(activity, 1), 0);
		AppHost.idleUntil(() -> purposes.getAdapter().getCount() == 0);
		assertEquals(0, dao.listPurposes().size());
		// After a successful delete, the service no longer returns the sale purpose.
		assertEquals(null, new ParkingApi().getSale(mine).value);

		// A fresh screen with no records shows each tab's own empty message.
		MyListActivity again = Robolectric.buildActivity(MyListActivity.class).setup().get();
		assertEquals(View.VISIBLE, tab(again, 0).findViewById(R.id.txtNodata).getVisibility());
		assertEquals("还没有预订过车位", ((TextView) tab(again, 0).findViewById(R.id.txtNodata)).getText().toString());
		assertEquals("还没有发布过意向", ((TextView) tab(again, 1).findViewById(R.id.txtNodata)).getText().toString());
	}

	@Test
	public void aRefusalOrNoServiceKeepsTheRowWithItsToast() throws Exception {
		String theirs = AppHost.publish("Rent", "860000000000999", LAT, LON, 100);
		// The local record claims a purpose published by another IMEI, and the assertion expects
		// the service to refuse to delete it.
		dao.savePurpose(record(theirs, 1, "人民广场"));
		MyListActivity activity = Robolectric.buildActivity(MyListActivity.class).setup().get();
		ListView purposes = (ListView) tab(activity, 1).findViewById(R.id.lstData);

		delete(tab(activity, 1), 0);
		AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("服务器处理失败", ShadowToast.getTextOfLatestToast());
		// With the service stopped, the same delete fails with the network toast; after both
		// failures the row and the stored record remain.
		host.service.stop();
		delete(tab(activity, 1), 0);
		AppHost.idleUntil(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
		assertEquals(1, purposes.getAdapter().getCount());
		assertEquals(1, dao.listPurposes().size());
	}
}
