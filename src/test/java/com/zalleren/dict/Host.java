package com.zalleren.dict;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.zalleren.dict.html.HomePageBuilder;
import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.RecordStore;
import com.zalleren.dict.query.ChengyuDao;
import com.zalleren.dict.query.HanziDao;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host's part, for the start and the screen tests: a new process, a mounted SD card, screens
 * built from the intents that start them, and the main looper's time.
 */
public final class Host {
    private Host() {
    }

    /**
     * The app's process-wide singletons and cached row counts as a new process has them
     * (Robolectric keeps static fields from one test to the next), and a mounted SD card, as a
     * device has.
     */
    public static void newProcess() {
        try {
            clear(AppSettings.class, "instance");
            for (String name : new String[] {"historyInstance", "bookmarkInstance",
                    "altHistoryInstance", "altBookmarkInstance"}) {
                clear(RecordStore.class, name);
            }
            clear(HomePageBuilder.class, "templateHtml");
            clear(HanziDao.class, "cachedTotal");
            clear(ChengyuDao.class, "cachedTotalCount");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppSettings.getInstance().setContext(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, field.getType().isPrimitive() ? 0 : null);
    }

    /** Builds, creates, starts, resumes and shows the screen the intent names. */
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The screen that the given one started last, opened; null when it started none. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : (T) open(intent);
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From the manifest's launcher to the home screen: lets time pass on the main looper and in
     * real time (the database installs on a thread of its own) and follows each screen started.
     */
    public static MainActivity launch() throws InterruptedException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launch);
        for (int i = 0; i < 500 && !(screen instanceof MainActivity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            Activity next = next(screen);
            if (next != null) {
                screen = next;
            }
        }
        return (MainActivity) screen;
    }
}
