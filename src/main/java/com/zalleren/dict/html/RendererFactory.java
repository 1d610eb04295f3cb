/*
 * Chooses a renderer by entry type and language: chengyu, ciyu, and any other type, which is
 * treated as hanzi. zh-rTW gets its own class in each case. Matching ignores case, and a null type
 * or language falls through to the default branches.
 */
package com.zalleren.dict.html;

public class RendererFactory {
	public static PageRenderer create(String type, String language){
		if("chengyu".equalsIgnoreCase(type)){
			if("zh-rTW".equalsIgnoreCase(language)){
				return new WordPageBuilder();
			}else{
				return new IdiomPageBuilder();
			}
		}
		if("ciyu".equalsIgnoreCase(type)){
			if("zh-rTW".equalsIgnoreCase(language)){
				return new CiyuRenderer();
			}else{
				return new CiyuPageRenderer();
			}
		}
		//hanzi
		if("zh-rTW".equalsIgnoreCase(language)){
			return new HanziRenderer();
		}else{
			return new HanziPageRenderer();
		}
	}
}
