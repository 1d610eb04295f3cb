/*
 * Shows the radical index screen. A WebView loads the page at AppConfig's radical URL, and the
 * shared DictTabBar marks tab 1 as selected and passes tab taps to BushouTabSelectedListener. The
 * options menu adds a search box and a link to MoreFunctionActivity. onCreate sets up the web view
 * and tab bar, then schedules the banner ad loader on a short delay. The search view exists only
 * after onCreateOptionsMenu runs. onStart re-applies the tab highlight each time the screen comes
 * back, and onStop and onDestroy both release bannerLoader when it is set.
 */
package com.zalleren.dict;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.zalleren.dict.lib.AppConfig;

public class BushouListActivity extends ActionBarActivity {

	SearchView searchView;
	MenuItem searchMenuItem;
	private ActionBar actionBar;
	
	private WebView webView;
	private DictTabBar tabBar; 
	
	BannerAdLoader bannerLoader;
	
	private void showToast(String message, boolean isLengthShort) {
		int duration = Toast.LENGTH_LONG;
		if (isLengthShort) {
			duration = Toast.LENGTH_SHORT;
		}
		Toast.makeText(this, message, duration).show();
	}
	
	/**
	 * Search types 4 and 5 get their own hints. Every other value, including the 1 that
	 * initSearchView passes, falls back to the search-by-character hint.
	 */
	private String getQueryHint(int searchType)
	{
		if (searchType == 4)
			return getResources().getString(R.string.hint_search_cangjie);
		else if (searchType == 5)
			return getResources().getString(R.string.hint_search_wubi);
		return getResources().getString(R.string.hint_search_by_character);
	}

	private void showMessage(String msg)
	{
		showToast(msg, true);
	}
    
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView()
	{
		// Any failure while wiring the views is logged and swallowed, so onCreate still goes on to
		// initTabBar.
		try{						
			webView = (WebView)this.findViewById(R.id.webView);
			tabBar = (DictTabBar)this.findViewById(R.id.tabBar);
			tabBar.setTabHighlight(1);// 部首
			
			webView.getSettings().setDefaultFontSize(20);
       		webView.setBackgroundColor(Color.TRANSPARENT);
       		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

       		webView.setWebViewClient(new BushouWebViewClient(this));
       		
       		// 加载网址
       		webView.loadUrl(AppConfig.getInstance().getBushouUrl());
       		
       		webView.getSettings().setJavaScriptEnabled(true);
        
            // 设置标题
            String title = getResources().getString(R.string.title_bushou);
            setTitle(title);
            
            actionBar = this.getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setTitle(title);
	        
		}
		catch(Exception ex)
		{
			// String.valueOf turns a null exception message into the text "null" before logging.
			Log.e("LexiconApp", String.valueOf(ex.getMessage()));
		}
	}
	
	private void initSearchView() {

		// The tag and the hint both use search type 1.
		searchView.setTag(1);
		searchView.setQueryHint(getQueryHint(1));

		searchView.setSubmitButtonEnabled(true);
		searchView.setOnQueryTextListener(new MenuSearchQueryListener(this, searchMenuItem));
	}
	
	private void initTabBar()
	{
        // This must run after initWebView, because that method is where tabBar is looked up.
        tabBar.setOnTabSelectedListener(new BushouTabSelectedListener(this));
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 设置窗口布局
        setContentView(R.layout.bushou_list);
        initWebView();
        initTabBar();
                
		ViewGroup contentGroup = (ViewGroup)findViewById(R.id.content);
        // The Handler is created on the UI thread inside onCreate, so the ad loader runs on that
        // thread about 10 ms later, after onCreate has returned and the layout is in place.
        Handler h = new Handler();
        h.postDelayed(new BushouAdLoader(this, contentGroup), 10L);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	getMenuInflater().inflate(R.menu.normal, menu);

		// searchMenuItem and searchView are assigned only here, so initSearchView and the collapse
		// in onStart depend on the menu having been created.
		searchMenuItem = menu.findItem(R.id.menu_search);
		searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        
		// 初始化查询视图
		initSearchView();
       
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// 释放广告资源
		try {
			// The ad loader may be released from both onStop and onDestroy. Errors are caught so
			// teardown continues.
			if(bannerLoader != null){
				bannerLoader.release();
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean ret = true;

		// The More item opens MoreFunctionActivity and reports the event as handled; every other
		// item goes to the superclass.
		switch (item.getItemId()) {

			case R.id.menu_more:
				Intent it = new Intent(this, MoreFunctionActivity.class);
				startActivity(it);
				break;

			default:
				ret = super.onOptionsItemSelected(item);
				break;
		}
		return ret;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Any exception here is ignored, so onStart always completes.
		try {
			// 设置激活的标签
			if (tabBar != null) {
				// Highlighting on every start keeps tab 1 marked when another tab's
				// REORDER_TO_FRONT intent brings this activity back. It also sets the tab bar's
				// selectedTab to 1, so a later setSelectedTab(1) does not relaunch this screen.
				tabBar.setTabHighlight(1); // 部首
				MenuItemCompat.collapseActionView(searchMenuItem);
	        }
        } catch(Exception ex) {
        }
	}    

	@Override
	public void onStop() {
		super.onStop();

		// 释放广告资源
		try {
			if (bannerLoader != null) {
				bannerLoader.release();
			}

		} catch (Exception ex) {
		}
	}

}
