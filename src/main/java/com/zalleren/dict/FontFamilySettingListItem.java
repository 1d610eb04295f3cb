/*
 * Settings row where a radio group picks the font family, kaiti or songti. On creation it reads
 * the stored family from AppSettings, checks the matching button, and only then attaches a
 * FontFamilyCheckListener that holds this row. checkFamily changes only the field and the radio
 * state, and saveFamily only writes AppSettings, so changing and keeping a choice needs both.
 */
package com.zalleren.dict;

import android.app.Service;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.zalleren.dict.lib.AppSettings;

public class FontFamilySettingListItem extends LinearLayout {

	private RadioGroup group;
	private String fontFamily;
	
	public FontFamilySettingListItem(Context context) {
		super(context);
		initView();
	}
	
	public FontFamilySettingListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.font_family_list_item, this, true);
		
		group = (RadioGroup)findViewById(R.id.font_family);
		fontFamily = AppSettings.getInstance().getFontFamily();
		checkFamily(fontFamily);
		
		// Attached after the first check, so showing the stored family does not reach the
		// listener.
		group.setOnCheckedChangeListener(new FontFamilyCheckListener(this));
	}

	final void checkFamily(String family) {
		fontFamily = family;
		// Case-insensitive; any other value, null included, checks songti.
		if("kaiti".equalsIgnoreCase(fontFamily)) {	
			group.check(R.id.font_family_kaiti);
		} else {
			group.check(R.id.font_family_songti);
		}
	}
	
	final void saveFamily(String family) {
		AppSettings.getInstance().setFontFamily(family);
	}
	
}
