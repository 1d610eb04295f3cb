/*
 * Holds app preferences in a process-wide singleton, reading each value lazily from the default
 * SharedPreferences and keeping it in a field cache. setContext must run before the first read or
 * write, because getPreferences builds the preferences object once from that context and keeps it.
 * Setters commit synchronously, then either store the new value in the cache or clear it so the
 * next getter reloads it. Typefaces load from the asset font path that is read from AppConfig when
 * the instance is first made.
 */
package com.zalleren.dict.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

public class AppSettings {
    private static AppSettings instance;
    private SharedPreferences preferences;
    /**
     * Zero means not yet loaded, so a stored size of 0 is read again on every getFontSize call.
     */
    private int fontSizeCache = 0;
    private String cangTypeCache = null;
    /**
     * Boolean settings are cached as the strings "true" or "false", and null means not yet loaded.
     */
    private String dbInSdCardCache = null;
    private String fontFamilyCache = null;
    private String adClosedCache = null;
    /**
     * Any negative value marks the count as not yet loaded.
     */
    private int flipTipCache = -1;
    private String dbCheckedCache = null;
    private Typeface fontTypeface = null;
    private Typeface assetTypeface = null;
    private Context context;
    private String fontAssetPath;

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
            instance.fontAssetPath = AppConfig.getInstance().getConfigValue("kaitiFileName");
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        if (preferences == null) {
            // Uses the context held at this moment; a later setContext call does not replace the
            // preferences object.
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return preferences;
    }

    public void setFontSize(int fontSize) {
        // Clearing the cache instead of storing fontSize makes the next getFontSize read the
        // committed value back.
        fontSizeCache = 0;
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putInt("fontSize", fontSize);
        edit.commit();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCangType(String cangType) {
        cangTypeCache = null;
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putString("cangType", cangType);
        edit.commit();
    }

    public void setDbInSdCard(boolean dbInSdCard) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean("dbInSdCard", dbInSdCard);
        edit.commit();
        dbInSdCardCache = dbInSdCard ? "true" : "false";
    }

    public void setFlipTipShownTimes(int flipTipShownTimes) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putInt("flipTipShownTimes", flipTipShownTimes);
        edit.commit();
        flipTipCache = flipTipShownTimes;
    }

    public void setFontFamily(String fontFamily) {
        fontFamilyCache = null;
        // Dropping the typeface makes getTypeface rebuild it for the new family on its next call.
        fontTypeface = null;
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putString("fontFamily", fontFamily);
        edit.commit();
    }

    public void setAdClosed(boolean adClosed) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean(AppConfig.getInstance().getAdcloseKey(), adClosed);
        edit.commit();
        adClosedCache = adClosed ? "true" : "false";
    }

    /**
     * Only the font size and SD card flag are dropped; the other caches keep their values.
     */
    public void resetCache() {
        fontSizeCache = 0;
        dbInSdCardCache = null;
    }

    public void setDbCheckedForExternal(boolean isChecked) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean("dbCheckedForExternal", isChecked);
        edit.commit();
        dbCheckedCache = isChecked ? "true" : "false";
    }

    public int getFontSize() {
        if (fontSizeCache == 0) {
            fontSizeCache = getPreferences().getInt("fontSize", 20);
        }
        return fontSizeCache;
    }

    public int getFlipTipShownTimes() {
        if (flipTipCache < 0) {
            flipTipCache = getPreferences().getInt("flipTipShownTimes", 0);
        }
        return flipTipCache;
    }

    public boolean isDbInSdCard() {
        if (dbInSdCardCache == null) {
            // Defaults to true when the key is absent.
            dbInSdCardCache = getPreferences().getBoolean("dbInSdCard", true) ? "true" : "false";
        }
        return "true".equalsIgnoreCase(dbInSdCardCache);
    }

    public boolean isAdClosed() {
        if (adClosedCache == null) {
            // The key name comes from AppConfig at read time, the same way as in setAdClosed.
            adClosedCache = getPreferences().getBoolean(AppConfig.getInstance().getAdcloseKey(), false) ? "true" : "false";
        }
        return "true".equalsIgnoreCase(adClosedCache);
    }

    public boolean isDbCheckedForExternal() {
        if (dbCheckedCache == null) {
            dbCheckedCache = getPreferences().getBoolean("dbCheckedForExternal", false) ? "true" : "false";
        }
        return "true".equalsIgnoreCase(dbCheckedCache);
    }

    public String getCangType() {
        if (cangTypeCache == null) {
            cangTypeCache = getPreferences().getString("cangType", "letter");
        }
        return cangTypeCache;
    }

    public String getFontFamily() {
        if (fontFamilyCache == null) {
            fontFamilyCache = getPreferences().getString("fontFamily", "kaiti");
        }
        return fontFamilyCache;
    }

    public Typeface getTypeface() {
        if (fontTypeface == null) {
            // Loads the asset font only when the family equals "kaiti", ignoring case, which is
            // also the default from getFontFamily. Any other family gives the system default
            // typeface.
            if ("kaiti".equalsIgnoreCase(getInstance().getFontFamily())) {
                fontTypeface = Typeface.createFromAsset(context.getAssets(), fontAssetPath);
            } else {
                fontTypeface = Typeface.DEFAULT;
            }
        }
        return fontTypeface;
    }

    public Typeface getAssetTypeface() {
        if (assetTypeface == null) {
            // Unlike getTypeface, this loads the asset font whatever family is set.
            assetTypeface = Typeface.createFromAsset(context.getAssets(), fontAssetPath);
        }
        return assetTypeface;
    }
}
