/*
 * Picks the entry factory by dictionary type: WordQueryBuilder for "chengyu", QueryClassifier for
 * anything else, null included.
 */
package com.zalleren.dict.lib;

public abstract class DictionaryFactory {
	public static DictionaryFactory createForType(String dictType) {
		if ("chengyu".equals(dictType))
			return new WordQueryBuilder();
		else
			return new QueryClassifier();
	}

	public abstract TypeInfo createEntry(int typeId, String word);
}
