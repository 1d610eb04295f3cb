/*
 * Lists history or bookmark records from a RecordStore chosen by the type extra; any type other
 * than history means bookmarks. Records load in pages of 100 through search with an empty query:
 * loadFirstPage installs a new adapter and loadNextPage appends to records. A footer shows only
 * when the loaded count is a non-zero multiple of 100, so another page may exist. The store is
 * closed in onStop and onDestroy. A new intent sets needsRefresh, and onRestart then opens a store
 * for the intent's type and reloads from page one.
 */
package com.zalleren.dict;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.menu.ActionMenuItem;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalleren.dict.lib.RecordStore;
import com.zalleren.dict.lib.WordItem;

import java.util.List;

public class RecordsListActivity extends ActionBarActivity {

	private TextView emptyView;

	private ViewGroup listContainer;

	ListView listView;

	private Button refreshButton;

	private Button clearButton;

	private View footerView;

	RecordsListAdapter adapter;

	/**
	 * Set by onNewIntent and cleared by onRestart once it has reloaded.
	 */
	boolean needsRefresh = false;
	
	RecordActionListener adapterListener = new RecordsListActionListener(this);

	private String recordType;

	/**
	 * The loaded records. After loadFirstPage this is the same list object that was given to the
	 * adapter, and loadNextPage appends to it.
	 */
	List records;

	RecordStore recordStore;

	/**
	 * True hides the footer regardless; it is used when a page comes back empty. Otherwise 100 or
	 * 200 records show the footer, while 150 or 0 hide it.
	 */
	void setFooterVisible(boolean forceHidden) {

		try {

			if (forceHidden) {

				footerView.setVisibility(View.GONE);

			} else {

				int count = records.size();
				int remainder = count % 100;
				if (count > 0 && remainder == 0) {

					footerView.setVisibility(View.VISIBLE);

				} else {

					footerView.setVisibility(View.GONE);
				}
			}
		} catch (Resources.NotFoundException e) {
			Log.e("Zalleren", e.getMessage());
		}
	}

	final void loadFirstPage() {

		try {
			
			// Pages are numbered from 1.
			List firstPage = recordStore.search("", 1, 100);
			
			adapter = new RecordsListAdapter(this, firstPage);
			adapter.setOnActionListener(adapterListener);
			listView.setAdapter(adapter);
			
			updateEmptyState();
			// records must be set before updateFooter, which reads its size.
			records = firstPage;
			updateFooter();
					
		} catch (Exception e) {
			Log.e("Zalleren", e.getMessage());
		}

	}

	final void showClearDialog() {

		String message;

		// Any type but history, including null, gets the bookmark message.
		if ("history".equals(recordType)) {

			message = getResources().getString(R.string.message_clear_history);

		} else {
			message = getResources().getString(R.string.message_clear_bookmark);
		}

		String okText = getResources().getString(R.string.action_ok);
		String cancelText = getResources().getString(R.string.action_cancel);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton(okText, new ClearRecordsConfirmListener(this));
		builder.setNegativeButton(cancelText, new DialogDismissListener(this));
		builder.create().show();

	}

	private void setListeners() {

		clearButton.setOnClickListener(new RecordsListClearClickListener(this));
		refreshButton.setOnClickListener(new RecordsListRefreshClickListener(this));
		listView.setOnItemClickListener(new RecordsListItemClickListener(this));
	}

	private void bindViews() {

		listView = (ListView) findViewById(R.id.records_list);
		emptyView = (TextView) findViewById(R.id.empty_records);
		clearButton = (Button) findViewById(R.id.button_clear);
		refreshButton = (Button) findViewById(R.id.button_back);
		listContainer = (ViewGroup) findViewById(R.id.container);

		LayoutInflater inflater = getLayoutInflater();
		// The footer is added here, before loadFirstPage sets an adapter, because older Android
		// versions require addFooterView before setAdapter.
		footerView = inflater.inflate(R.layout.footer, null);
		listView.addFooterView(footerView);
		listView.setOnScrollListener(new RecordsListScrollListener(this));

		// updateTitle reads recordType, so onCreate must set it before calling bindViews.
		updateTitle();

	}

	private void updateTitle() {

		String title;

		if ("history".equals(recordType)) {

			title = getResources().getString(R.string.title_history);

		} else {
			title = getResources().getString(R.string.title_bookmark);
		}

		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	final void updateEmptyState() {

		if (adapter.getCount() == 0) {

			emptyView.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);

		} else {

			emptyView.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);

		}
	}

	final void loadNextPage() {

		try {
			
			int lastIndex = records.size() - 1;
			// Finds the page after the last loaded one, assuming full pages of 100. Example: 100
			// records give 99/100+2 = 2, and 200 give 3.
			int pageNumber = lastIndex / 100 + 2;

			List moreRecords = recordStore.search("", pageNumber, 100);
			// An empty page means the end, so the footer is forced hidden and nothing is appended.
			if (moreRecords.size() == 0) {
				setFooterVisible(true);
				return;
			}
			for (WordItem item : (List<WordItem>) moreRecords) {
				records.add(item);
			}
			adapter.notifyDataSetChanged();
			updateFooter();
		
		} catch (Exception e) {
			Log.e("Zalleren", e.getMessage());
		}
	}

	private void updateFooter() {

		setFooterVisible(false);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView(R.layout.activity_records_list);

			recordType = getIntent().getStringExtra("type");
			
			if ("history".equals(recordType)) {
				
				// A missing type extra yields null and so the bookmark store.
				recordStore = RecordStore.createHistory(this, false);
				
			} else {
				
				recordStore = RecordStore.createBookmark(this, false);
			}

			bindViews();
			setListeners();

			loadFirstPage();

		} catch (Exception e) {
			Log.e("Zalleren", e.getMessage());
		}

	}
	
	@Override
    public void onDestroy()
    {
    	super.onDestroy();
    	
    	if (recordStore != null) {
    		recordStore.close();
    	}
    }

	@Override
	public void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		// setIntent makes later getIntent calls, as in onRestart, return this new intent. The
		// reload itself waits until the activity restarts.
		setIntent(intent);

		needsRefresh = true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = false;

		if (Build.VERSION.SDK_INT >= 11) {

			if (item.getItemId() == android.R.id.home) {
				handled = true;
			}

		} else {

			if (item.getClass() == ActionMenuItem.class) {
				handled = true;
			}
		}

		if (handled) {

			finish();

		} else {

			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onRestart() {
		super.onRestart();

		recordType = getIntent().getStringExtra("type");
		updateTitle();
		// The new intent's records are listed, from the store of its type.
		if (needsRefresh) {
			needsRefresh = false;
			recordStore = "history".equals(recordType) ? RecordStore.createHistory(this, false)
					: RecordStore.createBookmark(this, false);
			loadFirstPage();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	
    	// Closed again in onDestroy. onRestart opens a fresh store only when needsRefresh is set.
    	if (recordStore != null) {
    		recordStore.close();
    	}
	}
}
