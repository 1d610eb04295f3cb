package com.zalleren.dict.html;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalleren.dict.lib.DictAppManager;
import com.zalleren.dict.lib.QueryState;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkFilter {
	/**
	 * Used for the default SharedPreferences and for DictAppManager; checkClickLimit skips its
	 * count check when it is null.
	 */
	private Context context;

	public LinkFilter(Context context) {
		this.context = context;
	}

	/**
	 * 取出链接中指定参数的值，找不到时返回空字符串
	 */
	private String getParameter(String url, String name) {
		// Finds the first name= anywhere in the url and takes the text up to the next & or the
		// end; the name goes into the regex as written.
		Pattern pattern = Pattern.compile(name + "=([^&]*)", Pattern.DOTALL);
		Matcher matcher = pattern.matcher(url);

		String value = "";
		if (matcher.find()) {
			value = matcher.group(1);
			if (value == null) {
				value = "";
			}
		}
		return value;
	}

	/**
	 * 去掉已达到点击次数限制或无需更新的应用链接；若只剩标签则返回空字符串
	 */
	public String filterLinks(String html) {
		if (html != null) {
			// Links are written with &amp; in the markup. Decoding first lets getParameter split
			// parameters on a plain '&'.
			html = html.replace("&amp;", "&");// 处理内容中的编码

			Pattern pattern = Pattern
					.compile(
							"<a[^>]*href=\"(.*?)\"[^>]*>(.*?)</a>",
							Pattern.DOTALL);
			Matcher matcher = pattern.matcher(html);

			// The matcher walks the decoded string captured before the loop, so removals from html
			// do not disturb the scan; String.replace also drops every identical copy of the
			// anchor.
			while (matcher.find()) {
				String matchLink = matcher.group();
				String matchUrl = matcher.group(1);
				if (matchUrl != null && matchUrl.length() > 0) {
					if (matchUrl.toLowerCase().startsWith("market://")) {
						QueryState queryState = parseMarketLink(matchUrl);
						if (queryState == null) {
							html = html.replace(matchLink, "");
						}
						DictAppManager appManager = new DictAppManager(context);
						if (!appManager.isUpdateNeeded(queryState.getValue(),
								queryState.getIndex())) {
							// 该更新的已经更新了，就去掉此链接
							html = html.replace(matchLink, "");
						} else {
							String result = checkClickLimit(matchUrl);
							if (result == null || result.trim().length() == 0) {
								// 已达到点击次数限制，该链接应该去掉
								html = html.replace(matchLink, "");
							}
						}
					} else {
						String result = checkClickLimit(matchUrl);
						if (result == null || result.trim().length() == 0) {
							// 已达到点击次数限制，该链接应该去掉
							html = html.replace(matchLink, "");
						}
					}
				}
			}

			// Strips all tags to see whether any visible text is left.
			String plainOnly = html.replaceAll("<[^>]*>", "");
			if (plainOnly.trim().length() == 0) {
				html = "";
			}
		}
		return html;
	}

	public String getUrlId(String url) {
		return getParameter(url, "urlid");
	}

	/**
	 * 检查该链接地址是否能够再点击
	 */
	public String checkClickLimit(String url) {
		// A missing or non-numeric clicklimit parses to 0, which means no limit; for example,
		// clicklimit=3 with a stored count of 3 returns an empty string.
		String clickLimit = getParameter(url, "clicklimit");

		int limitNumber = 0;
		try {
			limitNumber = Integer.parseInt(clickLimit);
		} catch (Exception ex) {
		}

		if (limitNumber > 0) {
			String urlId = getUrlId(url);
			if (context != null) {
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(context);
				int clickTimes = prefs.getInt("urlClickTimes" + urlId, 0);
				if (clickTimes >= limitNumber) {
					return "";
				}
			}
		}
		return url;
	}

	/**
	 * Does nothing when the url has no urlid; otherwise it increments the stored count and commits
	 * synchronously.
	 */
	public void recordClick(String url) {
		String urlId = getUrlId(url);
		if (urlId != null && urlId.trim().length() > 0) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			int clickTimes = prefs.getInt("urlClickTimes" + urlId, 0);
			clickTimes = clickTimes + 1;

			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("urlClickTimes" + urlId, clickTimes);
			editor.commit();
		}
	}

	/**
	 * 从 market:// 链接中取出应用的 id 与 version
	 */
	public QueryState parseMarketLink(String url) {
		String id = getParameter(url, "id");

		String version = getParameter(url, "version");

		// A missing or non-numeric version defaults to 1; the id comes back empty if the url has
		// none.
		int intVersion = 1;
		try {
			intVersion = Integer.parseInt(version);
		} catch (Exception ex) {
		}

		QueryState queryState = new QueryState();
		queryState.setValue(id);
		queryState.setIndex(intVersion);
		queryState.setKey("app");

		return queryState;
	}
}
