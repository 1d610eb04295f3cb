/*
 * Row that inflates list_item_tag and shows a single string, set through setValue, in its text
 * view.
 */
package com.zalleren.dict;

import android.app.Service;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListTagItem extends LinearLayout {

	private TextView tagView;

	public ListTagItem(Context context) {
		super(context);
		initView();
	}

	public ListTagItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.list_item_tag, this, true);
		
		// setValue depends on this lookup, made once in the constructor.
		tagView = (TextView) findViewById(R.id.tag_text);
	}
	
	public void setValue(String value) {
		tagView.setText(value);
	}
}
