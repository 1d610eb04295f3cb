/*
 * Lets the user reorder and toggle six content categories stored in the contentTypeInfo
 * preference. onCreate parses the stored value, which is a string of category letters, a comma,
 * then a matching string of 0/1 flags. It turns that into a list of "letter,flag,name" strings and
 * falls back to a default whenever the value is too short or malformed. initViews hands the list
 * to a ContentTypeAdapter on a DragListView. saveContentTypes writes the list back, in its current
 * order, in the same format. The up button closes the screen.
 */
package com.zalleren.dict;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.menu.ActionMenuItem;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zalleren.dict.lib.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容分类设置页
 * 
 *
 */
public class ContentTypeSettingsActivity extends ActionBarActivity {
		
	/**
	 * Each element is a String such as "A,1,<name>". The same list object is passed to the adapter
	 * and later read back by saveContentTypes.
	 */
	List items;
	// 改变侦听器
    ItemCheckedListener changeListener = new ContentTypeCheckCallback(this);
    
    // 根据内容分类编码获取其名称
    private String getContentTypeName(String code){
    	// Letters A to F are matched ignoring case. Any other letter, such as the G in the default
    	// value, yields an empty name.
    	if("A".equalsIgnoreCase(code)) {
    		return this.getResources().getString(R.string.content_type_meaning);
    	} else if("B".equalsIgnoreCase(code)) {
    		return this.getResources().getString(R.string.content_type_origin_description);
    	} else if("C".equalsIgnoreCase(code)) {
    		return this.getResources().getString(R.string.content_type_origin);
    	} else if("D".equalsIgnoreCase(code)) {
    		return this.getResources().getString(R.string.content_type_book);
    	} else if("E".equalsIgnoreCase(code)) {
    		return this.getResources().getString(R.string.content_type_recognition);
    	} else if("F".equalsIgnoreCase(code)) {
    		return this.getResources().getString(R.string.content_type_usage);
    	} else {
    		return "";
    	}
    }
	
    // 保存
    final void saveContentTypes(){
   	 
  		// This joins the first two fields of every entry. For example, "A,1,x" and "B,0,y" become
  		// "AB,10". A trailing empty name is dropped by split, but only fields[0] and fields[1] are read.
  		String code = "";
  		String check = "";
  		
  		for(Object obj : items){
  			String entry = (String) obj;
  			String[] fields = entry.split("[\\,]{1}");
  			
  			code += fields[0];
  			check += fields[1];
  		}
		
		String value = code + "," + check;
		
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        // commit writes synchronously, so the value is stored before this method returns. DictApp
        // reads the same key at startup.
        editor.putString("contentTypeInfo", value);
        editor.commit();
    }
	
	private void initViews() {
		
		// 设置标题
        getSupportActionBar().setTitle(this.getResources().getString(R.string.title_content_types));

        // 使用ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
		DragListView listView = null; 
		ContentTypeAdapter adapter = null;
		
		listView = (DragListView)findViewById(R.id.listView);
		adapter = new ContentTypeAdapter(this, this, items);
		
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new ContentTypeItemClickListener(this));
		
		// The tip text is shown only outside the pro context.
		if (!AppConfig.getInstance().isProContext()) {
			TextView textView = (TextView)findViewById(R.id.textViewTip);
			textView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
        	
	        setContentView(R.layout.content_type_settings);
	        
	        // 读取内容分类设置
	        String defaultValue = "ABCDEFG,111111";
	        String value = "";
	        
	        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	        value = settings.getString("contentTypeInfo", defaultValue);
	        
	        // Thirteen characters is the shortest well-formed value: six letters, a comma and six
	        // flags, as in "ABCDEF,111111". Anything shorter uses the default.
	        if(value == null || value.length() < 13) {
	        	value = defaultValue;
	        }
	        
	        // 先转为字符串数组，再取其中需要的部分
	        String[] arr;
	        
	        arr = value.split("[\\,]{1}");
	        
	        // A value with no comma, such as "ABCDEFGHIJKLMN", splits into one element and also
	        // falls back to the default.
	        if(arr == null || arr.length < 2){
	        	arr = defaultValue.split("[\\,]{1}");
	        }
	        
	        // If either part has fewer than six characters, both parts are replaced by the
	        // default. For example, "ABCDEFGHIJK,11" passes the length check at 14 characters but
	        // is replaced here. Characters past the sixth are ignored.
	        String code = arr[0];
	        String check = arr[1];
	        
	        // 判断是否为默认长度
	        if(code.length() < 6 || check.length() < 6) {
	        	arr = defaultValue.split("[\\,]{1}");
	        	code = arr[0];
	        	check = arr[1];
	        }
	        
	        String name = "";
	        String typeCode = "";
	        String item = "";
	        String flag = "";
	        
	        items = new ArrayList();
	        
	        // Only the first six positions are used, so the default's seventh letter G never
	        // becomes an item. Position i pairs letter i with flag i; for example, "A" and "1"
	        // become "A,1," followed by the meaning name.
	        for(int i = 0; i < 6; i++){
	        	
	        	typeCode = code.substring(i, i+1);
	        	name = getContentTypeName(typeCode);
	        	flag = check.substring(i, i+1);
	        	item = typeCode + "," + flag + "," + name;		
	        	
	        	items.add(item);
	        }
	        
	        // initViews needs items, so it runs only after the list is built. A failure above
	        // skips it and is logged.
	        initViews();
	        
        } catch (Exception e) {
			Log.e("LexiconApp", e.getMessage());
        }
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		
		 boolean isHomeItem = false;
	        
        // From API 11 the up button arrives as android.R.id.home. Below that, the item's class is
        // compared with ActionMenuItem instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (item.getItemId() == android.R.id.home) {
                isHomeItem = true;
            }
        }
        else {
            if (item.getClass() == ActionMenuItem.class) {
                isHomeItem = true;
            }
        }

        // 用户点击了返回按钮
        if (isHomeItem) {
            // Up closes the screen and reports the item as handled. Other items go to the
            // superclass.
            finish();
        }
        else {
            return super.onOptionsItemSelected(item);            
        }
        
        return true;
    }
}
