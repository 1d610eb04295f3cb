/*
 * A two-line list row inflated from its own layout and filled by setTitle.
 */
package com.zalleren.dict;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * List row with a title and a description line.
 */
public class DefaultListItem extends LinearLayout {

	private TextView titleView;
	private TextView descriptionView;

	public DefaultListItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.default_listitem, this, true);
		titleView = (TextView) findViewById(R.id.default_listitem_title);
		descriptionView = (TextView) findViewById(R.id.default_listitem_subtitle);
	}

	/**
	 * Both lines are replaced on every call, so a recycled row shows no text from its earlier use.
	 */
	public void setTitle(String title, String description) {
		titleView.setText(title);
		descriptionView.setText(description);
	}
}
