/*
 * Compares the installed version of a package with a remote version. The constructor reads the
 * local version name and code. checkUpdate starts a background fetch and notifies onCheckStarted.
 * The handler later reports the remote info, and calls onUpdateAvailable when the remote code is
 * higher.
 */
package com.ixvinix.android.support;

import android.content.Context;
import android.content.pm.PackageManager;

// 检查更新
public class UpdateChecker {
	private String url = "";
	private String packageName = "";
	UpdateListener listener = null;
	UpdateInfo localInfo = new UpdateInfo(this);
	private Context context = null;

	// 初始化
	public UpdateChecker(Context ctx, String url, String pn) {
		this.context = ctx;
		this.packageName = pn;
		this.url = url;
		this.fillLocalVersion();
	}

	/**
	 * An unknown package leaves localInfo at its defaults, with version code 0.
	 */
	private UpdateInfo fillLocalVersion() {
		PackageManager pm = context.getPackageManager();
		try {
			localInfo.versionName = pm.getPackageInfo(packageName, 0).versionName;
			localInfo.versionCode = pm.getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return localInfo;
	}

	// 检测更新
	public void checkUpdate() {
		// The handler is created on the calling thread, so results come back on that thread's
		// looper; that thread must have one.
		UpdateHandler uh = new UpdateHandler(this);
		UpdateCheckThread ct = new UpdateCheckThread(this, uh, url);
		ct.start();
		// Results arrive as handler messages on this same thread, so onCheckStarted runs before
		// onUpdateResult.
		if (this.listener != null)
			this.listener.onCheckStarted();
	}

	public void setListener(UpdateListener listener) {
		this.listener = listener;
	}

}
