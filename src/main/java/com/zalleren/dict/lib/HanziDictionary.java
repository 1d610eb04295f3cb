package com.zalleren.dict.lib;

import android.content.Context;
import android.util.Log;

import com.zalleren.dict.DictionaryBase;
import com.zalleren.dict.query.CiyuDao;
import com.zalleren.dict.query.HanziDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Dictionary over the character and phrase tables. Single characters and phrases take different
 * lookups, and only characters get generated notes added.
 */
public class HanziDictionary extends DictionaryBase {

    private QueryClassifier helper;

    public HanziDictionary(Context ctx, boolean onExternal) {
        helper = null;
        this.onExternal = onExternal;
        context = ctx;
    }

    /**
     * Page index and rank pick which note, if any, goes into the examples. A null item is ignored,
     * so a failed lookup passes through unchanged.
     */
    private void annotate(WordDetail item) {
        if (item != null) {
            int typ = item.getPageIndex();
            if (item.isTraditional()) {
                // Traditional entries need rank 9 and page index 1 to 9. Index 1 gives one note
                // for the whole pronunciation; 2 to 9 give one note per character.
                if (typ >= 1 && typ < 10 && item.getCount() == 9) {
                    if (typ == 1) addTraditionalNote(item);
                    else addCharBreakdown(item);
                }
            } else if (typ == 11) {
                addSimplifiedNote(item);
            } else if (typ == 12) {
                addSimplifiedCharNotes(item);
            }
        }
    }

    /**
     * Replaces any existing examples with one "u" group holding one "u" entry and a single note.
     * Does nothing when pronunciation is null.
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

            WordEntry es = new WordEntry();
            es.setHeadword("u");
            es.setCount(1);
            es.setReading("");
            es.setItems(new ArrayList<IndexedTitle>());
            group.getItems().add(es);

            IndexedTitle ex = new IndexedTitle();
            // The pronunciation is wrapped in the same ` and ~ markers that every generated note
            // uses.
            String trad = "`" + item.getPronunciation() + "~";
            ex.setSubtitle("「" + trad + "」的簡化字。");
            ex.setTitle(null);
            ex.setIndex(1);
            es.getItems().add(ex);
        }
    }

    /**
     * Single-character lookup. On any failure it logs and returns whatever was read, possibly
     * null, instead of throwing.
     */
    private WordDetail lookupChar(String character) {
        WordDetail item = null;
        try {
            item = getExternalHelper().getItem(character);
            // Only rank 1 entries have encrypted subtitles, keyed by the entry's pinyin. They are
            // replaced in place.
            if (item.getCount() == 1) {
                List<WordResult> list = item.getExamples();
                for (WordResult instance : list) {
                    for (WordEntry es : instance.getItems()) {
                        for (IndexedTitle sub : es.getItems()) {
                            String enc = sub.getSubtitle();
                            String dec = DictionaryCipher.getInstance(context).decryptWithKey(item.getPinyin(), enc);
                            sub.setSubtitle(dec);
                        }
                    }
                }
            }
            // Notes are added after decryption, so generated subtitles never reach the cipher.
            annotate(item);
        } catch (Exception ex) {
            Log.e("WordBook", ex.getMessage());
        }
        return item;
    }

    /**
     * Runs only when the pronunciation does not contain the character itself. Existing examples
     * are replaced.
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

            WordEntry es = new WordEntry();
            es.setHeadword("u");
            es.setCount(1);
            es.setReading("");
            es.setItems(new ArrayList<IndexedTitle>());
            group.getItems().add(es);

            // The list was just created, so numbering starts at 1. A three-unit pronunciation
            // gives indices 1, 2, 3.
            int idx = es.getItems().size() + 1;
            String trad = item.getPronunciation();

            // Splits by UTF-16 unit, so a supplementary character would become two notes.
            for (int k = 0; k < trad.length(); k++) {
                String key = trad.charAt(k) + "";
                IndexedTitle ex = new IndexedTitle();
                ex.setSubtitle("「`" + key + "~」的簡化字。");
                ex.setTitle(null);
                ex.setIndex(idx);
                es.getItems().add(ex);
                idx++;
            }
        }
    }

    private HanziDao getExternalHelper() {
        if (onExternal) return new HanziDao(openDatabase(), onExternal);
        else return new HanziDao(openDatabase(), onExternal);
    }

    /**
     * Phrase lookup. Only two-character phrases are decrypted, and they use the cipher's own key,
     * not the pinyin. No notes are added. Failures are logged and a null or partial item is
     * returned.
     */
    private WordDetail lookupPhrase(String phrase) {
        WordDetail item = null;
        try {
            item = isExternalAvailable().getItemByName(phrase);
            if (item.getWord().length() == 2) {
                List<WordResult> list = item.getExamples();
                for (WordResult instance : list) {
                    for (WordEntry es : instance.getItems()) {
                        for (IndexedTitle sub : es.getItems()) {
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
     * Same shape as addTraditionalNote, with the simplified-form wording.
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

            WordEntry es = new WordEntry();
            es.setHeadword("u");
            es.setCount(1);
            es.setReading("");
            es.setItems(new ArrayList<IndexedTitle>());
            group.getItems().add(es);

            IndexedTitle ex = new IndexedTitle();
            String key = "`" + item.getPronunciation() + "~";
            ex.setSubtitle("简化为“" + key + "”。");
            ex.setTitle(null);
            ex.setIndex(1);
            es.getItems().add(ex);
        }
    }

    private CiyuDao isExternalAvailable() {
        if (onExternal) return new CiyuDao(openDatabase(), onExternal);
        else return new CiyuDao(openDatabase(), onExternal);
    }

    /**
     * Unlike the other note builders, this keeps existing examples. It reuses the last "u" group
     * and the last "u" entry, creating either one if absent, and appends after any notes already
     * there.
     */
    private void addSimplifiedCharNotes(WordDetail item) {
        if (item.getPronunciation() != null) {
            WordResult group = null;
            WordEntry es = null;

            if (item.getExamples() != null) {
                for (WordResult instance : item.getExamples()) {
                    // No break, so when several groups match, the last one wins.
                    if ("u".equals(instance.getWord())) {
                        group = instance;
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
                for (WordEntry e : group.getItems()) {
                    if ("u".equals(e.getHeadword())) {
                        es = e;
                    }
                }
            } else {
                group.setItems(new ArrayList<WordEntry>());
            }

            if (es == null) {
                es = new WordEntry();
                es.setHeadword("u");
                es.setCount(1);
                es.setReading("");
                es.setItems(new ArrayList<IndexedTitle>());
                group.getItems().add(es);
            }

            if (es.getItems() == null) {
                es.setItems(new ArrayList<IndexedTitle>());
            }

            // New notes continue after existing ones. With 2 notes already present and a
            // 3-character pronunciation where one character equals the item's, the two new notes
            // get indices 3 and 4.
            int idx = es.getItems().size() + 1;
            String trad = item.getPronunciation();

            for (int k = 0; k < trad.length(); k++) {
                String key = trad.charAt(k) + "";
                // idx advances only for added notes, so skipping the item's own character leaves
                // no gap.
                if (key.equals(item.getWord())) continue;
                IndexedTitle ex = new IndexedTitle();
                ex.setSubtitle("简化为“`" + key + "~”。");
                ex.setTitle(null);
                ex.setIndex(idx);
                es.getItems().add(ex);
                idx++;
            }
        }
    }

    /**
     * Loads a random character, with the same decryption, annotation and failure handling as
     * lookupChar.
     */
    public WordDetail getInternalHelper() {
        WordDetail item = null;
        try {
            item = getExternalHelper().getRandomItem();
            if (item.getCount() == 1) {
                List<WordResult> list = item.getExamples();
                for (WordResult instance : list) {
                    for (WordEntry es : instance.getItems()) {
                        for (IndexedTitle sub : es.getItems()) {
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
     * A null query gives null. Length 1 (one UTF-16 unit) goes to the character lookup; anything
     * else, including the empty string, goes to the phrase lookup.
     */
    public WordDetail lookup2(String query) {
        if (query == null) return null;
        if (query.length() == 1) return lookupChar(query);
        else return lookupPhrase(query);
    }

    @Override
    public WordItem nextRandom() {
        return getInternalHelper();
    }

    @Override
    public WordItem lookup(String query) {
        return lookup2(query);
    }
}
