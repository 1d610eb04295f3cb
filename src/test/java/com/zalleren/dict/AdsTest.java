/*
 * Robolectric tests of the banner ads. They cover the closead and openad keywords typed in search
 * boxes, banners on several screens with and without a network, and which ad network
 * BannerAdLoader picks from the online rotation. Each test begins with Host.newProcess and ends by
 * clearing the static rotation field through reflection, so one test's rotation cannot leak into
 * the next.
 */
package com.zalleren.dict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.OnlineConfig;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.newProcess();
    }

    @After
    public void tearDown() throws Exception {
        set(OnlineConfig.class, null, "adRotation", null);
    }

    /**
     * Writes a field through reflection even when it is private; a null target sets a static
     * field, as tearDown does for the rotation.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** The screen opened and its banner loader run (it is posted 10 ms after the start). */
    private <T extends Activity> T open(Class<T> screen) {
        T activity = Host.open(new Intent(app, screen));
        // Twenty milliseconds covers the 10 ms delay, so the banner is in place before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return activity;
    }

    /**
     * A shown banner holds exactly one child, the ad view of the expected network class.
     */
    private static void assertBanner(ViewGroup banner, Class<? extends View> network) {
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertEquals(network, banner.getChildAt(0).getClass());
    }

    private static void assertHidden(ViewGroup banner) {
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void closeadAndOpenadInTheSearchBoxesStoreTheFlagAndHideOrShowBanners() {
        MainActivity home = Host.open(new Intent(app, MainActivity.class));
        // Submitting closead stores the flag and starts the request screen instead of a search.
        home.searchView.setQuery("closead", true);
        assertTrue(AppSettings.getInstance().isAdClosed());
        RequestAppListActivity request = Host.next(home);
        assertEquals("廣告已關閉", ((TextView) request.findViewById(R.id.request_text_title)).getText().toString());
        assertEquals("在搜尋框輸入 openad 可重新開啟廣告。",
                ((TextView) request.findViewById(R.id.request_text_description)).getText().toString());
        assertEquals("關閉廣告", request.getSupportActionBar().getTitle());
        ImageView image = (ImageView) request.findViewById(R.id.imageView0);
        assertEquals(R.drawable.logo_, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, image.getVisibility());
        // With ads closed, the radical list's banner stays hidden and empty.
        assertHidden((ViewGroup) open(BushouListActivity.class).findViewById(R.id.content));

        SampleDb.install(true);
        // Search type 6 opens a single entry, the same type the radical links use for characters,
        // and the entry screen's banner is hidden while ads are closed.
        DisplayActivity entry = Host.open(new Intent(app, DisplayActivity.class).putExtra("keyword", "中")
                .putExtra("search_type", 6).putExtra("source", app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertHidden((ViewGroup) entry.findViewById(R.id.banner_wrapper));
        // Typing openad in the entry screen's own search box clears the flag, and the next screen
        // shows a com.google.ads banner again.
        entry.searchView.setQuery("openad", true);
        assertFalse(AppSettings.getInstance().isAdClosed());
        assertBanner((ViewGroup) open(BushouListActivity.class).findViewById(R.id.content),
                com.google.ads.AdView.class);
    }

    @Test
    public void bannersShowTheNetworkViewAndHideWithoutNetworkAndTheFloatingImageWithoutItsUrl() {
        MainActivity home = open(MainActivity.class);
        // The floating image is gone because no url is set for it here.
        assertEquals(View.GONE, home.findViewById(R.id.floatingImage).getVisibility());
        // no rotation is set online: the code's default network
        assertBanner((ViewGroup) open(PinyinIndexActivity.class).findViewById(R.id.adLayout),
                com.google.ads.AdView.class);

        // With no active network, the next screen's banner stays hidden with no child.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertHidden((ViewGroup) open(ZhuyinIndexActivity.class).findViewById(R.id.adLayout));
    }

    @Test
    public void networkChoiceFollowsTheRotationRangesInOrder() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Each case pairs a rotation with the expected network. The first network, in the order
        // admob, baidu, tencent, whose range is chosen wins, and ranges starting at 100 are never
        // chosen in these cases. A rotation where none is chosen, or one that cannot be parsed,
        // falls back to the com.google.ads view.
        Object[][] cases = {
            {"{\"admob\":\"0-99\",\"baidu\":\"0-99\"}", com.google.ads.AdView.class},
            {"{\"admob\":\"100-100\",\"baidu\":\"0-99\",\"tencent\":\"0-99\"}", com.baidu.mobads.AdView.class},
            {"{\"admob\":\"100-100\",\"baidu\":\"100-100\",\"tencent\":\"0-99\"}", com.qq.e.ads.AdView.class},
            {"{\"admob\":\"100-100\",\"baidu\":\"100-100\",\"tencent\":\"100-200\"}", com.google.ads.AdView.class},
            {"not a rotation", com.google.ads.AdView.class},
        };
        for (Object[] rotation : cases) {
            // the rotation as the online parameter brings it
            set(OnlineConfig.class, null, "adRotation", rotation[0]);
            RelativeLayout banner = new RelativeLayout(screen);
            new BannerAdLoader(screen, banner).showBanner();
            assertBanner(banner, (Class<? extends View>) rotation[1]);
        }

        set(AppConfig.class, AppConfig.getInstance(), "noAdContext", true);
        // With noAdContext now set on the config instance, the banner stays hidden whatever the
        // rotation.
        RelativeLayout banner = new RelativeLayout(screen);
        new BannerAdLoader(screen, banner).showBanner();
        assertHidden(banner);
    }
}
