package com.zalleren.dict;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.DictionaryFactory;
import com.zalleren.dict.query.DictionaryLoader;

import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** Installs the sample database where the dictionary reads it, and waits for background work. */
public final class SampleDb {
    private SampleDb() {
    }

    /** Copies the asset parts to the SD card or internal location and makes it the setting. */
    public static DictionaryBase install(boolean sdCard) {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings.getInstance().setDbInSdCard(sdCard);
        assertTrue(new DictionaryLoader(context, sdCard).copyDatabase());
        return DictionaryBase.create("zidian", context, false, false);
    }

    /** Idles the main looper until the value is there (the work runs on a real thread). */
    public static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.call();
            if (v != null) return v;
            Thread.sleep(10);
        }
        throw new AssertionError("no result");
    }

    /** Classifies the input as the search box does (mode) and runs the search. */
    public static List search(DictionaryBase dict, int mode, String input) throws Exception {
        List[] out = new List[1];
        dict.search((id, list) -> out[0] = list, 1L,
                DictionaryFactory.createForType("zidian").createEntry(mode, input), 1, 100);
        return await(() -> out[0]);
    }
}
