package com.zalleren.dict;

import android.widget.RadioGroup;

class FontSizeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final FontSettingListItem item;

	FontSizeCheckListener(FontSettingListItem item) {
		this.item = item;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unmatched ids fall back to 20; small is 16, large 26, huge 32.
		int size = 20;
		if (checkedId == R.id.fontSizeSmall) {
			size = 16;
		} else if (checkedId == R.id.fontSizeLarge) {
			size = 26;
		} else if (checkedId == R.id.fontSizeHuge) {
			size = 32;
		}
		item.checkSize(size);
		item.saveSize(size);
	}

}
