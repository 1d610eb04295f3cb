/*
 * Drives the radical, pinyin and zhuyin index screens and the tab bar under Robolectric, then
 * checks the index files and the syllable row they are built from. Most tests reset the process,
 * install the sample database, open a screen from an intent and act on one of its views: a page
 * link, a side bar touch, a tone button or a tab. They check the intent that action starts, then
 * open it and wait for the entry page it searches. The last three tests read the radical and index
 * files through their loaders, and show how DuyinListItem turns a "syllable;flags;tones" word into
 * six buttons.
 */
package com.zalleren.dict;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.zalleren.dict.lib.WordDetail;
import com.zalleren.dict.lib.WordItem;
import com.zalleren.dict.query.PlistIndexReader;
import com.zalleren.dict.query.RadicalIndexLoader;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The radical, pinyin and zhuyin index screens, the tab bar, and the index files they read. */
@RunWith(RobolectricTestRunner.class)
public class IndexScreensTest {

    /**
     * Runs before every test so no screen sees settings, records or cached counts left by an
     * earlier test; AppSettings gets its context here, before any screen reads it.
     */
    @Before
    public void setUp() {
        Host.newProcess();
    }

    /**
     * An explicit intent carries a component, and Host.open finds the screen's class by that
     * component's class name, so intents built here always resolve.
     */
    private static Intent screen(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The entry page the search of a started DisplayActivity opens, once its thread is done. */
    private static DisplayActivity entryOpenedBy(Intent intent) throws Exception {
        // The search runs after the screen is set up, so the entity is not there when open
        // returns; await is given the current entity, and the page checks in each test come only
        // after it.
        DisplayActivity display = Host.open(intent);
        SampleDb.await(() -> display.app.currentEntity);
        return display;
    }

    private static String page(DisplayActivity display) {
        // Reads only the first page of the result adapter, and only its latest loadDataWithBaseURL
        // call, so an earlier load of the same web view is not seen.
        return shadowOf(display.resultAdapter.getWebViewAt(0)).getLastLoadDataWithBaseURL().data;
    }

    /** The syllable row at a list position, as the screen's list adapter builds it. */
    private static DuyinListItem row(DuyinIndexActivity index, int position) {
        // A null convertView makes the adapter build a fresh row instead of reusing one; the list
        // view is passed as the parent.
        return (DuyinListItem) index.adapter.getView(position, null, index.listView);
    }

    private static Button button(ViewGroup row, int i) {
        // Each syllable row holds its buttons in its first child. Index 0 is the toneless syllable
        // and 1 to 5 are tones one to five, as the keys "ma" to "ma5" in the last test show.
        return (Button) ((ViewGroup) row.getChildAt(0)).getChildAt(i);
    }

    private static Button tab(Activity screen, int id, int tab) {
        // Goes from the bar's id to its first child and takes the tab at that index; the tests use
        // 0 for home, 1 radicals, 2 pinyin, 3 zhuyin and 5 cangjie.
        return (Button) ((ViewGroup) ((ViewGroup) screen.findViewById(id)).getChildAt(0)).getChildAt(tab);
    }

    @Test
    public void radicalPageLinkListsTheRadicalsCharacterAndOpensItsEntry() throws Exception {
        SampleDb.install(true);
        BushouListActivity radicals = Host.open(screen(BushouListActivity.class));
        WebView web = (WebView) radicals.findViewById(R.id.webView);
        assertEquals("file:///android_asset/zidian_zht/web/bushou.html",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("部首", radicals.getSupportActionBar().getTitle());

        // Calls the page's client directly, as a tap on a link in the page would. The screen has
        // to turn the link's radical code into a DisplayActivity intent with search type 2.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "talvavex://bushou/76EE");
        Intent started = shadowOf(radicals).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("search_type", 0));

        DisplayActivity display = entryOpenedBy(started);
        assertEquals(105, display.currentAnalysis.getType());
        // The radical's one character (its section header taken out) opens directly.
        assertEquals("着", display.app.currentEntity.getWord());
        assertEquals("着", display.getSupportActionBar().getTitle());
        assertTrue(page(display).contains("<title>着</title>"));
    }

    @Test
    public void pinyinIndexGroupsSyllablesAndAToneOpensItsCharacters() throws Exception {
        SampleDb.install(true);
        PinyinIndexActivity index = Host.open(screen(PinyinIndexActivity.class)
                .putExtra("duyin_type", 1));
        assertEquals("拼音索引", index.getSupportActionBar().getTitle());
        // With 12 rows in the adapter, the first five words are the group letters B, C, X, Y and
        // Z.
        assertEquals(View.VISIBLE, index.sideBar.getVisibility());
        assertEquals(12, index.adapter.getCount());
        assertEquals("B C X Y Z", String.join(" ", List.of(index.adapter.getWord(0), index.adapter.getWord(1),
                index.adapter.getWord(2), index.adapter.getWord(3), index.adapter.getWord(4))));

        // A touch at the side bar's bottom jumps to the last group and shows its letter.
        index.sideBar.layout(0, 0, 30, 400);
        // A view that was never laid out has no height, so the layout above is needed. In a
        // 400-high bar, y 390 is in the bottom band, which belongs to the last group, Z.
        long now = SystemClock.uptimeMillis();
        index.sideBar.dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 390, 0));
        assertEquals("Z", index.popupText.getText().toString());
        assertEquals(View.VISIBLE, index.popupText.getVisibility());
        // Position 8 is where the Z group starts in the list.
        assertEquals(8, index.listView.getSelectedItemPosition());

        // Row 1 is the "bi" syllable; its button 4 is tone four, keyed "bi4", and a pinyin row
        // searches with type 9.
        DuyinListItem bi = row(index, 1);
        assertEquals("bì", button(bi, 4).getText().toString());
        button(bi, 4).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(9, started.getIntExtra("search_type", 0));
        assertEquals("bi4", started.getStringExtra("keyword"));

        DisplayActivity display = entryOpenedBy(started);
        assertEquals(101, display.currentAnalysis.getType());
        assertEquals("必", display.app.currentEntity.getWord());
        assertTrue(page(display).contains("<title>必</title>"));
    }

    @Test
    public void zhuyinIndexShowsZhuyinAndAToneOpensItsCharacters() throws Exception {
        SampleDb.install(true);
        ZhuyinIndexActivity index = Host.open(screen(ZhuyinIndexActivity.class)
                .putExtra("duyin_type", 2));
        assertEquals("注音索引", index.getSupportActionBar().getTitle());
        assertEquals(5, index.adapter.getWordCount());
        assertEquals("ㄔ", index.adapter.getWord(3));

        // Row 9 is the "chang" syllable. Button 0 shows the toneless zhuyin, and button 2 shows
        // tone two with its mark after it, keyed "chang2"; zhuyin rows search with type 3.
        DuyinListItem chang = row(index, 9);
        assertEquals("ㄔㄤ", button(chang, 0).getText().toString());
        assertEquals("ㄔㄤˊ", button(chang, 2).getText().toString());
        button(chang, 2).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(3, started.getIntExtra("search_type", 0));
        assertEquals("chang2", started.getStringExtra("keyword"));

        DisplayActivity display = entryOpenedBy(started);
        assertEquals("長", display.app.currentEntity.getWord());
        assertTrue(page(display).contains("<title>長</title>"));
    }

    @Test
    public void tabBarHighlightsTheScreenStartsTheOthersAndSetsTheSearchMode() {
        SampleDb.install(true);
        MainActivity home = Host.open(screen(MainActivity.class));
        int selected = home.getResources().getColor(R.color.tab_text_selected);
        // The home screen's bar has its own id, main_tab_bar; the radicals screen uses tabBar and
        // the index screens use index_tab_bar, each with the same tab order.
        assertEquals(selected, tab(home, R.id.main_tab_bar, 0).getCurrentTextColor());
        tab(home, R.id.main_tab_bar, 1).performClick();
        BushouListActivity radicals = Host.next(home);
        for (int t = 0; t < 6; t++) {
            assertEquals(View.VISIBLE, tab(radicals, R.id.tabBar, t).getVisibility());
            assertEquals(t == 1, tab(radicals, R.id.tabBar, t).getCurrentTextColor() == selected);
        }
        // Tapping the tab of the screen already shown starts nothing.
        tab(radicals, R.id.tabBar, 1).performClick();
        assertNull(shadowOf(radicals).getNextStartedActivity());

        tab(radicals, R.id.tabBar, 2).performClick();
        // Switching tabs starts the next screen but leaves the radicals screen open.
        assertFalse(radicals.isFinishing());
        PinyinIndexActivity pinyin = Host.next(radicals);
        assertEquals(selected, tab(pinyin, R.id.index_tab_bar, 2).getCurrentTextColor());

        tab(pinyin, R.id.index_tab_bar, 3).performClick();
        ZhuyinIndexActivity zhuyin = Host.next(pinyin);
        // The zhuyin tab passes duyin_type 2, the value the zhuyin test above opens its screen
        // with.
        assertEquals(2, zhuyin.getIntent().getIntExtra("duyin_type", 0));
        assertEquals(selected, tab(zhuyin, R.id.index_tab_bar, 3).getCurrentTextColor());

        // The cangjie tab starts nothing: it turns the search box to cangjie codes.
        tab(zhuyin, R.id.index_tab_bar, 5).performClick();
        assertNull(shadowOf(zhuyin).getNextStartedActivity());
        assertEquals(4, zhuyin.searchView.getTag());
        assertEquals("輸入倉頡碼", zhuyin.searchView.getQueryHint().toString());
    }

    @Test
    public void radicalFileRecordsGiveTheCharactersFields() {
        RadicalIndexLoader loader = new RadicalIndexLoader(RuntimeEnvironment.getApplication());
        // The first record is an expanded stroke-count header; each further record is a character.
        // The loader puts the code 7740 in getPinyin, the zhuyin in getLocalizedExplanation and
        // the radical in getLocalizedPhonetic, as asserted below.
        List<WordDetail> items = loader.loadRadicals("76EE", 0, 0);
        assertEquals(2, items.size());
        assertTrue(items.get(0).isExpanded());
        assertEquals("6畫", items.get(0).getWord());
        WordDetail zhao = items.get(1);
        assertFalse(zhao.isExpanded());
        assertEquals("7740", zhao.getPinyin());
        assertEquals(9, zhao.getCount());
        assertEquals("着", zhao.getWord());
        assertEquals("ㄓㄠˊ", zhao.getLocalizedExplanation());
        assertEquals("目", zhao.getLocalizedPhonetic());
        assertEquals(11, zhao.getLocalizedStrokes());
        assertEquals(6, zhao.getLocalizedRadicalStrokes());
        assertEquals(0, zhao.getLevel());
        // A radical with no file lists nothing.
        assertTrue(loader.loadRadicals("4EBA", 0, 0).isEmpty());
    }

    @Test
    public void indexHeadersDropTheOrderPrefixAndTagTheirSyllables() {
        // Index 2 reads the zhuyin index. Headers are expanded and syllable rows are not; both
        // have level 2. A syllable row keeps the whole "pinyin;flags;zhuyin" string as its word,
        // with a count of 2.
        List<WordItem> zhuyin = new PlistIndexReader(RuntimeEnvironment.getApplication()).loadIndex(2);
        assertEquals("ㄓ", zhuyin.get(4).getWord());
        assertTrue(zhuyin.get(4).isExpanded());
        assertEquals(2, zhuyin.get(4).getLevel());
        WordItem zhao = zhuyin.get(6);
        assertEquals("zhao;01000;ㄓㄠ", zhao.getWord());
        assertFalse(zhao.isExpanded());
        assertEquals(2, zhao.getLevel());
        assertEquals(2, zhao.getCount());
        // Any type other than 2 reads the pinyin index.
        List<WordItem> pinyin = new PlistIndexReader(RuntimeEnvironment.getApplication()).loadIndex(0);
        assertEquals("B", pinyin.get(0).getWord());
    }

    private static String[] texts(DuyinListItem item) {
        // A disabled button gets "-" before its text, so an expected "-" alone means a disabled
        // button with no text.
        String[] texts = new String[6];
        for (int i = 0; i < 6; i++) {
            texts[i] = button(item, i).getText().toString();
            if (!button(item, i).isEnabled()) texts[i] = "-" + texts[i];
        }
        return texts;
    }

    @Test
    public void syllableButtonsShowTheEnabledTonesAndKeyEveryTone() {
        DuyinListItem item = new DuyinListItem(RuntimeEnvironment.getApplication());
        WordItem zhuyin = new WordItem("zh-rTW", "hanzi");
        zhuyin.setWord("ma;10011;ㄇㄚ");
        zhuyin.setCount(2);
        item.setEntity(zhuyin);
        // Tone marks follow the zhuyin; the neutral tone's mark goes before it.
        assertArrayEquals(new String[] {"ㄇㄚ", "ㄇㄚ", "-", "-", "ㄇㄚˋ", "˙ㄇㄚ"}, texts(item));
        // Keys come from the pinyin part, whatever script the buttons show.
        assertArrayEquals(new String[] {"ma", "ma1", "ma2", "ma3", "ma4", "ma5"}, item.keys);
        assertEquals(3, item.searchType);

        WordItem pinyin = new WordItem("zh-rTW", "hanzi");
        // A leading or trailing comma still stands for a tone of its own.
        pinyin.setWord("ma;01001;,má,,,ma");
        pinyin.setCount(1);
        item.setEntity(pinyin);
        assertArrayEquals(new String[] {"ma", "-", "má", "-", "-", "ma"}, texts(item));
        // The same item switches to search type 9 once it is given the pinyin word.
        assertEquals(9, item.searchType);
    }
}
