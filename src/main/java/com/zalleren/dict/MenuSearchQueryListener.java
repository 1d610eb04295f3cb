/*
 * Handles search text submitted from the action-bar search view. Two command words switch the ad
 * setting. Any other query is built into an entry for the current dictionary type and checked,
 * then either rejected with a toast or opened in DisplayActivity. The search view read in the
 * constructor carries the search type in its tag.
 */
package com.zalleren.dict;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.widget.Toast;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.DictionaryFactory;
import com.zalleren.dict.lib.TypeInfo;

public class MenuSearchQueryListener implements
	SearchView.OnQueryTextListener {
	private Context context;
	private SearchView searchView;
	private MenuItem menuItem;

	public MenuSearchQueryListener(Context context, MenuItem menuItem) {
		super();

		this.context = context;

		this.menuItem = menuItem;

		this.searchView =(SearchView) MenuItemCompat.getActionView(menuItem);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Matching ignores case, so "CLOSEAD" also closes ads and opens RequestAppListActivity
		// with type "closead"; "openad" only clears the setting.
		if("closead".equalsIgnoreCase(query)) {
			AppSettings.getInstance().setAdClosed(true);
			final Intent intent = new Intent(this.context, RequestAppListActivity.class);
			intent.putExtra("type", "closead");
			this.context.startActivity(intent);

		} else if("openad".equalsIgnoreCase(query)) {
			AppSettings.getInstance().setAdClosed(false);
		} else {
			final Object tagValue = this.searchView.getTag();
			// The search type defaults to 1. A tag of 4 or 5 is kept, and any other Integer or
			// non-Integer tag falls back to 1: tag 4 gives 4, tag 2 gives 1, tag "x" gives 1.
			int searchType = 1;

			if(tagValue != null) {
				if(tagValue instanceof Integer) {
					searchType = (Integer)tagValue;
				}

				if(searchType != 4 && searchType != 5) {
					searchType = 1;
				}
			}

			TypeInfo typeInfo = DictionaryFactory.createForType(
					AppConfig.getInstance().getDictType())
					.createEntry(searchType, query);

			AnalysisHelper checker = new AnalysisHelper(this.context, typeInfo);


			if(checker.isRejected()) {
				Toast.makeText(this.context, checker.getText(), Toast.LENGTH_SHORT).show();
			} else {
				final Intent intent = new Intent(this.context, DisplayActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("keyword", query);
				intent.putExtra("search_type", searchType);
				intent.putExtra("source", this.context.getPackageName());
				this.context.startActivity(intent);

				// The action view collapses only on a successful launch, so a rejected query stays
				// in the box.
				MenuItemCompat.collapseActionView(this.menuItem);
			}
		}

		// Returning true marks every submit as handled, including the command words.
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return true;
	}

}
