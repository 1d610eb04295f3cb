/*
 * Smoke tests over the app's screens. One launches from the launcher through Host.launch, then
 * checks that the database was installed on the SD-card location and that the home page shows its
 * no-history block. The other reads every activity declared for the package and opens each with a
 * source extra. It checks that each one inflated content, and that four screen types give their
 * search menu item an action view.
 */
package com.zalleren.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalleren.dict.query.DictionaryLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        Host.newProcess();
    }

    @Test
    public void startsFromTheLauncherToTheHomePageWithTheDatabaseInstalled() throws Exception {
        MainActivity home = Host.launch();

        // A valid database at the SD-card location shows the launch itself installed it.
        assertTrue(new DictionaryLoader(home, true).isDatabaseValid());
        String page = shadowOf((WebView) home.findViewById(R.id.web_content))
                .getLastLoadDataWithBaseURL().data;
        // With no history recorded yet, the home page's HTML carries the noHistory element.
        assertTrue(page.contains("id=\"noHistory\""));
        assertEquals("字典", home.getSupportActionBar().getTitle());
    }

    @Test
    public void everyScreenOfTheManifestOpensWithItsLayoutAndMenu() throws Exception {
        SampleDb.install(true);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ActivityInfo[] screens = pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
        // The package declares 14 activities; adding or removing a screen changes this count.
        assertEquals(14, screens.length);
        for (ActivityInfo info : screens) {
            // Each screen gets the same source extra the entry screen is opened with in the other
            // tests.
            Intent intent = new Intent().setClassName(pkg, info.name).putExtra("source", pkg);
            Activity screen = Host.open(intent);
            ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
            assertTrue(info.name, content.getChildCount() > 0);
            // Only these four screens are expected to have a search item with an action view.
            if (screen instanceof MainActivity || screen instanceof DisplayActivity
                    || screen instanceof BushouListActivity || screen instanceof DuyinIndexActivity) {
                Menu menu = shadowOf(screen).getOptionsMenu();
                assertNotNull(info.name, menu.findItem(R.id.menu_search).getActionView());
            }
            // Each screen is finished before the next one opens.
            screen.finish();
        }
    }
}
