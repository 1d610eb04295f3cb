/*
 * Row for a character in a records list: character, explanation, a summary line and an action
 * button. The button's clicks go to a RecordClickListener that holds this row, and a
 * RecordActionListener can be stored through setOnActionListener. setEntity blanks the views for
 * null, and otherwise fills them and writes the summary as phonetic plus radical strokes equals
 * total strokes, followed by a label. It then picks up the current app typeface.
 */
package com.zalleren.dict;

import android.app.Service;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.WordDetail;
import com.zalleren.dict.lib.WordItem;

public class HanziRecordsListItem extends LinearLayout {
	private String label = null;
	WordDetail entity;
	private TextView characterView;
	private TextView detailView;
	private TextView summaryView;
	
	private Typeface typeface;
	private Button actionButton;
	RecordActionListener actionListener;
	
	public HanziRecordsListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public HanziRecordsListItem(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.character_records_list_item, this, true);

		characterView = (TextView) findViewById(R.id.records_main_character);
		detailView = (TextView) findViewById(R.id.records_meaning);
		summaryView = (TextView) findViewById(R.id.records_character_summary);
		actionButton = (Button)findViewById(R.id.action_button);
		// A focusable button inside a ListView row would keep the row itself from getting item
		// clicks, so focus is turned off.
		actionButton.setFocusable(false);
		
		if(typeface == null) {
			typeface = AppSettings.getInstance().getTypeface();
		}
		
		characterView.setTypeface(typeface);
		summaryView.setTypeface(typeface);
		bindActions();

	}
	
	private void bindActions() {		
		actionButton.setOnClickListener(new RecordClickListener(this));
	}
	
	private String getLabel() {
		if (label == null) {
			label = getContext().getResources().getString(R.string.character_stroke_add);
		}
		return label;
	}
	
	public WordDetail getEntity() {
		return entity;
	}

	public void setEntity(WordItem value) {
		// A null value passes the cast and reaches the blanking branch; a non-WordDetail value
		// throws.
		entity = (WordDetail) value;
		
		if (entity == null) {
			characterView.setText("");
			detailView.setText("");
			summaryView.setText("");
		} else {
			characterView.setText(entity.getWord());		

		    String mean = entity.getLocalizedExplanation();
		    if(mean == null){
		    	mean = "";
		    }

			detailView.setText(mean.replaceAll("[\\,，]+", "　"));

			String phonetic = entity.getLocalizedPhonetic();
			if( phonetic == null){
				phonetic = "";
			}
			String totalStrokes = String.valueOf(entity.getLocalizedStrokes());
			if( totalStrokes == null){
				totalStrokes = "";
			}
			String text = String.valueOf(entity.getLocalizedRadicalStrokes());
			if(text == null){
				text = "";
			}
			
			// With phonetic "X", radical strokes 3 and total 12 the text is "X + 3 = 12" followed
			// by the label.
			text = phonetic + " + " + text + " = " + totalStrokes + getLabel();				
			summaryView.setText(text);
		}
		
		Typeface latest = AppSettings.getInstance().getTypeface();
		if(latest != typeface) {
			characterView.setTypeface(latest);
			summaryView.setTypeface(latest);
			typeface = latest;
		}
	}
	
	/**
	 * Only stores the listener; this class never calls it itself.
	 */
	public void setOnActionListener(RecordActionListener listener) {
		actionListener = listener;
	}

}
