/*
 * Backs a ViewPager of entry pages, each a WebView built when the pager asks for it. details
 * caches the entry used for each position. pages keeps the live WebViews by position, which lets
 * callers reach a page's view and apply font changes to every page still alive.
 */
package com.zalleren.dict;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalleren.dict.html.PageRenderer;
import com.zalleren.dict.html.RendererFactory;
import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.DictEntry;
import com.zalleren.dict.lib.WordDetail;
import com.zalleren.dict.lib.WordItem;

import java.util.List;

/**
 * One WebView page per entry. An entry that is only a list row is looked up in full when its page
 * is first built, and the page HTML comes from the renderer for the entry's dictionary.
 */
public class ResultPagerAdapter extends PagerAdapter {
	private DictionaryBase dictionary;
	private List entities;
	private WordItem[] details;
	private Context context;
	private DictWebViewClient webViewClient;
	private View.OnTouchListener touchListener;
	private String[] args;
	private SparseArray<WebView> pages = new SparseArray<WebView>();

	public ResultPagerAdapter(DictionaryBase dictionary, String dictType, List entities,
			Context context, DictWebViewClient webViewClient,
			View.OnTouchListener touchListener, String[] args) {
		this.dictionary = dictionary;
		this.entities = entities;
		// One cache slot per entry, all empty until their pages are first built, sized to the list
		// as given here.
		this.details = new WordItem[entities.size()];
		this.context = context;
		this.webViewClient = webViewClient;
		this.touchListener = touchListener;
		this.args = args;
	}

	public int indexOf(WordItem entity) {
		return entities.indexOf(entity);
	}

	public WebView getWebViewAt(int position) {
		return pages.get(position);
	}

	/**
	 * The full entry once its page was built, otherwise the list row.
	 */
	public WordItem getEntityAt(int position) {
		WordItem detail = details[position];
		return detail != null ? detail : (WordItem) entities.get(position);
	}

	public void applyFontSize() {
		int fontSize = AppSettings.getInstance().getFontSize();
		for (int i = 0; i < pages.size(); i++) {
			pages.valueAt(i).getSettings().setDefaultFontSize(fontSize);
		}
	}

	private WordItem loadDetail(int position) {
		WordItem entity = getEntityAt(position);
		// A DictEntry, or a WordDetail that already carries examples, counts as complete. Anything
		// else, such as a bare list row, is looked up by its word.
		boolean full = entity instanceof DictEntry
				|| (entity instanceof WordDetail && ((WordDetail) entity).getExamples() != null);
		if (!full) {
			try {
				WordItem found = dictionary.lookup(entity.getWord());
				if (found != null) {
					entity = found;
				}
			} catch (Exception e) {
				// A failed lookup is only logged, and the page shows the row as it is.
				Log.e("Zalleren", "failed to look up " + entity.getWord());
			}
		}
		details[position] = entity;
		return entity;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		WordItem entity = loadDetail(position);
		WebView webView = new WebView(context);
		// The font size comes from the app settings, the same value applyFontSize pushes to live
		// pages.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultFontSize(AppSettings.getInstance().getFontSize());
		webView.setWebViewClient(webViewClient);
		webView.setOnTouchListener(touchListener);
		try {
			// The renderer is picked by the entry's dictionary name and the content language. A
			// failure here is only logged, and the page then loads whatever HTML the entry already
			// holds.
			PageRenderer renderer = RendererFactory.create(entity.getDictName(),
					AppConfig.getInstance().getContentLang());
			renderer.setArgs(args);
			renderer.setData(entity);
		} catch (Exception e) {
			Log.e("Zalleren", "failed to render " + entity.getWord());
		}
		// Using the web root as the base URL lets relative links and resources in the page HTML
		// resolve.
		webView.loadDataWithBaseURL(AppConfig.getInstance().getWebRoot(), entity.getHtml(),
				"text/html", "utf-8", null);
		container.addView(webView);
		pages.put(position, webView);
		return webView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// Dropping the page here keeps applyFontSize and getWebViewAt limited to live views.
		pages.remove(position);
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
