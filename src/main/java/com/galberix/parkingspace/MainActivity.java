/*
 * Home screen with a keyword search that opens PurposeListActivity, plus handlers that open the
 * other screens. onCreate hides the search bar, background image and link panel, sizes the link
 * panel from the screen height, and prepares a 2-second animator. The animator's update and end
 * listeners come from AnimHeightUpdater and FadeAnimatorListener. onCreate also checks for an app
 * update, starts UserOrderService and, unless splashShown is set, runs SplashDelayRunnable on a
 * new thread.
 */
package com.galberix.parkingspace;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.galberix.parkingspace.data.ParkingDao;
import com.ixvinix.android.support.DeviceInfoManager;
import com.ixvinix.android.support.UpdateChecker;

public class MainActivity extends Activity {
	/**
	 * While false, startSplashDelay starts the delay thread; once true, no further delay is
	 * started.
	 */
	boolean splashShown = false;
	ParkingDao parkingDao = null;
	View linksLayout = null;
	View titleBar = null;
	View searchBar = null;
	private Animation inAnimation = null;
	/**
	 * Animates an int from the full screen height down to half of it; onCreate prepares it but
	 * does not start it.
	 */
	ValueAnimator moveAnimator = null;

	private View homeIcon = null;
	View homeBackground = null;

	/**
	 * Blank input does nothing. Any other text goes to PurposeListActivity in a "keyword" extra.
	 */
	final void startSearch() {
		String keyWord = ((EditText) findViewById(R.id.txtKeyword)).getText()
				.toString();
		if (keyWord.length() == 0)
			return;
		Intent intent = new Intent();
		Bundle bd = new Bundle();
		bd.putString("keyword", keyWord);
		intent.putExtras(bd);
		intent.setClass(this, PurposeListActivity.class);
		startActivity(intent);
	}

	private void startSplashDelay() {
		// The delay thread runs only if the splash has not been shown yet.
		if (!splashShown) {
			new Thread(new SplashDelayRunnable(this)).start();
		}
	}

	private void checkVersion() {
		// The update-check address comes from the "url.check" metadata entry, and results go to
		// MainCallback.
		String checkUrl = DeviceInfoManager.getInstance(getApplicationContext())
				.getMetaData("url.check");
		UpdateChecker updater = new UpdateChecker(this, checkUrl,
				getPackageName());
		updater.setListener(new MainCallback(this));
		updater.checkUpdate();
	}

	/**
	 * These public void methods take a View, which is the form a layout's onClick attribute needs.
	 */
	public void GotoMore(View v) {
		Intent intent = new Intent(this, MoreActivity.class);
		startActivity(intent);
	}

	public void GotoMyList(View v) {
		Intent intent = new Intent(this, MyListActivity.class);
		startActivity(intent);
	}

	public void GotoPublish(View v) {
		Intent intent = new Intent(this, PublishActivity.class);
		startActivity(intent);
	}

	public void GotoRemoteList(View v) {
		Intent intent = new Intent(this, PurposeListActivity.class);
		startActivity(intent);
	}

	/**
	 * A MainHandler built with this activity and open to other classes.
	 */
	public Handler handler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		EditText txtKeyword = (EditText) findViewById(R.id.txtKeyword);
		txtKeyword.setOnEditorActionListener(new SearchEditorListener(this));
		findViewById(R.id.btnSearch).setOnTouchListener(
				new SearchTouchListener(this));
		inAnimation = AnimationUtils
				.loadAnimation(this, R.anim.in_from_bottom);
		int frameHeight = this.getWindowManager().getDefaultDisplay()
				.getHeight();
		// The link panel gets half the screen height minus 60 px: a 1920 px display gives 900 px.
		int lyLinksHeight = frameHeight / 2 - 60;
		homeIcon = findViewById(R.id.imgHomeIcon);
		RelativeLayout.LayoutParams lpImg = (RelativeLayout.LayoutParams) homeIcon
				.getLayoutParams();
		// Fixes the home icon 100 px below the top of its parent.
		lpImg.setMargins(0, 100, 0, 0);
		homeIcon.setLayoutParams(lpImg);
		// For a 1920 px display the values run from 1920 down to 960 over 2000 ms.
		moveAnimator = ValueAnimator
				.ofInt(frameHeight, frameHeight / 2);
		moveAnimator.setDuration(2000);
		titleBar = findViewById(R.id.barTitle);
		searchBar = findViewById(R.id.barSearch);
		// These views start hidden; FadeAnimatorListener reveals them.
		searchBar.setVisibility(View.GONE);
		homeBackground = findViewById(R.id.imgHomeBg);
		homeBackground.setVisibility(View.GONE);
		linksLayout = findViewById(R.id.lyLinks);
		linksLayout.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lpLinks = (RelativeLayout.LayoutParams) linksLayout
				.getLayoutParams();
		lpLinks.height = lyLinksHeight;
		linksLayout.setLayoutParams(lpLinks);
		moveAnimator.addUpdateListener(new AnimHeightUpdater(this));
		moveAnimator.addListener(new FadeAnimatorListener(this));
		// Created on every onCreate before the background work starts.
		parkingDao = new ParkingDao(this);
		checkVersion();
		// The background service is started each time this screen is created.
		startService(new Intent(this, UserOrderService.class));
		startSplashDelay();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
