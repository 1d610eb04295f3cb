package com.zalleren.dict;

import android.content.Context;

import com.zalleren.dict.lib.TypeInfo;

/**
 * Reads a classified query: the 900-series codes other than 900, and 999, mark input that cannot
 * be searched, and the text is then the message for it. For any other code the text is the list
 * title: the history title for the history and bookmark lists (109, 110), else the name the input
 * gave after a comma (a radical link's character), else the query.
 */
public class AnalysisHelper {
	private Context context;
	private TypeInfo typeInfo;

	public AnalysisHelper(Context context, TypeInfo typeInfo) {
		this.context = context;
		this.typeInfo = typeInfo;
	}

	public boolean isRejected() {
		return typeInfo.getType() > 900 && typeInfo.getType() <= 999;
	}

	public String getText() {
		switch (typeInfo.getType()) {
		case 901:
			return context.getString(R.string.input_too_long);
		case 902:
			return context.getString(R.string.input_cangjie_letters);
		case 903:
			return context.getString(R.string.input_wubi_letters);
		default:
			if (isRejected()) {
				return context.getString(R.string.input_not_searchable);
			}
			if (typeInfo.getType() == 109 || typeInfo.getType() == 110) {
				return context.getString(R.string.title_history);
			}
			return typeInfo.getLabel() != null ? typeInfo.getLabel() : typeInfo.getValue();
		}
	}
}
