/*
 * Tests RecordStore's history and bookmark lists on rows built by entry(), which RecordsTest also
 * uses to seed its screens. Rows are read back with an empty query for page 1 of 10. History lists
 * newest first, and adding a word again moves it to the top instead of adding a second row. A
 * bookmark keeps every field that entry() sets.
 */
package com.zalleren.dict.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.zalleren.dict.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** RecordStore's deleteItem deletes one row and deleteAll deletes them all. */
@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {
    @Before
    public void setUp() {
        Host.newProcess();
    }

    /** A character row as the lists store it; the records screen's test adds them too. */
    public static WordDetail entry(String zi, String unicode, String reading) throws InterruptedException {
        Thread.sleep(3); // rows are keyed by their millisecond time
        WordDetail item = new WordDetail("zh-rTW", "hanzi");
        item.setWord(zi);
        // The unicode value goes in the pinyin field and the reading in the localized explanation;
        // bookmarkKeepsTheEntryFields reads both back from those getters.
        item.setPinyin(unicode);
        item.setLocalizedExplanation(reading);
        // Set as the toned pinyin, this value comes back from getLocalizedPhonetic.
        item.setLocalizedTonedPinyin("丨");
        item.setLocalizedStrokes(4);
        item.setLocalizedRadicalStrokes(3);
        return item;
    }

    private static List<String> words(RecordStore store) {
        List<String> words = new ArrayList<>();
        // An empty query on page 1 with size 10 covers every row these tests add.
        for (Object o : store.search("", 1, 10)) words.add(((WordItem) o).getWord());
        return words;
    }

    @Test
    public void historyListsNewestFirstAndDeletes() throws Exception {
        RecordStore history = RecordStore.getHistory(RuntimeEnvironment.getApplication());
        history.addRecord(entry("一", "4E00", "ㄓㄨㄥ"), true);
        history.addRecord(entry("中", "4E2D", "ㄓㄨㄥ"), true);
        history.addRecord(entry("一", "4E00", "ㄓㄨㄥ"), true);
        // 一 was added twice yet appears once, and first, so adding a word again moves it to the
        // top.
        assertEquals(List.of("一", "中"), words(history));
        assertTrue(history.contains("中"));
        history.deleteItem("中");
        assertFalse(history.contains("中"));
        history.deleteAll();
        assertEquals(List.of(), words(history));
    }

    @Test
    public void bookmarkKeepsTheEntryFields() throws Exception {
        RecordStore bookmarks = RecordStore.getBookmark(RuntimeEnvironment.getApplication());
        bookmarks.addRecord(entry("中", "4E2D", "ㄓㄨㄥ"), true);
        WordDetail row = (WordDetail) bookmarks.search("", 1, 10).get(0);
        assertEquals("4E2D", row.getPinyin());
        assertEquals("ㄓㄨㄥ", row.getLocalizedExplanation());
        // Stored through setLocalizedTonedPinyin but read through getLocalizedPhonetic.
        assertEquals("丨", row.getLocalizedPhonetic());
        assertEquals(4, row.getLocalizedStrokes());
        assertEquals(3, row.getLocalizedRadicalStrokes());
    }
}
