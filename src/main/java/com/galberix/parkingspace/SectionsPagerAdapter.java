/*
 * Ties a ViewPager to action bar tabs: the constructor prepares the given fragments and one tab
 * per fragment, and the pager takes its pages by position from the same array.
 */
package com.galberix.parkingspace;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Pages the given sections, numbered from 1 in "section_number", and adds an action bar tab for
 * each; a selected tab shows its page.
 */
class SectionsPagerAdapter extends FragmentPagerAdapter implements ActionBar.TabListener {

	private final Fragment[] sections;
	private final ViewPager viewPager;

	/**
	 * titles needs at least as many entries as sections; the tab at index i and the page at
	 * position i are the same section.
	 */
	SectionsPagerAdapter(FragmentActivity activity, ViewPager viewPager, Fragment[] sections, int[] titles) {
		super(activity.getSupportFragmentManager());
		this.sections = sections;
		this.viewPager = viewPager;
		ActionBar actionBar = activity.getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		for (int i = 0; i < sections.length; i++) {
			Bundle args = new Bundle();
			// Numbering starts at 1, so the first section gets 1 and the fourth gets 4.
			args.putInt("section_number", i + 1);
			sections[i].setArguments(args);
			actionBar.addTab(actionBar.newTab().setText(titles[i]).setTabListener(this));
		}
		viewPager.setAdapter(this);
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the caller's own instance, so the arguments set in the constructor are already
		// on it.
		return sections[position];
	}

	@Override
	public int getCount() {
		return sections.length;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Tab position equals page position because the tabs were added in the sections' order.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
