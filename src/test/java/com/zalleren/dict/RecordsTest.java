/*
 * Tests the records screen, which lists history or bookmark rows from RecordStore. Rows are seeded
 * with RecordStoreTest.entry before the screen opens. The adapter count and row views are then
 * checked while clicks are driven on rows and on the remove, back and clear buttons. The three
 * tests cover opening an entry from a row, deleting one row, refreshing, clearing after a confirm
 * dialog, paging bookmarks a hundred at a time behind a footer, and a screen switching type when
 * it gets a new intent.
 */
package com.zalleren.dict;

import static com.zalleren.dict.lib.RecordStoreTest.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalleren.dict.lib.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.newProcess();
    }

    /**
     * The "type" extra picks the list, either "history" or "bookmark", and sets the title to
     * match.
     */
    private Intent records(String type) {
        return new Intent(app, RecordsListActivity.class).putExtra("type", type);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void historyRowsOpenTheirEntryDeleteRefreshAndClearAll() throws Exception {
        // Rows are stored before the screen opens, so its first load shows both.
        RecordStore history = RecordStore.createHistory(app, true);
        history.addRecord(entry("中", null, "ㄓㄨㄥ"), true);
        history.addRecord(entry("中心", null, "ㄓㄨㄥ ㄒㄧㄣ"), true);
        RecordsListActivity screen = Host.open(records("history"));
        ListView list = (ListView) screen.findViewById(R.id.records_list);
        assertEquals("查詢記錄", screen.getSupportActionBar().getTitle());
        assertEquals(2, screen.adapter.getCount());
        // Newest first: 中心, added last, is child 0. Word rows use the ciyu item view ids, while
        // single characters use the records_main_character ids.
        assertEquals("中心", text(list.getChildAt(0), R.id.ciyu_records_listitem_name));
        assertEquals("中", text(list.getChildAt(1), R.id.records_main_character));
        // The summary comes from entry's fields: radical 丨, plus 3 radical strokes, for 4 strokes
        // in all.
        assertEquals("丨 + 3 = 4畫", text(list.getChildAt(1), R.id.records_character_summary));

        // Row 1 is 中, which opens DisplayActivity with its keyword and search_type 6.
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("中", open.getStringExtra("keyword"));
        assertEquals(6, open.getIntExtra("search_type", 0));
        // The database is installed only before the entry opens; the list above rendered without
        // it.
        SampleDb.install(true);
        assertEquals("中", ((DisplayActivity) Host.open(open)).detailTitle);

        // The remove button of row 0 deletes 中心 from both the store and the adapter, taking the
        // count from 2 to 1.
        list.getChildAt(0).findViewById(R.id.ciyu_records_listitem_remove).performClick();
        assertFalse(history.contains("中心"));
        assertEquals(1, screen.adapter.getCount());

        // This row goes straight into the store; clicking button_back brings the adapter count
        // from 1 to 2.
        history.addRecord(entry("心", null, "ㄒㄧㄣ"), true);
        screen.findViewById(R.id.button_back).performClick();
        assertEquals(2, screen.adapter.getCount());

        // The clear button only asks first; the store is emptied after the positive button is
        // clicked and queued work has run.
        screen.findViewById(R.id.button_clear).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("清除全部查詢記錄？", shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(0, history.search("", 1, 10).size());
        // With no rows left, the empty view shows and the list container is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_records).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.container).getVisibility());
    }

    @Test
    public void bookmarksPageInHundredsWithTheFooter() throws Exception {
        RecordStore bookmarks = RecordStore.createBookmark(app, true);
        // Makes 101 distinct characters from U+4E00 upward, one more than a page of 100; entry
        // pauses 3 ms per row, so their keys differ.
        for (int i = 0; i < 101; i++) bookmarks.addRecord(entry(String.valueOf((char) (0x4E00 + i)), null, ""), true);
        RecordsListActivity screen = Host.open(records("bookmark"));
        ListView list = (ListView) screen.findViewById(R.id.records_list);
        // Position 100 comes just after the 100 loaded rows, so the adapter returns the footer
        // there.
        View footer = list.getAdapter().getView(100, null, list);
        assertEquals("書籤", screen.getSupportActionBar().getTitle());
        assertEquals(100, screen.adapter.getCount());
        assertEquals(View.VISIBLE, footer.getVisibility());
        // Clicking the footer starts no activity.
        list.performItemClick(footer, 100, 100);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // scrolled to the end: the last row and the footer in view, then at rest
        RecordsListScrollListener scroll = new RecordsListScrollListener(screen);
        // The first visible item 95 plus 6 visible items reaches the total of 101, so the end is
        // in view. Going idle then loads the rest, 101 rows, and the footer hides because nothing
        // remains.
        scroll.onScroll(list, 95, 6, 101);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(101, screen.adapter.getCount());
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void recordsScreenBroughtBackForTheOtherTypeListsThatType() throws Exception {
        RecordStore.createHistory(app, true).addRecord(entry("中", null, ""), true);
        ActivityController<RecordsListActivity> controller =
                Robolectric.buildActivity(RecordsListActivity.class, records("history")).setup();
        RecordsListActivity screen = controller.get();
        assertEquals(1, screen.adapter.getCount());

        // The same activity instance gets a bookmark intent and reloads for that type while
        // restarting; no bookmarks exist, so its list is empty.
        controller.pause().stop().newIntent(records("bookmark")).restart().start().resume();

        assertEquals("書籤", screen.getSupportActionBar().getTitle());
        assertEquals(0, screen.adapter.getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_records).getVisibility());
    }
}
