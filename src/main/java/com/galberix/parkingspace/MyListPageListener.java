/*
 * Keeps the action bar's navigation selection in step with the ViewPager: selecting page n selects
 * navigation item n, so the pages and navigation items must be in the same order.
 */
package com.galberix.parkingspace;

import android.app.ActionBar;
import android.support.v4.view.ViewPager;

class MyListPageListener extends ViewPager.SimpleOnPageChangeListener {
    final MyListActivity activity;
    private final ActionBar actionBar;

    MyListPageListener(MyListActivity activity, ActionBar actionBar) {
        super();        
        this.activity = activity;
        this.actionBar = actionBar;
    }

    @Override
    public void onPageSelected(int position) {
        actionBar.setSelectedNavigationItem(position);
    }
}
