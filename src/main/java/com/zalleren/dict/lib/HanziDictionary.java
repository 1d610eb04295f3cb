/*
 * Looks up single characters and multi-character phrases through DAO objects created per call and
 * decrypts the subtitle text of their example notes. For characters it also adds generated
 * cross-reference notes. getEntry sends a one-unit query to lookupChar and anything longer to
 * lookupPhrase, while getRandomEntry follows the lookupChar path for a random row. Character
 * results pass through annotate, which picks a note builder from the item's traditional flag, page
 * index and count. Generated notes sit in a group and an entry both keyed "u" inside the item's
 * examples.
 */
package com.zalleren.dict.lib;

import android.content.Context;
import android.util.Log;

import com.zalleren.dict.DictionaryBase;
import com.zalleren.dict.query.CiyuDao;
import com.zalleren.dict.query.HanziDao;

import java.util.ArrayList;
import java.util.List;

public class HanziDictionary extends DictionaryBase {

    private QueryClassifier helper;

    public HanziDictionary(Context ctx, boolean onExternal) {
        helper = null;
        this.onExternal = onExternal;
        context = ctx;
    }

    /**
     * A traditional item gets notes only when pageIndex is 1 to 9 and count is 9: page 1 adds one
     * note for the whole pronunciation string, and pages 2 to 9 add one note per character. Other
     * items get notes only on page 11 (one note) or page 12 (per-character notes appended). For
     * example, a traditional item with pageIndex 4 and count 9 goes to addCharBreakdown, while
     * pageIndex 4 with count 8 gets nothing.
     */
    private void annotate(WordDetail item) {
        if (item != null) {
            int pageIndex = item.getPageIndex();
            if (item.isTraditional()) {
                if (pageIndex >= 1 && pageIndex < 10 && item.getCount() == 9) {
                    if (pageIndex == 1) addTraditionalNote(item);
                    else addCharBreakdown(item);
                }
            } else if (pageIndex == 11) {
                addSimplifiedNote(item);
            } else if (pageIndex == 12) {
                addSimplifiedCharNotes(item);
            }
        }
    }

    /**
     * Replaces any existing examples with one "u" group holding one "u" entry with a single note
     * at index 1. The note text wraps the whole pronunciation between ` and ~ markers. Nothing
     * changes when pronunciation is null.
     */
    private void addTraditionalNote(WordDetail item) {
        if (item.getPronunciation() != null) {
            item.setExamples(new ArrayList<WordResult>());

            WordResult group = new WordResult();
            group.setWord("u");
            group.setTotal(1);
            group.setPinyin("");
            group.setRadical("");
            group.setPageSize(0);
            group.setItems(new ArrayList<WordEntry>());
            item.getExamples().add(group);

            WordEntry entry = new WordEntry();
            entry.setHeadword("u");
            entry.setCount(1);
            entry.setReading("");
            entry.setItems(new ArrayList<IndexedTitle>());
            group.getItems().add(entry);

            IndexedTitle note = new IndexedTitle();
            String trad = "`" + item.getPronunciation() + "~";
            note.setSubtitle("「" + trad + "」的簡化字。");
            note.setTitle(null);
            note.setIndex(1);
            entry.getItems().add(note);
        }
    }

    /**
     * Subtitles are decrypted only for items with count 1, using the item's pinyin value as key.
     * annotate runs afterwards, so generated notes are never passed through decryption. Any
     * exception, including a null item from the DAO, is logged, and the item as found so far is
     * returned, which may be null or partly decrypted.
     */
    private WordDetail lookupChar(String character) {
        WordDetail item = null;
        try {
            item = getHanziDao().getItem(character);
            if (item.getCount() == 1) {
                List<WordResult> list = item.getExamples();
                for (WordResult group : list) {
                    for (WordEntry entry : group.getItems()) {
                        for (IndexedTitle sub : entry.getItems()) {
                            String enc = sub.getSubtitle();
                            String dec = DictionaryCipher.getInstance(context).decryptWithKey(item.getPinyin(), enc);
                            sub.setSubtitle(dec);
                        }
                    }
                }
            }
            annotate(item);
        } catch (Exception ex) {
            Log.e("WordBook", ex.getMessage());
        }
        return item;
    }

    /**
     * Runs only when the pronunciation string does not contain the item's own word. Examples are
     * replaced, then each UTF-16 unit of the pronunciation becomes its own note, indexed from 1,
     * so a three-character string yields notes 1, 2 and 3. A character outside the Basic
     * Multilingual Plane would be split into two surrogate notes.
     */
    private void addCharBreakdown(WordDetail item) {
        if (item.getPronunciation() != null && item.getPronunciation().indexOf(item.getWord()) < 0) {
            item.setExamples(new ArrayList<WordResult>());

            WordResult group = new WordResult();
            group.setWord("u");
            group.setTotal(1);
            group.setPinyin("");
            group.setRadical("");
            group.setPageSize(0);
            group.setItems(new ArrayList<WordEntry>());
            item.getExamples().add(group);

            WordEntry entry = new WordEntry();
            entry.setHeadword("u");
            entry.setCount(1);
            entry.setReading("");
            entry.setItems(new ArrayList<IndexedTitle>());
            group.getItems().add(entry);

            int idx = entry.getItems().size() + 1;
            String trad = item.getPronunciation();

            for (int k = 0; k < trad.length(); k++) {
                String key = trad.charAt(k) + "";
                IndexedTitle note = new IndexedTitle();
                note.setSubtitle("「`" + key + "~」的簡化字。");
                note.setTitle(null);
                note.setIndex(idx);
                entry.getItems().add(note);
                idx++;
            }
        }
    }

    /**
     * Builds a new HanziDao on every call over the handle from openDatabase and passes the
     * onExternal flag through.
     */
    private HanziDao getHanziDao() {
        if (onExternal) return new HanziDao(openDatabase(), onExternal);
        else return new HanziDao(openDatabase(), onExternal);
    }

    /**
     * Subtitles are decrypted without a per-item key, and only when the found word is exactly two
     * units long. Phrase results skip annotate. Exceptions, such as a null item, are logged and
     * the current item is returned.
     */
    private WordDetail lookupPhrase(String phrase) {
        WordDetail item = null;
        try {
            item = getCiyuDao().getItemByName(phrase);
            if (item.getWord().length() == 2) {
                List<WordResult> list = item.getExamples();
                for (WordResult group : list) {
                    for (WordEntry entry : group.getItems()) {
                        for (IndexedTitle sub : entry.getItems()) {
                            String enc = sub.getSubtitle();
                            String dec = DictionaryCipher.getInstance(context).decrypt(enc);
                            sub.setSubtitle(dec);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("WordBook", ex.getMessage());
        }
        return item;
    }

    /**
     * Same replacing layout as addTraditionalNote, with the pronunciation wrapped inside the
     * simplified-form note text.
     */
    private void addSimplifiedNote(WordDetail item) {
        if (item.getPronunciation() != null) {
            item.setExamples(new ArrayList<WordResult>());

            WordResult group = new WordResult();
            group.setWord("u");
            group.setTotal(1);
            group.setPinyin("");
            group.setRadical("");
            group.setPageSize(0);
            group.setItems(new ArrayList<WordEntry>());
            item.getExamples().add(group);

            WordEntry entry = new WordEntry();
            entry.setHeadword("u");
            entry.setCount(1);
            entry.setReading("");
            entry.setItems(new ArrayList<IndexedTitle>());
            group.getItems().add(entry);

            IndexedTitle note = new IndexedTitle();
            String key = "`" + item.getPronunciation() + "~";
            note.setSubtitle("简化为“" + key + "”。");
            note.setTitle(null);
            note.setIndex(1);
            entry.getItems().add(note);
        }
    }

    private CiyuDao getCiyuDao() {
        if (onExternal) return new CiyuDao(openDatabase(), onExternal);
        else return new CiyuDao(openDatabase(), onExternal);
    }

    /**
     * Unlike the other builders, this keeps existing examples. It reuses the last group and entry
     * keyed "u" if any, creates whatever is missing, then appends one note for each pronunciation
     * character other than the word itself, numbered after the existing notes. For example, an
     * entry with 2 notes and pronunciation "ABW", where W is the word, gains notes 3 and 4 for A
     * and B.
     */
    private void addSimplifiedCharNotes(WordDetail item) {
        if (item.getPronunciation() != null) {
            WordResult group = null;
            WordEntry entry = null;

            if (item.getExamples() != null) {
                for (WordResult candidate : item.getExamples()) {
                    if ("u".equals(candidate.getWord())) {
                        group = candidate;
                    }
                }
            } else {
                item.setExamples(new ArrayList<WordResult>());
            }

            if (group == null) {
                group = new WordResult();
                group.setWord("u");
                group.setTotal(1);
                group.setPinyin("");
                group.setRadical("");
                group.setPageSize(0);
                group.setItems(new ArrayList<WordEntry>());
                item.getExamples().add(group);
            }

            if (group.getItems() != null) {
                for (WordEntry candidate : group.getItems()) {
                    if ("u".equals(candidate.getHeadword())) {
                        entry = candidate;
                    }
                }
            } else {
                group.setItems(new ArrayList<WordEntry>());
            }

            if (entry == null) {
                entry = new WordEntry();
                entry.setHeadword("u");
                entry.setCount(1);
                entry.setReading("");
                entry.setItems(new ArrayList<IndexedTitle>());
                group.getItems().add(entry);
            }

            if (entry.getItems() == null) {
                entry.setItems(new ArrayList<IndexedTitle>());
            }

            int idx = entry.getItems().size() + 1;
            String trad = item.getPronunciation();

            for (int k = 0; k < trad.length(); k++) {
                String key = trad.charAt(k) + "";
                if (key.equals(item.getWord())) continue;
                IndexedTitle note = new IndexedTitle();
                note.setSubtitle("简化为“`" + key + "~”。");
                note.setTitle(null);
                note.setIndex(idx);
                entry.getItems().add(note);
                idx++;
            }
        }
    }

    /**
     * Mirrors lookupChar for a random DAO row, including key-based decryption for count 1 and the
     * annotate step.
     */
    public WordDetail getRandomEntry() {
        WordDetail item = null;
        try {
            item = getHanziDao().getRandomItem();
            if (item.getCount() == 1) {
                List<WordResult> list = item.getExamples();
                for (WordResult group : list) {
                    for (WordEntry entry : group.getItems()) {
                        for (IndexedTitle sub : entry.getItems()) {
                            String enc = sub.getSubtitle();
                            String dec = DictionaryCipher.getInstance(context).decryptWithKey(item.getPinyin(), enc);
                            sub.setSubtitle(dec);
                        }
                    }
                }
            }
            annotate(item);
        } catch (Exception ex) {
            Log.e("WordBook", ex.getMessage());
        }
        return item;
    }

    /**
     * Null gives null. Length counts UTF-16 units, so an empty string goes to lookupPhrase.
     */
    public WordDetail getEntry(String query) {
        if (query == null) return null;
        if (query.length() == 1) return lookupChar(query);
        else return lookupPhrase(query);
    }

    @Override
    public WordItem nextRandom() {
        return getRandomEntry();
    }

    @Override
    public WordItem lookup(String query) {
        return getEntry(query);
    }
}
