/*
 * Settings row where a radio group picks one of four font sizes. On creation it reads the stored
 * size from AppSettings, checks the matching button, and only then attaches a
 * FontSizeCheckListener that holds this row. checkSize changes only the field and the radio state,
 * while saveSize only writes AppSettings.
 */
package com.zalleren.dict;

import android.app.Service;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.zalleren.dict.lib.AppSettings;

public class FontSettingListItem extends LinearLayout {

	private RadioGroup group;
	private int fontSize;
	
	public FontSettingListItem(Context context) {
		super(context);
		initView();
	}
	
	public FontSettingListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.font_size_list_item, this, true);
		
		group = (RadioGroup)findViewById(R.id.font_size);
		fontSize = AppSettings.getInstance().getFontSize();
		checkSize(fontSize);
		
		// Attached after the first check, so showing the stored size does not reach the listener.
		group.setOnCheckedChangeListener(new FontSizeCheckListener(this));
	}

	final void checkSize(int size) {
		fontSize = size;
		// Only 16, 26 and 32 have their own buttons; any other value, such as 20, checks the small
		// button.
		if(fontSize == 16) {
			group.check(R.id.font_size_normal);
		} else if (fontSize == 26) {
			group.check(R.id.font_size_larger);
		} else if (fontSize == 32) {
			group.check(R.id.font_size_largest);
		} else {
			group.check(R.id.font_size_small);
		}
	}
	
	final void saveSize(int size) {
		AppSettings.getInstance().setFontSize(size);
	}
	
}
