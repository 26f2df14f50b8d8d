/*
 * Once the map has loaded in the location picker, it hides progress and sets up the shared
 * location helper. It then locates if no address is known, or else runs the pending keyword search
 * from page 0.
 */
package com.galberix.parkingspace;

import com.amap.api.maps.AMap;
import com.galberix.parkingspace.data.LocationManager;

class MapLoadedLocator implements AMap.OnMapLoadedListener {
    final LocationSelectActivity activity;
    
    MapLoadedLocator(LocationSelectActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onMapLoaded() {
        
        activity.dismissProgress();
        
        activity.locationHelper = LocationManager.getInstance();
        // The activity is passed twice to init().
        activity.locationHelper.init(activity,activity);
        
       
        // Locating takes priority; a keyword is searched only when an address already exists.
        if (!activity.locationHelper.hasAddress()) {
            activity.showProgress(LocateState.LOCATE);
            activity.locationHelper.locate();
        } else if (activity.keyword != null) {
            activity.doSearchQuery(activity.keyword, 0);
        }
    }
}
