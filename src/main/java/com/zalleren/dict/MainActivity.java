/*
 * Home screen: an HTML home page from HomePageBuilder shown in a WebView, a search-mode tab bar
 * visible only for the "zidian" dictionary type, a search view in the action bar and a
 * shared-preferences change listener. onCreate sets the layout, runs initViews, setupTabs and the
 * optional floating image load, and then posts MainRefreshRunnable so it runs after onCreate
 * returns. The preference listener registered in initViews is unregistered in onDestroy, which
 * also cancels task when set. The back key ends the whole process.
 */
package com.zalleren.dict;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalleren.dict.html.HomePageBuilder;
import com.zalleren.dict.html.LinkFilter;
import com.zalleren.dict.lib.AppConfig;
import com.umeng.a.a;

public class MainActivity extends ActionBarActivity {

	WebView webView;
	
	private HomePageBuilder htmlBuilder;

	/* 链接过滤器 */
	LinkFilter linkFilter;

	/* 操作栏 */
	private ActionBar actionBar;

	SearchView searchView;
	
	MenuItem searchMenuItem;
	
	/* 切换按钮栏 */
	private DictTabBar tabBar;	
	
	/**
	 * 检测配置文件是否改变
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PreferenceChangeListener(
			this);

	/**
	 * Cancelled in onDestroy when non-null.
	 */
	ImageLoadTask task = null;
	
	
	private String getHintText(int searchType) {
		if (searchType == 4) {
			return getResources().getString(R.string.search_hint_pinyin);
		}
		else if (searchType == 5) {
			return getResources().getString(R.string.search_hint_strokes);
		}
		else {
			return getResources().getString(R.string.search_hint_by_character);
		}
	}
	
	/**
	 * 显示首页内容
	 */
	final void loadHtml() {
		// The builder is made once with localized title and category and then reused; render runs
		// on every call, so each load shows fresh content.
		if(htmlBuilder == null) {
			String title = getResources().getString(R.string.history_title);
			String category = getResources().getString(R.string.history_category);
			htmlBuilder = new HomePageBuilder(this, title, category);
		}
		
		String html = htmlBuilder.render();
		
		// The web root from AppConfig is the base URL, so relative links and resources in the
		// generated HTML resolve against it.
		webView.loadDataWithBaseURL(AppConfig.getInstance().getWebRoot(), html, 
				"text/html", "utf-8", null);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		try {
			this.tabBar = (DictTabBar)findViewById(R.id.main_tab_bar);
			
			// Case-insensitive; when hidden, the tab bar still gets its highlight and its
			// listener.
			if ("zidian".equalsIgnoreCase(AppConfig.getInstance().getDictType())) {
				this.tabBar.setVisibility(View.VISIBLE);
			} else {
				this.tabBar.setVisibility(View.GONE);
			}
			
			// Tab 0 is the home tab; onStart sets it again on every start.
			this.tabBar.setTabHighlight(0);
			
			actionBar = getSupportActionBar();
			actionBar.setDisplayShowHomeEnabled(false);
			
			/* 安排标题的显示 */
			actionBar.setTitle(getResources().getString(R.string.app_name));
	
			webView = (WebView)findViewById(R.id.web_content);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDefaultFontSize(20);

			webView.setBackgroundColor(Color.TRANSPARENT);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webView.setWebViewClient(new MainWebViewClient(this));	
	
			// Adds a global layout listener on the root view, which KeyboardLayoutListener
			// receives along with this activity.
			setupWebLayout();
		
			/* 注册配置文件更改监听器 */
			PreferenceManager.getDefaultSharedPreferences(this)
					.registerOnSharedPreferenceChangeListener(preferenceListener);
		
		} catch (Exception e) {
			// Only logged; if webView was not set, later loadHtml calls will fail.
			Log.e("Zalleren", e.getMessage());
		}
	}
	
	private void setupTabs() {		
		tabBar.setOnTabSelectedListener(new MainSearchModeListener(this));
	}

	private void setupSearchView() {
        
		searchView.setTag(1);
		
		/* 设置默认提示词文字 */
		searchView.setQueryHint(getHintText(1));
		
		searchView.setSubmitButtonEnabled(true);
		
		searchView.setOnQueryTextListener(new MenuSearchQueryListener(this, searchMenuItem));
	}
	
	private void setupWebLayout() {		
		final View contentView = findViewById(R.id.linear_main);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener(this, contentView));
	}
	
	private void maybeLoadFloatingImage() {
		// In a no-ad context the floating image is never scheduled.
		if(AppConfig.getInstance().isNoAdContext()) {
			return;
		}
		// Posted to the main thread's queue, so it runs after onCreate has finished.
		new Handler().post(new MainAdLoader(this) );
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_main);
		
		this.initViews();
		this.setupTabs();
		this.maybeLoadFloatingImage();

		new Handler().post(new MainRefreshRunnable(this));
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		getMenuInflater().inflate(R.menu.normal, menu);
		searchMenuItem = menu.findItem(R.id.menu_search);
		searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
		this.setupSearchView();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// SharedPreferences holds registered listeners only weakly, so the field keeps this one
		// reachable until it is unregistered here.
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(preferenceListener);
		if (task != null) {
			task.cancel();
		}
	}

	/**
	 * 返回键退出程序，菜单键打开更多功能页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Repeat count 0 reacts only to the first press, not to auto-repeat. System.exit ends
			// the whole process, so every other activity in it goes too.
			if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
				finish();
				System.exit(0);
				return true;
			
			} else if(keyCode==KeyEvent.KEYCODE_MENU){
				// The menu key opens the same screen as the "more" menu item.
				startActivity(new Intent(this, MoreFunctionActivity.class));
				return true;
			}
		} catch(Exception e) {
		}
		return super.onKeyDown(keyCode, event); 
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
			case R.id.menu_more:
				startActivity(new Intent(this, MoreFunctionActivity.class));
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	public void onPause() {
		super.onPause();
		a.a(this);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can restore the view hierarchy
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		a.b(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Restores the home tab highlight each time the activity becomes visible again.
		tabBar.setTabHighlight(0);
	}

}
