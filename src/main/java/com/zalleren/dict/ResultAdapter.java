/*
 * Base for result list adapters. createAdapter picks ChengyuResultAdapter for the chengyu dict
 * type and DefaultResultAdapter for any other type, including null.
 */
package com.zalleren.dict;

import android.content.Context;
import android.widget.BaseAdapter;

import com.zalleren.dict.lib.WordListSelector;

public abstract class ResultAdapter extends BaseAdapter implements
		StringListAdapter {
	
	public static ResultAdapter createAdapter(String dictType,
			Context context, WordListSelector selector) {
		if ("chengyu".equals(dictType)) {
			return new ChengyuResultAdapter(context, selector);
		} else {
			return new DefaultResultAdapter(context, selector);
		}
	}
	
	/**
	 * By default there are no index words: a count of zero and an empty word.
	 */
	@Override
	public int getWordCount() {
		return 0;
	}

	@Override
	public String getWord(int i) {
		return "";
	}

}
