/*
 * Drives the update-check screen of MoreCheckUpdateActivity from UpdateListener events. When a
 * check starts, a progress indicator is shown. When an update exists, the layUpdate section is
 * made visible and the offered UpdateInfo is stored in the activity's updateInfo field. The result
 * handler fills the current version, latest version and release-note labels, then dismisses the
 * progress.
 */
package com.galberix.parkingspace;

import android.view.View;
import android.widget.TextView;

import com.ixvinix.android.support.UpdateInfo;
import com.ixvinix.android.support.UpdateListener;

class MoreCheckUpdateCallback implements UpdateListener {

    final MoreCheckUpdateActivity activity;

    MoreCheckUpdateCallback(MoreCheckUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckStarted() {
        activity.showProgress();
    }

    @Override
    public void onUpdateAvailable(UpdateInfo info) {
        activity.findViewById(R.id.layUpdate).setVisibility(View.VISIBLE);
        activity.updateInfo = info;
    }

    @Override
    public void onUpdateResult(UpdateInfo lastVersionInfo, UpdateInfo currentVersionInfo) {
        TextView labCurrentVersion = (TextView) activity.findViewById(R.id.labCurrentVersion);
        TextView labLastVersion = (TextView) activity.findViewById(R.id.labLastVersion);
        TextView labLastVersionMessage = (TextView) activity.findViewById(R.id.labLastVersionMessage);

        labCurrentVersion.setText(currentVersionInfo.versionName);
        labLastVersion.setText(lastVersionInfo.versionName);
        labLastVersionMessage.setText(lastVersionInfo.releaseNotes);

        // The progress shown in onCheckStarted is dismissed only here, after the labels are
        // filled; onUpdateAvailable leaves it showing.
        activity.dismissProgress();
    }
}
