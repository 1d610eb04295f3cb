/*
 * Row for one character entry, showing the character, its explanation and a summary line of
 * phonetic, total strokes and radical strokes. setEntity fills the three text views from a
 * WordDetail, or blanks them for null. Afterwards it reads the app typeface again, so a row reused
 * after a font change picks up the new one. The three labels are read from resources on first use
 * and kept per row.
 */
package com.zalleren.dict;

import android.app.Service;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.WordDetail;
import com.zalleren.dict.lib.WordItem;

/** Hanzi index list item */
public class HanziListItem extends LinearLayout {
	private String phoneticLabel = null;
	private String totalStrokesLabel = null;
	private String radicalStrokesLabel = null;

	private WordDetail entity;

	private TextView characterView;
	private TextView detailView;
	private TextView summaryView;

	private Typeface typeface;

	public HanziListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public HanziListItem(Context context) {
		super(context);
		initViews();
	}

	private void afterInflate() {
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.character_list_item, this, true);

		characterView = (TextView) findViewById(R.id.main_character);
		detailView = (TextView) findViewById(R.id.meaning);
		summaryView = (TextView) findViewById(R.id.character_summary);

		// Runs from the constructor, so the field is still null here and the typeface always comes
		// from AppSettings.
		if(typeface == null) {
			typeface = AppSettings.getInstance().getTypeface();
		}
		characterView.setTypeface(typeface);
		summaryView.setTypeface(typeface);

		afterInflate();
	}

	private String getPhoneticLabel() {
		if (phoneticLabel == null) {
			phoneticLabel = getContext().getResources().getString(R.string.character_phonetic);
		}
		return phoneticLabel;
	}

	private String getTotalStrokesLabel() {
		if (totalStrokesLabel == null) {
			totalStrokesLabel = getContext().getResources().getString(R.string.character_total_strokes);
		}
		return totalStrokesLabel;
	}

	private String getRadicalStrokesLabel() {
		if (radicalStrokesLabel == null) {
			radicalStrokesLabel = getContext().getResources().getString(R.string.character_radical_strokes);
		}
		return radicalStrokesLabel;
	}

	public WordItem getEntity() {
		return entity;
	}

	public void setEntity(WordItem value) {
		if (value == null) {
			entity = null;
			characterView.setText("");
			detailView.setText("");
			summaryView.setText("");
		} else {
			// The value must be a WordDetail; any other WordItem makes this cast throw.
			entity = (WordDetail) value;
			characterView.setText(entity.getWord());
			// Count 9 colours the character dark green, and every other count blue.
			if(entity.getCount() == 9) {

				characterView.setTextColor(getResources().getColor(R.color.darkgreen));
			}else {
				characterView.setTextColor(getResources().getColor(R.color.blue));
			}

		    String mean = entity.getLocalizedExplanation();
		    if(mean == null){
		    	mean = "";
		    }

			detailView.setText(mean.replaceAll("[\\,，]+", "　"));

			String valueText = entity.getLocalizedPhonetic();
			if( valueText == null ){
				valueText = "";
			}

			String summary = getPhoneticLabel() + " " + valueText;

			String text = "" + summary;
			valueText = String.valueOf(entity.getLocalizedStrokes());
			if( valueText == null ){
				valueText = "";
			}

			summary = getTotalStrokesLabel() + " " + valueText;

			text += "\u3000" + summary; /* 全角空格 */

			valueText = String.valueOf(entity.getLocalizedRadicalStrokes());
			if(valueText == null){
				valueText = "";
			}
			summary = getRadicalStrokesLabel()+ " " + valueText;

			text += "\u3000" + summary;

			summaryView.setText(text);
		}

		Typeface latest = AppSettings.getInstance().getTypeface();
		// Compares references, so the views are updated only when AppSettings returns a different
		// Typeface object.
		if(latest != typeface) {
			characterView.setTypeface(latest);
			summaryView.setTypeface(latest);
			typeface = latest;
		}
	}
}
