package com.zalleren.dict;

/**
 * Answers, per tab, whether the tab only switches the search mode, and whether leaving for it
 * finishes the current screen.
 */
interface SectionSelectionListener {

	boolean finishOnLeave(int tabId);

	boolean selectSearchMode(int tabId);

}
