/*
 * Reads radical index entries from an XML asset and hands them to a listener asynchronously.
 * startSearch starts a RadicalLoadThread, which calls loadRadicals, stores the list in the shared
 * results field and posts a message to a RadicalResultHandler; the handler then passes the token
 * and that list to the listener. The listener must be set before startSearch because the handler
 * reads it directly. The list is flat: each section gives one expanded header item followed by its
 * collapsed child items, all carrying the section index as level.
 */
package com.zalleren.dict.query;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.BookmarkCallback;
import com.zalleren.dict.lib.WordDetail;

/**
 * loads the radical index entries from the xml assets
 * 
 */

public class RadicalIndexLoader implements SearchSource {
	/**
	 * Set by RadicalLoadThread before it posts its message, and read by RadicalResultHandler when
	 * that message is handled.
	 */
	List results;
	protected BookmarkCallback listener;
	private Context context;

	public RadicalIndexLoader(Context context) {
		this.context = context;
	}

	/**
	 * page and pageSize are not used. The text names the asset file, so "A" reads
	 * <appPath>indexdata/bushou/a.xml. Any failure is printed, and the entries parsed so far are
	 * returned.
	 */
	public List loadRadicals(String text, int page, int pageSize){
		// This local list shadows the field; the load thread assigns the returned list to the
		// field.
		List results = new ArrayList();

		// Lower-casing makes "A" and "a" read the same asset file.
		String path = text.toLowerCase();
		path = AppConfig.getInstance().getAppPath() + "indexdata/bushou/" + path + ".xml";

		InputStream in = null;
		DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
		
		try{
			DocumentBuilder builder = dbFactory.newDocumentBuilder();
			in = context.getResources().getAssets().open(path);
			Document doc = builder.parse(in);
			Element root = doc.getDocumentElement();
			
			// Each section element must hold a title element and an items element; a missing one
			// throws and ends parsing early.
			NodeList sections = root.getElementsByTagName("section");
			Element itemsElement;
			WordDetail item;
			NodeList items;
			for(int s=0; s<sections.getLength(); s++){
				item = new WordDetail(AppConfig.getInstance().getContentLang(),"hanzi");
				item.setExpanded(true);
				Element each = (Element) sections.item(s);
				
				Element titleElement = (Element) each.getElementsByTagName("title").item(0);
				// The header's word is the text of the title's first child node.
				String value = titleElement.getFirstChild().getNodeValue();
				item.setWord(value);
				// The header and its children share level s, and children also get their position
				// m as sort order, so grouping and order survive in the flat list.
				item.setLevel(s);
				results.add(item);
				
				itemsElement = (Element) each.getElementsByTagName("items").item(0);
				items = itemsElement.getElementsByTagName("item");
				for(int m=0; m<items.getLength(); m++){
					itemsElement = (Element) items.item(m);
					
					item = new WordDetail(AppConfig.getInstance().getContentLang(), "hanzi");
					item.setExpanded(false);
					
					value = itemsElement.getFirstChild().getNodeValue();
					// The regex matches a single semicolon, and the item text needs at least eight
					// fields because index 7 is read; fewer fields throw.
					String[] values = value.split("[;]{1}");
					
					item.setPinyin(values[0]);
					// Count and both stroke fields go through Integer.parseInt, so a non-numeric
					// value throws NumberFormatException and stops the loop.
					item.setCount(Integer.parseInt(values[1]));
					item.setWord(values[2]);
					item.setLocalizedExplanation(values[3]);
					item.setLocalizedTonedPinyin(values[4]);
  				    item.setLocalizedStrokes(Integer.parseInt(values[6]));
  				    item.setLocalizedRadicalStrokes(Integer.parseInt(values[7]));
  				    
					item.setLevel(s);
					item.setSortOrder(m);

  				    results.add(item);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			try{
			    // The stream is closed in finally so it is released whether parsing succeeds or
			    // fails.
			    if(in != null) in.close();
			}catch(IOException ee){
				ee.printStackTrace();
			}
		}

		return results;
	}
	
	/**
     * An asynchronous interface to loadRadicals
     * 
     * After finished load, it will notify the listener. 
     * 
     */
    @Override
	public void startSearch(long token, final String text, final int page, final int pageSize){
    	// A handler made with no arguments binds to the calling thread's Looper, so startSearch
    	// must run on a thread that has one, and the listener is called back on that thread.
    	RadicalResultHandler resultHandler = new RadicalResultHandler(this);
    	RadicalLoadThread loadThread = new RadicalLoadThread(this, text, page, pageSize, token, resultHandler);
    	loadThread.start();
    }
	
    /**
     * set the bookmark listener. you must set listener before any search
     */
    @Override
	public void setListener(BookmarkCallback listener){
		this.listener = listener;
	}
}
