/*
 * Receives a touch action on a view inside a list row.
 */
package com.ixvinix.android.adapter;

import android.view.View;

public abstract interface ItemTouchListener {
	public abstract void onItemTouch(View view, int action, int position);
}
