/*
 * Reads remote configuration values through fetchConfig and caches each one in a static field for
 * the life of the process. Every getter returns the cached value when there is one. Otherwise it
 * fetches, maps "NO" in any case to an empty string and stores the result. The getters differ in
 * how they treat a null result and a thrown exception, as noted below.
 */
package com.zalleren.dict.lib;

import android.content.Context;

public class OnlineConfig {
    private static String adRotationTip = null;
    private static String adRotation = null;
    private static String addHtml = null;
    private static String indexTopHtml = null;
    private static String indexBottomHtml = null;

    public static String getAdRotationTip(Context context) {
        String tip;
        
        // A null fetch result is stored as null, so null is returned and the next call fetches
        // again.
        if (adRotationTip != null) {
            tip = adRotationTip;
        } else {
            try {
                tip = fetchConfig(context, "adrotation_tip");
                if ("NO".equalsIgnoreCase(tip)) {
                    tip = "";
                }
                adRotationTip = tip;
            } catch (Exception ex) {
                tip = "";
            }
        }
        return tip;
    }

    public static String fetchConfig(Context context, String key) {
        return com.umeng.a.a.a(context, key);
    }

    public static String getAdRotation(Context context) {
        String rotation;
        
        if (adRotation != null) {
            rotation = adRotation;
        } else {
            rotation = null;
            try {
                if (rotation == null || rotation.length() == 0) {
                    rotation = fetchConfig(context, "adrotation");
                }
                
                if ("NO".equalsIgnoreCase(rotation)) {
                	rotation = "";
                }
                
                // As in getAdRotationTip, a null result leaves the cache empty, and an exception
                // returns "" without caching it.
                adRotation = rotation;
            } catch (Exception ex) {
            	rotation = "";
            }
        }
        
        return rotation;
    }

    public static String getAddHtml(Context context) {
        String html;
        if (addHtml != null) {
            html = addHtml;
        } else {
            try {
                html = fetchConfig(context, "add_html");
                // Here null also becomes "", so once fetched the value is never fetched again.
                if (html == null || "NO".equalsIgnoreCase(html)) {
                    html = "";
                }
                addHtml = html;
            } catch (Exception ex) {
                // A failure caches "" as well, so the fetch is not retried in this process.
                addHtml = "";
            }
            html = addHtml;
        }
        return html;
    }

    public static String getIndexTopHtml(Context context) {
        String top;
        if (indexTopHtml != null) {
            top = indexTopHtml;
        } else {
            try {
                String topHtml = fetchConfig(context, "index_top_html");
                // Same handling as getAddHtml: null, "NO" and failures all become a cached "".
                if (topHtml == null || "NO".equalsIgnoreCase(topHtml)) {
                    topHtml = "";
                }
                indexTopHtml = topHtml;
            } catch (Exception ex) {
                indexTopHtml = "";
            }
            top = indexTopHtml;
        }
        return top;
    }

    public static String getIndexBottomHtml(Context context) {
        String bottom;
        if (indexBottomHtml != null) {
            bottom = indexBottomHtml;
        } else {
            try {
                // Same rules as getIndexTopHtml.
                String bottomHtml = fetchConfig(context, "index_bottom_html");
                if (bottomHtml == null || "NO".equalsIgnoreCase(bottomHtml)) {
                    bottomHtml = "";
                }
                indexBottomHtml = bottomHtml;
            } catch (Exception ex) {
                indexBottomHtml = "";
            }
            bottom = indexBottomHtml;
        }
        return bottom;
    }
}
