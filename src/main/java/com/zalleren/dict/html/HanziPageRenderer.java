package com.zalleren.dict.html;

import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.IndexedTitle;
import com.zalleren.dict.lib.WordDetail;
import com.zalleren.dict.lib.WordEntry;
import com.zalleren.dict.lib.WordItem;
import com.zalleren.dict.lib.WordResult;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders a single-character (hanzi) entry page. Like the word renderer, it caches the result in
 * the entry's html field.
 */
public class HanziPageRenderer implements PageRenderer {
	private WordDetail entry;
	/**
	 * Inserted into the addDiv container; the empty default still emits the div.
	 */
	private String extraHtml = "";

	private String buildHeader(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("<div id=\"header\">");
		  
		buffer.append("<div class=\"captiontitle\">");
		String val = "";
		
		val = "<span class=\"zi\">" + entry.getWord() + "</span>";
		buffer.append(val);
		buffer.append("<ul id=\"ziul\">");
		if(entry.getSimplifiedExplanation() != null){
			val = "<li class='pinyin'>" + entry.getSimplifiedExplanation().replaceAll("[\\,,]+", "　") + "</li>";
			buffer.append(val);
		}
		if(entry.getTraditionalExplanation() != null){
			val = "<li>" + entry.getTraditionalExplanation().replaceAll("[\\,,]+", "　") + "</li>";
			buffer.append(val);
		}
		// 部首 | 笔画 | 部外 | 五笔	
		val = "<li>";
					
		val+= "<span class=\"lit\">部首</span>" + entry.getLocalizedPhonetic() + " ";
		val+= "<span class=\"lit\">笔画</span>" + entry.getLocalizedStrokes() + " ";
		val+= "<span class=\"lit\">部外</span>" + entry.getLocalizedRadicalStrokes() + " ";
		val+= "<span class=\"lit\">五笔</span>" + entry.getLocalizedPinyin() + " ";	
						
		val+= "</li>";
		buffer.append(val);
		buffer.append("</ul>");
		buffer.append("</div>");
			  
			  
		buffer.append("<img id=\"bookmark\" src=\"design/bookmark_disabled.png\" onclick=\"requestChangeBookmark()\" />");
	    buffer.append("</div>");
		buffer.append("<div class=\"clear\" ></div>");
		
		return buffer.toString();
	}
	/**
	 * 1 to 9 map to （一） through （九）; other values give an empty string.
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
	 * index is zero-based, so the numeral uses index + 1; the numeral appears only when total
	 * exceeds one. Blocks are separated by a clear div, with none after the last.
	 */
	private String buildPronunciation(WordResult ref, int total, int index){
		StringBuffer buffer = new StringBuffer();

		// The page size becomes a p-prefixed class, e.g. 2 gives "pron p2".
		String clazz = "pron p" + ref.getPageSize();

		buffer.append("<span class=\"" + clazz + "\">");
		if(total > 1)
			buffer.append(numberLabel(index + 1));

		buffer.append(entry.getWord() + "　");
		buffer.append("<span class='pinyin'>" + ref.getPinyin() + "</span>　");
		buffer.append(ref.getRadical());
		buffer.append("</span>");
		buffer.append("<hr/>");
			  
		int totalList = ref.getItems().size();
		int curIndex = 0;
		for(WordEntry block : ref.getItems()){	
			buffer.append(this.buildDefinitionBlock(ref, block));
			if(curIndex < totalList - 1){
				buffer.append("<div class=\"clear\" ></div>");
			}
			curIndex++;
		}
		return buffer.toString();		
	}
	/**
	 * The block's reading is the word-class heading, and each of its titles becomes one list item.
	 */
	private String buildDefinitionBlock(WordResult ref, WordEntry block){
		StringBuffer buffer = new StringBuffer();
		buffer.append("<div>");
		String wordClass = block.getReading();
		
		buffer.append("<span class=\"wordclass\">");
		buffer.append(wordClass);
		buffer.append("</span>");
		buffer.append("<ol>");
		for(IndexedTitle title : block.getItems()){
			String sub = title.getSubtitle();
			// Only subtitles without an href are highlighted, so spans are not inserted into
			// existing link attributes.
			if(!containsLink(sub)){
				//如果sub里没有链接，就给字头加上高亮样式
				String tpl = "<span class=\"key p" + ref.getPageSize() +"\">" + this.entry.getWord() + "</span>";
				sub = title.getSubtitle().replaceAll(this.entry.getWord(), tpl);
			}
			// Highlighting runs first, so a highlighted character inside a `...~ tag is removed
			// again by stripMarkup in buildLink: "`好人~" with word 好 still links to ciyu/好人.
			String item = linkifyTags(sub);
			//加注参照汉字链接
			if(this.entry.getPageIndex() > 1 && this.entry.getPageIndex() < 10){
				String refHanzi = title.getTitle();
				if(refHanzi != null){
					String link = "「<a href=\"talvavex://hanzi/" + refHanzi + "\">" + refHanzi + "</a>」";
					item = link + item;
				}
			}
			buffer.append("<li>");																			
			buffer.append(item);
			buffer.append("</li>");
		}
		buffer.append("</ol></div>");
		return buffer.toString();
	}
	private String buildLink(String realValue, String label, String type){
		// Both parts pass through stripMarkup, so an image-only tag gives target {[x]} but an
		// empty label.
		return "<a href=\"talvavex://" + type + "/" + stripMarkup(realValue) + "\">" + stripMarkup(label) + "</a>";
	}
	private String linkifyTags(String text){
		// Same marker syntax as the word page: a one-character tag links as hanzi, a longer one as
		// ciyu.
		Pattern pt = Pattern.compile("`(.*?)~",Pattern.DOTALL);
		Matcher m = pt.matcher(text);
		String target, tag;
		String type = "ciyu";
		while(m.find( )){
			target = m.group( ); 
			tag = m.group( 1 );
			type = "ciyu";
			if(tag.length() == 1) type = "hanzi";
			
			int pos = tag.indexOf("<img");
			if(pos >= 0){
				String compressed = compressImageTags(tag);
				text = text.replace(target, buildLink(compressed, tag, type));					
			}else {
				text = text.replace(target, buildLink(tag, tag, type));
			}
		}
		return text;
	}
	
	private String buildPage(){
		StringBuffer buffer = new StringBuffer();
		String tpl =  "<!DOCTYPE html>" +
			"<html>" +
			  "<head>" +
			  	"<meta charset=\"UTF-8\" />" +
				"<link type=\"text/css\" rel=\"stylesheet\" href=\"design/hanzi.css\" />" +
				"<script src=\"design/item.js\"></script>" +
			    "<title>#TITLE#</title>" +
			    "<script>#SCRIPT#</script>" +
			 "</head>" +
			 "<body class='#BODY_CLASS#'>";
		tpl = tpl.replaceAll("#TITLE#",  entry.getWord());
		tpl = tpl.replace("#BODY_CLASS#", "font-" + AppSettings.getInstance().getFontFamily());
		String extraScript = "var name='" + entry.getWord() + "';";
		tpl = tpl.replace("#SCRIPT#", extraScript);	
		buffer.append(tpl);
		
		//Div Header
		buffer.append(buildHeader());

		//Div Body
		buffer.append("<div id=\"meaning\">");
		// With no pronunciations the meaning div holds at most the idiom list.
		if(entry.getExamples().size() == 0){
			buffer.append("");
		}else{
			//参照汉字
			if(this.entry.getPageIndex() != 0 && this.entry.getPageIndex() < 10 && entry.getPronunciation() != null){
				String pron = entry.getPronunciation();
				String link = "";
				String letter = "";
				for(int i = 0; i < pron.length(); i++){
					letter = pron.charAt(i)  + "";
					if(!letter.equals(this.entry.getWord())){
						link += "、“<a href=\"talvavex://hanzi/" + letter + "\">" + letter + "</a>”";
					}else{
						link += "、“" +  letter +  "”";
					}
				}
				if(link.length() > 0){
					buffer.append(link.substring(1));
					buffer.append("<br/><br/>");
				}
			}
			// A single result whose word is "u" switches to the flat reference layout; otherwise
			// each result becomes a pronunciation block.
			if(entry.getExamples().size() == 1 && "u".equals(entry.getExamples().get(0).getWord())){
				buffer.append(buildReferenceMeaning());
			}else{
				int totalPron = entry.getExamples().size();
				int curPron = 0;
				for(WordResult ref : entry.getExamples()){
					buffer.append(buildPronunciation(ref, totalPron, curPron));
					if(curPron < totalPron - 1){
						buffer.append("<div class=\"clear20\" ></div>");
					}
					curPron++;
				}
			}
		}
		//成语列表
		String list = buildIdiomList();
		if(list != null && list.length() > 0){
			buffer.append("<div class=\"clear10\" ></div>");
			buffer.append(list);
		}
		buffer.append("</div>");
		
		buffer.append("<div id=\"addDiv\">" + this.extraHtml + "</div>");
		
		buffer.append("<div class=\"clear20\" ></div>");
		buffer.append("</body></html>");
			
		return buffer.toString();
	}
	/**
	 * Numbers every title across all results and blocks consecutively from 1 in one paragraph,
	 * with no character highlighting.
	 */
	private String buildReferenceMeaning(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("<span class=\"ref_label\">");
		buffer.append("参考释义");
		buffer.append("</span>");
		buffer.append("<hr/>");
		buffer.append("<p class=\"ref_meaning\">");
		int curIndex = 1;
		for(WordResult ref : entry.getExamples()){
			for(WordEntry block : ref.getItems()){
				for(IndexedTitle title : block.getItems()){
					String item = linkifyTags(title.getSubtitle());
					//加注参照汉字链接
					if(this.entry.getPageIndex() > 1 && this.entry.getPageIndex() < 10){
						String refHanzi = title.getTitle();
						if(refHanzi != null){
							String link = "「<a href=\"talvavex://hanzi/" + refHanzi + "\">" + refHanzi + "</a>」";
							item = link + item;
						}
					}
					buffer.append(curIndex + ".&nbsp;");
					buffer.append(item + "&nbsp;&nbsp;");
					curIndex++;
				}
			}
		}
		buffer.append("</p>");
		return buffer.toString();
	}
	/**
	 * Removes entities, then whole tags, then any stray /, < or >. Example: "<b>好</b>&nbsp;"
	 * becomes "好". Null or blank input returns "".
	 */
	private String stripMarkup(String val){
		if(val == null || val.trim().length() == 0) return "";
		String clearHtml = val;
		// Only entities of 1 to 10 letters match, so a numeric one such as &#160; is not removed
		// here and keeps its &, # and digits.
		clearHtml = clearHtml.replaceAll("\\&[a-zA-Z]{1,10};", "");	
		clearHtml = clearHtml.replaceAll("<[^>]*>", "");	
		clearHtml = clearHtml.replaceAll("[/><]", "");
		clearHtml = clearHtml.trim();
		return clearHtml;
	}
	/**
	 * The list comes from getTraditionalExamples; it is "" when null or empty, which buildPage
	 * then skips. The first idiom gets class fa, and a fixed "more" link closes the list.
	 */
	private String buildIdiomList(){
		List<String> idioms = entry.getTraditionalExamples();
		if(idioms == null || idioms.size() == 0) return "";
		
		StringBuffer buffer = new StringBuffer();
		buffer.append("<span class=\"chengyu\">相关成语</span><hr/><div class=\"chengyu_div\">");
		int idx = 0;
		for(String idiom : idioms){
			String link = "talvavex://" + "chengyu" + "/" + idiom;
			if(idx == 0){
				buffer.append("<a class=\"fa\" href=\"" + link + "\">" + idiom + "</a>\n");
			}else{
				buffer.append("<a href=\"" + link + "\">" + idiom + "</a>\n");
			}
			idx++;
		}

		String link = "talvavex://" + "chengyu" + "/" + "more";
		buffer.append("<a href=\"" + link + "\" class=\"more\">更多…</a>");
		buffer.append("</div>");
		return buffer.toString();
	}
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
	 * Any "href=" counts, whatever tag holds it.
	 */
	private boolean containsLink(String val){
		return val.indexOf("href=") >= 0;
	}
	
	@Override
	public void setData(WordItem entry) {
		// Throws ClassCastException for a WordItem that is not a WordDetail.
		this.entry = (WordDetail)entry;
		//仅在尚未保存页面时生成
		if(this.entry.getHtml() == null || this.entry.getHtml().trim().length() <= 0){
			this.entry.setHtml(buildPage());
		}
	}
	
	public void setExtraHtml(String extraHtml) {
		this.extraHtml = extraHtml;
	} 
	
	@Override
	public void setArgs(String[] args) {
		// Only args[0] is used; an empty array throws ArrayIndexOutOfBoundsException.
		setExtraHtml(args[0]);		
	}
	
}
