package com.galberix.parkingspace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.galberix.parkingspace.data.LocationCallback;
import com.galberix.parkingspace.data.LocationManager;
import com.galberix.parkingspace.fragment.DummySectionFragment;
import com.ixvinix.model.Address;

/**
 * Nearby purposes in four tabs around the resolved address. With the "keyword" extra the place is
 * first picked in LocationSelectActivity; otherwise the current place is located.
 */
public class PurposeListActivity extends FragmentActivity implements LocationCallback {

	/**
	 * Null until the first address resolves. onActivityResult and onAddressResolved use it to tell
	 * a first load from a reload.
	 */
	private DummySectionFragment[] sections = null;

	private void showTabs() {
		sections = new DummySectionFragment[] { new DummySectionFragment(),
				new DummySectionFragment(), new DummySectionFragment(),
				new DummySectionFragment() };
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		new SectionsPagerAdapter(this, viewPager, sections, new int[] {
				R.string.title_section_rent, R.string.title_section_sale,
				R.string.title_section_lease, R.string.title_section_buy });
		viewPager.setOnPageChangeListener(new PurposeListPageListener(this, getActionBar()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);
		Bundle bd = getIntent().getExtras();
		// With "keyword" the place is picked first, and the return from that pick starts locating.
		// Without it, locating starts at once.
		if (bd != null && bd.containsKey("keyword")) {
			Intent intent = new Intent(this, LocationSelectActivity.class);
			intent.putExtras(bd);
			startActivityForResult(intent, LocationSelectActivity.resultCode);
		} else {
			LocationManager.getInstance().init(this, this).locate();
		}
	}

	/**
	 * A return from LocationSelectActivity or SettingActivity reloads the tabs for the new place
	 * or range; before the tabs exist it resolves the place first.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return takes this path, whatever the request and result codes, so a cancelled pick
		// still locates.
		if (sections == null) {
			LocationManager.getInstance().init(this, this).locate();
		} else {
			for (DummySectionFragment section : sections) {
				// Only sections that already have a view are reloaded.
				if (section.getView() != null)
					section.Reload();
			}
		}
	}

	@Override
	public void onAddressResolved(Address address) {
		// Only the first resolution builds the tabs; later ones keep them.
		if (sections == null)
			showTabs();
	}

	@Override
	public void onLocationError(int errCode) {
		// Every location error, whatever errCode, opens the settings prompt.
		startActivity(new Intent(this, NoSettingActivity.class));
	}
}
