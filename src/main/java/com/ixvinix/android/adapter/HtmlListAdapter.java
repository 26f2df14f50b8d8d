/*
 * Adapts a list of maps to rows of one layout: each view id in toIds is filled from the value
 * under the key at the same index in fromKeys, and text views show that value parsed as HTML.
 */
package com.ixvinix.android.adapter;

import android.content.Context;
import android.text.Html;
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

public class HtmlListAdapter extends BaseAdapter {

	private List items = null;
	private int layoutResId = 0;
	private String[] fromKeys = null;
	private int[] toIds = null;
	private Context context = null;

	public HtmlListAdapter(Context context, List items, int resId,
			String[] from, int[] to) {
		this.items = items;
		this.layoutResId = resId;
		this.fromKeys = from;
		this.toIds = to;
		this.context = context;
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
			for (int i = 0; i < this.toIds.length; i++) {
				View subView = view.findViewById(this.toIds[i]);
				// The class checks are exact, so a subclass such as EditText takes only its own
				// branch, and views of any other class are left unset.
				if (subView.getClass().equals(TextView.class)) {
					((TextView) subView).setText(Html.fromHtml(((Map) this.items.get(
							position)).get(this.fromKeys[i]).toString()));
				}
				if (subView.getClass().equals(EditText.class)) {
					((EditText) subView).setText(((Map) this.items.get(
							position)).get(this.fromKeys[i]).toString());
				}
				// Image values must be integer resource ids in text form.
				if (subView.getClass().equals(ImageView.class)) {
					((ImageView) subView).setImageResource(Integer.parseInt(((Map) this.items
							.get(position)).get(this.fromKeys[i])
							.toString()));
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing key or view, is logged and the view is still
			// returned, possibly only partly filled.
			Log.e("HtmlListAdapter", e.getMessage());
		} finally {
			return view;
		}
	}

}
