/*
 * Turns a search text and a request type into a TypeInfo holding a type code and a match pattern,
 * with the raw text always set as its name. Types 7 and 8 map straight to codes 109 and 110 with
 * no value. Other requests are sorted by the text into blank, over 100 characters, Chinese, Latin
 * letters or anything else.
 */
package com.zalleren.dict.lib;

import java.util.regex.Pattern;

public class WordQueryBuilder extends DictionaryFactory {

    private boolean isChineseText(String text) {
        // The pattern is anchored and allows no whitespace, so Chinese text with surrounding
        // spaces fails here and falls to code 999. Question marks, full-width question marks and
        // full-width commas are allowed.
        Pattern pattern = Pattern.compile("^[\u4E00-\u9FFF?？，]+$", Pattern.DOTALL );
        return pattern.matcher(text).find();
    }

    private boolean isLatinText(String text) {
        Pattern pattern = Pattern.compile("^[a-zA-Z]+$", Pattern.DOTALL );
        return pattern.matcher(text).find();
    }
    @Override
    public TypeInfo createEntry(int type, String text) {
        TypeInfo info = new TypeInfo();
        info.setName(text);
        if (7 == type) {
            info.setType(109);            
        } else if (8 == type) {
            info.setType(110);
        } else {
            if (text == null || text.trim().length() == 0) {
                info.setValue("");
                info.setType(900);
            } else if (text.length() > 100) {
                info.setValue(text);
                info.setType(901);
            } else {
                String trimmed = text.trim(); // remove the space on the both side of text
                if ( isChineseText(text)) {
                    // Runs of either kind of question mark become one % wildcard, so 中??文 gives
                    // 中%文. Text without any is wrapped as %中文% to match anywhere.
                    String val = (trimmed.replaceAll("[?？]+", "%"));
                    if (val.indexOf("%") < 0) {
                        val = "%" + text + "%";
                    }
                    info.setValue(val);
                    info.setType(100);
                } else if (isLatinText(text)) {
                    // Apple becomes apple%, a lowercased prefix pattern.
                    info.setValue((text + "%").toLowerCase());
                    info.setType(107);
                } else {
                    info.setValue(trimmed);
                    info.setType(999);
                }
            }
        }
        return info;
    }

}
