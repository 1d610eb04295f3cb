/*
 * Builds the function list from a JSON asset chosen by the app key. The "functions" array gives
 * the row ids in order. Each id picks either a dedicated row view or a DefaultListItem titled from
 * the matching "function_<id>" array, and the id also serves as the row's item id.
 */
package com.zalleren.dict;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalleren.dict.lib.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreFunctionAdapter extends BaseAdapter {
	private Context context;
	private int[] functionIds;

	private JSONObject moreConfig = null;
	private JSONArray functionArray = null;

	public MoreFunctionAdapter(Context context) {
		this.context = context;
		this.loadConfig();
	}

	/**
	 * Lines are joined without newlines. On an I/O error the text read so far is returned, which
	 * may be empty.
	 */
	private String readAsset(String filePath) {
		AssetManager assetManager = this.context.getAssets();

		StringBuilder builder = new StringBuilder();
		BufferedReader reader;
		try {
			reader = new BufferedReader(new InputStreamReader(
					assetManager.open(filePath)));
			String line = null;

			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}

			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return builder.toString();

	}

	/**
	 * Example: app key "k" reads k/more_config.json. If parsing fails, the error is printed and
	 * functionIds stays null.
	 */
	private void loadConfig() {
		String appKey = AppConfig.getInstance().getAppKey();
		String moreConfigContent = this
				.readAsset(appKey + "/more_config.json");

		try {
			this.moreConfig = new JSONObject(moreConfigContent);
			this.functionArray = this.moreConfig.getJSONArray("functions");
			this.functionIds = this.parseFunctionIds();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each element is read as a string and parsed, so ["3","10"] gives {3, 10}. A non-numeric
	 * element throws NumberFormatException, which leaves the constructor because only
	 * JSONException is caught.
	 */
	public int[] parseFunctionIds() throws JSONException {
		int count = this.functionArray.length();
		int[] ids = new int[count];

		for (int i = 0; i < count; i++) {
			String idText = this.functionArray.getString(i);
			ids[i] = Integer.parseInt(idText);
		}

		return ids;
	}

	@Override
	public int getCount() {
		return this.functionIds.length;
	}

	@Override
	public Object getItem(int position) {
		return this.functionIds[position];
	}

	@Override
	public long getItemId(int position) {
		// The function id itself is the item id, so click handlers receive it as the id argument.
		return this.functionIds[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout view = null;

		if (this.functionIds == null) {
			return null;
		}

		int functionId = this.functionIds[position];

		// Ids 3, 4 and 10 always get a fresh dedicated view and ignore convertView. Every other id
		// reuses a recycled DefaultListItem when one is offered.
		switch (functionId) {
		case 3:
			view = new FontSettingListItem(context);
			break;
		case 4:
			view = new DBLocationListItem(context);
			break;
		case 10:
			view = new FontFamilySettingListItem(context);
			break;
		default:
			if (convertView != null && convertView instanceof DefaultListItem) {
				view = (DefaultListItem) convertView;
			} else {
				view = new DefaultListItem(this.context);
			}

			try {
				// Example: id 6 reads the array "function_6", whose elements 0 and 1 are the title
				// and the description.
				JSONArray funcItem = this.moreConfig
						.getJSONArray("function_" + functionId);
				
				String title = funcItem.getString(0);
				String desc = funcItem.getString(1);
				((DefaultListItem) view).setTitle(title, desc);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}

		return view;
	}

}
