/*
 * Robolectric tests of the purpose detail screen. They cover loading a purpose by list position or
 * by uid, showing its fields and place, placing orders through a form on a ViewFlipper, and paging
 * the order list. They also cover the messages for bad input, unknown purposes and a stopped
 * service. Orders go to the service in the background, so tests wait with AppHost.idleUntil on the
 * order list, its footer or the latest toast. A placed order is also stored locally and queues an
 * attention item for the purpose's owner, read back here with the owner's IMEI.
 */
package com.galberix.parkingspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galberix.parkingspace.data.ParkingDao;
import com.galberix.parkingspace.model.PurposeRecord;
import com.galberix.parkingspace.net.ParkingApi;
import com.ixvinix.util.item.ValueItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurposeDspTest {
	private static final double LAT = 31.230416, LON = 121.473701;
	/**
	 * The publisher's IMEI differs from AppHost.IMEI, so this device orders as someone other than
	 * the owner.
	 */
	private static final String OWNER = "860000000000999";
	@Rule
	public final AppHost host = new AppHost();

	private static String text(android.app.Activity root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the detail screen with the purpose's service id and type as extras, the same extras
	 * MyListActivity sends.
	 */
	private static PurposeDspActivity byUid(String uid, int type) {
		Intent intent = new Intent().putExtra("uid", uid).putExtra("type", type);
		return Robolectric.buildActivity(PurposeDspActivity.class, intent).setup().get();
	}

	private static ListView orders(PurposeDspActivity activity) {
		return (ListView) activity.findViewById(R.id.lvShow);
	}

	/**
	 * Flips to the order form, fills every field and submits; the remark is always the same.
	 */
	private static void order(PurposeDspActivity activity, String name, String number, String price) {
		activity.findViewById(R.id.btnOrder).performClick();
		((EditText) activity.findViewById(R.id.txtContact)).setText(name);
		((EditText) activity.findViewById(R.id.txtContactNumber)).setText(number);
		((EditText) activity.findViewById(R.id.txtPrice)).setText(price);
		((EditText) activity.findViewById(R.id.txtRemark)).setText("下午到");
		activity.findViewById(R.id.btnSubmit).performClick();
	}

	@Test
	public void aNearbyRowShowsThePurposeItsPlaceAndTakesAnOrder() throws Exception {
		// The assertions below expect the last argument to appear twice: as the street number
		// 30000 and, divided by 100, as the starting price 300.00.
		String id = AppHost.publish("Rent", OWNER, LAT, LON, 30000);
		PurposeListActivity list = Robolectric.buildActivity(PurposeListActivity.class).setup().get();
		// Setting the location 0.001 degree north of the purpose puts it about 111 metres away,
		// the distance the detail screen then shows.
		AppHost.fix(LAT + 0.001, LON);
		AppHost.idleUntil(() -> list.findViewById(R.id.lstData) != null
				&& ((ListView) list.findViewById(R.id.lstData)).getCount() == 1);
		ListView rows = (ListView) list.findViewById(R.id.lstData);
		rows.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		// From the nearby list, the intent carries the row position as pid rather than the service
		// id.
		assertEquals(0, open.getIntExtra("pid", -1));

		PurposeDspActivity detail = Robolectric.buildActivity(PurposeDspActivity.class, open).setup().get();
		assertEquals("111米", text(detail, R.id.labDistance));
		assertEquals("每天08:00 ~ 20:00", text(detail, R.id.labClock));
		assertEquals("一口价", text(detail, R.id.labPayType));
		assertEquals("起价  300.00元", text(detail, R.id.labPrice));
		assertEquals("按月租用", text(detail, R.id.labRentType));
		View place = detail.findViewById(R.id.labLocation);
		assertEquals("人民广场-人民大道30000号", text(detail, R.id.labLocation));

		((View) place.getParent()).performClick();
		Intent show = shadowOf(detail).getNextStartedActivity();
		LocationShowActivity map = Robolectric.buildActivity(LocationShowActivity.class, show).setup().get();
		assertEquals("人民广场-人民大道30000号", map.getTitle().toString());
		AppHost.idle();
		assertFalse(map.loadingDialog.isShowing());
		com.amap.api.maps.AMap amap = ((com.amap.api.maps.MapView) map.findViewById(R.id.map)).getMap();
		// The camera is first moved far away, so the location action must bring it back to the
		// purpose's latitude at zoom 15.
		amap.animateCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(
				new com.amap.api.maps.model.LatLng(39.9, 116.4), 10));
		shadowOf(map).clickMenuItem(R.id.action_location);
		assertEquals(LAT, amap.getCameraPosition().target.latitude, 1e-6);
		assertEquals(15f, amap.getCameraPosition().zoom, 0f);

		// When the order list drops its loading footer, the first load is done and an order can be
		// placed.
		AppHost.idleUntil(() -> orders(detail).getFooterViewsCount() == 0);
		order(detail, "李四", "13900139000", "350");
		AppHost.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, orders(detail).getCount());
		// The new order heads the list with the contact name and the price in two decimals. The
		// form has flipped back and been cleared.
		assertTrue(((java.util.Map) orders(detail).getItemAtPosition(0)).get("title").toString()
				.startsWith("李四  350.00元"));
		assertEquals(0, detail.viewFlipper.getDisplayedChild());
		assertEquals("", text(detail, R.id.txtContact));
		// The order is also kept locally with the purpose's id and type.
		PurposeRecord saved = (PurposeRecord) new ParkingDao(RuntimeEnvironment.getApplication())
				.listOrderPurposes().get(0);
		assertEquals(id, saved.id);
		assertEquals(1, saved.type);

		ValueItem attention = attentionOf(OWNER);
		// The owner's queued attention item joins the purpose id and type with a bar, here id|1.
		assertEquals(id + "|1", ((com.galberix.parkingspace.model.KeyValue) attention.value).note);
	}

	/** What the service queued for the device imei, asked the way the app asks. */
	private static ValueItem attentionOf(String imei) throws Exception {
		// imei is a private field of ParkingApi, so reflection sets it to the owner's IMEI before
		// the service is asked.
		ParkingApi api = new ParkingApi();
		java.lang.reflect.Field field = ParkingApi.class.getDeclaredField("imei");
		field.setAccessible(true);
		field.set(api, imei);
		return api.getAttention();
	}

	@Test
	public void ordersLoadInPagesOfTenAsTheListScrolls() throws Exception {
		String id = AppHost.publish("Sale", OWNER, LAT, LON, 5000000);
		PurposeDspActivity detail = byUid(id, 3);
		AppHost.idleUntil(() -> orders(detail) != null && orders(detail).getFooterViewsCount() == 0);
		// Each order waits for its row to appear before the next one starts, so the 12 orders
		// reach the service one at a time, priced 100 to 111.
		for (int i = 0; i < 12; i++) {
			order(detail, "李四", "13900139000", String.valueOf(100 + i));
			int placed = i + 1;
			AppHost.idleUntil(() -> orders(detail).getCount() == placed);
		}
		PurposeDspActivity again = byUid(id, 3);
		// A reopened screen first loads a page of at least 10 orders; the sale type shows its pay
		// type but hides the clock and rent-type rows.
		AppHost.idleUntil(() -> orders(again) != null && orders(again).getCount() >= 10);
		assertEquals("一口价", text(again, R.id.labPayType));
		assertEquals(View.GONE, again.findViewById(R.id.trClock).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.trRentType).getVisibility());
		// A tall layout brings the end of the list into view, which must fetch the rest up to 12.
		// Clicking position 12, past the last order, must not throw.
		orders(again).layout(0, 0, 320, 5000);
		AppHost.idleUntil(() -> orders(again).getCount() == 12);
		orders(again).performItemClick(null, 12, 12);
	}

	@Test
	public void theOrderFormShowsOneToastForTheFirstFailedCheck() throws Exception {
		PurposeDspActivity detail = byUid(AppHost.publish("Buy", OWNER, LAT, LON, 100), 4);
		AppHost.idleUntil(() -> orders(detail) != null);
		// Each submission has one bad field: an empty price, then a one-character name, then a
		// five-digit phone number. Each gives exactly one toast, three in all.
		order(detail, "李四", "13900139000", "");
		assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
		order(detail, "李", "13900139000", "10");
		assertEquals("请输入正确的联系人姓名", ShadowToast.getTextOfLatestToast());
		order(detail, "李四", "12345", "10");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertEquals(3, ShadowToast.shownToastCount());
	}

	@Test
	public void anUnknownPurposeARejectedOrderAndNoServiceShowTheirMessages() throws Exception {
		// A uid the service does not know gives the not-found toast, and the order button then
		// leaves the flipper on its first page.
		PurposeDspActivity unknown = byUid("404", 2);
		AppHost.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有找到该意向", ShadowToast.getTextOfLatestToast());
		unknown.findViewById(R.id.btnOrder).performClick();
		assertEquals(0, unknown.viewFlipper.getDisplayedChild());

		String id = AppHost.publish("Lease", OWNER, LAT, LON, 100);
		PurposeDspActivity detail = byUid(id, 2);
		AppHost.idleUntil(() -> orders(detail) != null);
		// Changing the loaded purpose's id makes the order point at a purpose the service lacks,
		// so the order is rejected with the same not-found message.
		detail.purposeDetail.id = "405";
		order(detail, "李四", "13900139000", "10");
		AppHost.idleUntil(() -> "没有找到该意向".equals(ShadowToast.getTextOfLatestToast())
				&& ShadowToast.shownToastCount() == 2);

		// With the service stopped, the order fails with the longer network message as the third
		// toast.
		host.service.stop();
		order(detail, "李四", "13900139000", "10");
		AppHost.idleUntil(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
	}
}
