package com.zalleren.dict;

/**
 * Answers, per list position, whether scrolling to it and selecting it are allowed.
 */
interface SectionSelectionListener {

	boolean canScroll(int position);

	boolean canSelect(int position);

}
