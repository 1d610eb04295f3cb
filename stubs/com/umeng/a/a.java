package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the analytics and online-parameter client, which cannot be had here. Session
 * calls record nothing, and with no parameter server no online parameter is ever set.
 */
public class a {

    /** A screen was paused. */
    public static void a(Context context) {
    }

    /** A screen was resumed. */
    public static void b(Context context) {
    }

    /** The app started. */
    public static void c(Context context) {
    }

    /** The online parameter under key: none is set, so always null. */
    public static String a(Context context, String key) {
        return null;
    }
}
