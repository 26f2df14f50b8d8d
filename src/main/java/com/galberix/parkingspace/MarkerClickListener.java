/*
 * Click listener bound to one map marker; a click passes that marker to the picker's
 * regeocodeMarker.
 */
package com.galberix.parkingspace;

import android.view.View;

import com.amap.api.maps.model.Marker;

class MarkerClickListener implements View.OnClickListener {
    
    final LocationSelectActivity activity;
    
    private final Marker marker;
    
    MarkerClickListener(LocationSelectActivity activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
    }
    
    @Override
    public void onClick(View view) {
        
        activity.regeocodeMarker(marker);
        
    }
}
