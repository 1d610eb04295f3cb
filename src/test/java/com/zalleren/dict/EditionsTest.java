/*
 * Switches the app between its editions by shadowing AppConfig.readAsset, so that the root
 * config.json reads with a chosen currentAppKey. use() reloads AppConfig and then starts a fresh
 * process, and every test calls it before anything else. The tests check each edition's keys, the
 * idiom classifier types and searches, the idiom list and page rendering with a stored section
 * order, the history and bookmark tables, Simplified pages and indexes, and the content-type
 * settings screen. Searches go through DictionaryBase.search with a callback awaited through
 * SampleDb.await, and pages are rendered by a RendererFactory renderer into the entry's HTML.
 */
package com.zalleren.dict;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalleren.dict.html.PageRenderer;
import com.zalleren.dict.html.RendererFactory;
import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.DictionaryFactory;
import com.zalleren.dict.lib.RecordStore;
import com.zalleren.dict.lib.SqliteBookmarkStore;
import com.zalleren.dict.lib.TypeInfo;
import com.zalleren.dict.lib.WordItem;
import com.zalleren.dict.query.PlistIndexReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The other editions that assets/config.json's currentAppKey selects: the idiom dictionary
 * (chengyu_zht) and the Simplified Chinese character dictionary (zidian_zhs), each run on its own
 * folder's config and database parts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zalleren.dict.lib.AppConfig", shadows = EditionsTest.Edition.class)
public class EditionsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Test only: the root config.json as it reads with another currentAppKey set in it. */
    @Implements(AppConfig.class)
    public static class Edition {
        /**
         * Static, so it keeps the value the last use() set; null leaves every asset read
         * unchanged.
         */
        static String appKey;
        @RealObject AppConfig config;

        @Implementation
        protected String readAsset(Context ctx, String path) {
            // Only the root config.json is replaced, and with a JSON holding nothing but
            // currentAppKey; the edition folder's own files are still read from the assets.
            if (appKey != null && path.equals("config.json")) return "{\"currentAppKey\": \"" + appKey + "\"}";
            // The @Direct reflector calls the real readAsset, so reading any other asset does not
            // recurse into this shadow.
            return reflector(Assets.class, config).readAsset(ctx, path);
        }

        @ForType(AppConfig.class)
        interface Assets {
            @Direct
            String readAsset(Context ctx, String path);
        }
    }

    @Before
    public void setUp() {
        Host.newProcess();
    }

    /** The app as it starts with currentAppKey set to the edition. */
    private void use(String appKey) {
        Edition.appKey = appKey;
        // The loaded config outlives Host.newProcess: the first test reads the key back right
        // after use().
        AppConfig.getInstance().load(context);
        Host.newProcess();
    }

    /** The edition's database installed, and its dictionary as DictApp makes it. */
    private DictionaryBase dictionary() {
        SampleDb.install(false);
        AppConfig config = AppConfig.getInstance();
        // The closing flag is false here, and the pro context comes from the config, which the
        // first test shows is off in every edition.
        return DictionaryBase.create(config.getDictType(), context, false, config.isProContext());
    }

    /** What the search box's classifier makes of the input in this edition. */
    private static TypeInfo classify(int mode, String input) {
        // The classifier belongs to the current edition's dictionary type, so the same input can
        // classify differently per edition.
        return DictionaryFactory.createForType(AppConfig.getInstance().getDictType()).createEntry(mode, input);
    }

    private static List search(DictionaryBase dict, TypeInfo query) throws Exception {
        // A one-slot array lets the callback hand its list out of the lambda; await polls until
        // the slot is filled.
        List[] out = new List[1];
        dict.search((id, list) -> out[0] = list, 1L, query, 1, 100);
        return SampleDb.await(() -> out[0]);
    }

    private static List<String> words(List items) {
        List<String> words = new ArrayList<>();
        for (Object o : items) words.add(((WordItem) o).getWord());
        return words;
    }

    /** The entry's page as the result pager renders it (its args: the online HTML, the section order). */
    private static String page(WordItem entry, String sections) {
        PageRenderer renderer = RendererFactory.create(entry.getDictName(), AppConfig.getInstance().getContentLang());
        // The first arg is the online HTML, left empty; the second is the section order, such as
        // CBADEF,101000, or empty.
        renderer.setArgs(new String[] {"", sections});
        renderer.setData(entry);
        // The renderer writes into the entry, so its HTML is read back from the entry itself.
        return entry.getHtml();
    }

    private static void assertHas(String html, String... parts) {
        for (String part : parts) assertTrue(part + " in " + html, html.contains(part));
    }

    @Test
    public void everyShippedEditionReadsAllItsKeysWithTheProContextOff() {
        for (String key : new String[] {"zidian_zht", "zidian_zhs", "chengyu_zht"}) {
            use(key);
            assertEquals(key, AppConfig.getInstance().getAppKey());
            assertNotNull(key, AppConfig.getInstance().getAdcloseKey()); // the last key load requires
            assertFalse(key, AppConfig.getInstance().isProContext());
        }
    }

    @Test
    public void idiomSearchByCharactersWithWildcardsByPinyinInitialsAndByStructure() throws Exception {
        use("chengyu_zht");
        DictionaryBase dict = dictionary();
        // The half-width ? and the full-width ？ both become %, giving the LIKE pattern 一%一% of
        // type 100.
        TypeInfo wildcard = classify(1, "一?一？");
        assertEquals(100, wildcard.getType());
        assertEquals("一%一%", wildcard.getValue());
        assertEquals(asList("一心一意"), words(search(dict, wildcard)));
        // A plain prefix matches the same two idioms as a pattern would.
        assertEquals(asList("長生不老", "長生不死"), words(search(dict, classify(1, "長生"))));
        // Upper-case letters classify as pinyin initials, type 107: C, S and B for 長生不….
        TypeInfo initials = classify(1, "CSB");
        assertEquals(107, initials.getType());
        assertEquals(asList("長生不老", "長生不死"), words(search(dict, initials)));
        TypeInfo structure = new TypeInfo(); // type 108: no input of the search box classifies as it
        structure.setType(108);
        structure.setValue("ABAC");
        // The structure ABAC asks for the first and third characters to match, as 一 does in 一心一意.
        assertEquals(asList("一心一意"), words(search(dict, structure)));
    }

    @Test
    public void idiomListShowsEachIdiomWithItsZhuyinAndNoTabBar() throws Exception {
        use("chengyu_zht");
        SampleDb.install(false);
        // No search_type extra is put here.
        DisplayActivity screen = Host.open(new Intent(context, DisplayActivity.class).putExtra("keyword", "長生")
                .putExtra("source", context.getPackageName()));
        SampleDb.await(() -> screen.listView.getAdapter());
        // Row 1 is the second match; the row's txtPinyin view shows zhuyin.
        ChengyuListItem row = (ChengyuListItem) screen.listView.getAdapter().getView(1, null, screen.listView);
        assertEquals("長生不死", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        assertEquals("ㄔㄤˊ ㄕㄥ ㄅㄨˋ ㄙˇ", ((TextView) row.findViewById(R.id.txtPinyin)).getText().toString());
        // This edition hides the mode tab bar.
        assertEquals(View.GONE, screen.findViewById(R.id.search_mode_selector).getVisibility());
    }

    @Test
    public void idiomPageHasTheStoredSectionOrderAndLinksToCharactersAndItsMainIdiom() throws Exception {
        use("chengyu_zht");
        // 長生不死 refers to 長生不老 (mainname), whose encrypted texts it shows
        String html = page(dictionary().lookup("長生不死"), "CBADEF,101000");
        // The letters give the order and the digits visibility, with C for 典源 (origin), B for 典源說明
        // (origindesc) and A for 釋義 (meaning); 101000 therefore shows origin and meaning and hides
        // origindesc.
        assertHas(html, "<div id=\"div_origin\" style=\"display:block;\">",
                "<div id=\"div_origindesc\" style=\"display:none;\">", "<div id=\"div_meaning\" style=\"display:block;\">",
                "永遠活著，不會衰老。", "古人求仙以求長生。", "《呂氏春秋》",
                "此處所列為「<a href=\"talvavex://chengyu/長生不老\">長生不老</a>」之釋義",
                "<a href=\"talvavex://hanzi/長\">長</a>", "<a href=\"talvavex://hanzi/死\">死</a>");
        // The headings also follow the letter order: origin, then origindesc, then meaning.
        int origin = html.indexOf("id=\"h_origin\"");
        int originDesc = html.indexOf("id=\"h_origindesc\"");
        assertTrue(origin < originDesc && originDesc < html.indexOf("id=\"h_meaning\""));
    }

    @Test
    public void idiomHistoryAndBookmarksKeepTheIdiomsInTheirOwnTables() throws Exception {
        use("chengyu_zht");
        DictionaryBase dict = dictionary();
        RecordStore history = RecordStore.getHistory(context);
        // This edition keeps its history in a SqliteBookmarkStore.
        assertTrue(history instanceof SqliteBookmarkStore);
        // 長生不老 goes in twice, last of all, so it lists once and first, ahead of 一心一意.
        for (String idiom : new String[] {"長生不老", "一心一意", "長生不老"}) {
            history.addRecord(dict.lookup(idiom), true);
            Thread.sleep(3); // rows are ordered by their millisecond time
        }
        // Mode 7 with empty input lists the history through the dictionary's search.
        List listed = search(dict, classify(7, ""));
        assertEquals(asList("長生不老", "一心一意"), words(listed));
        // An idiom row's display explanation is its zhuyin.
        assertEquals("ㄔㄤˊ ㄕㄥ ㄅㄨˋ ㄌㄠˇ", ((WordItem) listed.get(0)).getDisplayExplanation());
        RecordStore bookmarks = RecordStore.getBookmark(context);
        bookmarks.addRecord(dict.lookup("一心一意"), true);
        assertTrue(bookmarks.contains("一心一意"));
        // Bookmarks live apart from history: 長生不老 is in the history but not among the bookmarks.
        assertFalse(bookmarks.contains("長生不老"));
        bookmarks.deleteItem("一心一意");
        assertEquals(asList(), words(bookmarks.search("", 1, 10)));
    }

    @Test
    public void simplifiedCharacterAndWordPagesReadTheCnColumns() throws Exception {
        use("zidian_zhs");
        DictionaryBase dict = dictionary();
        // The Simplified edition renders simplified labels such as 笔画 and 五笔 and links words and
        // related idioms from the character page.
        assertHas(page(dict.lookup("長"), ""), "<li class='pinyin'>cháng　zhǎng</li>", "<span class=\"lit\">部首</span>長 ",
                "笔画</span>8 ", "部外</span>0 ", "五笔</span>TAYI ", "<a href=\"talvavex://ciyu/長大\">長大</a>",
                "相关成语", "<a class=\"fa\" href=\"talvavex://chengyu/長生不老\">");
        // A word page shows its definitions and synonyms, and links each of its characters.
        assertHas(page(dict.lookup("中心"), ""), "<span class=\"def\">正中央的位置。</span>", "近义词：核心",
                "<a href=\"talvavex://hanzi/心\">心</a>");
        // the edition's radical index (radical 丨, as its bushou.html links it)
        assertEquals(asList("3画", "中"), words(search(dict, classify(2, "4E28"))));
        // the edition's zhuyin index, which its 注音 tab opens
        assertEquals(asList("ㄅ"), words(new PlistIndexReader(context).loadIndex(2).subList(0, 1)));
    }

    @Test
    public void contentTypesShowTheStoredOrderAndStoreChecksAndDrags() {
        use("chengyu_zht");
        // The stored value is CABDEF with the flags 011111, so only C starts unchecked.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("contentTypeInfo", "CABDEF,011111").commit();
        MoreFunctionActivity more = Host.open(new Intent(context, MoreFunctionActivity.class));
        // Opens the content-type screen through the intent that MoreFunctionsTest.tap gives for
        // item 9 of the more-functions screen.
        ContentTypeSettingsActivity types = Host.open(MoreFunctionsTest.tap(more, 9));
        DragListView list = (DragListView) types.findViewById(R.id.listView);
        assertEquals("內容分類設定", types.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, types.findViewById(R.id.textViewTip).getVisibility());
        // Titles in the stored order: C, A, B, D, E, F.
        String[] names = {"典源", "釋義", "典源說明", "書證", "辨識", "用法"};
        for (int i = 0; i < 6; i++) {
            assertEquals(names[i], MoreFunctionsTest.text(list.getChildAt(i), R.id.content_listitem_title));
            assertEquals(i > 0, ((CheckBox) list.getChildAt(i).findViewById(R.id.content_listitem_check)).isChecked());
        }

        // Checking row 0 stores its flag at once and leaves the order as it was.
        list.getChildAt(0).findViewById(R.id.content_listitem_check).performClick();
        assertEquals("CABDEF,111111", stored());

        // dragged by its handle from the first row to the third
        int x = list.getWidth() - 5, from = list.getChildAt(0).getTop() + 5, to = list.getChildAt(2).getTop() + 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, to, 0));
        // The drop stores the new order and keeps every flag.
        assertEquals("BACDEF,111111", stored());
    }

    @Test
    public void storedContentTypesOfTheWrongShapeShowTheDefault() {
        use("chengyu_zht");
        // The three shapes are flags too short, no comma, and five letters against seven flags;
        // each falls back to the default.
        for (String bad : new String[] {"ABCDEF,10", "ABCDEFG111111", "ABCDE,1111110"}) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("contentTypeInfo", bad).commit();
            ContentTypeSettingsActivity types = Host.open(new Intent(context, ContentTypeSettingsActivity.class));
            // Each item is letter, flag, title, in the default order A to F with every section
            // checked.
            assertEquals(List.of("A,1,釋義", "B,1,典源說明", "C,1,典源", "D,1,書證", "E,1,辨識", "F,1,用法"), types.items);
        }
    }

    /**
     * Reads the raw stored preference, null when nothing has been stored.
     */
    private String stored() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("contentTypeInfo", null);
    }
}
