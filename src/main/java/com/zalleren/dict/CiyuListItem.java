/*
 * Shows one word row: the entry's word in the app's typeface and its localized explanation.
 * setEntity casts the incoming WordItem to WordDetail, fills both views, and refreshes the
 * typeface when the setting object has changed.
 */
package com.zalleren.dict;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleren.dict.lib.AppSettings;

/**
 * 词语搜索结果记录项控件
 *
 */
public class CiyuListItem extends LinearLayout {

	private com.zalleren.dict.lib.WordDetail entity;
    
    private TextView titleView;
    private TextView detailView;

    private Typeface typeface;

    public CiyuListItem(Context context) {
        super(context);
        initViews();
	}	

	public CiyuListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.ciyu_listitem, this, true);
        
        titleView = (TextView)findViewById(R.id.ciyu_listitem_name);
        detailView = (TextView)findViewById(R.id.ciyu_listitem_duyin);
        
        if (this.typeface == null) {
        	this.typeface = AppSettings.getInstance().getTypeface();
        }
        this.titleView.setTypeface(this.typeface);
        
        afterInit();
    }
    
    private void afterInit() {
    }
    
    public com.zalleren.dict.lib.WordItem getEntity() {
    	return this.entity;
    }
    
    public void setEntity(com.zalleren.dict.lib.WordItem value) {
    	
    	// The cast accepts null. It throws ClassCastException for a WordItem that is not a
    	// WordDetail, so callers must pass WordDetail entries.
    	this.entity = (com.zalleren.dict.lib.WordDetail)value;
        
    	String title = this.entity == null ? "" : this.entity.getWord();
    	titleView.setText(title);   	
    	
    	// This row has no count-based colouring, and a null entity leaves both views empty.
    	String detail = this.entity == null ? "" : this.entity.getLocalizedExplanation();
    	detailView.setText(detail);   	
    	
        // 判断设置是否更改了
        Typeface typeface = AppSettings.getInstance().getTypeface();
        // Typefaces are compared by reference, so a font change shows once the row is rebound.
        if (typeface != this.typeface) {
        	this.titleView.setTypeface(typeface);   
        	this.typeface = typeface;
        }
    }
	
}
