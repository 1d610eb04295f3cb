/*
 * Row view with six buttons that shows a base character and up to five tone variants, all decoded
 * from one semicolon-separated word string. setEntity splits the word into the base character, a
 * string of tone flags and the display text. It then sets each button's text, enabled state,
 * colour and lookup key in keys, and gives every button a click listener that holds this row.
 * searchType is set from the entity's count on each call, 3 or 9.
 */
package com.zalleren.dict;

import android.app.Service;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalleren.dict.lib.WordItem;

/**
 * 六个读音列表
 */
public class DuyinListItem extends LinearLayout {
	/**
	 * Entity count: 2 means the display text is one syllable with tone marks added, and any other
	 * value means a comma-separated list of texts, one per tone.
	 */
	private int entityType = 0;
	String[] keys;
	private String[] displayTexts;
	private Button buttonOne;
	private Button buttonTwo;
	private Button buttonThree;
	private Button buttonFour;
	private Button buttonFive;
	private Button buttonSix;
	/**
	 * Index 0 shows the base character; indexes 1 to 5 use tones character i-1 and toneMarks[i-1].
	 */
	private Button[] buttons;
	private String[] toneMarks;
	
	int searchType = 1;
	private int normalColor;
	private int disabledColor;
	private WordItem entity;

	public DuyinListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public DuyinListItem(Context context) {
		super(context);
		initViews();
	}

	private void afterInflate() {
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Service.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.duyin_list_item, this, true);
		
		buttonOne = (Button)findViewById(R.id.duyin_button_1);
		buttonTwo = (Button)findViewById(R.id.duyin_button_2);
		buttonThree = (Button)findViewById(R.id.duyin_button_3);
		buttonFour = (Button)findViewById(R.id.duyin_button_4);
		buttonFive = (Button)findViewById(R.id.duyin_button_5);
		buttonSix = (Button)findViewById(R.id.duyin_button_6);
		
		buttons = new Button[] {
			buttonOne, buttonTwo, buttonThree,
			buttonFour, buttonFive, buttonSix	
		};
		
		// Entry 0 is empty, so the first tone adds no mark.
		toneMarks = new String[] {
			"", "ˊ", "ˇ", "ˋ", "˙"	
		};
		
		normalColor = getContext().getResources().getColor(R.color.aqua);
		disabledColor = getContext().getResources().getColor(R.color.gray);
		
		afterInflate();
	}

	public WordItem getEntity() {
		return entity;
	}
	
	public void setEntity(WordItem entity) {
		this.entity = entity;
		entityType = entity.getCount();
		displayTexts = new String[6];
		keys = new String[6];
		
		// Needs at least three parts, "base;tones;display"; with fewer, the indexing below throws.
		// tones must hold at least five characters for buttons 1 to 5.
		String[] parts = this.entity.getWord().split("[;]{1}");
		String baseChar = parts[0];
		String tones = parts[1];
		String displayStr = parts[2];
		
		String[] displayParts = null;
		
		if (entityType != 2) {
			
			/**
			 * 因为以逗号结尾和开头的都不要
			 * 但要是以空格逗号作为分隔
			 * 就要出问题，所以强行加了空格补齐
			 */
			if (displayStr.endsWith(",")) {			
				displayStr += " ";
			}
			
			if (displayStr.startsWith(",")) {
				displayStr = " " + displayStr;
			}
			
			// Java's split drops trailing empty strings, so ",x,,y," would give only four parts.
			// The padded " ,x,,y, " gives " ", "x", "", "y" and " ", the five entries that
			// displayParts[i - 1] needs.
			displayParts = displayStr.split("[\\,]{1}");
			searchType = 9;
		} else {
			searchType = 3;
		}
		
		for (int i = 0; i < buttons.length; i++) {
			Button btn = buttons[i];
			btn.setTag(i);
			String displayText;
			if (i == 0) {
				if (entityType == 2) {
					displayText = displayStr;
				} else {
					displayText = baseChar;
				}
				btn.setText(displayText);
				btn.setEnabled(true);
				keys[i] = baseChar;
			} else {
				// Character i-1 of tones equal to "1" enables button i; for example, "10100"
				// enables buttons 1 and 3.
				boolean enabled = "1".equals(tones.substring(i - 1, i));
				if (enabled) {
					if (entityType == 2) {
						String toneChar = toneMarks[i - 1];
						// The fifth mark is put before the text and the others after it: display
						// "X" on button 2 gives "Xˊ", while button 5 gives "˙X".
						if (i == 5) { // 轻声
							displayText = toneChar + displayStr;
						} else { // 音调附在后面
							displayText = displayStr + toneChar;
						}
					
					} else {
						displayText = displayParts[i - 1];
					}
				} else {
					displayText = "";
				}
				btn.setText(displayText);
				
				btn.setEnabled(enabled);
				if (enabled) {
					btn.setTextColor(normalColor);
				} else {
					btn.setTextColor(disabledColor);
				}
				// The key is the base character plus the button index, so base "A" on button 3
				// gives "A3"; button 0 uses the base character alone.
				keys[i] = baseChar + String.valueOf(i);
			}
			displayTexts[i] = displayText;
			// A new listener is made for each button on every setEntity call.
			btn.setOnClickListener(new DuyinItemClickListener(this));
		}
	}

	public void setTypeface(Typeface typeface) {
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setTypeface(typeface);
		}
	}
}
