/*
 * Receives place-search results for the location picker and always hides its progress. It shows
 * the found places only when the search succeeded and the result belongs to the picker's current
 * query. Detail lookups are ignored.
 */
package com.galberix.parkingspace;

import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
    final LocationSelectActivity activity;
    
    PoiSearchListener(LocationSelectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail item, int rCode) {
    
    }
    
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        
        activity.dismissProgress();
        
        if (rCode == 0) {
            if (result != null && result.getQuery() != null) {
                // Results from an earlier query that no longer matches poiQuery are dropped.
                if (result.getQuery().equals(activity.poiQuery)) {
                    
                    activity.showPoiResults(result.getPois());
                } 
            } 
        } 
        
    }
    
}
