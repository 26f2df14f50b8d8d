/*
 * Adapts a list of maps to rows of one layout like HtmlListAdapter, but sets plain text, and also
 * routes touches on the views in touchIds to one ItemTouchListener together with the row's
 * position. The list is held by reference, so changes made by its owner show after
 * notifyDataSetChanged.
 */
package com.ixvinix.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class TouchListAdapter extends BaseAdapter {

	private List items = null;
	private int layoutResId = 0;
	private String[] fromKeys = null;
	private int[] toIds = null;
	private int[] touchIds = null;
	private Context context = null;
	/**
	 * Package-visible so ItemTouchForwarder can reach it.
	 */
	ItemTouchListener touchListener = null;

	public TouchListAdapter(Context context, List items, int resId,
			String[] from, int[] to, int[] touches, ItemTouchListener listener) {
		this.items = items;
		this.layoutResId = resId;
		this.fromKeys = from;
		this.toIds = to;
		this.context = context;
		this.touchIds = touches;
		this.touchListener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		try {
			if (view == null) {
				view = ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(this.layoutResId, parent, false);
			}
			// rebound on every call so recycled rows report their current position
			for (int i : this.touchIds) {
				View touchView = view.findViewById(i);
				// Each call makes a new forwarder, replacing the one set for the row's earlier
				// position.
				touchView.setOnTouchListener(new ItemTouchForwarder(
						this, position));
			}

			for (int i = 0; i < this.toIds.length; i++) {
				View subView = view.findViewById(this.toIds[i]);
				// The class checks are exact: EditText gets its own branch, other view classes are
				// skipped, and image values must be integer resource ids in text form.
				if (subView.getClass().equals(TextView.class)) {
					((TextView) subView).setText(((Map) this.items.get(
							position)).get(this.fromKeys[i]).toString());
				}
				if (subView.getClass().equals(EditText.class)) {
					((EditText) subView).setText(((Map) this.items.get(
							position)).get(this.fromKeys[i]).toString());
				}
				if (subView.getClass().equals(ImageView.class)) {
					((ImageView) subView).setImageResource(Integer.parseInt(((Map) this.items
							.get(position)).get(this.fromKeys[i])
							.toString()));
				}
			}
		} catch (Exception e) {
			// Failures, such as a missing key or view, are logged and the view is returned anyway.
			Log.e("TouchListAdapter", e.getMessage());
		} finally {
			return view;
		}
	}

}
