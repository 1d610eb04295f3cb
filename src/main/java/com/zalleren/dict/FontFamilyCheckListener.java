/*
 * Maps the checked font radio button to a family name, "kaiti" for the kaiti button and "default"
 * for any other, then shows it on the settings item and saves it.
 */
package com.zalleren.dict;

import android.widget.RadioGroup;

class FontFamilyCheckListener implements RadioGroup.OnCheckedChangeListener {
	final FontFamilySettingListItem item;

	FontFamilyCheckListener(FontFamilySettingListItem item) {
		this.item = item;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String fontFamily = "default";
		if (checkedId == R.id.font_family_kaiti) {
			fontFamily = "kaiti";
		} else if (checkedId == R.id.font_family_songti) {
			fontFamily = "default";
		}
		item.checkFamily(fontFamily);
		item.saveFamily(fontFamily);
	}
}
