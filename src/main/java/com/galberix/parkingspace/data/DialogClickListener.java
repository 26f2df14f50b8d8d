/*
 * Forwards every click on a bound view to RentDialogHelper.showRentDialog, passing that view
 * along.
 */
package com.galberix.parkingspace.data;

import android.view.View;

class DialogClickListener implements View.OnClickListener {

    final RentDialogHelper outer;

    DialogClickListener(RentDialogHelper out) {

        outer = out;
    }


    @Override
    public void onClick(View view) {
        outer.showRentDialog(view);
    }
}
