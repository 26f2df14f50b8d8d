/*
 * Passes touches on a row view to the adapter's listener, along with the row position the
 * forwarder was made for.
 */
package com.ixvinix.android.adapter;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchForwarder implements View.OnTouchListener {
	final TouchListAdapter adapter;
	private final int position;

	ItemTouchForwarder(TouchListAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		adapter.touchListener.onItemTouch(v, event.getAction(), this.position);
		// Consuming the touch keeps later events, such as the release, coming to this view.
		return true;
	}
}
