/*
 * Turns the checked size radio button into a size value, then passes it to the settings item,
 * which first shows it and then saves it.
 */
package com.zalleren.dict;

import android.widget.RadioGroup;

class FontSizeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final FontSettingListItem item;

	FontSizeCheckListener(FontSettingListItem item) {
		this.item = item;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unmatched ids fall back to 20; normal is 16, larger 26, largest 32.
		int size = 20;
		if (checkedId == R.id.font_size_normal) {
			size = 16;
		} else if (checkedId == R.id.font_size_larger) {
			size = 26;
		} else if (checkedId == R.id.font_size_largest) {
			size = 32;
		}
		item.checkSize(size);
		item.saveSize(size);
	}

}
