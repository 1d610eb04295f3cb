package com.zalleren.dict;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.NetworkUtil;
import com.zalleren.dict.query.DictionaryLoader;

/**
 * Settings row showing where the dictionary database lives; its button copies the database to
 * the other place, and DBLocationMoveCallback finishes the move.
 */
public class DBLocationListItem extends LinearLayout {

	ProgressDialog dialog;
	/**
	 * True while the database is on the SD card.
	 */
	boolean inSdCard;
	private TextView titleView;
	private Button button;

	public DBLocationListItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.db_location_listitem, this, true);
		titleView = (TextView) findViewById(R.id.dblocation_title);
		button = (Button) findViewById(R.id.dblocation_button);
		button.setFocusable(false);
		button.setOnClickListener(new DBLocationClickListener(this));
		inSdCard = AppSettings.getInstance().isDbInSdCard();
		updateState(inSdCard);
	}

	final void handleClick() {
		dialog = ProgressDialog.show(getContext(), "",
				getContext().getString(R.string.dblocation_moving));
		// The copy goes to the other place; the callback removes the old copy when it succeeds.
		DictionaryLoader loader = new DictionaryLoader(getContext(), !inSdCard);
		loader.setListener(new DBLocationMoveCallback(this, inSdCard));
		loader.copyDatabaseAsync();
	}

	final void updateState(boolean inSdCard) {
		titleView.setText(inSdCard ? R.string.dblocation_sdcard : R.string.dblocation_internal);
		button.setText(inSdCard ? R.string.dblocation_to_internal : R.string.dblocation_to_sdcard);
	}

	final void saveLocation(boolean inSdCard) {
		AppSettings.getInstance().setDbInSdCard(inSdCard);
	}

	final void showMessage(String message) {
		new NetworkUtil(getContext()).showToast(message);
	}
}
