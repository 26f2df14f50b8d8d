/*
 * Process-wide singleton with two jobs. It builds a DeviceInfo from Build constants and
 * TelephonyManager on first request, then caches it. It also reads string entries from the app's
 * manifest meta-data. getInstance keeps the context from its first call and ignores later ones.
 * peekInstance returns null until getInstance has run.
 */
package com.ixvinix.android.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.ixvinix.util.FormatUtils;

public class DeviceInfoManager {
	private static DeviceInfoManager instance = null;
	private Context context = null;
	private DeviceInfo deviceInfo = null;

	private DeviceInfoManager(Context ctx) {
		context = ctx;
	}

	public static DeviceInfoManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new DeviceInfoManager(ctx);
		}

		return instance;
	}

	public static DeviceInfoManager peekInstance() {
		return instance;
	}

	public DeviceInfo getDeviceInfo() {
		// Built only once, so later calls return the same object, with values such as the network
		// operator taken at the first call.
		if (deviceInfo == null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(
					Context.TELEPHONY_SERVICE);
			deviceInfo = new DeviceInfo();

			deviceInfo.setBrand(Build.BRAND);
			deviceInfo.setDevice(Build.DEVICE);
			deviceInfo.setDeviceId(tm.getDeviceId());
			deviceInfo.setNetworkOperator(tm.getNetworkOperatorName());
			deviceInfo.setBlankValue(FormatUtils.fallback);
			deviceInfo.setPhoneNumber(tm.getLine1Number());
			deviceInfo.setOsName("android");
			// Build id and SDK string joined by a hyphen.
			deviceInfo.setBuildInfo(Build.ID + "-" + Build.VERSION.SDK);
		}

		return deviceInfo;
	}

	/**
	 * Returns the meta-data string for key, or the fallback if the package lookup fails;
	 * Bundle.getString gives null for a key that is absent.
	 */
	public String getMetaData(String key) {
		String ret = FormatUtils.fallback;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle md = info.metaData;
			ret = md.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
