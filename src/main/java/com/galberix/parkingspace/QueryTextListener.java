/*
 * Search-view listener for the location picker: submitting a query starts a search from page 0 and
 * marks the event handled, while text changes pass through.
 */
package com.galberix.parkingspace;

import android.widget.SearchView;

class QueryTextListener implements SearchView.OnQueryTextListener {
    final LocationSelectActivity activity;
    
    QueryTextListener(LocationSelectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
    
    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.doSearchQuery(query, 0);
        return true;
    }
}
