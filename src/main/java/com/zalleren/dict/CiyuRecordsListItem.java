/*
 * Shows one row of a saved word list with a remove button. The row holds the word in the app's
 * typeface, its localized explanation, and a button wired to CiyuRecordsClickListener. The entity
 * is held as a WordDetail, and a RecordActionListener can be stored in a package-visible field
 * beside it.
 */
package com.zalleren.dict;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleren.dict.lib.AppSettings;

public class CiyuRecordsListItem extends LinearLayout {

	RecordActionListener actionListener;
	com.zalleren.dict.lib.WordDetail entity;
    
    private TextView titleView;
    private TextView detailView;
    private Button actionButton;

    private Typeface typeface;

    public CiyuRecordsListItem(Context context) {
        super(context);
        initViews();
	}	

	public CiyuRecordsListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ciyu_records_listitem, this, true);
        
        titleView = (TextView)findViewById(R.id.ciyu_records_listitem_name);
        detailView = (TextView)findViewById(R.id.ciyu_records_listitem_duyin);
        actionButton = (Button)findViewById(R.id.ciyu_records_listitem_remove);           
        
        // Keeping the button unfocusable lets the enclosing list still deliver clicks on the row.
        actionButton.setFocusable(false);
        
        if (this.typeface == null) {
        	this.typeface = AppSettings.getInstance().getTypeface();
        }
        this.titleView.setTypeface(this.typeface);
        
        setupClickListener();
    }
    
    private void setupClickListener() {
    	// The click listener receives this row. Since the entity and actionListener fields are
    	// package-visible, it can reach both.
    	this.actionButton.setOnClickListener(new CiyuRecordsClickListener(this)); 
    }
    
    public com.zalleren.dict.lib.WordItem getEntity() {
    	return this.entity;
    }
    
    public void setEntity(com.zalleren.dict.lib.WordItem value) {
    	
    	// Passing a WordItem that is not a WordDetail throws ClassCastException. Null is accepted
    	// and clears the row.
    	this.entity = (com.zalleren.dict.lib.WordDetail)value;
        
    	String title = this.entity == null ? "" : this.entity.getWord();
    	titleView.setText(title);   	
    	
    	String detail = this.entity == null ? "" : this.entity.getLocalizedExplanation();
    	detailView.setText(detail);   	
    	
        // 判断设置是否更改了
        Typeface typeface = AppSettings.getInstance().getTypeface();
        // This is a reference check against the cached typeface, so a new setting is applied on
        // the next setEntity.
        if (typeface != this.typeface) {
        	this.titleView.setTypeface(typeface);   
        	this.typeface = typeface;
        }
    }
    
    public void setOnActionListener(RecordActionListener value) {
    	this.actionListener = value;
    }
    
}
