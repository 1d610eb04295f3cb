/*
 * Lists extra functions and opens the history or bookmark list. setupList installs
 * MoreFunctionAdapter and an item-click listener. openHistory and openBookmarks both go through
 * openRecords, which starts RecordsListActivity with a type extra of history or bookmark. Up
 * finishes the screen.
 */
package com.zalleren.dict;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.menu.ActionMenuItem;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

public class MoreFunctionActivity extends ActionBarActivity {

	private void openRecords(String recordType) {

		Intent intent = new Intent(this, RecordsListActivity.class);
		// REORDER_TO_FRONT brings a running RecordsListActivity forward instead of creating
		// another. That instance then gets this intent through onNewIntent, which marks it to
		// reload with the new type when it restarts.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("type", recordType);
		startActivity(intent);
	}

	private void setupList() {

		getSupportActionBar().setTitle(
				getResources().getString(R.string.title_more_functions));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		ListView listView = (ListView) findViewById(R.id.more_record_list);
		MoreFunctionAdapter adapter = new MoreFunctionAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MoreFunctionItemClickListener(this));

	}

	final void openHistory() {

		openRecords("history");
	}

	final void openBookmarks() {

		openRecords("bookmark");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_more_functions);
			setupList();
		} catch (Exception e) {
			Log.e("Zalleren", e.getMessage());
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = false;

		// Same Up detection as the other screens: the home id from API 11, the ActionMenuItem class
		// below it.
		if (Build.VERSION.SDK_INT >= 11) {

			if (item.getItemId() == android.R.id.home) {
				handled = true;
			}

		} else {

			if (item.getClass() == ActionMenuItem.class) {
				handled = true;
			}
		}

		// Up finishes and reports true; unhandled items go to the superclass.
		if (handled) {

			finish();

		} else {

			return super.onOptionsItemSelected(item);
		}

		return true;
	}

}
