/*
 * Version record for a local or remote build; the code starts at 0 and the strings at the fallback
 * value until they are filled in.
 */
package com.ixvinix.android.support;

import com.ixvinix.util.FormatUtils;

public class UpdateInfo {
	final UpdateChecker owner;
	public String releaseNotes;
	public int versionCode;
	public String versionName;
	public String downloadUrl;

	public UpdateInfo(UpdateChecker owner) {
		this.owner = owner;
		versionCode = 0;
		versionName = FormatUtils.fallback;
		releaseNotes = FormatUtils.fallback;
		downloadUrl = FormatUtils.fallback;
	}
}
