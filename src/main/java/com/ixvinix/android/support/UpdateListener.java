/*
 * Callbacks from UpdateChecker: check started, then the result, then update available when the
 * remote code is higher.
 */
package com.ixvinix.android.support;

public interface UpdateListener {
	public void onCheckStarted();

	public void onUpdateResult(UpdateInfo remoteInfo, UpdateInfo localInfo);

	public void onUpdateAvailable(UpdateInfo remoteInfo);

}
