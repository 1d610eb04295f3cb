/*
 * Reads a shared catalogue of dictionary apps from dict_app_info.json and uses it to launch
 * another dictionary app or to offer its store page. The catalogue, the localized dialog strings
 * and the current app's own entry are static fields, loaded once by the first instance.
 * launchDictApp looks for an installed app whose type and content edition match; if it finds none,
 * it builds an install dialog whose listeners call back into openUrl. isUpdateNeeded compares
 * installed version codes and falls back to a listed pro package.
 */
package com.zalleren.dict.lib;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictAppManager {
    private Context context;
    /**
     * Filled once by the first instance and reused by later ones, so currentApp reflects the
     * package name of the context that did the loading.
     */
    private static JSONArray appList;
    private static JSONObject strings;
    private static JSONObject currentApp;
    
    public DictAppManager(Context ctx) {
        context = ctx;

        loadAppInfo();        
    }

    private void loadAppInfo() {
        try {
            // Loads again only while either field is null, for example after an earlier parse
            // failure.
            if (appList == null || strings == null) {
                String jsonStr = this.readAsset("dict_app_info.json");
                JSONObject json = new JSONObject(jsonStr);
                appList = json.getJSONArray("apps");
                strings = json.getJSONObject("strings");
                currentApp = this.findAppByPackage(context.getPackageName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }    

    private String readAsset(String filePath) {
        BufferedReader reader;
        StringBuilder data = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filePath)));
            String line;
            while ((line = reader.readLine()) != null) {
                data.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }        

        return data.toString();
    }

    private void showInstallDialog(String packageName, String dictType, String contentLang) {
        String message = "Do you want to open App Store to install?";
        String okMessage = "OK";
        String cancelMessage = "Cancel";

        try {
            // Keys are built from dictType and contentLang. A missing key throws, which skips the
            // remaining lookups, so those texts keep their English defaults.
            message = strings.getString("request_install_" + dictType + "_" + contentLang);
            okMessage = strings.getString("install_confirm_" + contentLang);
            cancelMessage = strings.getString("install_cancel_" + contentLang);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //show system dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);

        builder.setPositiveButton(okMessage, new InstallConfirmListener(this, packageName));
        builder.setNegativeButton(cancelMessage, new InstallCancelListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Linear scan that returns the first entry whose packageName matches, or null. An entry
     * without packageName throws JSONException to the caller.
     */
    private JSONObject findAppByPackage(String packageName) throws JSONException {
        JSONObject app = null;
        int count = appList.length();
        boolean found = false;
        for (int i = 0; i < count; i++ ) {
            app = appList.getJSONObject(i);
            if (packageName.equals(app.getString("packageName"))) {
                found = true;
                break;
            }
        }
        if (found == false) {
            app = null;
        }

        return app;
    }

    /**
     * get the package name of pro version
     * @param packageName
     * @return
     * @throws JSONException
     */
    private String getProPackageName(String packageName) throws JSONException {
        JSONObject app = this.findAppByPackage(packageName);
        if (app == null) {
            return null;
        }
        return app.getString("proPackageName");
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Any failure to start the viewing activity, not only a missing handler, ends in the same
     * short toast.
     */
    public void openUrl(String url) {
        try {
            Intent intent = new Intent( Intent.ACTION_VIEW ); 
            intent.setData( Uri.parse( url ) ); 
            context.startActivity( intent ); 
        } catch ( ActivityNotFoundException e) { 
            this.showToast("App not found!");
        } catch (Exception e) {
            this.showToast("App not found!");
        }
    }

    /**
     * @param name, word name
     * @param dictType, dictionary type
     * @param contentLang, content language
     */
    public void launchDictApp(String name, String dictType, String contentLang) {
        try {
            // Null filters become empty strings, so the equals checks below cannot throw and match
            // only entries with empty fields.
            if (dictType == null) dictType = "";
            if (contentLang == null) contentLang = "";

            PackageInfo info = null;
            JSONObject app;
            String packageName, actionName = null;
            String installTarget = null;
            int count = appList.length();
            if (currentApp != null) {
                // The current app's otherDictInstallTarget, when present, overrides the install
                // target for every dictionary. If the current app lacks that key, the
                // JSONException ends the whole method.
                installTarget = currentApp.getString("otherDictInstallTarget");
            }
            for (int i = 0; i < count; i++ ) {
                try {
                    app = appList.getJSONObject(i);
                    String appDictType = app.getString("dictType");
                    String appContentEdition = app.getString("contentEdition");
                    if (dictType.equals(appDictType) && contentLang.equals(appContentEdition)) {
                        packageName = app.getString("packageName");
                        // actionName and the fallback install target come from the first matching
                        // entry, even when a later match is the one found installed.
                        if (actionName == null) {
                            actionName = app.getString("actionName");
                        }
                        if (installTarget == null) {
                            installTarget = packageName;
                        }

                        // getPackageInfo throws NameNotFoundException for a package that is not
                        // installed; the exception is swallowed, so the loop tries the next match.
                        info = this.context.getPackageManager().getPackageInfo(packageName, 0);                        
                    }
                } catch (PackageManager.NameNotFoundException e) {
                } 

                if (info != null ) break;
            }

            // Reached when no matching entry is installed or nothing matched at all, so the store
            // offer replaces the launch.
            if (info == null) {
                this.showInstallDialog(installTarget, dictType, contentLang);
                return;
            }

            // Implicit intent by action name, carrying the search word and this app's package name
            // as the source.
            Intent intent = new Intent(actionName);
            intent.putExtra("keyword", name);
            intent.putExtra("source", this.context.getPackageName());
            this.context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * check if the app needs update 
     * @param packageName
     * @return
     */
    public boolean isUpdateNeeded(String packageName, int currentCode) {
        // Returns false only when the package, or else its pro package, is installed at a new
        // enough version. An installed versionCode of 5 with currentCode 6 gives true; 6 or more
        // gives false.
        try {
            if (packageName == null) packageName = "";
            PackageInfo info = this.context.getPackageManager().getPackageInfo(packageName, 0);
            if (info == null) { // package is not installed
                String proPackageName = this.getProPackageName(packageName);
                // The inequality check stops an entry that names itself as its pro version from
                // recursing forever.
                if (proPackageName != null && proPackageName.length() > 0 && !packageName.equals(proPackageName)) {
                    // The pro package is checked with currentCode 1, so any installed version of
                    // it counts as current.
                    return this.isUpdateNeeded(proPackageName, 1);
                }
                return true; 
            } else {
                if ( info.versionCode >= currentCode) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            // getPackageInfo throws for a package that is not installed, so this is the usual
            // not-installed path. It falls back to the pro package in the same way and returns
            // true when neither package is found.
            try {
                String proPackageName = this.getProPackageName(packageName);
                if (proPackageName != null && proPackageName.length() > 0 && !packageName.equals(proPackageName)) {
                    return isUpdateNeeded(proPackageName, 1);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return true;
        }
    }
}
