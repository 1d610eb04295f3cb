/*
 * Shows an index list of readings whose type comes from the launching intent, with a side bar for
 * jumping through the list, a tab bar for search modes, a floating popup text view added straight
 * to the window, and a search view in the action bar. onCreate sets the layout and then runs
 * initViews, bindListeners, loadData and scheduleAdLoad in that order, because the later steps use
 * the views that initViews looks up. The search view exists only once the options menu is built,
 * so it is set up in onCreateOptionsMenu. onStart applies the tab highlight and title from
 * duyinType again and collapses the search item.
 */
package com.zalleren.dict;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zalleren.dict.lib.WordListSelector;
import com.zalleren.dict.query.PlistIndexReader;
import com.umeng.a.a;

public class DuyinIndexActivity extends ActionBarActivity {
	
	/* 单词列表查看器 */
	ListView listView;

	/* 侧边栏 */
	SideBar sideBar;
	
	/* tab bar */
	private DictTabBar tabBar;

	/* 悬浮窗 */
	TextView popupText;

	/* 活动窗口管理器 */
	private WindowManager windowManager;

	private ActionBar actionBar;

	SearchView searchView;
	
	MenuItem searchMenuItem;
	
	DuyinListAdapter adapter;
	
	/**
	 * Index type from the "duyin_type" extra: 2 selects tab 3 and the second title, and any other
	 * value selects tab 2 and the reading-index title.
	 */
	private int duyinType;
	
	/**
	 * Released in both onStop and onDestroy, and only when non-null.
	 */
	BannerAdLoader bannerLoader;
	
	/**
	 * 当前搜索模式的提示文字
	 */
	private String getHintText(int searchType) {
		// Maps a search type to its hint: 4 gives the pinyin hint, 5 the strokes hint, and any
		// other value, including the 1 used by setupSearchView, the by-character hint.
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
	
	private void loadData() {
		// Defaults to 1 when the intent has no such extra, which takes the non-2 branch below.
		duyinType = this.getIntent().getIntExtra("duyin_type", 1);
		PlistIndexReader reader = new PlistIndexReader(this);
		// The reader loads the index for this type and the selector wraps it. One adapter built on
		// it then serves both the list and the side bar.
		WordListSelector listSelector = new WordListSelector(reader.loadIndex(duyinType));
		adapter = new DuyinListAdapter(this, listSelector);
		
		/* 小于一个词汇不显示索引 */
		if(adapter.getWordCount() < 1) {
			this.sideBar.setVisibility(View.GONE);
		} else {
			this.sideBar.setVisibility(View.VISIBLE);
			this.sideBar.setSideBarAdapter(adapter);
			// Forces the side bar to redraw with the sections of the new adapter.
			this.sideBar.invalidate();
		}
		this.listView.setAdapter(adapter);
		
		// Same choice as in onStart, so the first display matches what later restarts show.
		if (duyinType == 2) {
			this.tabBar.setTabHighlight(3);
			this.actionBar.setTitle(getResources().getString(R.string.title_shannjiao_index));
		} else {
			this.tabBar.setTabHighlight(2);
			this.actionBar.setTitle(getResources().getString(R.string.title_duyin_index));
		}
	}

	private void bindListeners() {
		// Needs initViews to have run first; if sideBar or tabBar were left null, the exception is
		// caught in onCreate and loadData and scheduleAdLoad are skipped.
		sideBar.setOnSectionChangeListener(new DuyinIndexListener(this));
		tabBar.setOnTabSelectedListener(new DuyinSearchModeListener(this));
	}

	private void initViews() {
		// A failure here is only logged, so any fields after the failing step stay null.
		try {
			tabBar = (DictTabBar)findViewById(R.id.index_tab_bar);
			actionBar = getSupportActionBar();
			
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(false);
			
			listView = (ListView) findViewById(R.id.duyin_list);
			sideBar = (SideBar) findViewById(R.id.duyin_index_sidebar);
			
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			LayoutInflater inflater = LayoutInflater.from(this);
			// Inflated with no parent and kept invisible; it is added to the window manager rather
			// than the layout, so it floats above the activity's views.
			popupText = (TextView) inflater.inflate(R.layout.list_position, null);
			popupText.setVisibility(View.INVISIBLE);
		
			// Not focusable and not touchable, so the popup never takes key or touch input from
			// the list under it; the translucent format lets its background show through.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);

			// Paired with removeView in onDestroy; without that removal the view would stay
			// attached to the window manager after the activity is gone.
			windowManager.addView(popupText, lp);
		} catch (Exception e) {
			Log.e("Zalleren",e.getMessage());
		}
	}
	
	private void setupSearchView() {
        
		// Tag 1 marks the current search type and matches the getHintText(1) hint set next.
		searchView.setTag(1);
		
		/* 设置默认提示词文字 */
		searchView.setQueryHint(getHintText(1));
		
		searchView.setSubmitButtonEnabled(true);
		
		// The listener also receives the menu item, so it can act on the search item as well as
		// the query.
		searchView.setOnQueryTextListener(new MenuSearchQueryListener(this, searchMenuItem));
	}
	
	/**
	 * 安排广告栏位的加载
	 */
	private void scheduleAdLoad() {
		ViewGroup adContainer = (ViewGroup)findViewById(R.id.adLayout);
		// The Handler is created on the main thread during onCreate, so the loader runs there
		// about 10 ms later, after onCreate has returned.
		new Handler().postDelayed(new DuyinAdLoader(this, adContainer), 10);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			this.setContentView(R.layout.activity_duyin_index);

			this.initViews();
			this.bindListeners();
			this.loadData();
			this.scheduleAdLoad();
		} catch (Exception e) {
			Log.e("Zalleren",e.getMessage());
		}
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
		try {
			if(bannerLoader!=null){
				bannerLoader.release();
			}
			// Removes the popup added in initViews; if it was never added, the resulting exception
			// is caught and printed.
			windowManager.removeView(popupText);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it; loadData does not run again, so
		// the list keeps the type it was built with.
		setIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
			// The "more" item opens MoreFunctionActivity; every other item goes to the superclass.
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
	public void onRestart() {
		super.onRestart();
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
		try{
			if (duyinType == 2) {
				tabBar.setTabHighlight(3);
				actionBar.setTitle(getResources().getString(R.string.title_shannjiao_index));
			} else {
				tabBar.setTabHighlight(2);
				actionBar.setTitle(getResources().getString(R.string.title_duyin_index));
			}
			
			// searchMenuItem is null until the options menu is created; any exception from this
			// block is dropped by the empty catch.
			MenuItemCompat.collapseActionView(searchMenuItem);
		}catch(Exception e){
			
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			if(bannerLoader!=null){
				// Releases on every stop, not only at destroy, so a stopped screen holds no loaded
				// banner.
				bannerLoader.release();
			}
		} catch (Exception e) {
		}
	}

}
