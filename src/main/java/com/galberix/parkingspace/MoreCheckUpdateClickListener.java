/*
 * Forwards every click on the view it is attached to into MoreCheckUpdateActivity.downloadUpdate,
 * whichever view was clicked.
 */
package com.galberix.parkingspace;

import android.view.View;

class MoreCheckUpdateClickListener implements View.OnClickListener {

    final MoreCheckUpdateActivity activity;

    MoreCheckUpdateClickListener(MoreCheckUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadUpdate();
    }
}
