/*
 * Opens the rent dialog through RentDialogHelper when a bound view gains focus; losing focus is
 * ignored.
 */
package com.galberix.parkingspace.data;

import android.view.View;

class DialogFocusListener implements View.OnFocusChangeListener {
    final RentDialogHelper outer;

    DialogFocusListener(RentDialogHelper out) {
        outer = out;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
            outer.showRentDialog(view);
    }
}
