/*
 * Runs the character dictionary's search modes against the database SampleDb installs, through
 * SampleDb.search. Mode 1 takes characters, pinyin with tone digits or ? wildcards, and stroke
 * counts; mode 4 takes Cangjie codes; mode 5 takes Wubi codes. The last test checks the rejection
 * codes that the DictionaryFactory classifier assigns to bad input.
 */
package com.zalleren.dict;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.zalleren.dict.lib.DictionaryFactory;
import com.zalleren.dict.lib.WordDetail;
import com.zalleren.dict.lib.WordItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictionarySearchTest {
    private DictionaryBase dict;

    @Before
    public void setUp() {
        // Unlike the other test classes, setUp here does not call Host.newProcess first.
        dict = SampleDb.install(true);
    }

    /**
     * Maps the results to their headwords, keeping the order the search returned them in.
     */
    private List<String> words(int mode, String input) throws Exception {
        List<String> words = new ArrayList<>();
        for (Object o : SampleDb.search(dict, mode, input)) words.add(((WordItem) o).getWord());
        return words;
    }

    @Test
    public void characterSearchFindsTheCharacterRow() throws Exception {
        List rows = SampleDb.search(dict, 1, "長");
        assertEquals(1, rows.size());
        WordDetail row = (WordDetail) rows.get(0);
        assertEquals("長", row.getWord());
        // On a character row the accessors hold other columns than their names say: getPinyin
        // gives 9577, the localized explanation gives the zhuyin readings, and getLocalizedPinyin
        // gives the Cangjie code SMV.
        assertEquals("9577", row.getPinyin());
        assertEquals("ㄔㄤˊ,ㄓㄤˇ", row.getLocalizedExplanation());
        assertEquals("長", row.getLocalizedPhonetic());
        assertEquals(8, row.getLocalizedStrokes());
        assertEquals("SMV", row.getLocalizedPinyin());
    }

    @Test
    public void pinyinSearchMatchesSyllableToneAndWildcard() throws Exception {
        assertEquals(asList("中"), words(1, "zhong"));
        // An upper-case letter and a tone digit still match, so Chang2 finds 長 by its second-tone
        // reading.
        assertEquals(asList("長"), words(1, "Chang2"));
        // ? stands for one letter, so zh?ng matches both zhang and zhong, listed as 長 then 中.
        assertEquals(asList("長", "中"), words(1, "zh?ng"));
    }

    @Test
    public void cangjieSearchMatchesTheCode() throws Exception {
        assertEquals(asList("長"), words(4, "smv"));
    }

    @Test
    public void wubiSearchMatchesTheCode() throws Exception {
        assertEquals(asList("中"), words(5, "khk"));
    }

    @Test
    public void strokeCountSearchListsThatCount() throws Exception {
        // The comparison uses sets because the order of a stroke-count listing is not asserted
        // here.
        assertEquals(new HashSet<>(asList("中", "心")), new HashSet<>(words(1, "4")));
    }

    @Test
    public void badInputGetsItsRejectionCode() {
        DictionaryFactory classifier = DictionaryFactory.createForType("zidian");
        // Each rejection has its own code: 900 for blank input, 999 for input with no usable
        // characters, 901 for input over 100 characters, 902 for digits in Cangjie mode and 903
        // for a character in Wubi mode.
        assertEquals(900, classifier.createEntry(1, "  ").getType());
        assertEquals(999, classifier.createEntry(1, "，。!").getType());
        assertEquals(999, classifier.createEntry(1, "{a}").getType());
        // A 101-character string of 'a', built by replacing the NULs of a fresh char array.
        assertEquals(901, classifier.createEntry(1, new String(new char[101]).replace('\0', 'a')).getType());
        assertEquals(902, classifier.createEntry(4, "12").getType());
        assertEquals(903, classifier.createEntry(5, "中").getType());
    }
}
