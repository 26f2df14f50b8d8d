/*
 * Passes the dialog's selected id, text and position to RentDialogHelper.setTextById, which writes
 * the text into the view with that id.
 */
package com.galberix.parkingspace.data;

import com.galberix.parkingspace.fragment.RentSelectCallback;

class RentSelectBridge implements RentSelectCallback {
    final RentDialogHelper outer;

    RentSelectBridge(RentDialogHelper out) {
        super();
        outer = out;
    }

    @Override
    public void onRentSelected(int id, String text, int position) {
        outer.setTextById(id, text, position);
    }
}
