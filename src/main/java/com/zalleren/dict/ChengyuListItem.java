/*
 * Renders one idiom row from a WordItem. The word goes into the title view in the app's current
 * typeface, and the display explanation goes into the detail view. setEntity refills both views,
 * tints the title by the entry's count, and re-applies the typeface whenever AppSettings now
 * returns a different object.
 */
package com.zalleren.dict;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleren.dict.lib.AppSettings;

public class ChengyuListItem extends LinearLayout {

	private com.zalleren.dict.lib.WordItem entity;
    
    private TextView titleView;
    private TextView detailView;

    private Typeface typeface;

    public ChengyuListItem(Context context) {
        super(context);
        initViews();
	}	

	public ChengyuListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chengyu_listitem, this, true);
        
        titleView = (TextView)findViewById(R.id.txtName);
        detailView = (TextView)findViewById(R.id.txtPinyin);
        
        // The typeface field is still null here, because initViews runs from the constructor, so
        // the current setting is always fetched.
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
    	
    	this.entity = value;
        
    	// A null entity clears both texts and is treated as count 0.
    	String title = this.entity == null ? "" : this.entity.getWord();
    	titleView.setText(title);   	
    	
    	String detail = this.entity == null ? "" : this.entity.getDisplayExplanation();
    	detailView.setText(detail);   	
    	
    	int count = this.entity == null ? 0 : value.getCount();
    	
    	// Counts 1 and 2 use the main title colour. Counts 0, 3 and above, for example 5, use the
    	// ordinary colour.
    	if (count == 1 || count == 2) {
    		this.titleView.setTextColor(this.getResources().getColor(R.color.chengyu_title_main));
    	} else {
    		this.titleView.setTextColor(this.getResources().getColor(R.color.chengyu_title));
    	}
        
        // 判断设置是否更改了
        Typeface typeface = AppSettings.getInstance().getTypeface();
        // Typefaces are compared by reference, so a changed font setting shows up only when the
        // row is given another entity.
        if (typeface != this.typeface) {
        	this.titleView.setTypeface(typeface);   
        	this.typeface = typeface;
        }
    }
	
}
