/*
 * Delivers the update thread's result on the handler's thread. It passes the remote and local info
 * to the listener, and signals an update when the remote version code exceeds the local one.
 */
package com.ixvinix.android.support;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

	final UpdateChecker owner;

	UpdateHandler(UpdateChecker owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// 判断是否有更新
		switch (msg.what) {
		case 0:
			// 获取远程版本
			UpdateInfo data = (UpdateInfo) msg.obj;
			// With no listener set, the result is dropped.
			if (owner.listener != null) {
				owner.listener.onUpdateResult(data, owner.localInfo);
				// For example, remote code 12 against local 11 triggers onUpdateAvailable; equal
				// codes do not.
				if (data.versionCode > owner.localInfo.versionCode) {
					owner.listener.onUpdateAvailable(data);
				}
			}
		default:
			break;
		}
	}
}
