/*
 * Renders one row of a saved idiom list with a remove button. The row shows the word in the app's
 * typeface with its best explanation, and colours the title by count like the plain idiom row. The
 * button is wired to a ChengyuRecordsClickListener built around this row. setOnActionListener
 * stores a RecordActionListener in a package-visible field next to the entity, so other classes in
 * the package can reach both through the row.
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

public class ChengyuRecordsListItem extends LinearLayout {

	RecordActionListener actionListener;
	com.zalleren.dict.lib.WordItem entity;
    
    private TextView titleView;
    private TextView detailView;
    private Button actionButton;

    private Typeface typeface;

    public ChengyuRecordsListItem(Context context) {
        super(context);
        initViews();
	}	

	public ChengyuRecordsListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chengyu_records_listitem, this, true);
        
        titleView = (TextView)findViewById(R.id.chengyu_records_name);
        detailView = (TextView)findViewById(R.id.chengyu_records_pinyin);
        actionButton = (Button)findViewById(R.id.chengyu_records_remove);           
        
        // A focusable button inside a list row would keep the row itself from receiving item
        // clicks. Turning focus off keeps both the row and the button clickable.
        actionButton.setFocusable(false);
        
        if (this.typeface == null) {
        	this.typeface = AppSettings.getInstance().getTypeface();
        }
        this.titleView.setTypeface(this.typeface);
        
        // The listener is attached once, while the views are built. The entity and actionListener
        // may be set later.
        setupClickListener();
    }
    
    private void setupClickListener() {
    	this.actionButton.setOnClickListener(new ChengyuRecordsClickListener(this)); 
    }
    
    public com.zalleren.dict.lib.WordItem getEntity() {
    	return this.entity;
    }
    
    public void setEntity(com.zalleren.dict.lib.WordItem value) {
    	
    	this.entity = value;
        
    	String title = this.entity == null ? "" : this.entity.getWord();
    	titleView.setText(title);   	
    	
    	// Unlike the plain idiom row, this row uses getBestExplanation. A null entity gives empty
    	// text.
    	String detail = this.entity == null ? "" : value.getBestExplanation();
    	detailView.setText(detail);   	
    	
    	int count = this.entity == null ? 0 : value.getCount();
    	
    	// Count 1 or 2 selects the main title colour. Everything else, including the 0 used for a
    	// null entity, selects the normal colour.
    	if (count == 1 || count == 2) {
    		this.titleView.setTextColor(this.getResources().getColor(R.color.chengyu_title_main));
    	} else {
    		this.titleView.setTextColor(this.getResources().getColor(R.color.chengyu_title));
    	}
    	
        // 判断设置是否更改了
        Typeface typeface = AppSettings.getInstance().getTypeface();
        // Only a different Typeface object triggers a re-apply, which keeps each rebind cheap.
        if (typeface != this.typeface) {
        	this.titleView.setTypeface(typeface);   
        	this.typeface = typeface;
        }
    }
    
    public void setOnActionListener(RecordActionListener value) {
    	this.actionListener = value;
    }
    
}
