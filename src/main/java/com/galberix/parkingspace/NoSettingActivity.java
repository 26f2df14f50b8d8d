package com.galberix.parkingspace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

/**
 * Says that GPS and network location must be on, with a button to the system's location
 * settings.
 */
public class NoSettingActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_setting);
		findViewById(R.id.btnSetting).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Started without asking for a result, so nothing comes back here when the user leaves the
		// settings screen.
		startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
