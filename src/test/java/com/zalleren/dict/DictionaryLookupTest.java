/*
 * Checks single-entry reads from the dictionaries built over the database that SampleDb installs:
 * character entries with their meanings and related idioms, a simplified character that points to
 * its full form, a word with several readings whose senses are JSON, random picks, and idioms
 * stored either with a cipher or as plain text. Every test starts from a fresh process via
 * Host.newProcess, and setUp installs the database with SampleDb.install(false). One test builds
 * its own dictionaries and data-access objects with the closing flag set and checks that their raw
 * database handles end up closed.
 */
package com.zalleren.dict;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalleren.dict.lib.DictEntry;
import com.zalleren.dict.lib.WordDetail;
import com.zalleren.dict.lib.WordEntry;
import com.zalleren.dict.lib.WordResult;
import com.zalleren.dict.query.BaseQuery;
import com.zalleren.dict.query.ChengyuDao;
import com.zalleren.dict.query.QueryFactory;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DictionaryLookupTest {
    /**
     * Rebuilt before each test, so no lookup state carries from one test to the next.
     */
    private DictionaryBase dict;

    @Before
    public void setUp() {
        Host.newProcess();
        // Installs with false, while the search and display tests install with true.
        dict = SampleDb.install(false);
    }

    @Test
    public void rankOneCharacterComesWithDecryptedMeaningsAndIdioms() throws Exception {
        WordDetail zi = (WordDetail) dict.lookup("一");
        // An entry nests as readings (getExamples), then part-of-speech groups (getItems), then
        // senses (getItems), with the sense text in getSubtitle.
        WordResult pron = zi.getExamples().get(0);
        assertEquals("yī", pron.getPinyin());
        WordEntry noun = pron.getItems().get(0);
        assertEquals("名", noun.getReading());
        // the #2# marker of the stored text is dropped after decryption
        assertEquals("數目名。最小的正整數。", noun.getItems().get(0).getSubtitle());
        // The first sense of the second part-of-speech group of the same reading.
        assertEquals("相同的。如：「`一樣~」。", pron.getItems().get(1).getItems().get(0).getSubtitle());
        // getTraditionalExamples holds the idioms linked to the character.
        assertEquals(asList("一心一意"), zi.getTraditionalExamples());
    }

    @Test
    public void traditionalMappedCharacterPointsToItsFullForm() throws Exception {
        WordDetail zi = (WordDetail) dict.lookup("着");
        assertEquals(1, zi.getExamples().size());
        assertEquals("「`著~」的簡化字。",
                zi.getExamples().get(0).getItems().get(0).getItems().get(0).getSubtitle());
    }

    @Test
    public void twoCharacterWordHasDecryptedSensesPerReading() throws Exception {
        WordDetail word = (WordDetail) dict.lookup("一行");
        // 一行 has two readings, and the second one carries the zhuyin in getRadical.
        assertEquals(2, word.getExamples().size());
        WordResult second = word.getExamples().get(1);
        assertEquals("yī háng", second.getPinyin());
        assertEquals("ㄧ ㄏㄤˊ", second.getRadical());
        // A word's sense text is a JSON array whose objects keep the definition under def; index 1
        // is the second sense.
        JSONArray senses = new JSONArray(second.getItems().get(0).getItems().get(0).getSubtitle());
        assertEquals("一種行業。", senses.getJSONObject(1).getString("def"));
    }

    @Test
    public void randomEntryIsADecryptedRankOneCharacter() throws Exception {
        // The assertion relies on the random pick landing on 一 in this database.
        WordDetail zi = (WordDetail) dict.nextRandom();
        assertEquals("一", zi.getWord());
        assertEquals("全、滿。如：「`一心~」。",
                zi.getExamples().get(0).getItems().get(2).getItems().get(0).getSubtitle());
    }

    @Test
    public void dictionariesThatCloseTheDatabaseAfterEachReadStillReadWholeEntries() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The third argument is true here, as are the last flags passed to ChengyuDao and
        // QueryFactory below, and the isOpen checks tie that flag to a closed handle.
        DictionaryBase closing = DictionaryBase.create("zidian", app, true, false);
        assertEquals(asList("一心一意"), ((WordDetail) closing.lookup("一")).getTraditionalExamples());
        assertEquals("一", closing.nextRandom().getWord());

        // Opens the database file directly, so each data-access object gets its own handle whose
        // closing can be checked.
        String path = app.getDatabasePath("zidian.db").getPath();
        SQLiteDatabase idioms = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        assertNotNull(new ChengyuDao(idioms, true).getRandomItem());
        assertFalse(idioms.isOpen());
        SQLiteDatabase names = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        // Query type 100 takes a LIKE pattern, so 長生% matches the two idioms that begin with 長生.
        assertEquals(2, ((BaseQuery) QueryFactory.create("chengyu", 100, names, true)).query("長生%", 1, 10).size());
        assertFalse(names.isOpen());
    }

    @Test
    public void idiomsReadThroughTheirCipherOrAsPlainText() throws Exception {
        // The idiom dictionary holds 長生不老 in ciphered form and 一心一意 as plain text, and both must
        // read the same way.
        DictionaryBase idioms = DictionaryBase.create("chengyu", RuntimeEnvironment.getApplication(), false, false);
        DictEntry encrypted = (DictEntry) idioms.lookup("長生不老");
        assertEquals("永遠活著，不會衰老。", encrypted.getMeaning());
        // For an idiom, getHeadword returns the cited source.
        assertEquals("《呂氏春秋》", encrypted.getHeadword());
        DictEntry plain = (DictEntry) idioms.lookup("一心一意");
        assertEquals("心意專一，沒有其他念頭。", plain.getMeaning());
        // getTraditionalExplanation holds the idiom's zhuyin.
        assertEquals("ㄧ ㄒㄧㄣ ㄧ ㄧˋ", plain.getTraditionalExplanation());
    }
}
