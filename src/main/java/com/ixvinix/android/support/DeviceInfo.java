/*
 * Plain holder for device details. Every field starts at the shared fallback value until its
 * setter replaces it. The device id is the only value that can be read back, through getImei.
 */
package com.ixvinix.android.support;

import com.ixvinix.util.FormatUtils;

public class DeviceInfo {
	private String brand = FormatUtils.fallback;
	private String device = FormatUtils.fallback;
	private String deviceId = FormatUtils.fallback;
	private String networkOperator = FormatUtils.fallback;
	private String blankValue = FormatUtils.fallback;
	private String phoneNumber = FormatUtils.fallback;
	private String osName = FormatUtils.fallback;
	private String buildInfo = FormatUtils.fallback;

	public DeviceInfo() {
	}

	/**
	 * Returns the value stored by setDeviceId, which DeviceInfoManager fills from
	 * TelephonyManager.getDeviceId.
	 */
	public String getImei() {
		return deviceId;
	}

	public void setBrand(String value) {
		brand = value;
	}

	public void setDevice(String value) {
		device = value;
	}

	public void setDeviceId(String value) {
		deviceId = value;
	}

	public void setNetworkOperator(String value) {
		networkOperator = value;
	}

	public void setBlankValue(String value) {
		blankValue = value;
	}

	public void setPhoneNumber(String value) {
		phoneNumber = value;
	}

	public void setOsName(String value) {
		osName = value;
	}

	public void setBuildInfo(String value) {
		buildInfo = value;
	}
}
