/*
 * Holds one process-wide set of dictionary settings read from two JSON assets. load reads the root
 * config.json only to get currentAppKey, then parses the config.json inside that key's folder. It
 * copies the required values into fields and derives asset paths and page URLs from the key. The
 * getters just return those fields, so they give null, 0 or false until load has run, and every
 * field after the first missing or mistyped key keeps that default. getConfigValue reaches the
 * whole parsed per-app object for keys that have no field of their own.
 */
package com.zalleren.dict.lib;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {
	/**
	 * Created lazily by getInstance, and the same object is then shared by every caller.
	 */
	private static AppConfig instance = null;
	private String appKey;
	private String contentLang;
	private String dictType;  
	private String webRoot;
	private String dataDir;
	private String indexUrl;
	private String aboutUrl;
	private String topproUrl;
	private String bushouUrl;
	private String dbName;
	private String userDbName;
	private int dbVersion;
	private int userDbVersion;
	private String mainTableName;
	private String testFieldName;
	private String adcloseKey;
	private String dataAssetPath;
	private String appPath;
	private JSONObject adIds;
	private String dataPath;
	private boolean proContext;
	private boolean noAdContext;
	private ContextHolder contextHolder;
	private int dbSuffixEnd;
	private JSONObject configJson = null;

	private AppConfig () {
	}

	public static AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/**
	 * Appends lines with no separator, so line breaks are dropped, which JSON parsing tolerates.
	 * On an IOException the text read so far, possibly empty, is returned, and load then fails in
	 * the JSON parser instead.
	 */
	private String readAsset(Context ctx, String filePath) {
		BufferedReader reader;
		StringBuilder data = new StringBuilder();
		try {
			reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(filePath)));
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

	/**
	 * Returns null when load has not run, when the per-app file failed to parse, or when the key
	 * is absent.
	 */
	public String getConfigValue(String key) {
		String val = null;
		if (configJson != null && configJson.has(key)) {
			try {
				val = configJson.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return val;
	}
	
	public void load(Context ctx) {
		JSONObject json;
		try {
			contextHolder = new ContextHolder(ctx);
			
			// The root file is needed only for currentAppKey; everything else comes from the
			// folder named by that key.
			String jsonStr = this.readAsset(ctx, "config.json");
			JSONObject rootJson = new JSONObject(jsonStr);
			appKey  = rootJson.getString("currentAppKey");
			String configFilePath = appKey + "/" + "config.json";
			
			jsonStr = this.readAsset(ctx, configFilePath);
			// configJson is assigned before the required keys are read, so getConfigValue works even
			// if a later key fails.
			configJson = json = new JSONObject(jsonStr);
			contentLang = json.getString("contentLang");
			dictType = json.getString("dictType");
			dbName = json.getString("dbName");
			dbSuffixEnd = json.getInt("dbSuffixEnd");
			userDbName = json.getString("userDbName");
			mainTableName = json.getString("mainTableName");
			testFieldName = json.getString("testFieldName");
			dbVersion = json.getInt("dbVersion");
			userDbVersion = json.getInt("userDbVersion");
			
			// These two flags and adcloseKey are required as well, so a missing one throws and
			// leaves the derived paths and adIds unset.
			proContext = json.getBoolean("hasProContext");
			noAdContext = json.getBoolean("noAdContext");
			adcloseKey = json.getString("adcloseKey");
			
			webRoot = "file:///android_asset/" + appKey + "/web/";
			dataAssetPath = appKey + "/data/";
			appPath = appKey +"/";
			dataDir = "/zalleren/data/" + appKey + "/";
			indexUrl = webRoot + "index.html";
			aboutUrl = webRoot + "about.html";
			topproUrl = webRoot + "topro.html";
			bushouUrl = webRoot + "bushou.html";
			
			// adIds is the only optional key; without it getAdId returns null for every ad type.
			if (json.has("adIds")) {
				adIds = json.getJSONObject("adIds");
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}     
	}

	public String getAdId(String adType) {
		String adId = null;
		if (adIds != null && adIds.has(adType) ) {
			try {
				adId = adIds.getString(adType);
			} catch (JSONException e) {
				// ignore
			}
		}
		return adId;
	}
	
	public boolean isTraditional() {
		// Compares with the resource qualifier form zh-rTW, and a null contentLang gives false.
		return "zh-rTW".equals(getContentLang());
	}

	// getter 
	public String getAppPath() {
		return appPath;
	}
	public String getDictType() {
		return dictType;
	}
	
	public String getContentLang() {
		return contentLang;
	}
	
	public String getWebRoot() {
		return webRoot;
	}

	public String getDbName() {
		return dbName;
	}
	
	public String getUserDbName() {
		return userDbName;
	}
	
	public String getDataDir() {
		return dataDir;
	}
	
	public int getDbVersion() {
		return dbVersion;
	}
	
	public int getUserDbVersion() {
		return userDbVersion;
	}
	
	public String getAboutUrl() {
		return aboutUrl;
	}
	
	public String getBushouUrl() {
		return bushouUrl;
	}
	
	public String getTopproUrl() {
		return topproUrl;
	}
	
	public String getAdcloseKey() {
		return adcloseKey;
	}
	
	public boolean isProContext() {
		return proContext;
	}
	
	public boolean isNoAdContext() {
		return noAdContext;
	}
	
	public String getAppKey() {
		return appKey;
	}
	
	/**
	 * Returns the asset-relative folder, e.g. foo/data/, not the dataDir path.
	 */
	public String getDataPath() {
		return dataAssetPath;
	}

	public String getMainTableName() {
		return mainTableName;
	}
	
	public String getTestFieldName() {
		return testFieldName;
	}
	/**
	 * Returns the same value as getDataPath.
	 */
	public String getAuxField() {
		return dataAssetPath;
	}

	public int getDbSuffixEnd() {
		return dbSuffixEnd;
	}

}
