/*
 * Tab strip shared by the dictionary's screens. initTabs inflates the tab layout, attaches a
 * TabClickListener to every button, and hides tabs whose numeric tag is not in the visible_tabs
 * resource array. setSelectedTab first lets the SectionSelectionListener claim the tap. Otherwise
 * it highlights the tab and, for tabs 0 to 3, starts the matching screen with REORDER_TO_FRONT,
 * then finishes the hosting activity unless the listener says not to. setTabHighlight and
 * setTabHighlightBySearchType only recolour the buttons and record the selected tab.
 */
package com.zalleren.dict;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class DictTabBar extends LinearLayout {

	private LinearLayout tabContainer;
	/**
	 * -1 means no tab has been selected yet, so the first setSelectedTab call for any real tab
	 * goes ahead.
	 */
	private int selectedTab = -1;
	private Context context;
	private SectionSelectionListener tabListener;
	
	// 可见
	private int[] tabIds;

	public DictTabBar(Context context) {
		super(context);
		this.context = context;
		this.initTabs();
	}

	public DictTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initTabs();
	}

	/**
	 * 构造TabHost
	 */
	private void initTabs() {
		LayoutInflater inflater = (LayoutInflater) this.getContext()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflate the specified layout
		inflater.inflate(R.layout.dict_tab_bar, this, true);
		
		// 设置可见的标签
		this.tabIds = this.context.getResources().getIntArray(R.array.visible_tabs);
		
		// The buttons must be direct children of the inflated layout's root, which is this view's
		// first child.
		tabContainer = (LinearLayout) this.getChildAt(0);
		// 得到按钮个数
		int count = tabContainer.getChildCount();

		for (int i = 0; i < count; i++) {
			View tabItem = tabContainer.getChildAt(i);
			tabItem.setOnClickListener(new TabClickListener(this));
			
			// A tab without a tag gets -1, and is hidden unless -1 is listed as visible.
			int tag = -1;
			Object obj = tabItem.getTag();
			if (obj != null) {
				tag = Integer.parseInt(obj.toString());
			}
			
			if (!isTabVisible(tag)) {
				tabItem.setVisibility(View.GONE);			
			}
		}
		
	}
	
	/**
	 * 是否可见的标签
	 * @param tabId 标签ID
	 * @return 是否可见
	 */
	private boolean isTabVisible(int tabId) {
		
		boolean ret = false;
		
		// This is a linear scan, so an empty array hides every tab.
		for (int i = 0; i < this.tabIds.length; i++) {
			if (tabId == this.tabIds[i]) {
				ret = true;
				break;
			}    				
		}
		
		return ret;
	}
	
	public int getTabForSearchType(int searchType)
	{
		// Search type 2 maps to tab 1, 3 to 3, 4 to 5, 5 to 4, and 9 to 2. Any other value, such
		// as 1, maps to tab 0.
		int ret = 0;		
        switch (searchType)
        {
        	case 2:
        		ret = 1;
        		break;
        	case 3:
        		ret = 3;
        		break;
        	case 4:
        		ret = 5;
        		break;
        	case 5:
        		ret = 4;
        		break;
        	case 9:
        		ret = 2;
        		break;
			 default:
				 ret = 0;
				 break;
        }		
		return ret;
	}
	
	public void setOnTabSelectedListener(SectionSelectionListener listener) {
		this.tabListener = listener;
	}
	
	/**
	 * 设置选中的项
	 * @param tabId 标签ID
	 */
	public void setSelectedTab(int tabId) {
		
		// Without a listener, the current activity is always finished after a tab change.
		boolean finishActivity = true;
		
		if (tabListener != null) {
			
			// If selectSearchMode returns true, nothing changes. finishOnLeave decides whether the
			// current activity finishes after launching.
			if (tabListener.selectSearchMode(tabId))  {
				return;
			}
				
			finishActivity = tabListener.finishOnLeave(tabId);
		}
		
		// Tapping the tab already recorded in selectedTab does nothing. setTabHighlight also
		// updates selectedTab, so a screen that highlights its own tab is not relaunched.
		if (selectedTab != tabId) {		
				
			this.setTabHighlight(tabId);
			this.selectedTab = tabId;
			
			Intent intent = null;
			
			// Tabs 0 to 3 start an activity. Other IDs, such as 4 and 5, only change the highlight
			// before the finish check.
			switch (selectedTab) {
				case 0:
					intent = new Intent(this.context, DisplayActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					// Tab 0 opens DisplayActivity with search type 1, an empty keyword, and this
					// package as the source.
					intent.putExtra("search_type", 1);
					intent.putExtra("source", this.context.getPackageName());
					intent.putExtra("keyword", "");
					context.startActivity(intent);
					break;
					
				case 1:// 部首
					intent = new Intent(this.context, BushouListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					context.startActivity(intent);
					break;
					
				case 2:// 查拼音
					intent = new Intent(this.context, PinyinIndexActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("duyin_type", 1);
					context.startActivity(intent);
					break;
					
				case 3:// 查注音
					intent = new Intent(this.context, ZhuyinIndexActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("duyin_type", 2);
					context.startActivity(intent);
					break;
					
				default:
					break;
			}

			if (finishActivity) {
				if ((context instanceof Activity)) {
					((Activity)context).finish();
				}
			}
		}
	}
	
	// 设置选择的标签
	public void setTabHighlight(int tabId) {
		
		int count = tabContainer.getChildCount();
		
		for (int i = 0; i < count; i++) {
			View tabItem = tabContainer.getChildAt(i);
			Button b = (Button)tabItem;
			// Unlike initTabs, this parses every child's tag directly, so each button must carry a
			// numeric tag.
			int tag = Integer.parseInt(tabItem.getTag().toString());
			if (tag == tabId) {
				b.setTextColor(this.context.getResources().getColor(R.color.tab_text_selected));
			} else {
				b.setTextColor(this.context.getResources().getColor(R.color.tab_text));
			}
		}
		
		selectedTab = tabId;
	}
	
	// 搜索类型 - 根据搜索类型设置按钮
	public void setTabHighlightBySearchType(int searchType) {
		
		int tabIndex = getTabForSearchType(searchType);
		setTabHighlight(tabIndex);
	}
	

}
