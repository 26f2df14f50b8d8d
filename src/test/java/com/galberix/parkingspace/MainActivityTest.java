package com.galberix.parkingspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.galberix.parkingspace.data.ParkingDao;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final AppHost host = new AppHost();
	private final Application app = RuntimeEnvironment.getApplication();

	private MainActivity launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.idleUntil(() -> main.linksLayout.getVisibility() == View.VISIBLE
				&& main.homeBackground.getAlpha() > 0.79f);
		return main;
	}

	@Test
	public void firstLaunchShowsHomeHelpAndUpdateThatDownloadsTheRelease() throws Exception {
		File release = File.createTempFile("release", ".apk");
		Files.write(release.toPath(), new byte[5000]);
		// A 5000-byte release numbered 2, so the install at the end can be matched by its size.
		host.service.setRelease(release, 2, "2.0");
		MainActivity main = launch();

		assertEquals(UserOrderService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(PrevHelpActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.VISIBLE, main.searchBar.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.labReserved).getVisibility());
		// The title bar takes half the screen height, within 2 pixels for rounding.
		assertEquals(app.getResources().getDisplayMetrics().heightPixels / 2,
				main.titleBar.getLayoutParams().height, 2);

		ViewGroup links = (ViewGroup) main.linksLayout;
		assertTrue(main.searchBar.getBottom() <= links.getTop());
		// The fourth link must end inside the links layout, not be cut off below it.
		assertTrue(links.getChildAt(3).getBottom() <= links.getHeight());
		Class<?>[] targets = { PurposeListActivity.class, PublishActivity.class, MyListActivity.class,
				MoreActivity.class };
		for (int i = 0; i < targets.length; i++) {
			links.getChildAt(i).performClick();
			assertEquals(targets[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download runs on a worker thread, so the looper is run until the install intent is
		// queued.
		AppHost.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file has all 5000 bytes of the release, so the whole file came through.
		assertEquals(5000, new File(install.getData().getPath()).length());
	}

	@Test
	public void laterClosesThePromptAndNothingIsDownloaded() throws Exception {
		File release = File.createTempFile("release", ".apk");
		host.service.setRelease(release, 2, "2.0");
		MainActivity main = launch();
		// Takes the first-launch help intent off the queue, so the null check below sees only what
		// the prompt starts.
		shadowOf(main).getNextStartedActivity();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
		assertFalse(prompt.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void noPromptWithoutANewerReleaseOrWithoutTheService() throws Exception {
		// A release numbered 1 gives no prompt; then the service is stopped, and a second launch
		// also gives none.
		host.service.setRelease(File.createTempFile("release", ".apk"), 1, "1.0");
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		host.service.stop();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void helpOpensOnTheFirstLaunchOnly() {
		// Marks the app as run before, so launch starts no help.
		new ParkingDao(app).setRuned(1);
		MainActivity main = launch();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void searchOpensTheListWithTheKeywordAndNotWhenEmpty() {
		MainActivity main = launch();
		shadowOf(main).getNextStartedActivity();
		EditText keyword = (EditText) main.findViewById(R.id.txtKeyword);
		View search = main.findViewById(R.id.btnSearch);
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN is enough to trigger the search button.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);

		search.dispatchTouchEvent(down);
		assertNull(shadowOf(main).getNextStartedActivity());

		keyword.setText("人民广场");
		search.dispatchTouchEvent(down);
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(PurposeListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("人民广场", list.getStringExtra("keyword"));

		// The keyboard's search action starts the same list with the same keyword.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("人民广场", shadowOf(main).getNextStartedActivity().getStringExtra("keyword"));
	}

	@Test
	public void aFlingTurnsTheHelpPageAndTheLastPageCloses() {
		PrevHelpActivity help = Robolectric.buildActivity(PrevHelpActivity.class).setup().get();
		View pages = help.findViewById(R.id.vfHelp);
		for (int page = 0; page < 3; page++) {
			assertFalse(help.isFinishing());
			long t = SystemClock.uptimeMillis();
			// Each DOWN, MOVE, UP sequence runs 280 pixels to the left in 20 ms, fast enough to be
			// taken as a fling.
			pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
			pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
			pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 20, 200, 0));
		}
		// Three flings close it: two turn the pages and the third, on the last page, finishes, so
		// the flipper holds three pages.
		assertTrue(help.isFinishing());
	}
}
