/*
 * Handles the delete entry of the fragment's submenu: for the row at selectedPosition it starts a
 * request task that carries a handler built on the fragment, then closes the dialog.
 */
package com.galberix.parkingspace.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.galberix.parkingspace.net.StringIntRequestTask;
import com.galberix.parkingspace.net.StringRequestTask;
import com.ixvinix.android.async.MessageHandler;

import java.util.Map;

class SubmenuItemClickListener implements AdapterView.OnItemClickListener {
	final MySectionFragment fragment;
	private final Dialog dialog;

	SubmenuItemClickListener(MySectionFragment owner, Dialog d) {
		this.fragment = owner;
		this.dialog = d;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int pos, long id) {
		// Section 1 sends only the row's id and section 2 also sends its type; any other section
		// sends nothing but still closes the dialog.
		switch (fragment.sectionNumber) {
		case 1:
			new StringRequestTask(new MessageHandler(this.fragment), ((Map) this.fragment.items
					.get(this.fragment.selectedPosition)).get("id").toString()).start();
			break;
		case 2:
			new StringIntRequestTask(new MessageHandler(this.fragment),
					((Map) this.fragment.items.get(this.fragment.selectedPosition)).get("id")
							.toString(), (Integer) ((Map) this.fragment.items
							.get(this.fragment.selectedPosition)).get("type")).start();
			break;
		}
		this.dialog.dismiss();
	}
}
