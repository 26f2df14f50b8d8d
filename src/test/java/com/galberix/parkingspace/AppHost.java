package com.galberix.parkingspace;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.galberix.parkingspace.data.LocationManager;
import com.galberix.parkingspace.data.PurposeCache;
import com.galberix.parkingspace.fragment.DialogSelectRentFragment;
import com.ixvinix.android.fragment.DialogSelectTimeFragment;
import com.ixvinix.android.support.DeviceInfoManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import webservice.ParkingService;

/**
 * The device the tests run the app on: an IMEI, an SD card, GPS and network location on, the
 * service stand-in up, and the app's singletons fresh for each test.
 */
final class AppHost {
	static final String IMEI = "860000000000001";

	static ParkingService start() throws Exception {
		for (Class<?> c : new Class<?>[] { LocationManager.class, DeviceInfoManager.class, PurposeCache.class,
				DialogSelectRentFragment.class, DialogSelectTimeFragment.class }) {
			java.lang.reflect.Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		locationProviders(true, true);
		DeviceInfoManager.getInstance(app);
		ParkingService service = new ParkingService(ParkingService.PORT);
		service.start();
		return service;
	}

	static void locationProviders(boolean gps, boolean network) {
		android.location.LocationManager platform = (android.location.LocationManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(platform).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, gps);
		shadowOf(platform).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, network);
	}

	/** A network fix at the point, as the device reports it. */
	static void fix(double latitude, double longitude) {
		Location location = new Location(android.location.LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		android.location.LocationManager platform = (android.location.LocationManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(platform).simulateLocation(location);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper, its clock and the app's worker threads until done holds (10 s at most). */
	static void idleUntil(BooleanSupplier done) {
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
