/*
 * Drives the purpose-publishing screen under Robolectric. Each test opens PurposePublishActivity
 * with a "type" extra from 1 to 4, fills its form by view id and presses submit. It then checks
 * the toasts, the local ParkingDao store and what ParkingApi lists near the point. The AppHost
 * rule is shared by every test. Its static helpers are called where a location fix is needed and
 * after clicks that post work, so dialogs and network replies have run before they are read.
 * Contacts answers the contact picker with one fixed contact, so the choice of phone number can be
 * checked.
 */
package com.galberix.parkingspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galberix.parkingspace.data.ParkingDao;
import com.galberix.parkingspace.model.PurposeRecord;
import com.galberix.parkingspace.net.ParkingApi;
import com.ixvinix.util.item.RefItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurposePublishTest {
	/**
	 * The point used for fixes and for the server's nearby listings. The first test expects it to
	 * give the address asserted on labLocation.
	 */
	private static final double LAT = 31.230416, LON = 121.473701;
	/**
	 * This is a JUnit field rule, so it wraps each test separately. One test stops host.service to
	 * make the server unreachable.
	 */
	@Rule
	public final AppHost host = new AppHost();

	/** The device's contacts: 王五, whose first number is not a mobile one. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Phone queries are recognised by URI prefix. Any other URI, such as the contact URI
			// in the pick result, gets the single contact row with _ID 7.
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
				MatrixCursor phones = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
				// Row order matters here. The first test asserts that txtContactNumber gets the
				// second number, so the activity must look past the first row.
				phones.addRow(new Object[] { "02161234567" });
				phones.addRow(new Object[] { "13700137000" });
				return phones;
			}
			MatrixCursor contact = new MatrixCursor(new String[] { ContactsContract.Contacts.DISPLAY_NAME,
					ContactsContract.Contacts._ID });
			contact.addRow(new Object[] { "王五", "7" });
			return contact;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Runs the activity through setup (create, start, resume) with the kind in the "type" extra,
	 * the same extra PublishActivity sends.
	 */
	private static PurposePublishActivity open(int type) {
		return Robolectric.buildActivity(PurposePublishActivity.class, new Intent().putExtra("type", type))
				.setup().get();
	}

	private static void set(PurposePublishActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(PurposePublishActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the time dialog by clicking a field, sets the picker and confirms it. The first idle
	 * lets the fragment be committed before it is looked up by its "dialog_select_time" tag. The
	 * second lets the chosen time reach the field.
	 */
	private static void pickTime(PurposePublishActivity activity, int field, int hour, int minute) {
		activity.findViewById(field).performClick();
		AppHost.idle();
		Dialog dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_select_time")).getDialog();
		TimePicker picker = (TimePicker) dialog.findViewById(R.id.picker);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		dialog.findViewById(R.id.btnSetting).performClick();
		AppHost.idle();
	}

	/**
	 * Fills the contact fields directly, without the picker. The number has the same 11-digit form
	 * the picker yields in the first test.
	 */
	private static void fillContact(PurposePublishActivity activity) {
		set(activity, R.id.txtContact, "王五");
		set(activity, R.id.txtContactNumber, "13700137000");
	}

	/**
	 * Does not idle. Validation toasts can therefore be read at once, while server work has to be
	 * waited for with idleUntil.
	 */
	private static void submit(PurposePublishActivity activity) {
		activity.findViewById(R.id.btnSubmit).performClick();
	}

	@Test
	public void aRentIsPublishedSavedInMyPurposesAndListedNearItsPlace() throws Exception {
		// Registers the fake contacts under the contacts authority before the pick result is
		// handled.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		PublishActivity kinds = Robolectric.buildActivity(PublishActivity.class).setup().get();
		ListView list = (ListView) kinds.findViewById(R.id.lvPublish);
		// Four kinds are listed. Clicking position 0 must start PurposePublishActivity with type
		// 1.
		assertEquals(4, list.getCount());
		list.performItemClick(null, 0, 0);
		Intent start = shadowOf(kinds).getNextStartedActivity();
		assertEquals(1, start.getIntExtra("type", 0));

		PurposePublishActivity activity = Robolectric.buildActivity(PurposePublishActivity.class, start).setup().get();
		// Type 1 is the rent-out form (出租车位), and it hides the range row.
		assertEquals("出租车位", activity.getTitle().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.trRange).getVisibility());
		// The progress bar shows while the first fix is awaited. Once the address is known it
		// becomes INVISIBLE, not GONE.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
		AppHost.fix(LAT, LON);
		assertEquals("上海市-上海市黄浦区人民大道120号", text(activity, R.id.labLocation));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
		((View) activity.findViewById(R.id.labLocation).getParent()).performClick();
		Intent select = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(LocationSelectActivity.class.getName(), select.getComponent().getClassName());
		com.galberix.parkingspace.data.LocationManager.getInstance().getAddress().formatAddress = "上海市黄浦区人民大道121号";
		shadowOf(activity).receiveResult(select, LocationSelectActivity.resultCode, new Intent());
		assertEquals("上海市-上海市黄浦区人民大道121号", text(activity, R.id.labLocation));
		// Thirty seconds pass and then a fix arrives elsewhere. The label keeps the chosen
		// address, so a manual choice is not overwritten by later fixes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		AppHost.fix(31.239703, 121.499763);
		assertEquals("上海市-上海市黄浦区人民大道121号", text(activity, R.id.labLocation));

		// The start time is picked twice, 07:05 and then 09:30, and only 09:30 shows. A second
		// pick replaces the first.
		pickTime(activity, R.id.txtTDS, 7, 5);
		pickTime(activity, R.id.txtTDS, 9, 30);
		pickTime(activity, R.id.txtTDE, 21, 0);
		assertEquals("09:30", text(activity, R.id.txtTDS));
		assertEquals("21:00", text(activity, R.id.txtTDE));
		// Positions 1 and then 2 are picked, reopening the dialog each time. The field ends at
		// 按年租用, the position-2 option.
		for (int pick = 0; pick < 2; pick++) {
			activity.findViewById(R.id.txtRentType).performClick();
			AppHost.idle();
			Dialog rent = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_select_rent")).getDialog();
			ListView options = (ListView) rent.findViewById(R.id.lvRent);
			options.performItemClick(null, pick + 1, pick + 1);
			AppHost.idle();
		}
		assertEquals("按年租用", text(activity, R.id.txtRentType));

		// The result URI ends in _ID 7. Contacts answers it with the name and, through the phone
		// query, both numbers.
		activity.findViewById(R.id.btnSelectContact).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		assertEquals("王五", text(activity, R.id.txtContact));
		assertEquals("13700137000", text(activity, R.id.txtContactNumber));

		set(activity, R.id.txtPrice, "300");
		// Price 300 is typed here. The server stores 30000, as the RentDetail assert below shows.
		submit(activity);
		// Submission is asynchronous, so the looper runs until the success toast appears. Only
		// then are the store and the server read.
		AppHost.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		List saved = new ParkingDao(RuntimeEnvironment.getApplication()).listPurposes();
		assertEquals(1, saved.size());
		PurposeRecord record = (PurposeRecord) saved.get(0);
		assertEquals(1, record.type);
		// The server listing near LAT, LON must hold exactly one entry. Its id must equal the
		// local record's id.
		RefItem near = new ParkingApi().listRent(LAT, LON, 1000, 0, 10);
		assertEquals(1, ((List) near.payload).size());
		assertEquals(record.id, ((com.galberix.parkingspace.model.BaseInfo) ((List) near.payload).get(0)).id);
		assertEquals(30000, ((com.galberix.parkingspace.model.RentDetail) ((List) near.payload).get(0)).price);
	}

	@Test
	public void eachKindShowsOnlyItsRowsAndIsSentWithItsOwnTask() throws Exception {
		// Titles and hidden rows are indexed by type - 2. Type 2 hides none of the checked rows.
		// Type 3 also hides trRange. Type 4 does not check trRange.
		String[] titles = { "求租车位", "出售车位", "求购车位" };
		int[][] hidden = { {}, { R.id.trTDS, R.id.trTDE, R.id.trRentType, R.id.trRange },
				{ R.id.trTDS, R.id.trTDE, R.id.trRentType } };
		for (int type = 2; type <= 4; type++) {
			PurposePublishActivity activity = open(type);
			assertEquals(titles[type - 2], activity.getTitle().toString());
			for (int id : hidden[type - 2])
				assertEquals(View.GONE, activity.findViewById(id).getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.trPrice).getVisibility());
			// Only type 2 receives a fix, yet types 3 and 4 still submit successfully after it.
			if (type == 2)
				AppHost.fix(LAT, LON);
			set(activity, R.id.txtPrice, "100");
			set(activity, R.id.txtRange, "800");
			fillContact(activity);
			submit(activity);
			// Each successful submit adds one toast, so after type t there are t - 1 toasts: 1
			// after type 2, 3 after type 4. Waiting for that count keeps the next activity from
			// opening before this submit ends.
			int published = type - 1;
			AppHost.idleUntil(() -> ShadowToast.shownToastCount() == published);
			assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		}
		ParkingApi api = new ParkingApi();
		// The three kinds land in three separate listings, one entry each.
		assertEquals(1, ((List) api.listLease(LAT, LON, 1000, 0, 10).payload).size());
		assertEquals(1, ((List) api.listSale(LAT, LON, 1000, 0, 10).payload).size());
		assertEquals(1, ((List) api.listBuy(LAT, LON, 1000, 0, 10).payload).size());
		// The typed 100 is stored as 10000, the same factor of 100 as for rent.
		assertEquals(10000, ((com.galberix.parkingspace.model.RentInfo) ((List) api.listLease(LAT, LON, 1000, 0, 10).payload).get(0)).price);
		assertEquals(10000, ((com.galberix.parkingspace.model.SellInfo) ((List) api.listSale(LAT, LON, 1000, 0, 10).payload).get(0)).price);
		assertEquals(3, new ParkingDao(RuntimeEnvironment.getApplication()).listPurposes().size());
	}

	@Test
	public void submitChecksInOrderWithOneToastEach() {
		PurposePublishActivity activity = open(2);
		// With no fix, the first check to fail is the location one.
		submit(activity);
		assertEquals("请先选择位置", ShadowToast.getTextOfLatestToast());
		AppHost.fix(LAT, LON);
		submit(activity);
		// An empty price and 12.5 both fail, so the price must be a whole number.
		assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
		set(activity, R.id.txtPrice, "12.5");
		submit(activity);
		assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
		set(activity, R.id.txtPrice, "100");
		submit(activity);
		// Type 2 shows the range row, so the range must also be a whole number: empty and 8.5 both
		// fail.
		assertEquals("请输入范围", ShadowToast.getTextOfLatestToast());
		set(activity, R.id.txtRange, "8.5");
		submit(activity);
		assertEquals("请输入范围", ShadowToast.getTextOfLatestToast());
		set(activity, R.id.txtRange, "800");
		set(activity, R.id.txtTDE, "07:00");
		// An end of 07:00 is refused and 19:00 is accepted. The default start therefore lies at or
		// after 07:00 and before 19:00.
		submit(activity);
		assertEquals("结束时间必须晚于开始时间", ShadowToast.getTextOfLatestToast());
		set(activity, R.id.txtTDE, "19:00");
		submit(activity);
		assertEquals("请输入正确的联系人姓名", ShadowToast.getTextOfLatestToast());
		set(activity, R.id.txtContact, "王五");
		submit(activity);
		// A name alone fails the mobile-number check.
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// Eight submits give eight toasts. Each failed submit shows only the toast of the first
		// check that fails.
		assertEquals(8, ShadowToast.shownToastCount());
	}

	@Test
	public void aPauseBeforeTheFixStillLocatesOnceResumed() {
		// The activity is paused and resumed before any fix. The later fix must still fill the
		// label and hide the progress bar.
		PurposePublishActivity activity = Robolectric.buildActivity(PurposePublishActivity.class,
				new Intent().putExtra("type", 1)).setup().pause().resume().get();
		AppHost.fix(LAT, LON);
		AppHost.idleUntil(() -> text(activity, R.id.labLocation).length() > 0);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void withoutTheServiceTheNoServerToastShowsAndTheLoadingDialogGoes() {
		PurposePublishActivity activity = open(3);
		AppHost.fix(LAT, LON);
		// The service is stopped after the fix, so only the submit meets the dead server.
		host.service.stop();
		set(activity, R.id.txtPrice, "100");
		fillContact(activity);
		submit(activity);
		AppHost.idleUntil(() -> "无法连接服务器".equals(ShadowToast.getTextOfLatestToast()));
		// On failure the loading dialog must close, and nothing is saved locally.
		assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, new ParkingDao(RuntimeEnvironment.getApplication()).listPurposes().size());
	}

	@Test
	public void locationOffOpensTheSettingsPrompt() {
		// The activity is opened after this setting, and it must start NoSettingActivity at once.
		AppHost.locationProviders(false, true);
		PurposePublishActivity activity = open(1);
		assertEquals(NoSettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
