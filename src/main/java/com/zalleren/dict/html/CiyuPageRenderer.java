package com.zalleren.dict.html;

import android.util.Log;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.IndexedTitle;
import com.zalleren.dict.lib.WordDetail;
import com.zalleren.dict.lib.WordEntry;
import com.zalleren.dict.lib.WordItem;
import com.zalleren.dict.lib.WordResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Renders a word (ciyu) entry as a complete HTML page. setData stores the result in the entry's
 * html field.
 */
public class CiyuPageRenderer implements PageRenderer {
	private WordDetail entry;
	/**
	 * When false, linkifyTags drops the backtick and tilde around each tag and keeps only its
	 * text, with no link.
	 */
	private boolean picturesEnabled;	
	/**
	 * Placed inside the addDiv container near the end of the page; the empty default still emits
	 * the div.
	 */
	private String extraHtml = "";

	public CiyuPageRenderer() {
		// Read once at construction, so a later config change does not affect an existing
		// renderer.
		picturesEnabled = AppConfig.getInstance().isProContext();
	}
	
	private String buildHeader(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("<div id=\"header\">");
		buffer.append("<span class=\"name\">");
		// The word may carry {[name]} markers, which become img tags here; the page title and the
		// script variable get the raw word.
		buffer.append(expandImages(entry.getWord()));
		buffer.append("</span>");
		buffer.append("<img id=\"bookmark\" " +
			"src=\"design/bookmark_disabled.png\" " +
			"onclick=\"requestChangeBookmark()\"/>");
		buffer.append("</div>");
		buffer.append("<div class=\"clear\" ></div>");
		return buffer.toString();
	}
	
	/**
	 * Maps 1 to 9 to parenthesised numerals, e.g. 3 gives （三）; any other index, including 0 or 10,
	 * yields an empty string.
	 */
	private String numberLabel(int index){
		String num = "";
		switch (index){
		case 1:
			num = "（一）";
			break;
		case 2:
			num = "（二）";
			break;
		case 3:
			num = "（三）";
			break;
		case 4:
			num = "（四）";
			break;
		case 5:
			num = "（五）";
			break;
		case 6:
			num = "（六）";
			break;
		case 7:
			num = "（七）";
			break;
		case 8:
			num = "（八）";
			break;
		case 9:
			num = "（九）";
			break;
		}
		return num;
	}
	
	/**
	 * When inScript is true, the href quotes are backslash-escaped so the link can sit inside a
	 * JSON or JavaScript string literal.
	 */
	private String buildLink(String realValue, String label, String type, boolean inScript){
		if(inScript){
			//inside javascript
			return "<a href=\\\"talvavex://" + type + "/" + realValue + "\\\">" + label + "</a>";
		}else{
			//inside html
			return "<a href=\"talvavex://" + type + "/" + realValue + "\">" + label + "</a>";
		}
	}
	
	private String linkifyTags(String text, boolean inScript){
		// Non-greedy match from a backtick to the next tilde, with DOTALL so a tag may span lines;
		// "`好~" has one character and links as hanzi, "`好人~" links as ciyu.
		Pattern pt = Pattern.compile("`(.*?)~",Pattern.DOTALL);
		Matcher m = pt.matcher(text);
		String target, tag;
		String type = "ciyu";
		while(m.find( )){
			target = m.group( ); 
			tag = m.group( 1 );
			type = "ciyu";
			if(tag.length() == 1) type = "hanzi";
			if(picturesEnabled == false){
				// String.replace swaps every copy of the marker at once, while the matcher keeps
				// scanning the original text, so later finds of an identical tag change nothing
				// more.
				text = text.replace(target, tag);
			}else{
				int pos = tag.indexOf("<img");
				if(pos >= 0){
					// The link target uses the compact {[name]} form while the label keeps the img
					// tags, so the URL carries markers instead of img markup.
					String compressed = compressImageTags(tag);
					text = text.replace(target, buildLink(compressed, tag, type, inScript));					
				}else {
					text = text.replace(target, buildLink(tag, tag, type, inScript));
				}
			}
		}
		return text;
	}
	private String buildPage(){
		StringBuffer buffer = new StringBuffer();
		
		String tpl = "<!DOCTYPE html>" + 
			"<html>" +
		  	"<head>" +
		  	"<meta charset=\"UTF-8\" />" +
			"<link type=\"text/css\" rel=\"stylesheet\" href=\"design/ciyu.css\" />" +
			"<script src=\"design/item.js\"></script>" +
		    "<title>#TITLE#</title>" +
		    "<script>#SCRIPT#</script>" +
		 "</head>" +
		 "<body class='#BODY_CLASS#'>";
		tpl = tpl.replaceAll("#TITLE#",  entry.getWord());
		// The body class is font- plus the configured font family, e.g. font-kai for a family
		// value of kai.
		tpl = tpl.replace("#BODY_CLASS#", "font-" + AppSettings.getInstance().getFontFamily());
		// Exposes the word to page scripts as the global variable name.
		String extraScript = "var name='" + entry.getWord() + "';";
		tpl = tpl.replace("#SCRIPT#", extraScript);	
		buffer.append(tpl);
		
		buffer.append(buildHeader());
		buffer.append(buildMeaning());
		buffer.append(buildHanziList(entry.getWord()));
		buffer.append("<div id=\"addDiv\">" + this.extraHtml + "</div>");
		buffer.append("<div class=\"clear20\" ></div>");
		buffer.append("</body></html>");
			
		return buffer.toString();
	}
	//{[f252]}
	private String expandImages(String html){
		if(html.indexOf("{[") >= 0){
			Pattern pt = Pattern.compile("\\{\\[(.*?)\\]\\}", Pattern.DOTALL);
			Matcher m = pt.matcher(html);
			String marker, src; 
			while(m.find( )){
				marker = m.group( ); 
				src = m.group(1) + ".gif";
				src = "images/" + src;
				html = html.replace(marker, "<img src='" + src + "' />");	
			}
		}
		return html;
	}	
	/**
	 * For each pronunciation it writes a heading, then reads only the first WordEntry's first
	 * IndexedTitle, whose subtitle is a JSON array of objects with optional def, link, quote,
	 * example, synonyms and antonyms keys. Any exception, such as an empty list or malformed JSON,
	 * is logged and the buffer built so far is returned.
	 */
	private String buildMeaning(){
		StringBuffer buffer = new StringBuffer();

		try{
			buffer.append("<div id=\"meaning\">");
			int totalCount = entry.getExamples().size();
			int curIndex = 1;
			for(WordResult ref : entry.getExamples()){
				buffer.append("<span class=\"pron\">");
				// Numerals and the repeated word appear only with more than one pronunciation; two
				// readings give （一） and （二） before the word.
				if(totalCount > 1){
					buffer.append(numberLabel(curIndex));
					buffer.append(entry.getWord() + "　");
				}
				
				buffer.append(ref.getRadical() + "　");
				
				buffer.append("<span class='pinyin'>" + ref.getPinyin() + "</span>");
				buffer.append("</span>");
				buffer.append("<hr/>");
				buffer.append("<div>");
				
				WordEntry first = ref.getItems().get(0);
				IndexedTitle indTitle = first.getItems().get(0);
				String defJson = indTitle.getSubtitle();
				// Links are expanded before parsing, with escaped quotes, so the string stays
				// valid JSON.
				defJson = linkifyTags(defJson, true);
				
		        JSONArray jsonlist = new JSONArray(defJson);
		        int total = jsonlist.length();
		        // A lone definition gets class ol_single, several get ol_normal.
		        if(total == 1){
		        	buffer.append("<ol class=\"ol_single\">");
		        }else{
		        	 buffer.append("<ol class=\"ol_normal\">");
		        }
		        String def, link, quote, related;
		        for(int i = 0; i < total; i++){
		          JSONObject element = jsonlist.getJSONObject(i);
		          buffer.append("<li>");
		          def = "";
		          // def defaults to empty, so an object without it still yields an empty def span.
		          if(element.has("def")){
		              def = element.getString("def");
		          }
		          
		          //definition item		          
	              buffer.append("<span class=\"def\">");
		          buffer.append(def);
		          buffer.append("</span>");
		          
		          if(element.has("link")){
		        	  JSONArray linklist = element.getJSONArray("link");
		        	  for(int j = 0; j < linklist.length(); j++){
		        		  link = linklist.getString(j);
		        		  buffer.append("<br/>");
		        		  buffer.append("<span class=\"link\">");
		        		  buffer.append(link);
		        		  buffer.append("</span>");
		        	  }		        		  
		          }
		          if(element.has("quote")){
		        	  JSONArray quotelist = element.getJSONArray("quote");
		        	  for(int j = 0; j < quotelist.length(); j++){
		        		  quote = quotelist.getString(j);
		        		  buffer.append("<br/>");		        		  
		        		  buffer.append("<span class=\"quote\">");
		        		  buffer.append(quote);
		        		  buffer.append("</span>");
		        	  }		        		  
		          }
		          if(element.has("example")){
		        	  JSONArray examplelist = element.getJSONArray("example");
		        	  for(int j = 0; j < examplelist.length(); j++){
		        		  quote = examplelist.getString(j);
		        		  buffer.append("<br/>");		        		  
		        		  buffer.append("<span class=\"example\">");
		        		  buffer.append(quote);
		        		  buffer.append("</span>");
		        	  }		        		  
		          }
		          
		          //synonyms
		          if(element.has("synonyms")){
		        	  related = element.getString("synonyms");
		        	  related = "近义词：" + related;
		        	  buffer.append("<br/>");		        		  
	        		  buffer.append("<span class=\"synonyms\">");
	        		  buffer.append(related);
	        		  buffer.append("</span>");
		          }
		          
		          //antonyms
		          if(element.has("antonyms")){
		        	  related = element.getString("antonyms");
		        	  related = "反义词：" + related;
		        	  buffer.append("<br/>");		        		  
	        		  buffer.append("<span class=\"antonyms\">");
	        		  buffer.append(related);
	        		  buffer.append("</span>");
		          }
		          
		          buffer.append("</li>");
		        }
				buffer.append("</ol></div>");
				// The spacer goes only between pronunciation blocks, not after the last.
				if(curIndex != totalCount){
					buffer.append("<div class=\"clear20\" ></div>");
				}
				curIndex++;
			}
			buffer.append("</div>");
			
		}catch(Exception e){
			Log.e("ZIDIAN", e.getMessage());
		}
		return buffer.toString();
	}
	/**
	 * Turns only the exact form <img src='images/NAME.gif' /> into {[NAME]}; img tags written any
	 * other way are left as they are.
	 */
	private String compressImageTags(String html){
		String clearHtml = html;
		if(clearHtml.indexOf("<img") >= 0){
			Pattern pt = Pattern.compile("<img src='images/(.*?)\\.gif' />", Pattern.DOTALL);
			Matcher m = pt.matcher(clearHtml);
			String imgTag, name; 
			while(m.find( )){
				imgTag = m.group( ); 
				name = m.group(1);
				clearHtml = clearHtml.replace(imgTag, "{[" + name + "]}");	
			}
		}
		return clearHtml;
	}
	/**
	 * One hanzi link per character of the word, skipping full-width and ASCII commas. Characters
	 * are taken one code point at a time.
	 */
	private String buildHanziList(String word){
		StringBuffer buffer = new StringBuffer();
		buffer.append("<div id=\"divHanzi\">");
		buffer.append("<ul id=\"listHanzi\">");
		String letter;
		// offsetByCodePoints finds the end of the current code point, so a surrogate pair becomes
		// one two-unit letter and i skips its second half; "好，人" yields links for 好 and 人 only.
		for(int i = 0; i < word.length(); i++){
			letter = word.substring(i, word.offsetByCodePoints(i, 1));
			i += letter.length() - 1;
			if("，".equals(letter) || ",".equals(letter)) continue;
			buffer.append("<li>");
			buffer.append("<a href=\"talvavex://hanzi/");
			buffer.append(letter);
			buffer.append("\">");
			buffer.append(letter);
			buffer.append("</a>");
			buffer.append("</li>");
		}
		buffer.append("</ul>");
		buffer.append("</div>");
		return buffer.toString();
	}

	@Override
	public void setData(WordItem entry) {
		// Throws ClassCastException for a WordItem that is not a WordDetail.
		this.entry = (WordDetail)entry;
		//仅在尚未保存页面时生成
		if(this.entry.getHtml() == null || this.entry.getHtml().trim().length() <= 0){
			// The page is stored on the entry rather than returned.
			this.entry.setHtml(buildPage());
		}
	}
	
	public void setExtraHtml(String extraHtml) {
		this.extraHtml = extraHtml;
	}

	@Override
	public void setArgs(String[] args) {
		// Only the first argument is used; an empty array throws ArrayIndexOutOfBoundsException.
		setExtraHtml(args[0]);		
	}
}
