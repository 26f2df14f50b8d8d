/*
 * Checks the order notifications of UserOrderService. Orders are queued on the server through
 * AppHost, and then the service is created. Each sync is not waited for on the service's sleeping
 * thread. Instead, a MSG_RESULT message carrying ParkingApi.getAttention() is handed straight to a
 * MessageHandler for the service. The tests then read the notification posted under the id
 * R.string.remote_service_started and check its vibration, the screen it opens and its removal on
 * destroy.
 */
package com.galberix.parkingspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.galberix.parkingspace.data.ParkingDao;
import com.galberix.parkingspace.net.ParkingApi;
import com.galberix.parkingspace.net.PeriodicSyncTask;
import com.ixvinix.android.async.MessageHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UserOrderServiceTest {
	private static final double LAT = 31.230416, LON = 121.473701;
	@Rule
	public final AppHost host = new AppHost();
	private final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * The PeriodicSyncTask thread started by create. It is found by comparing live threads before
	 * and after, and is used to check that destroy ends it.
	 */
	private Thread sync;

	/** Creates the service and, as its sync thread does after each five-minute sleep, syncs once. */
	private ServiceController<UserOrderService> startAndSync() {
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		ServiceController<UserOrderService> controller = Robolectric.buildService(UserOrderService.class).create();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof PeriodicSyncTask && !before.contains(thread))
				sync = thread;
		}
		sync(controller.get());
		return controller;
	}

	/**
	 * Runs one sync on the calling thread. handleMessage is called directly, not through a looper.
	 */
	private static void sync(UserOrderService service) {
		Message result = Message.obtain();
		result.what = MessageHandler.MSG_RESULT;
		result.obj = new ParkingApi().getAttention();
		new MessageHandler(service).handleMessage(result);
	}


	private Notification shown() {
		return shadowOf(notifications).getNotification(R.string.remote_service_started);
	}

	@Test
	public void eachOrderOfMyPurposesIsNotifiedAndOpensItsPurpose() throws Exception {
		// Two orders are queued. After the second sync the notification leads to the 40000
		// purpose, which shows as 400.00, so each sync takes the next order in turn.
		AppHost.ordered(AppHost.publish("Rent", AppHost.IMEI, LAT, LON, 30000));
		AppHost.ordered(AppHost.publish("Rent", AppHost.IMEI, LAT, LON, 40000));
		ServiceController<UserOrderService> controller = startAndSync();
		AppHost.idleUntil(() -> shown() != null);
		Notification first = shown();
		sync(controller.get());
		// This is an identity check: a new Notification object posted under the same id.
		AppHost.idleUntil(() -> shown() != first);
		Notification notification = shown();
		assertEquals("李四预订了你的车位", shadowOf(notification).getContentText().toString());
		// The DEFAULT_VIBRATE bit is clear unless the DAO setting is 1, as the next test shows.
		assertEquals(0, notification.defaults & Notification.DEFAULT_VIBRATE);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(PurposeDspActivity.class.getName(), open.getComponent().getClassName());

		PurposeDspActivity detail = Robolectric.buildActivity(PurposeDspActivity.class, open).setup().get();
		AppHost.idleUntil(() -> ((TextView) detail.findViewById(R.id.labPrice)).getText().length() > 0);
		assertEquals("起价  400.00元", ((TextView) detail.findViewById(R.id.labPrice)).getText().toString());

		// Destroy must remove the notification, toast that the service stopped and end the sync
		// thread within five seconds.
		controller.destroy();
		assertNull(shown());
		assertEquals("订单提醒服务已停止", ShadowToast.getTextOfLatestToast());
		sync.join(5000);
		assertFalse(sync.isAlive());
	}

	@Test
	public void itVibratesOnlyWhenTheSettingIsOn() throws Exception {
		new ParkingDao(RuntimeEnvironment.getApplication()).setNotificationVibrate(1);
		AppHost.ordered(AppHost.publish("Rent", AppHost.IMEI, LAT, LON, 100));
		startAndSync();
		AppHost.idleUntil(() -> shown() != null);
		assertEquals(Notification.DEFAULT_VIBRATE, shown().defaults & Notification.DEFAULT_VIBRATE);
	}

	@Test
	public void nothingShowsWithNothingQueuedOrWithoutTheService() throws Exception {
		// getAttention gives a null value when nothing is queued. A sync then, and another with
		// the server stopped, must post nothing.
		assertNull(new ParkingApi().getAttention().value);
		startAndSync();
		AppHost.idle();
		host.service.stop();
		startAndSync();
		AppHost.idle();
		assertNull(shown());
	}
}
