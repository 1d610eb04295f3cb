/*
 * Application singleton that the rest of the app reaches through getInstance. onCreate stores the
 * instance, loads AppConfig, gives AppSettings its context, builds the link filter and extra HTML,
 * reads the content type preference, and creates the toast helper. The dictionary and the history
 * and bookmark stores are created on first request and then reused. The word lists come from the
 * public dataManager field, which other code must set before getEntityList, getAltEntityList or
 * findEntityByName is called.
 */
package com.zalleren.dict;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalleren.dict.html.LinkFilter;
import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.NetworkUtil;
import com.zalleren.dict.lib.OnlineConfig;
import com.zalleren.dict.lib.RecordStore;
import com.zalleren.dict.lib.WordItem;
import com.zalleren.dict.lib.WordListSelector;

import java.util.List;

public class DictApp extends Application {

	/**
	 * This is set in onCreate, so getInstance returns null only before the application object has
	 * been created.
	 */
	private static DictApp instance;
	
	private LinkFilter linkFilter;
	public String addHtml = "";
	public int maxResults = 100;
	
	private DictionaryBase dictionary;
	private RecordStore historyStore;
	private RecordStore bookmarkStore;
	
	public WordItem currentEntity;	
	public WordListSelector dataManager;
	
	public static DictApp getInstance() {
		return instance;
	}
	
	private Context context;
	
	public String contentTypeInfo;
	
	private NetworkUtil toaster;
	
	/**
	 * Scans the current word list in order and returns the first entry whose word equals name. It
	 * returns null for a null name, for no match, or when the list is null.
	 */
	public WordItem findEntityByName(String name) {
		WordItem ret = null;
		if (this.getEntityList() != null) {
			for (Object obj : this.getEntityList()) {
				WordItem item = (WordItem) obj;
				if (name != null && name.equals(item.getWord())) {
					ret = item;
					break;
				}
			}
		}		
		return ret;
	}
	
	public LinkFilter getLinkFilter() {
		return this.linkFilter;
	}
	
	public void initConversion() {
		// Non-pro builds run the online HTML through the link filter. Pro builds keep an empty
		// result. linkFilter and context must already be set.
		if (!AppConfig.getInstance().isProContext()) {
			String s = OnlineConfig.getAddHtml(this.context);
			this.addHtml = this.linkFilter.filterLinks(s);
		} else {
			this.addHtml = "";
		}
	}
	
	public List getEntityList() {		
		return this.dataManager.getWords();
	}
	
	public List getAltEntityList() {		
		return this.dataManager.getUnselectedWords();
	}
	
	public DictionaryBase getDictionary() {		
		if (this.dictionary == null) {			
			// If the database lives on external storage that is not mounted, the user is told and
			// null is returned without caching anything, so a later call tries again.
			if (AppSettings.getInstance().isDbInSdCard()
					&& !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String text = this.context.getResources().getString(R.string.sdcard_not_ready); 
				this.toaster.showToast(text);			
				return null;
			}			
			// A failed create leaves dictionary null. Callers must handle null, and the next call
			// retries.
			try {
				this.dictionary = DictionaryBase.create(AppConfig.getInstance().getDictType(), this.context, false, AppConfig.getInstance().isProContext());
			} catch (Exception e)  {
				Log.e("LexiconApp", String.valueOf(e.getMessage()));
				String message = this.context.getResources().getString(R.string.dictionary_not_loaded);
				this.toaster.showToast(message);
			}
		}		
		return this.dictionary;
	}
	
	public RecordStore getHistoryStore() {
		// The store is built once from the stored context and cached for the rest of the process.
		if (this.historyStore == null) {
			this.historyStore = RecordStore.getHistory(this.context);
		}		
		return this.historyStore;
	}
	
	public RecordStore getBookmarkStore() {
		if (this.bookmarkStore == null) {
			this.bookmarkStore = RecordStore.getBookmark(this.context);
		}		
		return this.bookmarkStore;
	}
	
	public void onInitDone() {
		
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

	@Override
	public void onCreate() {
		super.onCreate();
		// The order matters. instance comes first, and AppConfig is loaded before initConversion
		// reads isProContext. context and linkFilter must be set before initConversion.
		DictApp.instance = this;

		com.umeng.a.a.c(this);
		
		// 1.加载配置
		AppConfig.getInstance().load(this);
		com.umeng.xp.b.a.y = false;
		// 2.设置上下文（用于读取字体）
		AppSettings.getInstance().setContext(this);
		
		this.context = this;

		// 3.转换功能
		this.linkFilter = new LinkFilter(this.context);
		this.initConversion();
		
		// 4.取内容分类筛选信息
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);
        String defaultValue = "ABCDEFG,111111";
        // This uses the same key and default as ContentTypeSettingsActivity.
        this.contentTypeInfo = settings.getString("contentTypeInfo", defaultValue);
        
        // 5.
        this.toaster = new NetworkUtil(this.context);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
}
