/*
 * Robolectric tests of the More menu and the screens it opens: routing from the two menu lists,
 * sending feedback and its length and network checks, the bundled and served web pages, installing
 * a recommended app, checking for updates, and the settings screen. Each test builds activities
 * directly and drives their views. It waits on background work with AppHost.idleUntil, then
 * asserts on toasts, started intents or what host.service recorded. Installer intents are checked
 * by their APK MIME type and by the bytes of the downloaded file they point to.
 */
package com.galberix.parkingspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.galberix.parkingspace.data.ParkingDao;
import com.galberix.parkingspace.data.ParkingDbHelper;

import org.json.JSONTokener;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	/**
	 * JUnit makes a new AppHost for each test; host.service records what the app sends, such as
	 * feedback, and tests stop it to send the app down its no-network paths.
	 */
	@Rule
	public final AppHost host = new AppHost();

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Waits until the activity has started something, then takes that intent and requires the APK
	 * MIME type, so the download must have finished and been handed off as a package.
	 */
	private static Intent installerAfterDownload(Activity activity) {
		AppHost.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		return install;
	}

	@Test
	public void theMoreListsOpenTheirPagesAndFeedbackIsSent() throws Exception {
		// setup() runs create, start and resume, so both menu lists are ready to take item clicks
		// in the loop.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		ListView main = (ListView) more.findViewById(R.id.lvMenu1);
		ListView settings = (ListView) more.findViewById(R.id.lvMenu2);
		// Targets in click order: the first four are rows 0 to 3 of lvMenu1, and the last two are
		// rows 0 and 1 of lvMenu2.
		Class<?>[] pages = { MoreFeedbackActivity.class, MoreForFriendActivity.class, MoreAboutActivity.class,
				MoreRecomAppActivity.class, MoreCheckUpdateActivity.class, SettingActivity.class };
		for (int i = 0; i < pages.length; i++) {
			// For i = 5 the row is 5 % 4 = 1 of the settings list, which must open
			// SettingActivity; getNextStartedActivity consumes each intent, so the next check sees
			// only the next click's intent.
			ListView list = i < 4 ? main : settings;
			list.performItemClick(null, i % 4, i % 4);
			assertEquals(pages[i].getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		}

		MoreFeedbackActivity feedback = Robolectric.buildActivity(MoreFeedbackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.txtMessage)).setText("希望能增加按小时出租的车位");
		// The 13-character message is inside the 10 to 200 limit, so it goes to the service; the
		// success toast marks the end of the background send.
		feedback.findViewById(R.id.btnSubmit).performClick();
		AppHost.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// The service stored the text and tagged it with the device IMEI that AppHost supplies.
		assertEquals("希望能增加按小时出租的车位", host.service.feedbacks().get(0).getString("message"));
		assertEquals(AppHost.IMEI, host.service.feedbacks().get(0).getString("imei"));

		MoreAboutActivity about = Robolectric.buildActivity(MoreAboutActivity.class).setup().get();
		// The about page loads from the app's assets, and reading that asset proves it ships with
		// the build.
		String page = shadowOf((WebView) about.findViewById(R.id.wvLoading)).getLastLoadedUrl();
		assertEquals("file:///android_asset/www/about.html", page);
		assertTrue(new String(about.getAssets().open("www/about.html").readAllBytes(), StandardCharsets.UTF_8)
				.contains("车位通"));
	}

	@Test
	public void feedbackOutsideTenToTwoHundredOrWithoutServiceIsNotSent() {
		MoreFeedbackActivity feedback = Robolectric.buildActivity(MoreFeedbackActivity.class).setup().get();
		EditText message = (EditText) feedback.findViewById(R.id.txtMessage);
		// Three characters is below the lower limit; the toast is checked without idling, so the
		// length check must run before any request.
		message.setText("太短了");
		feedback.findViewById(R.id.btnSubmit).performClick();
		assertEquals("反馈内容须为10到200个字", ShadowToast.getTextOfLatestToast());
		// 201 copies of one character is one past the upper limit; it is rejected too, and the
		// toast count of two and the empty feedback list confirm that.
		message.setText(new String(new char[201]).replace('\0', '长'));
		feedback.findViewById(R.id.btnSubmit).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(host.service.feedbacks().isEmpty());

		host.service.stop();
		// Exactly ten characters passes the length check, so with the service stopped the request
		// fails and the third toast is the network error.
		message.setText("一二三四五六七八九十");
		feedback.findViewById(R.id.btnSubmit).performClick();
		AppHost.idleUntil(() -> ShadowToast.shownToastCount() == 3);
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theWebPagesLoadFromTheServiceAndARecommendedAppInstalls() throws Exception {
		MoreForFriendActivity friend = Robolectric.buildActivity(MoreForFriendActivity.class).setup().get();
		WebView web = (WebView) friend.findViewById(R.id.wvWeb);
		// The share page comes from the local service address, and the loading view shows until
		// the page finishes.
		assertEquals("http://127.0.0.1:18573/util/forfriend.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, friend.findViewById(R.id.loadingweb).getVisibility());
		// onPageFinished is called directly here, and it must show the WebView and hide the
		// loading view.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.INVISIBLE, friend.findViewById(R.id.loadingweb).getVisibility());
		// A link on the service host loads inside the WebView. A link to any other host leaves the
		// last loaded URL as it was and goes to an ACTION_VIEW intent. Both calls return true.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18573/util/recomapp.html"));
		assertEquals("http://127.0.0.1:18573/util/recomapp.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/ad.html"));
		assertEquals("http://127.0.0.1:18573/util/recomapp.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(Intent.ACTION_VIEW, shadowOf(friend).getNextStartedActivity().getAction());

		MoreRecomAppActivity apps = Robolectric.buildActivity(MoreRecomAppActivity.class).setup().get();
		WebView appsWeb = (WebView) apps.findViewById(R.id.wvWeb);
		String url = shadowOf(appsWeb).getLastLoadedUrl();
		// The page is read from its served URL so the test can take the exact argument the page's
		// script would pass to the app.
		String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		// Finds the first android.install(...) call whose argument is a double-quoted string,
		// which may contain backslash escapes; group 1 keeps the quotes.
		Matcher call = Pattern.compile("android\\.install\\((\"(?:[^\"\\\\]|\\\\.)*\")\\)").matcher(html);
		assertTrue(call.find());
		CallbackHolder holder = (CallbackHolder) shadowOf(appsWeb).getJavascriptInterface("android");
		// JSONTokener decodes the quoted literal, escapes included, and the bridge registered as
		// "android" is then called as the page's script would call it.
		holder.install((String) new JSONTokener(call.group(1)).nextValue());
		Intent install = installerAfterDownload(apps);
		// The file the installer intent points to must hold exactly the bytes the service serves
		// for the recommended app.
		assertEquals("recommended app package", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()),
				StandardCharsets.UTF_8));
	}

	@Test
	public void checkForUpdatesShowsBothVersionsAndDownloadsOnlyANewerOne() throws Exception {
		MoreCheckUpdateActivity same = Robolectric.buildActivity(MoreCheckUpdateActivity.class).setup().get();
		// Wait for the version check to fill in the current version; with no newer release
		// published, the update panel stays gone.
		AppHost.idleUntil(() -> text(same, R.id.labCurrentVersion).length() > 0);
		assertEquals("1.0", text(same, R.id.labCurrentVersion));
		assertEquals(View.GONE, same.findViewById(R.id.layUpdate).getVisibility());

		// A 3000-byte release with version code 2 and name 2.0 is newer than the installed 1.0, so
		// a fresh screen must show the update panel, and the downloaded file must be 3000 bytes
		// long.
		File release = File.createTempFile("release", ".apk");
		Files.write(release.toPath(), new byte[3000]);
		host.service.setRelease(release, 2, "2.0");
		MoreCheckUpdateActivity newer = Robolectric.buildActivity(MoreCheckUpdateActivity.class).setup().get();
		AppHost.idleUntil(() -> text(newer, R.id.labLastVersion).equals("2.0"));
		assertEquals(View.VISIBLE, newer.findViewById(R.id.layUpdate).getVisibility());
		newer.findViewById(R.id.btnUpdate).performClick();
		assertEquals(3000, new File(installerAfterDownload(newer).getData().getPath()).length());
	}

	@Test
	public void settingsKeepTheRangeOnlyWhenFilledAndTheVibrateSwitchAtOnce() {
		ActivityController<SettingActivity> first = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity setting = first.get();
		EditText range = (EditText) setting.findViewById(R.id.txtRange);
		assertEquals("5000", range.getText().toString());
		// Back does not close the screen while the range is empty or not a plain number such as
		// 5千; the activity stays open each time.
		range.setText("");
		setting.onBackPressed();
		assertFalse(setting.isFinishing());
		assertEquals("请输入正确的范围值", ShadowToast.getTextOfLatestToast());
		range.setText("5千");
		setting.onBackPressed();
		assertFalse(setting.isFinishing());
		// With a valid range, back finishes the screen, and the reopened screen shows that the
		// range and the vibrate switch were both kept.
		range.setText("3000");
		((Switch) setting.findViewById(R.id.schVibrate)).setChecked(true);
		setting.onBackPressed();
		assertTrue(setting.isFinishing());

		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("3000", ((EditText) again.findViewById(R.id.txtRange)).getText().toString());
		assertTrue(((Switch) again.findViewById(R.id.schVibrate)).isChecked());
		// Running the version 5 to 6 database upgrade on the live database must still leave the
		// saved range readable as 3000 through ParkingDao.
		ParkingDbHelper helper = new ParkingDbHelper(again);
		helper.onUpgrade(helper.getWritableDatabase(), 5, 6);
		assertEquals(3000, new ParkingDao(again).getRange());
	}
}
