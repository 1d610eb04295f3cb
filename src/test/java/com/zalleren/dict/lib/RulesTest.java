/*
 * Plain unit tests with no Robolectric runner. WordListSelector splits words by their expanded
 * flag. A single marked word is removed from the list, while two or more marked words stay and are
 * split into selected and unselected words. setWords replaces the old marks.
 * DigitUtil.normalizeDigit keeps 9 and maps 0, 10 and -3 to 1.
 */
package com.zalleren.dict.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RulesTest {
    private static WordItem word(String name, boolean marked) {
        WordItem item = new WordItem("zh-rTW", "hanzi");
        item.setWord(name);
        // The expanded flag is the mark the selector reads.
        item.setExpanded(marked);
        return item;
    }

    @Test
    public void singleMarkedWordIsTakenOutOfTheList() {
        WordItem a = word("一", false), b = word("中", true), c = word("心", false);
        List<WordItem> words = new ArrayList<>(List.of(a, b, c));
        WordListSelector selector = new WordListSelector(words);
        // 中 is the only marked word, so it is missing from both the full list and the unselected
        // list.
        assertEquals(List.of(a, c), selector.getWords());
        assertEquals(List.of(a, c), selector.getUnselectedWords());
        assertFalse(selector.hasNoSelection());
    }

    @Test
    public void severalMarkedWordsStayAndSplitFromTheRest() {
        WordItem a = word("一", false), b = word("中", true), c = word("心", true);
        WordListSelector selector = new WordListSelector(new ArrayList<>(List.of(a, b, c)));
        assertEquals(List.of(a, b, c), selector.getWords());
        assertEquals(List.of(a), selector.getUnselectedWords());
        assertEquals(List.of(b, c), selector.getSelectedWords());
        // A list with no marked word reports no selection.
        assertTrue(new WordListSelector(new ArrayList<>(List.of(a))).hasNoSelection());
        // a new list replaces the old marks
        selector.setWords(new ArrayList<>(List.of(a)));
        assertTrue(selector.hasNoSelection());
        assertEquals(List.of(), selector.getSelectedWords());
    }

    @Test
    public void digitsOutsideOneToNineBecomeOne() {
        assertEquals(9, DigitUtil.normalizeDigit(9));
        assertEquals(1, DigitUtil.normalizeDigit(0));
        assertEquals(1, DigitUtil.normalizeDigit(10));
        assertEquals(1, DigitUtil.normalizeDigit(-3));
    }
}
