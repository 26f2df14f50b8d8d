/*
 * Mirrors ViewPager page changes onto the action bar: when page n becomes selected, navigation
 * item n is selected, so both must list the same entries in the same order.
 */
package com.galberix.parkingspace;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

class PurposeListPageListener extends ViewPager.SimpleOnPageChangeListener {
    final PurposeListActivity activity;
    private final ActionBar actionBar;

    PurposeListPageListener(PurposeListActivity activity, ActionBar actionBar) {
        super();        
        this.activity = activity;
        this.actionBar = actionBar;
    }

    @Override
    public void onPageSelected(int position) {
        actionBar.setSelectedNavigationItem(position);
    }
}
