/*
 * Opens the more-functions screen with the home screen's menu key and checks each row and the
 * screen or setting it leads to. Every test resets the process first. The font size and family
 * rows are checked in what AppSettings stores and in what open and new pages show. The database
 * row moves the data to internal storage while a DictionaryBase obtained earlier keeps searching.
 * The about, upgrade and more-apps screens get their web view callbacks, store links and back key
 * tested.
 */
package com.zalleren.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.query.DictionaryLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreFunctionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.newProcess();
    }

    private MoreFunctionActivity openMore() {
        // Opens a fresh home screen. The font family test keeps its own home screen instead,
        // because it then checks that screen's page.
        return openMore(Host.open(new Intent(app, MainActivity.class)));
    }

    /** The more-functions screen as the home screen's menu key opens it. */
    private static MoreFunctionActivity openMore(MainActivity home) {
        // Sends the menu key straight to onKeyDown. Host.next opens whatever screen that started,
        // and gives null if it started none.
        home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        return Host.next(home);
    }

    private static ListView list(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    private static <T extends View> T row(ListView list, Class<T> type) {
        // Searches only the list's attached child views, not adapter positions, and fails with the
        // row type's name when none match.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (type.isInstance(list.getChildAt(i))) return type.cast(list.getChildAt(i));
        }
        throw new AssertionError("no row " + type.getSimpleName());
    }

    /** Taps the row of the function id; returns the screen it started, if any. */
    static Intent tap(MoreFunctionActivity more, long functionId) {
        // Matches rows by item id, not by position. For example, id 10 is at position 3, so
        // tap(more, 10) clicks that row. It returns null when the row starts no screen.
        ListView list = list(more, R.id.more_record_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == functionId) shadowOf(list).performItemClick(i);
        }
        return shadowOf(more).getNextStartedActivity();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void moreScreenListsTheConfiguredFunctionsAndOpensEach() {
        MoreFunctionActivity more = openMore();
        ListView list = list(more, R.id.more_record_list);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) ids.add(list.getAdapter().getItemId(i));
        // Positions 2 to 4 (ids 3, 10 and 4) are the setting rows checked below, not plain title
        // rows.
        assertEquals(List.of(1L, 2L, 3L, 10L, 4L, 6L, 7L, 8L, 5L), ids);
        assertEquals("查詢記錄", text(list.getChildAt(0), R.id.default_listitem_title));
        assertEquals("書籤", text(list.getChildAt(1), R.id.default_listitem_title));
        assertTrue(list.getChildAt(2) instanceof FontSettingListItem);
        assertTrue(list.getChildAt(3) instanceof FontFamilySettingListItem);
        assertTrue(list.getChildAt(4) instanceof DBLocationListItem);

        assertEquals("history", tap(more, 1).getStringExtra("type"));
        assertEquals("bookmark", tap(more, 2).getStringExtra("type"));
        assertEquals("file:///android_asset/zidian_zht/web/about.html", tap(more, 6).getStringExtra("url"));
        assertEquals(ToProActivity.class.getName(), tap(more, 7).getComponent().getClassName());
        assertEquals(MoreAppsActivity.class.getName(), tap(more, 8).getComponent().getClassName());
        assertEquals("market://details?id=org.talvavex.zidian.zht", tap(more, 5).getDataString());
    }

    @Test
    public void fontSizeIsStoredAndOpenEntryPagesFollowWhileAResultListStaysOpen() throws Exception {
        SampleDb.install(true);
        Intent search = new Intent(app, DisplayActivity.class).putExtra("source", app.getPackageName());
        // The "zh?ng" result list stays open, so the size change has to reach the entry page while
        // another DisplayActivity is also alive.
        DisplayActivity results = Host.open(new Intent(search).putExtra("keyword", "zh?ng"));
        SampleDb.await(() -> results.sideBarAdapter);
        DisplayActivity entry = Host.open(new Intent(search).putExtra("keyword", "中").putExtra("search_type", 6));
        WebView page = entry.resultAdapter.getWebViewAt(0);
        // Before any change, the stored size is 20 and the small button is checked.
        assertEquals(20, page.getSettings().getDefaultFontSize());

        MoreFunctionActivity more = openMore();
        FontSettingListItem sizes = row(list(more, R.id.more_record_list), FontSettingListItem.class);
        assertEquals(R.id.font_size_small, ((RadioGroup) sizes.findViewById(R.id.font_size)).getCheckedRadioButtonId());
        sizes.findViewById(R.id.font_size_largest).performClick();

        assertEquals(32, AppSettings.getInstance().getFontSize());
        assertEquals(32, page.getSettings().getDefaultFontSize());
        // A new row reads the stored size, which shows the choice lasts beyond the row that made
        // it.
        FontSettingListItem again = new FontSettingListItem(more);
        assertEquals(R.id.font_size_largest, ((RadioGroup) again.findViewById(R.id.font_size)).getCheckedRadioButtonId());
    }

    @Test
    public void fontFamilyIsStoredAndTheHomePageAndListsFollow() {
        MainActivity home = Host.open(new Intent(app, MainActivity.class));
        FontFamilySettingListItem families =
                row(list(openMore(home), R.id.more_record_list), FontFamilySettingListItem.class);
        assertEquals(R.id.font_family_kaiti, ((RadioGroup) families.findViewById(R.id.font_family)).getCheckedRadioButtonId());

        // Song style is stored as "default" and maps to Typeface.DEFAULT. The open home page is
        // updated by a JavaScript call; a home page opened afterwards builds its body with the
        // matching class.
        families.findViewById(R.id.font_family_songti).performClick();

        assertEquals("default", AppSettings.getInstance().getFontFamily());
        assertEquals(Typeface.DEFAULT, AppSettings.getInstance().getTypeface());
        assertEquals("javascript:changeFontFamily('default');",
                shadowOf((WebView) home.findViewById(R.id.web_content)).getLastLoadedUrl());
        MainActivity next = Host.open(new Intent(app, MainActivity.class));
        assertTrue(shadowOf((WebView) next.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL()
                .data.contains("<body class=\"font-default\""));
    }

    @Test
    public void databaseMovesToInternalStorageAndSearchesReadItThere() throws Exception {
        SampleDb.install(true);
        // The dictionary is fetched before the move, and the checks below use this same object
        // afterwards.
        DictionaryBase dictionary = DictApp.getInstance().getDictionary();
        assertEquals("中", dictionary.lookup("中").getWord());
        MoreFunctionActivity more = openMore();
        DBLocationListItem location = row(list(more, R.id.more_record_list), DBLocationListItem.class);
        assertEquals("詞典資料：SD卡", text(location, R.id.dblocation_title));
        assertEquals("移至手機", text(location, R.id.dblocation_button));

        location.findViewById(R.id.dblocation_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The move finishes after the click returns. A dialog shows while it runs, and await is
        // given the latest toast text.
        assertEquals("詞典資料已移至手機內部", SampleDb.await(ShadowToast::getTextOfLatestToast));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("詞典資料：手機內部", text(location, R.id.dblocation_title));
        assertEquals("移至SD卡", text(location, R.id.dblocation_button));
        assertFalse(AppSettings.getInstance().isDbInSdCard());
        // The loader built with true no longer finds a valid database once the data has moved.
        assertFalse(new DictionaryLoader(app, true).isDatabaseValid());
        assertEquals(1, SampleDb.search(dictionary, 1, "心").size());
        // The search above, and this database path, show that the existing dictionary now reads
        // the copy in the app's database directory.
        assertEquals(app.getDatabasePath("zidian.db").getPath(), dictionary.database.getPath());
    }

    @Test
    public void aboutPageGetsTheVersionAndItsTitle() {
        HtmlActivity about = Host.open(tap(openMore(), 6));
        String url = shadowOf(about.webView).getLastLoadedUrl();
        assertEquals("file:///android_asset/zidian_zht/web/about.html", url);

        // The title comes from the web view passed to onPageFinished, and a Robolectric page loads
        // no title, so this view returns one of its own. The screen then sets the version by
        // script and takes the page title.
        shadowOf(about.webView).getWebViewClient().onPageFinished(titled("關於"), url);

        assertEquals("javascript:setVersion('1.0');", shadowOf(about.webView).getLastLoadedUrl());
        assertEquals("關於", about.getSupportActionBar().getTitle());
    }

    private WebView titled(String title) {
        // An anonymous subclass overrides only getTitle and keeps the rest of WebView.
        return new WebView(app) {
            @Override
            public String getTitle() {
                return title;
            }
        };
    }

    @Test
    public void upgradePageOpensTheStoreLinkAndBackReturnsToItsStart() {
        ToProActivity upgrade = Host.open(tap(openMore(), 7));
        WebView web = (WebView) upgrade.findViewById(R.id.webview);
        String start = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/zidian_zht/web/topro.html", start);

        // A store link is handled by the screen (true is returned) and starts an intent with that
        // link as its data.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "market://details?id=org.talvavex.zidian.zht.pro"));
        assertEquals("market://details?id=org.talvavex.zidian.zht.pro",
                shadowOf(upgrade).getNextStartedActivity().getDataString());

        shadowOf(web).pushEntryToHistory(start);
        shadowOf(web).pushEntryToHistory("file:///android_asset/zidian_zht/web/other.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With two history entries, the first back goes to the start page and leaves nothing to go
        // back to. The second back finishes the screen.
        upgrade.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(start, web.copyBackForwardList().getCurrentItem().getUrl());
        assertFalse(web.canGoBack());
        assertFalse(upgrade.isFinishing());
        upgrade.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(upgrade.isFinishing());
    }

    @Test
    public void moreAppsRowOpensItsStoreLinkAndWithoutAStoreTheCodeSaysSo() {
        MoreAppsActivity apps = Host.open(tap(openMore(), 8));
        ListView list = list(apps, R.id.more_apps_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("成語詞典", text(list.getChildAt(0), R.id.default_listitem_title));

        shadowOf(list).performItemClick(0);
        assertEquals("market://details?id=org.talvavex.chengyu.zht",
                shadowOf(apps).getNextStartedActivity().getDataString());

        // From here on, Robolectric's startActivity throws when no activity resolves the intent.
        // The same click then starts nothing and shows a toast.
        shadowOf(app).checkActivities(true);
        shadowOf(list).performItemClick(0);
        assertNull(shadowOf(apps).getNextStartedActivity());
        assertEquals("App not found!", ShadowToast.getTextOfLatestToast());
    }
}
