/*
 * Passes a tap on the fragment's option list to its listener, if one is set, with the view id, the
 * tapped text and its position, then closes the dialog either way.
 */
package com.galberix.parkingspace.fragment;

import android.view.View;
import android.widget.AdapterView;

class DialogSelectRentListener implements AdapterView.OnItemClickListener {
	final DialogSelectRentFragment fragment;

	DialogSelectRentListener(DialogSelectRentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent,
			View view, int position, long id) {
		if (this.fragment.listener != null)
			this.fragment.listener
					.onRentSelected(this.fragment.viewId, this.fragment.menuTexts[position], position);
		this.fragment.getDialog().dismiss();
	}
}
