/*
 * List adapter over a JSON array of app entries. Each entry is itself an array whose elements 1
 * and 2 become a row's title and description.
 */
package com.zalleren.dict;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.json.JSONArray;
import org.json.JSONException;

class MoreAppsAdapter extends BaseAdapter {
	final MoreAppsActivity activity;
	private Context context;
	private JSONArray items;

	public MoreAppsAdapter(MoreAppsActivity activity, Context context, 
			JSONArray items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.length();
	}

	@Override
	public Object getItem(int position) {
		// An index the array cannot read yields the empty string instead of throwing.
		Object obj = "";

		try {
			obj = this.items.get(position);

		} catch (Exception ex) {
		}

		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		DefaultListItem view = null;
		
		if(this.items == null){
			return null;
		}

		if (convertView != null) {
			// The cast expects recycled rows to be DefaultListItem views, which is the only row
			// type this adapter returns.
			view = (DefaultListItem)convertView;
		} else {
			view = new DefaultListItem(this.context);
		}
		
		try {
			JSONArray item = this.items.getJSONArray(position);
			// On a malformed entry the error is printed and the row is returned without a new
			// title.
			view.setTitle(item.getString(1), item.getString(2));
		}
		catch(JSONException ex){
			ex.printStackTrace();
		}
		
		return view;
	}

}
