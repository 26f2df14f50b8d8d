/*
 * Closes the location viewer's loading dialog once the map reports that it has finished loading.
 */
package com.galberix.parkingspace;

import com.amap.api.maps.AMap;

class MapLoadedDismisser implements AMap.OnMapLoadedListener {
    final LocationShowActivity activity;
    
    MapLoadedDismisser(LocationShowActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onMapLoaded() {
        
        activity.loadingDialog.dismiss();
    }
}
