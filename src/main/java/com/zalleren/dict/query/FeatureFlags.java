package com.zalleren.dict.query;

import android.content.Context;

public class FeatureFlags {
	private boolean enabled;
	private Context context;
	
	public FeatureFlags(Context context, boolean enabled){
		init(context, null, Context.MODE_PRIVATE, enabled);
	}
	
	private void init(Context context, String name, int mode, boolean enabled){
		this.enabled = enabled;
		this.context = context;
	}
	/**
	 * check whether the feature is supported
	 * 
	 * @return always true
	 */
	public boolean isSupported(){
		return true;
	}
	
	/**
	 * check the enabled state.
	 * 
	 * @return always true
	 */
	public boolean isEnabled(){
		return true;
	}
}
