/*
 * Web view client for the dictionary page. It syncs the page's bookmark toggle after each load and
 * routes clicked links. Web and market links are recorded by the app's link filter and opened
 * through an intent, and tel links open through ACTION_VIEW. Links with the talvavex scheme carry
 * a type and content: the word is looked up in place, sent to a dictionary app through
 * DictAppManager, bookmarked, or set as the cang type.
 */
package com.zalleren.dict;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.DictAppManager;
import com.zalleren.dict.lib.NetworkUtil;
import com.zalleren.dict.lib.WordItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DictWebViewClient extends WebViewClient {
	private Context context;
	private DictApp app = null;
	private NetworkUtil toaster;
	private DictResultListener resultListener;

	public DictWebViewClient(DictApp app, Context context) {
		this.app = app;
		this.context = context;
		this.toaster = new NetworkUtil(context);
	}

	/**
	 * Tells the page's changeBookmark script whether the page title is bookmarked. For the current
	 * entity's own word, a selected state of 0 or more is used as is; a negative state is looked
	 * up in the store and the answer is saved on the entity. Any other title is always checked
	 * against the store.
	 */
	private void updateBookmarkState(WebView view) {
		final WordItem entity = this.app.currentEntity;
		if (entity != null) {
			// set bookmark
			final String word = view.getTitle();
			if(word == null) return;

			boolean selected = false;

			if (!word.equals(entity.getWord())) {
				selected = this.app.getBookmarkStore().contains(word);
			} else {
				// word is same as found one
				if (entity.getSelectedState() >= 0) {
					selected = entity.isSelected();
				} else {
					selected = this.app.getBookmarkStore().contains(word);
					entity.setSelected(selected);
				}
			}

			// Backslashes are escaped before quotes so the added escapes are not doubled: it's
			// becomes 'it\'s' inside the call.
			view.loadUrl("javascript:changeBookmark('"
					+ word.replace("\\", "\\\\").replace("'", "\\'") + "', "
					+ (selected ? "true" : "false") + ");");
		}
	}

	public void setResultListener(DictResultListener listener) {
		this.resultListener = listener;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		this.updateBookmarkState(view);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// overwrite the url loading process
		boolean processed = true;

		// processed stays true on every path that does not defer to the superclass, including
		// errors, so those URLs never load inside the view.
		try {
			if(url == null) url = "";

			if(url.toLowerCase().startsWith("http") || 
					url.toLowerCase().startsWith("market")){

				this.app.getLinkFilter().recordClick(url);

				// When the aux field is set and appears anywhere in the lowercased URL, the link
				// opens ToProActivity instead of an external viewer.
				String proKeyword = AppConfig.getInstance().getAuxField();
				if (proKeyword != null) {
					proKeyword = proKeyword.toLowerCase();
				}

				if (proKeyword != null && url.toLowerCase().indexOf(proKeyword) >= 0) {
				    final Intent intent = new Intent(this.context, ToProActivity.class);
				    this.context.startActivity(intent);
				} else {
					final Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					this.context.startActivity(intent);
				}
			} else if(url.toLowerCase().startsWith("talvavex")) {
				String decoded = URLDecoder.decode(url, "utf-8");

				final int prefixLength = 11;// length of "talvavex://"
				decoded = decoded.substring(prefixLength);
				final String[] params = decoded.split("[/]+");

				if (params.length < 2) {
					return processed;
				}

				final String type = params[0];
				final String content = params[1];
				boolean lookUpInPlace = false;

				// Types matching the app's own dictionary type are looked up in place: chengyu in
				// a chengyu app, and hanzi or ciyu in a zidian app.
				if("chengyu".equals(AppConfig.getInstance().getDictType())) {
					if("chengyu".equalsIgnoreCase(type)) {
						lookUpInPlace = true;
					}
				}

				if("zidian".equals(AppConfig.getInstance().getDictType())) {
					if("hanzi".equalsIgnoreCase(type) || 
							"ciyu".equalsIgnoreCase(type)) {
						lookUpInPlace = true;
					}
				}

				if (lookUpInPlace) {
					// A found entry is reported with the app's alternative list, and a miss
					// reports the word. Neither is reported when no listener is set.
					final WordItem currentEntry = this.app.findEntityByName(content);

					if (this.resultListener != null) {
						if (currentEntry != null) {
							this.resultListener.onEntityFound(currentEntry,
									this.app.getAltEntityList());
						} else {
							this.resultListener.onWordNotFound(content);
						}
					}

				} else {
					// Otherwise hanzi and ciyu open in a zidian app and chengyu in a chengyu app,
					// each with the configured content language.
					if("hanzi".equalsIgnoreCase(type) || 
							"ciyu".equalsIgnoreCase(type)) {
						DictAppManager manager = new DictAppManager(this.context);
						manager.launchDictApp(content, "zidian", 
								AppConfig.getInstance().getContentLang());
						
						return processed;
					}

					if ("chengyu".equalsIgnoreCase(type)) {
						final DictAppManager manager = new DictAppManager(
								this.context);
						manager.launchDictApp(content, "chengyu",
								AppConfig.getInstance().getContentLang());
						return processed;
					}

					// The toggle applies only when the page title equals the current entity's
					// word. Content "enable" adds the bookmark and any other value removes it; the
					// page toggle is then refreshed.
					if("bookmark".equalsIgnoreCase(type)) {
						final String word = view.getTitle();
						final WordItem entity = this.app.currentEntity;

						if(word.equals(entity.getWord())) {
							if("enable".equalsIgnoreCase(content)) {
								this.app.getBookmarkStore().addRecord(entity, true);
								this.toaster.showToast(this.context
										.getResources().getString(
												R.string.bookmarks_added));
								entity.setSelected(true);
							} else {
								this.app.getBookmarkStore().deleteItem(entity.getWord());
								this.toaster.showToast(this.context
										.getResources().getString(
												R.string.bookmarks_removed));
								entity.setSelected(false);
							}
							this.updateBookmarkState(view);
						}

						return processed;
					}

					if ("cang".equalsIgnoreCase(type)) {
						AppSettings.getInstance().setCangType(content);
						return processed;
					}

					// Unknown talvavex types go to the default handling.
					return super.shouldOverrideUrlLoading(view, url);
				}
			} 
			else if(url.toLowerCase().startsWith("tel")) {
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
			}
			else {
				return super.shouldOverrideUrlLoading(view, url);
			}
		} catch(UnsupportedEncodingException ex) {
			// Both failures are logged, and the method still returns true.
			Log.e("Lexicon", "UnsupportedEncodingException!" + ex.getMessage());
			ex.printStackTrace();
		} catch(Exception ex) {
			Log.e("Lexicon", "shouldOverrideUrlLoading!" + ex.getMessage());
		}

		return processed;
	}
}
