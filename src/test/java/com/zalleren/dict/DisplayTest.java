/*
 * Drives the result screen DisplayActivity, and the home screen's entry points into it, under
 * Robolectric. It covers the list and pager layouts, next-page loading, the side-bar index, links
 * inside pages, back navigation, the menu, the mode tabs and the database check for keywords sent
 * by other apps. Each test gets a fresh process with the database installed, and display() opens
 * the screen and waits until one of its two adapters exists. Tests that search again first set
 * app.dataManager to null and then wait for it to be set, which signals that the new results are
 * in app.getEntityList().
 */
package com.zalleren.dict;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.WordItem;
import com.zalleren.dict.query.DictionaryLoader;

import android.widget.AbsListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisplayTest {
    /**
     * Fetched after Host.newProcess, so it is the DictApp of the current process.
     */
    private DictApp app;

    @Before
    public void setUp() {
        Host.newProcess();
        SampleDb.install(true);
        app = DictApp.getInstance();
    }

    private Intent intent(String keyword, int searchType) {
        // The screen reads these three extras; a source equal to this app's package marks an
        // in-app search, while another package triggers the database check tested last.
        return new Intent(app, DisplayActivity.class).putExtra("keyword", keyword)
                .putExtra("search_type", searchType).putExtra("source", app.getPackageName());
    }

    /** The screen once its search has answered. */
    private DisplayActivity display(String keyword, int searchType) throws Exception {
        DisplayActivity screen = Host.open(intent(keyword, searchType));
        // Waits until the screen has picked a layout: a list adapter for several results, or the
        // result pager's adapter when it goes straight to a page.
        SampleDb.await(() -> screen.listView.getAdapter() != null || screen.resultAdapter != null ? screen : null);
        // Lets the main looper run the work the result posted before the test inspects the views.
        Host.idle();
        return screen;
    }

    /** The WebView of the page on screen. */
    private WebView current(DisplayActivity screen) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pagerResults);
        // The pager's current index selects the matching WebView held by the result adapter.
        return screen.resultAdapter.getWebViewAt(pager.getCurrentItem());
    }

    private String page(DisplayActivity screen) {
        // The HTML last handed to loadDataWithBaseURL on that WebView.
        return shadowOf(current(screen)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void homeSearchBoxAndHistoryLinksOpenTheResultScreen() throws Exception {
        MainActivity home = Host.open(new Intent(app, MainActivity.class));
        SearchView box = (SearchView) MenuItemCompat.getActionView(
                shadowOf(home).getOptionsMenu().findItem(R.id.menu_search));
        // Passing true submits the query as the keyboard's search key would, which starts the
        // result screen.
        box.setQuery("長", true);
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals("長", sent.getStringExtra("keyword"));
        assertEquals(1, sent.getIntExtra("search_type", 0));
        assertEquals(app.getPackageName(), sent.getStringExtra("source"));

        WebView page = (WebView) home.findViewById(R.id.web_content);
        // A character link on the home page gives the percent-decoded 心 as the keyword and opens
        // search type 6, the same type display() uses for the word 中心.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "talvavex://hanzi/%E5%BF%83");
        sent = shadowOf(home).getNextStartedActivity();
        assertEquals("心", sent.getStringExtra("keyword"));
        assertEquals(6, sent.getIntExtra("search_type", 0));
    }

    @Test
    public void characterSearchWithOneResultOpensItsPage() throws Exception {
        DisplayActivity screen = display("長", 1);
        // A single result skips the list: the pager is shown, titled with the keyword.
        assertEquals("長", screen.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pager_wrapper).getVisibility());
        String html = page(screen);
        assertTrue(html, html.contains("cháng"));
    }

    private SearchView searchBox(DisplayActivity screen) {
        return (SearchView) MenuItemCompat.getActionView(
                shadowOf(screen).getOptionsMenu().findItem(R.id.menu_search));
    }

    /** Submits the query in the screen's own search box with the given mode tag. */
    private List<String> submit(DisplayActivity screen, int tag, String query) throws Exception {
        // Cleared so that the wait below ends on this submit's results and not on earlier ones.
        app.dataManager = null;
        // The tag carries the search mode: 1, 4 or 5, as in the search tests.
        searchBox(screen).setTag(tag);
        screen.searchView.setQuery(query, true);
        SampleDb.await(() -> app.dataManager);
        return words();
    }

    @Test
    public void searchBoxAnswersEachTypeAndRejectsBadInput() throws Exception {
        DisplayActivity screen = display("心", 1);
        assertEquals(asList("中"), submit(screen, 1, "zhong"));
        assertEquals(asList("長"), submit(screen, 4, "smv"));
        assertEquals(asList("中"), submit(screen, 5, "khk"));
        assertEquals(asList("中", "心"), submit(screen, 1, "4"));

        // Each bad input only shows its toast: after the looper idles, no search has set
        // dataManager.
        app.dataManager = null;
        screen.searchView.setTag(4);
        screen.searchView.setQuery("a1", true);
        assertEquals("倉頡碼只能是英文字母", ShadowToast.getTextOfLatestToast());
        screen.searchView.setTag(1);
        screen.searchView.setQuery("，。", true);
        assertEquals("請輸入漢字、拼音或筆畫數", ShadowToast.getTextOfLatestToast());
        Host.idle();
        assertNull(app.dataManager);
    }

    @Test
    public void resultListShowsRowsTitleAndEmptyText() throws Exception {
        DisplayActivity screen = display("zh?ng", 1);
        assertEquals("zh?ng", screen.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_wrapper).getVisibility());
        // Row 0 holds 長, because zh?ng lists 長 before 中.
        HanziListItem row = (HanziListItem) screen.listView.getAdapter().getView(1, null, screen.listView);
        assertEquals("中", ((TextView) row.findViewById(R.id.main_character)).getText().toString());
        // The summary gives the radical, the total stroke count and the strokes outside the
        // radical, separated by full-width spaces.
        assertEquals("部首 丨　筆畫 4　部外 3",
                ((TextView) row.findViewById(R.id.character_summary)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.empty).getVisibility());
        // A plain result list keeps the side bar hidden.
        assertEquals(View.GONE, screen.sideBar.getVisibility());

        // A keyword that matches nothing shows the empty view instead of rows.
        DisplayActivity none = display("qqq", 1);
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void sectionedListHasItsSideBarIndex() throws Exception {
        // A radical-index keyword has the form code, comma, radical, and the title shows only the
        // part after the comma.
        DisplayActivity screen = display("5FC3,心", 2);
        assertEquals("心", screen.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, screen.sideBar.getVisibility());
        assertEquals(2, screen.sideBarAdapter.getWordCount());
        SectionChangeListener touch = new SectionChangeListener(screen);
        // Touching section 1 shows its label 1畫; releasing makes the label INVISIBLE, not GONE.
        touch.onActionAt(1);
        assertEquals("1畫", screen.floatingLabel.getText().toString());
        assertEquals(View.VISIBLE, screen.floatingLabel.getVisibility());
        touch.onAction();
        assertEquals(View.INVISIBLE, screen.floatingLabel.getVisibility());
        // a strip shorter than its sections in pixels still answers a touch
        screen.sideBar.layout(0, 0, 20, 1);
        screen.sideBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        assertEquals(View.VISIBLE, screen.floatingLabel.getVisibility());

        // a tapped character pages through the entries alone, not the section headers
        screen.listView.performItemClick(null, 3, 3);
        Host.idle();
        assertEquals("必", screen.getSupportActionBar().getTitle());
        assertEquals(2, screen.resultAdapter.getCount());
    }

    @Test
    public void fullPageShowsFooterAndScrollingToTheEndLoadsTheNextPage() throws Exception {
        // With one result per page, the two results for 4 fill the first page, so the footer
        // shows.
        app.maxResults = 1;
        DisplayActivity screen = display("4", 1);
        View footer = shadowOf(screen.listView).getFooterViews().get(0);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(1, app.getEntityList().size());
        CharSequence title = screen.getSupportActionBar().getTitle();
        // A tap on the footer row opens no entry, so the title stays as it was.
        screen.listView.performItemClick(footer, 1, 1);
        assertEquals(title, screen.getSupportActionBar().getTitle());

        AbsListView.OnScrollListener scroll = shadowOf(screen.listView).getOnScrollListener();
        // Showing rows 0 to 1 of 2 puts the last row on screen, and the idle scroll state that
        // follows starts loading the next page.
        scroll.onScroll(screen.listView, 0, 2, 2);
        scroll.onScrollStateChanged(screen.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds 心 to the same entity list rather than replacing it.
        SampleDb.await(() -> app.getEntityList().size() == 2 ? true : null);
        assertEquals("心", ((WordItem) app.getEntityList().get(1)).getWord());
    }

    @Test
    public void tappedRowOpensThePagerAndSwipingRecordsHistoryAndTitle() throws Exception {
        DisplayActivity screen = display("4", 1);
        // Row 1 is 心; the first tap that opens the pager also shows the swipe hint.
        screen.listView.performItemClick(null, 1, 1);
        Host.idle();
        assertEquals("心", screen.getSupportActionBar().getTitle());
        assertEquals("左右滑動可查看其他結果", ShadowToast.getTextOfLatestToast());

        ViewPager pager = (ViewPager) screen.findViewById(R.id.pagerResults);
        // Swiping back to page 0 shows 中 and records it, so the history reads newest first: 中,
        // then 心.
        pager.setCurrentItem(0);
        Host.idle();
        assertEquals("中", screen.getSupportActionBar().getTitle());
        List history = app.getHistoryStore().search("", 1, 10);
        assertEquals("中", ((WordItem) history.get(0)).getWord());
        assertEquals("心", ((WordItem) history.get(1)).getWord());

        // The hint counter stands at 1 after one showing, and the next opening of the pager shows
        // no toast.
        assertEquals(1, AppSettings.getInstance().getFlipTipShownTimes());
        ShadowToast.reset();
        DisplayActivity again = display("4", 1);
        again.listView.performItemClick(null, 0, 0);
        Host.idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void characterAndWordPagesHoldTheEntry() throws Exception {
        DisplayActivity screen = display("一", 1);
        WebView view = current(screen);
        // Pages load against this edition's asset folder, so the page's relative resources resolve
        // there.
        assertEquals("file:///android_asset/zidian_zht/web/", shadowOf(view).getLastLoadDataWithBaseURL().baseUrl);
        String html = page(screen);
        // A character page holds its meanings and links to its related idioms.
        assertTrue(html, html.contains("最小的正整數") && html.contains("talvavex://chengyu/一心一意"));

        DisplayActivity word = display("中心", 6);
        html = page(word);
        assertTrue(html, html.contains("ㄓㄨㄥ ㄒㄧㄣ") && html.contains("事物的主要部分"));
    }

    /** The current page's WebView, titled as a browser titles the page. */
    private WebView titledPage(DisplayActivity screen, String title) {
        // The bookmark links name the entry by the title of the WebView they are called with, so
        // this view reports a fixed title.
        return new WebView(screen) {
            @Override
            public String getTitle() {
                return title;
            }
        };
    }

    private boolean follow(DisplayActivity screen, WebView view, String url) {
        // Runs the link through the current page's client; view is the WebView the client is told
        // the link came from, null where a link does not use it.
        boolean handled = shadowOf(current(screen)).getWebViewClient().shouldOverrideUrlLoading(view, url);
        Host.idle();
        return handled;
    }

    @Test
    public void pageLinksShowEntriesToggleBookmarksAndLeaveTheApp() throws Exception {
        DisplayActivity screen = display("4", 1);
        screen.listView.performItemClick(null, 0, 0);
        Host.idle();
        // Character and word links replace the current page and its title.
        follow(screen, null, "talvavex://hanzi/心");
        assertEquals("心", screen.getSupportActionBar().getTitle());
        follow(screen, null, "talvavex://ciyu/中心");
        assertEquals("中心", screen.getSupportActionBar().getTitle());
        assertTrue(page(screen).contains("正中央的位置"));

        // An idiom link opens a dialog instead of a page.
        follow(screen, null, "talvavex://chengyu/一心一意");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        WebView titled = titledPage(screen, "中心");
        // Enabling adds the title to the bookmark store, shows a toast and calls the page's
        // changeBookmark script with the new state; disabling removes it again.
        follow(screen, titled, "talvavex://bookmark/enable");
        assertEquals("已加入書籤", ShadowToast.getTextOfLatestToast());
        assertTrue(app.getBookmarkStore().contains("中心"));
        assertEquals("javascript:changeBookmark('中心', true);", shadowOf(titled).getLastLoadedUrl());
        follow(screen, titled, "talvavex://bookmark/disable");
        assertFalse(app.getBookmarkStore().contains("中心"));

        // A cang link stores its last path part as the Cangjie type setting.
        follow(screen, null, "talvavex://cang/zi");
        assertEquals("zi", AppSettings.getInstance().getCangType());

        // Web, store and phone links leave the app as an activity started with the link as its
        // data.
        for (String url : new String[] {"http://example.com/", "market://details?id=x", "tel:123"}) {
            follow(screen, null, url);
            assertEquals(Uri.parse(url), shadowOf(screen).getNextStartedActivity().getData());
        }
    }

    private void back(DisplayActivity screen) {
        // Sends a full press of the back key, down then up, then lets the looper run.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle();
    }

    @Test
    public void backStepsThroughVisitedEntriesThenTheListThenLeaves() throws Exception {
        DisplayActivity screen = display("4", 1);
        screen.listView.performItemClick(null, 0, 0);
        Host.idle();
        follow(screen, null, "talvavex://hanzi/心");

        // Back returns first to the entry visited before the link, 中.
        back(screen);
        assertEquals("中", screen.getSupportActionBar().getTitle());
        // The up button goes back to the list, titled with the keyword again, without closing the
        // screen; only a back press from the list finishes it.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertEquals("4", screen.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_wrapper).getVisibility());
        assertFalse(screen.isFinishing());
        back(screen);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareSendsTextAndMoreOpensMoreFunctions() throws Exception {
        DisplayActivity screen = display("長", 1);
        shadowOf(screen).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share opens a chooser whose text extra is the app's recommendation line.
        assertEquals("推薦一個好用的字典應用。", share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(screen).clickMenuItem(R.id.menu_more);
        assertEquals(MoreFunctionActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyInputShowsARandomEntryHereAndHistoryFromElsewhere() throws Exception {
        DisplayActivity screen = display("長", 1);
        ((SearchView.OnQueryTextListener) new SearchQueryListener(screen)).onQueryTextSubmit("");
        Host.idle();
        assertEquals("一", screen.getSupportActionBar().getTitle());

        app.dataManager = null;
        // An empty keyword opened from outside shows the history list instead, titled 查詢記錄, with 一
        // and then 長, newest first.
        DisplayActivity history = display("", 1);
        assertEquals("查詢記錄", history.getSupportActionBar().getTitle());
        assertEquals(asList("一", "長"), words());
    }

    /**
     * Headwords of the app's current entity list, in order.
     */
    private List<String> words() {
        List<String> words = new ArrayList<>();
        for (Object item : app.getEntityList()) {
            words.add(((WordItem) item).getWord());
        }
        return words;
    }

    @Test
    public void searchModeTabsChangeTheBoxAndOtherTabsOpenTheirScreens() throws Exception {
        DisplayActivity screen = display("長", 1);
        // The tab buttons sit in the first child of the selector.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.search_mode_selector)).getChildAt(0);
        // Tab 5 switches the box to Cangjie, tag 4, and tab 4 to Wubi, tag 5; each also changes
        // the hint.
        tabs.getChildAt(5).performClick();
        assertEquals(4, screen.searchView.getTag());
        assertEquals("輸入倉頡碼", screen.searchView.getQueryHint().toString());
        tabs.getChildAt(4).performClick();
        assertEquals(5, screen.searchView.getTag());
        assertEquals("輸入五筆碼", screen.searchView.getQueryHint().toString());
        // Tab 0 switches back to mode 1 without leaving the screen.
        tabs.getChildAt(0).performClick();
        assertEquals(1, screen.searchView.getTag());
        assertFalse(screen.isFinishing());

        // Tab 1 opens the radical list screen instead.
        tabs.getChildAt(1).performClick();
        assertEquals(BushouListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keywordFromAnotherAppChecksTheDatabaseOnceThenSearches() throws Exception {
        // Deletes the database, so a keyword from another app must check for it before searching.
        new DictionaryLoader(app, true).deleteDatabase();
        Intent fromOther = intent("心", 1).putExtra("source", "org.example.other");
        // with the SD card out the check fails: no search, and the next launch checks again
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Host.open(fromOther);
        assertFalse(AppSettings.getInstance().isDbCheckedForExternal());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // Once the card is mounted, a progress dialog shows during the check and is dismissed by
        // the time the result adapter exists.
        DisplayActivity screen = Host.open(fromOther);
        Dialog prompt = ShadowDialog.getLatestDialog();
        SampleDb.await(() -> screen.resultAdapter);
        assertTrue(prompt instanceof ProgressDialog);
        assertFalse(prompt.isShowing());
        assertEquals("心", screen.getSupportActionBar().getTitle());

        // The check is now recorded, so a second request from the same app opens no dialog.
        ShadowDialog.reset();
        DisplayActivity again = Host.open(fromOther);
        SampleDb.await(() -> again.resultAdapter);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
