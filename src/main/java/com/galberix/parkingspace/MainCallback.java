/*
 * Update-check listener for the main activity: when a newer version is reported, it opens a
 * download dialog for the remote download URL, and it ignores the check start and the final
 * result.
 */
package com.galberix.parkingspace;

import com.ixvinix.android.support.DownloadDialog;
import com.ixvinix.android.support.UpdateInfo;
import com.ixvinix.android.support.UpdateListener;

class MainCallback implements UpdateListener {
    
    final MainActivity activity;
    
    MainCallback(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckStarted() {

    }
    
    @Override
    public void onUpdateAvailable(UpdateInfo remote) {

        final DownloadDialog updateDialog = new DownloadDialog(activity, remote.downloadUrl);
        updateDialog.show();

    }
    
    @Override
    public void onUpdateResult(UpdateInfo remote, UpdateInfo local) {

    }
    
}
