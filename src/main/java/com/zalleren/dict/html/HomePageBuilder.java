/*
 * Builds the home page HTML by filling placeholders in a template that is read once from the app's
 * assets and shared by every instance. The fill order is: top content (the keyword, else the
 * online top HTML, else the default keyword), a body font class, a list of recent history entries,
 * the online bottom HTML, and an onload script. Top and bottom content pass through a lazily
 * created LinkFilter and are cached per instance, while the history list and the script are
 * rebuilt on each render. Every render also bumps two counters in the default shared preferences,
 * so calling render changes what later renders show.
 */
package com.zalleren.dict.html;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.OnlineConfig;
import com.zalleren.dict.lib.RecordStore;
import com.zalleren.dict.lib.WordItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class HomePageBuilder {
	private Context context;
	private String keyword;
	private String defaultKeyword;
	/**
	 * Static, so the template is read from assets once per process and reused by all instances; an
	 * empty result is cached as well and is not read again.
	 */
	private static String templateHtml = null;
	private String topContent;
	private String bottomContent;
	private RecordStore historyStore;
	private LinkFilter linkFilter;

	public HomePageBuilder(Context context, String keyword, String defaultKeyword) {
		this.context = context;
		historyStore = RecordStore.createHistory(context, true);
		loadTemplate();
		this.keyword = keyword;
		if (this.keyword == null) {
			this.keyword = "";
		}
		this.defaultKeyword = defaultKeyword;
		if (this.defaultKeyword == null) {
			this.defaultKeyword = "";
		}
	}

	/**
	 * The LinkFilter is created on first use and reused for later calls on this instance.
	 */
	private String filterLinks(String html) {
		if (linkFilter == null) {
			linkFilter = new LinkFilter(context);
		}
		return linkFilter.filterLinks(html);
	}

	/**
	 * Outside the pro context the link holds only the word. Inside it, a single character shows
	 * its reading inline, and a longer word shows it on a new line. The extra pinyin class is
	 * dropped when isTraditional is true.
	 */
	private String buildHistoryItem(String word, String reading, boolean isTraditional) {
		String url = "talvavex://hanzi/" + word;
		String html = "<a href=\"" + url + "\">" + word;
		if (AppConfig.getInstance().isProContext()) {
			String pinyinClass = "duyin";
			if (!isTraditional) {
				pinyinClass += " pinyin";
			}
			if (word.length() == 1) {
				html += "<span class=\"" + pinyinClass + "\"> " + reading + "</span>";
			} else {
				html += "<br/><span class=\"" + pinyinClass + "\"> " + reading + "</span>";
			}
		}
		html += "</a>";
		return html;
	}
	
	private String buildChengyuLink(String name) {
		String url = "talvavex://chengyu/" + name;
		return "<a href=\"" + url + "\">" + name + "</a>";
	}

	private void loadTemplate() {
		if (templateHtml == null) {
			// The asset path starts with AppConfig's app key, so each app key reads its own
			// index.html.
			String path = AppConfig.getInstance().getAppKey() + "/web/index.html";
			templateHtml = readAsset(path);
		}
		if (templateHtml == null) {
			templateHtml = "";
		}
	}

	private String buildPage() {
		String html = templateHtml.replace("#TOP_CONTENT#", getTopContent());
		html = html.replace("#BODY_CLASS#", "font-" + AppSettings.getInstance().getFontFamily());
		String historyContent = getHistoryContent();
		html = html.replace("#HISTORY_CONTENT#", historyContent);
		// The three checks are independent, and the two counter checks run on every render even
		// when history is present.
		String onloadScript = "";
		if (historyContent == null || historyContent.length() == 0) {
			onloadScript += "document.getElementById('noHistory').style.display = 'block';";
		}
		if (shouldShowVersionDesc()) {
			onloadScript += "document.getElementById('divVersionDesc').style.display = 'block';";
		}
		if (shouldShowHistoryInfo()) {
			onloadScript += "document.getElementById('divDescription').style.display = 'block';";
		}
		html = html.replace("#BOTTOM_CONTENT#", getBottomContent());
		html = html.replace("#ONLOAD_SCRIPT#", onloadScript);
		return html;
	}

	/**
	 * Lines are joined with no line breaks, so the template must not depend on newlines. On
	 * IOException the text read so far is returned, which is an empty string when open fails.
	 */
	private String readAsset(String filename) {
		StringBuilder content = new StringBuilder();
		try {
			AssetManager am = context.getAssets();
			InputStream is = am.open(filename);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = reader.readLine()) != null) {
				content.append(line);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content.toString();
	}

	private String getTopContent() {
		// Blank means null or whitespace only. For example, a keyword of "  " falls through to the
		// online top HTML, and if that is blank too, the default keyword is used.
		if (topContent == null) {
			String html = keyword;
			if (html == null || html.trim().length() == 0) {
				html = OnlineConfig.getIndexTopHtml(context);
			}
			if (html == null || html.trim().length() == 0) {
				html = defaultKeyword;
			}
			topContent = filterLinks(html);
			if (topContent == null) {
				topContent = "";
			}
		}
		return topContent;
	}

	private String getBottomContent() {
		if (bottomContent == null) {
			bottomContent = OnlineConfig.getIndexBottomHtml(context);
			bottomContent = filterLinks(bottomContent);
			if (bottomContent == null) {
				bottomContent = "";
			}
		}
		return bottomContent;
	}

	private String getHistoryContent() {
		String data = null;
		String dictType = AppConfig.getInstance().getDictType();
		// Only the dict type "chengyu" selects the idiom list; any other value, including null,
		// takes the word list.
		if ("chengyu".equals(dictType)) {
			data = buildChengyuHistory();
		} else {
			data = buildWordHistory();
		}
		return data;
	}

	private String buildChengyuHistory() {
		String html = "";
		// The store is queried with 24 here and 25 in buildWordHistory; chengyu items are bare li
		// elements with no wrapping list.
		List<WordItem> data = historyStore.search("", 1, 24);
		if (data != null && data.size() != 0) {
			StringBuffer sb = new StringBuffer();
			for (WordItem item : data) {
				sb.append("<li>");
				sb.append(buildChengyuLink(item.getWord()));
				sb.append("</li>");
			}
			html = sb.toString();
		}
		return html;
	}

	private String buildWordHistory() {
		String html = "";
		List<WordItem> data = historyStore.search("", 1, 25);
		if (data != null && data.size() != 0) {
			StringBuffer sb = new StringBuffer();
			// The list id differs in the pro context, where each item also carries its reading.
			if (AppConfig.getInstance().isProContext()) {
				sb.append("<ul id=\"listHistoryForCiyu\">");
			} else {
				sb.append("<ul id=\"listHistory\">");
			}

			for (WordItem item : data) {
				sb.append("<li>");
				sb.append(buildHistoryItem(item.getWord(), item.getDisplayExplanation(), item.isTraditional()));
				sb.append("</li>");
			}
			sb.append("</ul>");
			html = sb.toString();
		}
		return html;
	}

	private boolean shouldShowVersionDesc() {
		boolean ret = true;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// If the package lookup fails, the version falls back to "1", which still gives a stable
		// key.
		String version = "1";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The key includes the version name, so each new version starts its counter again at zero.
		String name = "showVersionDescCount_" + version;
		int count = prefs.getInt(name, 0);
		// Counts 0, 1 and 2 show the description and store 1, 2 and 3; from count 3 on it stays
		// hidden, so it appears on three renders per version.
		if (count > 2) {
			ret = false;
		} else {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(name, count + 1);
			editor.commit();
		}

		return ret;
	}

	private boolean shouldShowHistoryInfo() {
		boolean ret = false;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int count = prefs.getInt("showHistoryInfoCount", 0);
		// Counts 0 to 3 show the info and increment, so it appears on four renders; the key
		// carries no version, so updates do not reset it.
		if (count <= 3) {
			ret = true;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("showHistoryInfoCount", count + 1);
			editor.commit();
		}

		return ret;
	}

	public String render() {
		return buildPage();
	}
}
