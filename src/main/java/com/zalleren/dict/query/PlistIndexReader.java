/*
 * Loads a two-level index from a plist asset into a flat list of WordItems. Each key becomes an
 * expanded header item, followed by one collapsed item per string in the array at the same
 * position. Every item is tagged with its key's position as its level. subdataType 2 picks
 * zy_index.plist and any other value picks py_index.plist. Errors are printed and the items built
 * so far are returned.
 */
package com.zalleren.dict.query;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.WordItem;

public class PlistIndexReader
{
    private Context context;
    
    public PlistIndexReader(Context context)
    {
        this.context = context;
    }
    
    public List loadIndex(int subdataType)
    {
        List itemList = new ArrayList();
        InputStream is = null;
        Element rootEl = null;
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        String indexFileName = "py_index.plist";

        if (subdataType == 2)
        {
            indexFileName = "zy_index.plist";
        }
        
        try{                
            // Path within the assets, built from AppConfig's app path.
            String indexFile = AppConfig.getInstance().getAppPath()  + "indexdata/" + indexFileName;
          
            DocumentBuilder builder = dbFactory.newDocumentBuilder();
            is = this.context.getResources().getAssets().open(indexFile);
            rootEl = builder.parse(is).getDocumentElement();
            
            // Keys and arrays are paired by position: the n-th key heads the n-th array.
            // getElementsByTagName searches all descendants, so nested key or array elements would
            // break the pairing.
            NodeList keys = rootEl.getElementsByTagName("key");
            NodeList arrays = rootEl.getElementsByTagName("array");
            for (int groupIndex = 0; groupIndex < keys.getLength(); groupIndex ++)
            {
                //Key for first level item
                WordItem keyItem = new WordItem(
                        AppConfig.getInstance().getContentLang(), "hanzi");
                keyItem.setExpanded(true);                
                String keyName = ((Element) keys.item(groupIndex)).getFirstChild()
                        .getNodeValue();
                // A key with an underscore after its first character keeps only the segment after
                // the first underscore, so "03_b" becomes "b" and "1_a_c" becomes "a". A key that
                // starts with "_" or has no underscore is kept whole.
                if ((keyName!=null)&&(keyName.indexOf("_")>0))
                {
                    keyName = keyName.split("_")[1];
                    keyItem.setWord(keyName);
                }
                else
                {
                    keyItem.setWord(keyName);
                }
                
                keyItem.setLevel(groupIndex);
                itemList.add(keyItem);

                //Items for first level items
                Element array = (Element) arrays.item(groupIndex);
                NodeList items = array.getElementsByTagName("string");                
                for (int itemIndex = 0; itemIndex < items.getLength(); itemIndex ++)
                {
                    Element item = (Element) items.item(itemIndex);
                    WordItem valItem = new WordItem( 
                            AppConfig.getInstance().getContentLang(),
                            "hanzi");
                    valItem.setExpanded(false);
                    // An empty string element has no child node, so this throws
                    // NullPointerException and stops the whole load, keeping the items already
                    // added.
                    String word = item.getFirstChild().getNodeValue();
                    valItem.setWord(word);
                    valItem.setLevel(groupIndex);
                    // sortOrder keeps the string's position within its group, and count stores
                    // subdataType.
                    valItem.setSortOrder(itemIndex);
                    valItem.setCount(subdataType);
                    itemList.add(valItem);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            try{
                if (is != null)
                    is.close();
            }catch(IOException e){
                e.printStackTrace();
            }
        }        
        return itemList;
    }
}
