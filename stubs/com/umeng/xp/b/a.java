package com.umeng.xp.b;

/**
 * Stand-in for the promotion client's settings, which cannot be had here: only the flag the app
 * sets.
 */
public class a {
    public static boolean y;
}
