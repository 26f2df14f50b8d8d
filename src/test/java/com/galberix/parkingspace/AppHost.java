package com.galberix.parkingspace;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.amap.api.location.LocationManagerProxy;
import com.galberix.parkingspace.data.LocationManager;
import com.galberix.parkingspace.data.PurposeCache;
import com.galberix.parkingspace.model.ItemInfo;
import com.galberix.parkingspace.model.PurposeInfo;
import com.galberix.parkingspace.net.ParkingApi;
import com.galberix.parkingspace.net.PeriodicSyncTask;
import com.ixvinix.android.async.MessageThread;
import com.galberix.parkingspace.fragment.DialogSelectRentFragment;
import com.ixvinix.android.fragment.DialogSelectTimeFragment;
import com.ixvinix.android.support.DeviceInfoManager;
import com.ixvinix.android.support.JsonHttpClient;
import com.ixvinix.model.GeoPoint;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import webservice.ParkingService;

/**
 * The device the tests run the app on: an IMEI, an SD card, GPS and network location on, the
 * service stand-in up, and the app's singletons fresh for each test.
 */
final class AppHost extends ExternalResource {
	static final String IMEI = "860000000000001";
	ParkingService service;

	@Override
	protected void before() throws Exception {
		// Resets each singleton's static "instance" so that no state carries over from the
		// previous test. Every listed class needs a static field of that name, or getDeclaredField
		// throws.
		for (Class<?> c : new Class<?>[] { LocationManager.class, DeviceInfoManager.class, PurposeCache.class,
				DialogSelectRentFragment.class, DialogSelectTimeFragment.class, LocationManagerProxy.class }) {
			java.lang.reflect.Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		// The SD card reads as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Both providers start on; a test turns them off through locationProviders.
		locationProviders(true, true);
		// Created only after the IMEI is set, so the fresh instance sees it.
		DeviceInfoManager.getInstance(app);
		service = new ParkingService(ParkingService.PORT);
		service.start();
	}

	/** Lets the app's worker threads of the test end and hand over what they send, then stops the service. */
	@Override
	protected void after() {
		// Waits while any app MessageThread other than PeriodicSyncTask, or any thread class from
		// DeviceInfoManager's package, is still alive. A leftover thread would deliver into the
		// next test.
		idleUntil(() -> {
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if ((thread instanceof MessageThread && !(thread instanceof PeriodicSyncTask))
						|| thread.getClass().getPackage() == DeviceInfoManager.class.getPackage())
					return false;
			}
			return true;
		});
		// One more idle delivers what the last threads posted.
		idle();
		service.stop();
	}

	static void locationProviders(boolean gps, boolean network) {
		android.location.LocationManager platform = (android.location.LocationManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(platform).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, gps);
		shadowOf(platform).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, network);
	}

	/** A network fix at the point, as the device reports it. */
	static void fix(double latitude, double longitude) {
		// A network fix, the provider GpsChecker.hasLocation relies on.
		Location location = new Location(android.location.LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// Current wall time and elapsed realtime make the fix fresh rather than stale.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		android.location.LocationManager platform = (android.location.LocationManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(platform).simulateLocation(location);
		// Idling delivers the fix to the listeners on the main looper.
		idle();
	}

	/**
	 * Publishes a purpose of the kind ("Rent", "Lease", "Sale", "Buy") at the point for the device
	 * imei, as ParkingApi sends it, and answers its id.
	 */
	static String publish(String kind, String imei, double latitude, double longitude, int price)
			throws Exception {
		// The default address follows the price: 300 gives 人民大道300号.
		return publish(kind, imei, latitude, longitude, price, "人民大道" + price + "号");
	}

	static String publish(String kind, String imei, double latitude, double longitude, int price, String address)
			throws Exception {
		// Daily window 08:00:00 to 20:00:00; the end reuses this object with hour 20.
		JSONObject time = new JSONObject().put("hour", 8).put("minute", 0).put("second", 0);
		JSONObject space = new JSONObject().put("address", address).put("province", "上海市")
				.put("city", "上海市").put("zone", "").put("zone_code", 0).put("title", "人民广场").put("size", 0)
				.put("locate", new JSONObject().put("latitude", Math.round(latitude * 1E6))
						.put("longitude", Math.round(longitude * 1E6)));
		JSONObject value = new JSONObject().put("closed", 0).put("contact_name", "张三")
				.put("contact_number", "13800138000").put("id", "").put("imei", imei).put("onsale", 0)
				.put("pay_type", 1).put("price", price).put("rent_type", 2).put("radius", 500)
				.put("space", space).put("tod_start", time).put("tod_end", new JSONObject(time.toString()).put("hour", 20))
				.put("user_id", "");
		// The service answers the new purpose's id under "data".
		return new JsonHttpClient().requestJson("http://127.0.0.1:" + ParkingService.PORT + "/ws/publish" + kind,
				new JSONObject().put("value", value)).getString("data");
	}

	/** An order on the rent purpose, placed through ParkingApi as PurposeDspActivity places it. */
	static void ordered(String purposeId) {
		PurposeInfo order = new PurposeInfo();
		order.contactName = "李四";
		order.contactNumber = "13900139000";
		order.purposeId = purposeId;
		order.owner = new ItemInfo();
		order.owner.location = new GeoPoint(31.230416, 121.473701);
		// A refused order fails the test here rather than at a later assertion.
		if (!new ParkingApi().orderRent("", order).enabled)
			throw new AssertionError("order refused");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, its clock and the app's worker threads until done holds (10 s at most). */
	static void idleUntil(BooleanSupplier done) {
		// Wall-clock limit. Each pass runs the looper clock 100 ms and sleeps 20 ms of real time
		// for the worker threads.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
