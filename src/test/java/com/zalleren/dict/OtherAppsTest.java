package com.zalleren.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.zalleren.dict.html.LinkFilter;
import com.zalleren.dict.lib.DictAppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test; the first test relies on the idiom package not being installed
        // yet when its link is first clicked.
        Host.newProcess();
    }

    /** The install dialog's texts, then its confirm; returns the store link it opened. */
    private static String confirmInstall(Activity screen, String message, String ok) {
        // Takes the most recent AlertDialog, so a dialog opened later by another step would be
        // checked instead.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage());
        assertEquals(ok, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main-thread work queued by the click run before the started activity is read.
        Host.idle();
        // getNextStartedActivity returns null when nothing was started, and the getAction call
        // below would then throw.
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        return store.getDataString();
    }

    @Test
    public void idiomLinkOffersTheStoreUntilTheIdiomAppIsInstalledThenOpensIt() {
        // The entry screen reads the sample database, so it is installed before the screen opens.
        SampleDb.install(true);
        // search_type 6 is the same value a history row opens its entry with in RecordsTest.
        DisplayActivity entry = Host.open(new Intent(app, DisplayActivity.class).putExtra("keyword", "長")
                .putExtra("search_type", 6).putExtra("source", app.getPackageName()));
        WebView page = entry.resultAdapter.getWebViewAt(0);
        String link = "talvavex://chengyu/長生不老";
        // The rendered page must already carry the idiom link before the tap is simulated.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(link));

        // Hands the link to the page's WebViewClient as a tap would; with no idiom package
        // installed, this shows the install dialog.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        assertEquals("market://details?id=org.talvavex.chengyu.zht",
                confirmInstall(entry, "查看成語需安裝成語詞典，現在前往商店安裝嗎？", "安裝"));

        // Registers the idiom package with the package manager, so the same link now launches it
        // instead of prompting.
        PackageInfo idioms = new PackageInfo();
        idioms.packageName = "org.talvavex.chengyu.zht";
        shadowOf(app.getPackageManager()).installPackage(idioms);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        Intent search = shadowOf(entry).getNextStartedActivity();
        assertEquals("org.talvavex.chengyu.zht.SEARCH", search.getAction());
        assertEquals("長生不老", search.getStringExtra("keyword"));
        // The source extra names the zidian edition's package, not the idiom app's.
        assertEquals("org.talvavex.zidian.zht", search.getStringExtra("source"));
    }

    @Test
    public void appsMatchByTypeAndEditionAndElseTheCurrentAppsTargetIsOffered() {
        // A plain Activity hosts the manager, so its started intents and dialogs are read from
        // this screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DictAppManager apps = new DictAppManager(screen);

        // Type zidian with edition zh-rTW matches the zht zidian package, so its SEARCH action
        // starts with no dialog.
        apps.launchDictApp("中", "zidian", "zh-rTW");
        assertEquals("org.talvavex.zidian.zht.SEARCH", shadowOf(screen).getNextStartedActivity().getAction());

        // no app of that edition, and no texts in its language
        apps.launchDictApp("中", "zidian", "zh-rCN");
        // The store link offered is the idiom app's, the same one as in the first test, even
        // though a zidian app was asked for.
        assertEquals("market://details?id=org.talvavex.chengyu.zht",
                confirmInstall(screen, "Do you want to open App Store to install?", "OK"));
    }

    @Test
    public void storeLinkOfAnAppNotInstalledStaysUntilItsClickLimit() {
        LinkFilter filter = new LinkFilter(app);
        // urlid and clicklimit travel in the URL's query; with clicklimit=1, a single recorded
        // click is enough to drop the link.
        String url = "market://details?id=com.example.none&urlid=5&clicklimit=1";
        String html = "<a href=\"" + url + "\">裝</a>";
        // With no click recorded and the package not installed, the anchor passes through
        // unchanged.
        assertEquals(html, filter.filterLinks(html));
        filter.recordClick(url);
        // After the one click, the whole anchor, text included, is removed, and the string becomes
        // empty.
        assertEquals("", filter.filterLinks(html));
    }
}
