/*
 * Puts two MySectionFragment instances in a pager with action bar tabs; SectionsPagerAdapter gives
 * them section numbers 1 and 2, in the same order as the two titles.
 */
package com.galberix.parkingspace;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.galberix.parkingspace.fragment.MySectionFragment;

/**
 * Two tabs from the local store: section 1 my orders, section 2 my published purposes.
 */
public class MyListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		// The adapter attaches itself to the pager and adds the tabs in its constructor, so the
		// instance is not kept.
		new SectionsPagerAdapter(this, viewPager, new Fragment[] {
				new MySectionFragment(), new MySectionFragment() }, new int[] {
				R.string.title_section_my_order, R.string.title_section_my_purpose });
		// Tab to page is handled by the adapter; page changes go to MyListPageListener, which is
		// given the action bar.
		viewPager.setOnPageChangeListener(new MyListPageListener(this, getActionBar()));
	}
}
