/*
 * Screen that checks for an app update as soon as it opens and offers a download. checkUpdate
 * reads the "url.check" metadata and sends results to MoreCheckUpdateCallback. The update button's
 * listener and downloadUpdate rely on updateInfo having been filled before then. showProgress and
 * dismissProgress manage a single, non-cancelable spinner dialog.
 */
package com.galberix.parkingspace;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ixvinix.android.support.DeviceInfoManager;
import com.ixvinix.android.support.UpdateChecker;
import com.ixvinix.android.support.DownloadDialog;
import com.ixvinix.android.support.UpdateInfo;

public class MoreCheckUpdateActivity extends Activity {
	private ProgressDialog progressDialog = null;

	/**
	 * Must be non-null before downloadUpdate runs, because its downloadUrl is read there.
	 */
	UpdateInfo updateInfo = null;

	final void showProgress() {
		// The dialog is created on first use and reused after that.
		if (progressDialog == null)
			progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getResources().getString(
				R.string.dialog_update_checking));
		progressDialog.show();
	}

	final void dismissProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * 执行下载操作
	 */
	final void downloadUpdate() {
		// The download address comes from updateInfo; a DownloadDialog built from it starts the
		// download.
		DownloadDialog downloadDialog = new DownloadDialog(
				this, updateInfo.downloadUrl);
		downloadDialog.download();
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		String checkUrl = DeviceInfoManager.getInstance(getApplicationContext())
				.getMetaData("url.check");
		UpdateChecker updater = new UpdateChecker(
				this, checkUrl, getPackageName());
		updater.setListener(new MoreCheckUpdateCallback(this));
		updater.checkUpdate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_check_update);
		// The check starts before the update button is wired up.
		checkUpdate();
		findViewById(R.id.btnUpdate).setOnClickListener(
				new MoreCheckUpdateClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu stays empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
