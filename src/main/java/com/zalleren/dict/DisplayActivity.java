/*
 * Hosts the dictionary's search screen, which has two modes kept in viewMode: 1 shows a word list
 * and 2 shows entries in a swipeable ViewPager. Only showList and showDetail switch between them,
 * and each also swaps menu items and the tab bar. A query comes from the launching intent, a
 * search type or a typed key; performSearch checks it with AnalysisHelper and runQuery sends it to
 * the dictionary from app.getDictionary(). showResults takes a result list and either opens one
 * entry or shows the list. Much state lives on the shared DictApp instance (current entry, result
 * selector, entry lists), and helper listener classes receive this activity and call its
 * package-level methods. When launched from another package, the search can wait for
 * DatabaseLoader to report through onDatabaseReady. A later intent is stored by onNewIntent and
 * replayed in onRestart.
 */
package com.zalleren.dict;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.menu.ActionMenuItem;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.BookmarkCallback;
import com.zalleren.dict.lib.DatabaseLoader;
import com.zalleren.dict.lib.DigitUtil;
import com.zalleren.dict.lib.DictionaryFactory;
import com.zalleren.dict.lib.LoaderCallback;
import com.zalleren.dict.lib.NetworkUtil;
import com.zalleren.dict.lib.TypeInfo;
import com.zalleren.dict.lib.WordItem;
import com.zalleren.dict.lib.WordListSelector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DisplayActivity extends ActionBarActivity implements LoaderCallback {
	private BookmarkCallback fetchCallback, loadMoreCallback;
	private DictWebViewClient webViewClient; // 返回内容的回调
	private View.OnTouchListener touchListener; // 主页面的回调
	private TypeInfo analysisResult; // 搜索的查询语句
	TypeInfo currentAnalysis;

	private ViewPager viewPager; // 内容的视图
	private DisplayPageChangeListener pageChangeListener; // 内容变换的事件
	ResultPagerAdapter resultAdapter; // 用于 viewPager 的适配器
	BannerAdLoader bannerLoader; // 广告视图管理类

	private DictTabBar tabBar; // 当前词典的对应模式
	ListView listView; // 内容列表
	SideBar sideBar; // 尾巴条
	private TextView emptyView; // 当列表为空的时候的提示
	TextView floatingLabel; // 浮动标签
	private View footerView; // listView的底部项

	private ViewGroup listContainer, detailContainer; // 主界面内的列表容器和详细内容容器

	/**
	 * 1 while the word list is shown, 2 while the detail pager is shown; onCreateOptionsMenu reads
	 * it to set up menu items that are created after the mode was chosen.
	 */
	private int viewMode = 1; // 查看的列表模式

	private String listTitle = ""; // 列表的标题
	String detailTitle = ""; // 详细内容的标题
	private String dictType, contentLang; // 词典类型

	Handler handler = new Handler();
	List<String> historyEntries; // 进入页面的历史记录

	private NetworkUtil messenger; // 消息
	/**
	 * Set on each new search in runQuery and passed again by loadMore, so later pages are
	 * requested with the same key as the first.
	 */
	long requestTime; // 请求的时间，用作请求的唯一键
	SearchView searchView;

	/**
	 * True means no swipe hint is shown. onCreate sets it from getFlipTipShownTimes() only after
	 * its initial search, so an entry opened during that search still sees this initial true.
	 */
	boolean flipTipShown = true;
	MenuItem searchMenuItem;
	private MenuItem moreMenuItem, shareMenuItem;
	private WindowManager windowManager;
	private ActionBar actionBar;
	DictApp app;
	int searchType = 1;
	/**
	 * Set by onNewIntent and cleared by onRestart after it re-runs the search for the new intent.
	 */
	boolean needsReload = false;
	ResultAdapter sideBarAdapter;
	GestureDetector gestureDetector;
	int scrollCount = 0;
	private android.content.SharedPreferences.OnSharedPreferenceChangeListener prefListener = new DisplayPreferenceListener(
			this);

	/**
	 * The tab and the search hint follow the type before validation, so the UI shows the mode even
	 * when the query is then rejected. A rejected query only shows AnalysisHelper's text as a
	 * toast and sends nothing to the dictionary. Any exception is logged and dropped.
	 */
	void performSearch(int type, final String key) {
		try {
			searchType = type;

			tabBar.setTabHighlightBySearchType(type);
			if (searchView != null) {
				searchView.setTag(type);
				searchView.setQueryHint(getHintForType(type));
			}
			// The dictionary type picks the factory that builds the query entry from the search
			// type and key.
			TypeInfo query = DictionaryFactory.createForType(dictType)
					.createEntry(type, key);// 适应zidian，加一个type参数

			final AnalysisHelper helper = new AnalysisHelper(this, query);
			if (helper.isRejected()) { // 输入错误
				messenger.showToast(helper.getText());
			} else {
				runQuery(query);
			}
		} catch (Exception ex) {
			Log.e("Lexora", ex.getMessage());
		}

	}

	// 搜索的入库
	private void runQuery(TypeInfo analysisResult) {
		DictionaryBase db = app.getDictionary();
		if (db != null) {
			// Type 900 skips the search and shows one random entry; the query is still stored, so
			// loadMore sees a non-null analysis.
			if (analysisResult.getType() == 900) { // 随机展示单个单词条目
				showRandomEntity();
				this.analysisResult = analysisResult;
			} else {
				if (fetchCallback == null)
					fetchCallback = new DisplayLoadListener(this);

				listView.setFastScrollEnabled(false);
                // Each new search gets a fresh key and starts at page 1, with app.maxResults
                // entries per page.
                requestTime = new Date().getTime();
                currentAnalysis = analysisResult;
                db.search(fetchCallback, requestTime, analysisResult, 1,
                        app.maxResults);
            }
        }
    }

    // 查看单个词条内容，同时做了些操作，如更新详细内容标题等
    void showEntity(final WordItem currentEntity,
                            final List alternativeList) {
        scrollCount = 0;
        final List alts;
        // A null list means a pager holding just this entry, so the adapter always contains the
        // entry being shown.
        if (alternativeList == null) {
            alts = new ArrayList();
            alts.add(currentEntity);
        } else
            alts = alternativeList;

        // The web view client and touch listener are built once and reused by every later adapter.
        if (webViewClient == null) {
            webViewClient = new DictWebViewClient(app, this);
            webViewClient.setResultListener(new DisplayResultListener(this));
        }
        // 用于处理点击事件
        if (touchListener == null)
            touchListener = new DisplayTouchListener(this);

        // 页面的初始化
        app.currentEntity = currentEntity;

        // 更新详细内容标题
        detailTitle = currentEntity.getWord();
        showDetail(); // 主页面切换到详细内容，更改菜单
        // A new adapter replaces the old one on each call, so the pager shows exactly the entries
        // in alts.
        resultAdapter = new ResultPagerAdapter(app.getDictionary(), dictType,
                alts, this, webViewClient, touchListener, new String[]{
                app.addHtml, app.contentTypeInfo});
        viewPager.setAdapter(resultAdapter);
        // The pager opens at the chosen entry's position within alts.
        int index = resultAdapter.indexOf(currentEntity);
        viewPager.setCurrentItem(index);
        // 如果是第一个单词
        if (index == 0) {
            // Setting item 0 on a fresh adapter is not a page change, so the pager fires no
            // onPageSelected. Calling it here gives the first entry the same setup as any other
            // entry.
            pageChangeListener.onPageSelected(index);
        }

        // The flip tip only appears when there is more than one page to swipe and flipTipShown is
        // false, which onCreate sets from getFlipTipShownTimes().
        if (alts.size() > 1 && flipTipShown == false) {
            Toast.makeText(this,
                    getResources().getString(R.string.flip_tip),
                    Toast.LENGTH_LONG).show();
        }
    }

    // 显示结果的列表
    void showResults(List results, TypeInfo analysis, String itemName) {
        // A new result set starts with an empty entry history.
        historyEntries.clear();
        analysisResult = analysis;

        if (analysis != null) {
            // A '%' in the query text is shown as '?' in the list title; with no analysis, the
            // generic result title is used.
            listTitle = new AnalysisHelper(this, analysis).getText().replace("%",
                    "?");
        } else {
            listTitle = getResources().getString(R.string.result);
        }

        // The results are wrapped in a new selector on the shared app object before the adapter is
        // built from it.
        app.dataManager = new WordListSelector(results);
        // 配置适配器
        sideBarAdapter = ResultAdapter.createAdapter(dictType, this,
                app.dataManager);
        // The side bar is hidden when the adapter counts no words; otherwise it is bound to the
        // same adapter as the list.
        if (sideBarAdapter.getWordCount() < 1)
            sideBar.setVisibility(View.GONE);
        else {
            sideBar.setVisibility(View.VISIBLE);
            sideBar.setSideBarAdapter(sideBarAdapter);
            sideBar.invalidate();
        }
        listView.setAdapter(sideBarAdapter);
        listView.setOnItemClickListener(new DisplayItemClickListener(this));
        refreshFooter();

        // The empty-text view follows app.getEntityList(), not the results argument directly.
        if (app.getEntityList().size() == 0)
            emptyView.setVisibility(TextView.VISIBLE);
        else
            emptyView.setVisibility(TextView.GONE);

        // 有单词名称则显示对应词条，只有一个结果则直接显示，否则显示列表
        if (itemName != null && itemName.length() > 0) {
            // A requested word found by name is opened. If it is not found, a single result is
            // opened instead; otherwise the list is shown. For example, restoring word X with
            // three results opens X if it is present, and the list if it is not.
            WordItem wordItem = app.findEntityByName(itemName);
            if (wordItem != null)
                showEntity(wordItem, app.getAltEntityList());
            else if (results.size() == 1)
                showEntity((WordItem) results.get(0), app.getAltEntityList());
            else
                showList();
        } else if (results.size() == 1) {
            showEntity((WordItem) results.get(0), app.getAltEntityList());
        } else {
            showList();
        }
    }

	/**
	 * Types 4 and 5 have their own hints; every other type, including the default 1, gets the
	 * general search hint.
	 */
	private String getHintForType(int type) {
		String hint;
		if (type == 4)
			hint = getResources().getString(R.string.search_py_hint);
		else if (type == 5)
			hint = getResources().getString(R.string.search_zh_hint);
		else
			hint = getResources().getString(R.string.search_hint);
		return hint;
	}

    // 查询title对应的单词，并显示
    void lookupWord(final String title) {
        // Opens title as a one-entry result set. A dictionary miss still shows a bare WordItem
        // built with contentLang and "normal", holding only the word, so the detail page always
        // opens. Exceptions are logged.
        try {
            historyEntries.clear();
            DictionaryBase db = app.getDictionary();
            WordItem ent = db.lookup(title);
            if (ent == null) {
                ent = new WordItem(contentLang, "normal");
                ent.setWord(title);
            }
            ent.setParent(ent);
            List list = new ArrayList();
            list.add(ent);

            // Unlike openWord, this replaces app.dataManager and clears history, so the looked-up
            // word becomes the whole result set.
            app.dataManager = new WordListSelector(list);
            showEntity(ent, app.getAltEntityList());
        } catch (Exception ex) {
            Log.e("Lexora", ex.getMessage());
        }
    }

    // 查询对应于title的单词，并显示
    private void openWord(final String title) {
        // Opens title without touching app.dataManager or history, and passes a null list so the
        // pager holds only this entry; handleBack uses it for history words that are not in the
        // current results.
        try {
            DictionaryBase db = app.getDictionary();
            WordItem entry = db.lookup(title);
            if (entry == null) {
                entry = new WordItem(contentLang, "normal");
                entry.setWord(title);
            }
            entry.setParent(entry);
            // The requested title overrides the stored word even on a dictionary hit, so the
            // detail title matches the word held in history.
            entry.setWord(title);
            showEntity(entry, null);
        } catch (Exception e) {
            Log.e("Lexora", e.getMessage());
        }
    }

    // 显示或隐藏“加载更多”的footer
    final void updateFooter(
            boolean isLoading) {
        try {
            if (isLoading) {
                footerView.setVisibility(View.GONE);
            } else {
                int size = app.getEntityList().size();
                // While loading, the footer is always hidden. Afterwards it shows only when the
                // list size is a positive multiple of app.maxResults, i.e. the last page came back
                // full. With maxResults 20, sizes 20 and 40 show it, while 35 and 0 hide it.
                boolean showFooter = (size % app.maxResults == 0) && size > 0;
                if (showFooter)
                    footerView.setVisibility(View.VISIBLE);
                else
                    footerView.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            Log.e("Lexora", e.getMessage());
        }
    }

    // 执行从 intent 中携带的 keyword 字段，并展示单个结果，或者更换title
    private void runSearchFromIntent() {
        try {
            historyEntries.clear();
            // Marks the database as checked, so a later launch from another package skips the
            // DatabaseLoader prompt in onCreate.
            AppSettings.getInstance().setDbCheckedForExternal(true);
            Intent intent = getIntent();
            String keyword = intent.getStringExtra("keyword");
            // 规范化搜索类型
            searchType = DigitUtil.normalizeDigit(intent.getIntExtra(
                    "search_type", 1));

            tabBar.setTabHighlightBySearchType(searchType); // 处理高光
            if (searchView != null) {
                searchView.setTag(searchType);
                searchView.setQueryHint(getHintForType(searchType));
            }
            // No keyword runs search type 7 with an empty key and a random-word title. Type 6
            // looks the keyword up directly, bypassing AnalysisHelper. Any other type runs a
            // normal search titled with the keyword.
            if (keyword == null || keyword.length() == 0) { // 随机单词搜索
                performSearch(7, "");
                actionBar.setTitle(getResources().getString(R.string.random_word));
            } else if (6 == searchType) {
                lookupWord(keyword); // 直接查询单词
            } else {
                performSearch(searchType, keyword);
                actionBar.setTitle(keyword);
            }
        } catch (Exception ex) {
            Log.e("Lexora", ex.getMessage());
        }
    }

	private void showList() {
		// Clearing app.currentEntity makes handleBack skip its history step until an entry is
		// shown again.
		app.currentEntity = null;
		viewMode = 1;
		listContainer.setVisibility(View.VISIBLE);
		detailContainer.setVisibility(View.GONE);
		actionBar.setTitle(listTitle);
		historyEntries.clear();
		if (searchMenuItem != null)
			MenuItemCompat.collapseActionView(searchMenuItem);
		// In list mode the mode tab bar comes back only for the "zidian" dictionary type;
		// showDetail hides it for every type.
		if ("zidian".equalsIgnoreCase(dictType)) {
			tabBar.setVisibility(View.VISIBLE);
		}
		if (moreMenuItem != null) {
			moreMenuItem.setVisible(true);
		}
		if (shareMenuItem != null) {
			shareMenuItem.setVisible(false);
		}
	}

	final void showDetail() {
		viewMode = 2;
		listContainer.setVisibility(View.GONE);
		detailContainer.setVisibility(View.VISIBLE);
		actionBar.setTitle(detailTitle);
		if (searchMenuItem != null)
			MenuItemCompat.collapseActionView(searchMenuItem);
		tabBar.setVisibility(View.GONE);
		if (moreMenuItem != null) {
			moreMenuItem.setVisible(false);
		}
		if (shareMenuItem != null) {
			shareMenuItem.setVisible(true);
		}
	}

	private void setupListeners() {
		gestureDetector = new GestureDetector(new DisplayGestureListener(this));
		gestureDetector.setOnDoubleTapListener(new DoubleTapListener(this));
		sideBar.setOnSectionChangeListener(new SectionChangeListener(this));
		tabBar.setOnTabSelectedListener(new DisplaySearchModeListener(this));
	}

    // 初始化界面的 listView，actionBar ,滑动的取词窗口等
    private void initViews() {
        try {
            tabBar = (DictTabBar) findViewById(R.id.search_mode_selector);
            // Tab 0 stays highlighted until a search sets the tab for its own type.
            tabBar.setTabHighlight(0);

            pageChangeListener = new DisplayPageChangeListener(this);
            viewPager = (ViewPager) findViewById(R.id.pagerResults);
            viewPager.setOnPageChangeListener(pageChangeListener);

            actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setTitle(getResources().getString(R.string.title_search));
            actionBar.setDisplayHomeAsUpEnabled(true);

            listView = (ListView) findViewById(R.id.list);
            // The footer is added before any adapter is set on the list, which older ListView
            // versions require.
            footerView = getLayoutInflater().inflate(R.layout.footer, null);
            listView.addFooterView(footerView);

            emptyView = (TextView) findViewById(R.id.empty);
            emptyView.setVisibility(View.GONE);

            listContainer = (ViewGroup) findViewById(R.id.list_wrapper);
            detailContainer = (ViewGroup) findViewById(R.id.pager_wrapper);

            // listener for setting change
            PreferenceManager.getDefaultSharedPreferences(this)
                    .registerOnSharedPreferenceChangeListener(prefListener);

		listView.setOnScrollListener(new DisplayScrollListener(this));
		// sideBar
		sideBar = (SideBar) findViewById(R.id.sidebar);

            // 单击如词典滑动控制的弹框窗体
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // The floating label lives in its own application window above the activity, not in
            // the layout. It takes neither touches nor focus, starts invisible, and must be
            // removed from the window manager in onDestroy.
            floatingLabel = (TextView) LayoutInflater.from(this).inflate(
                    R.layout.list_position, null);
            floatingLabel.setVisibility(View.INVISIBLE);
            LayoutParams lp = new WindowManager.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    LayoutParams.TYPE_APPLICATION,
                    LayoutParams.FLAG_NOT_TOUCHABLE
                            | LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager.addView(floatingLabel, lp);
        } catch (Exception ex) {
            Log.e("Lexora", ex.getMessage());
        }
    }

    final void loadMore() {
        // Loads another page only when a query is active and the shared selector's
        // hasNoSelection() returns true; in any other state it returns at once.
        if (analysisResult == null || app.dataManager.hasNoSelection() == false)
            return;

        final DictionaryBase db = app.getDictionary();
        if (db == null) {
            return;
        }

        if (loadMoreCallback == null)
            loadMoreCallback = new DisplayQueryListener(this);

        try {
            // The next page number follows from the alternate list's size, since pages start at 1.
            // With maxResults 20, 20 entries give (19 / 20) + 2 = 2 and 40 entries give (39 / 20)
            // + 2 = 3.
            int pageIndex = ((app.getAltEntityList().size() - 1) / app.maxResults) + 2;

            // Reuses the key that runQuery set for the current search, not a new one.
            db.search(loadMoreCallback, requestTime, analysisResult, pageIndex,
                    app.maxResults);
        } catch (Exception ex) {
            Log.e("Lexora", ex.getMessage());
        }
    }

    // 根据页面展示状况和内容 更新底部项
    final void refreshFooter() {
        updateFooter(false);
    }

    /**
     * Returns true when back was handled inside this screen; false lets the caller fall back to
     * the default back action or finish().
     */
    private boolean handleBack() {
        boolean status = false;
        if (viewMode != 1) {
            if (app.currentEntity != null) {
                int count = historyEntries.size();
                // With history A, B, C (count 3), C is dropped and B, at index count - 2, is
                // shown, either found in the current results or looked up again. One history entry
                // or none gives no history step.
                if (count > 1){
                    // 查询上一条记录，并展示
                    historyEntries.remove(count-1);
                    String word = historyEntries.get(count - 2);
                    WordItem entry = app.findEntityByName(word);
                    if (entry != null) {
                        showEntity(entry, app.getAltEntityList());
                    } else {
                        openWord(word);
                    }
                    return true;
                }
            }
            // Otherwise, detail mode returns to the list only when there were several results; an
            // entry from a single result has no list to return to, so back leaves the activity.
            if (app.getAltEntityList() != null
                    && app.getAltEntityList().size() > 1) {
                showList();
                status = true;
            }
        }
        return status;
    }

    // 随机展示单个词条
    final void showRandomEntity() {
        try {
            final DictionaryBase db = app.getDictionary();
            if (db != null) {
                // nextRandom may return null, which shows the no-result toast instead of opening
                // anything.
                WordItem entity = db.nextRandom();
				if (entity == null)
					messenger.showToast(getResources().getString(
							R.string.no_result_found));
				else {
					List list = new ArrayList();
					list.add(entity);
					app.dataManager = new WordListSelector(list);
					showEntity(entity, app.getAltEntityList());
				}
			}
		} catch (Exception ex) {
			Log.e("Lexora", ex.getMessage());
		}
	}

	// 延迟加载
	private void postBannerLoad() {
		ViewGroup bannerWrapper = (ViewGroup) findViewById(R.id.banner_wrapper);

		Handler loadAdHandler = new Handler();
		// Banner loading is posted 10 ms later on the main thread, so it runs after onCreate has
		// returned.
		loadAdHandler.postDelayed(new DisplayAdLoader(this, bannerWrapper), 10);
	}

	private void setupSearchView() {
		// Keeps the view's tag and hint in step with searchType, as performSearch and
		// runSearchFromIntent also do when the type changes.
		searchView.setTag(Integer.valueOf(searchType));
		searchView.setQueryHint(getHintForType(searchType));
		searchView.setSubmitButtonEnabled(true);
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
	}

	@Override
	public void onLoadingChanged(boolean completed) {
	}

	@Override
	public void onDatabaseReady(boolean success) {
		try {
			if (success)
				runSearchFromIntent();
		} catch (Exception ex) {
			Log.e("Lexora", ex.getMessage());
		}
	}

	@Override
	public void onUpdateState(boolean hasUpdate) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.display_activity);
            dictType = AppConfig.getInstance().getDictType();
            contentLang = AppConfig.getInstance().getContentLang();
            app = DictApp.getInstance();

            // 初始化界面和监听事件
            initViews();
            // Runs after initViews, which finds the sideBar and tabBar these listeners attach to;
            // both run before any search can show results.
            setupListeners();
            historyEntries = new ArrayList();

            messenger = new NetworkUtil(this);

		// A restored instance rebuilds from the saved entry, list, query and history, under the
		// keys written in onSaveInstanceState, instead of searching again.
		if (savedInstanceState != null) {
			WordItem entity = (WordItem) savedInstanceState.getSerializable("entity");

			List list = (List) savedInstanceState
					.getSerializable("list");

			TypeInfo analysisResult = (TypeInfo) savedInstanceState
					.getSerializable("analysis_result");

			historyEntries = (List) savedInstanceState
					.getSerializable("history_entries");
			if (historyEntries == null)
				historyEntries = new ArrayList();

			// If the saved entry is still in the saved list, the list is restored and that entry
			// is reopened by name; otherwise the entry is looked up again on its own.
			if (entity != null) {
				WordItem toShow = null;
				for (WordItem ent : (List<WordItem>) list) {
					if (entity.getWord().equals(ent.getWord()))
						toShow = ent;
				}
				if (toShow != null)
					showResults(list, analysisResult, entity.getWord());
				else
					lookupWord(entity.getWord());
			} else if (list != null) {
				showResults(list, analysisResult, null);
			}
		} else {
			// 加载数据库设置
			String packageName = getIntent().getStringExtra(
					"source");

			// A launch from another package, named by the "source" extra, first prompts through
			// DatabaseLoader unless that was already done, and the result arrives in
			// onDatabaseReady. A launch from this package searches at once.
			if (!getPackageName().equalsIgnoreCase(packageName)) {
				if (!AppSettings.getInstance().isDbCheckedForExternal()) {
					DatabaseLoader loader = new DatabaseLoader(this, true, this);

					// The strings are passed in the order title, message, cancel label, confirm
					// label.
					loader.setMessages(new String[] {
							getResources().getString(
									R.string.alert_external_dict_access_title),
							getResources()
									.getString(
											R.string.alert_external_dict_access_message),
							getResources().getString(R.string.cancel_button),
							getResources().getString(R.string.ok_button) });
					loader.load();
				} else {
					runSearchFromIntent();
				}
			} else {
				runSearchFromIntent();
			}
		}

		// 延迟加载
		postBannerLoad();
		flipTipShown = AppSettings.getInstance().getFlipTipShownTimes() > 0;
		}catch (Exception e){
			Log.e("Lexora", String.valueOf(e.getMessage()));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		searchMenuItem = menu.findItem(R.id.menu_search);
		searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
		setupSearchView();
		moreMenuItem = menu.findItem(R.id.menu_more);
		shareMenuItem = menu.findItem(R.id.menu_share);
		// The menu may be built after showList or showDetail already ran with null items, so
		// visibility is set here from viewMode.
		if (viewMode == 2) {
			moreMenuItem.setVisible(false);
			shareMenuItem.setVisible(true);
		} else {
			moreMenuItem.setVisible(true);
			shareMenuItem.setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Drops the preference listener registered in initViews and removes the floating label
			// window added there, so neither outlives the activity.
			PreferenceManager.getDefaultSharedPreferences(this)
					.unregisterOnSharedPreferenceChangeListener(prefListener);
			app.onInitDone();
			if (bannerLoader != null)
				bannerLoader.release();

			if (floatingLabel != null) {
				windowManager.removeViewImmediate(floatingLabel);
				floatingLabel = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Only the first back event is handled; repeats from holding the key go to super.
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& event.getRepeatCount() == 0) {// 后退，如果在list模式下，则直接调用super的
				if (handleBack()) {
					return true;
				}
				return super.onKeyDown(keyCode, event);
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				startActivity(new Intent(this, MoreFunctionActivity.class));
				return true;
			}
		} catch (Exception ex) {
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent is stored but not searched yet; onRestart runs it.
		setIntent(intent);
		needsReload = true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isBackItem = false;
		// From Honeycomb on, the up button arrives as android.R.id.home; below that, any item of
		// class ActionMenuItem is taken as the back item.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			isBackItem = (item.getItemId() == android.R.id.home);
		} else if (item.getClass() == ActionMenuItem.class) {
			isBackItem = true;
		}

		if (isBackItem) {
			// A back press this screen cannot handle finishes the activity.
			if (!handleBack()) {
				finish();
				return super.onOptionsItemSelected(item);
			}
			return true;
		} else if (item.getItemId() == R.id.menu_share) {
			String shareMessage = getResources().getString(
					R.string.share_message);
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");

			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.share_title));
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					shareMessage);

			startActivity(Intent.createChooser(shareIntent, getTitle()));
			return true;
		} else if (item.getItemId() == R.id.menu_more) {
			Intent intent = new Intent(this, MoreFunctionActivity.class);
			startActivity(intent);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.a.a(this);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		app = DictApp.getInstance();
		// The finally clears the flag even if the search throws, so each stored intent is replayed
		// once.
		if (needsReload) // 页面重复载入
			try {
				runSearchFromIntent();
			} finally {
				needsReload = false;
			}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.a.b(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate. The lists are cast to
		// Serializable, so their runtime types must implement it.
		outState.putSerializable("entity", app.currentEntity);
		outState.putSerializable("list", (Serializable) app.getEntityList());
		outState.putSerializable("analysis_result", analysisResult);
		outState.putSerializable("history_entries",
				(Serializable) historyEntries);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// Stopping also calls app.onInitDone() and releases the banner, as onDestroy does;
			// errors here are ignored.
			app.onInitDone();
			if (bannerLoader != null)
				bannerLoader.release();
		} catch (Exception ex) {
		}
	}
}
