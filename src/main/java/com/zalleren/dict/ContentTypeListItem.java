package com.zalleren.dict;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Content type row: its label, a switch, and the handle DragListView drags it by.
 */
public class ContentTypeListItem extends LinearLayout {

	ItemCheckedListener listener;
	int position;
	private TextView titleView;
	private CheckBox checkBox;

	public ContentTypeListItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.content_type_listitem, this, true);
		titleView = (TextView) findViewById(R.id.content_listitem_title);
		checkBox = (CheckBox) findViewById(R.id.content_listitem_check);
	}

	/**
	 * The change listener is set after the initial state, so showing it reports nothing.
	 */
	public void setValue(String label, boolean checked, int position) {
		this.position = position;
		titleView.setText(label);
		checkBox.setChecked(checked);
		checkBox.setOnCheckedChangeListener(new ContentTypeCheckListener(this));
	}

	public void setOnCheckedChangedListener(ItemCheckedListener listener) {
		this.listener = listener;
	}
}
