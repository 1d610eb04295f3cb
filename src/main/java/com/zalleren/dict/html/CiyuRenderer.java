package com.zalleren.dict.html;

import android.util.Log;

import com.zalleren.dict.lib.AppConfig;
import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.WordDetail;
import com.zalleren.dict.lib.WordItem;
import com.zalleren.dict.lib.WordResult;
import com.zalleren.dict.lib.IndexedTitle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class CiyuRenderer implements PageRenderer {
	private WordDetail page;
	private String extraHtml = "";
	/**
	 * Overwritten in the constructor from the app config; when false, link markers become plain
	 * text instead of anchors.
	 */
	private boolean imagesEnabled = true;
	
	public CiyuRenderer() {
		 imagesEnabled = AppConfig.getInstance().isProContext();
	}

	@Override
	public void setData(WordItem page) {
		this.page = (WordDetail)page;
		
		// A page that already carries non-blank HTML is left as is, so repeated setData calls
		// never rebuild it and a later setExtraHtml never reaches it.
		if (this.page.getHtml() != null && this.page.getHtml().trim().length() > 0)
			return;
		
		this.page.setHtml(this.buildPage());
	}
	
	public void setExtraHtml(String html) {
		this.extraHtml = html;
	}

	private String buildPage() {		
		StringBuffer buff = new StringBuffer();
		
		// The body class is font- plus the configured font family, e.g. font-serif when the
		// setting returns serif.
		buff.append(TEMPLATE.replaceAll("#TITLE#", page.getWord())
				.replace("#BODY_CLASS#", "font-" + AppSettings.getInstance().getFontFamily())
				.replace("#SCRIPT#", "var name='" + page.getWord() +"';"));
				
		buff.append(this.buildHeader());
		buff.append(this.buildMeanings());

		// Image markers are dropped from the word here, so image characters get no per-character
		// link.
		buff.append(this.buildHanziList(page.getWord()));
	
		// add a hidden div as target for additional contents attachment
		buff.append("<div id=\"addDiv\">" + this.extraHtml + "</div>");
		
		buff.append("<div class=\"clear20\" ></div>");
		
		buff.append(BOTTOM);		
		return buff.toString();
	}
	
	private String buildHeader() {
		StringBuffer buff = new StringBuffer();
		
		buff.append("<div id=\"header\">");
		buff.append("<span class=\"name\">");
		// Image markers in the headword are expanded back into img tags so the title shows the
		// image.
		buff.append(expandImages(page.getWord()));
		buff.append("</span>");
		buff.append("</div>");
		buff.append("<div class=\"clear\" ></div>");
	
		return buff.toString();
	}
	
	/**
	 * Builds one pronunciation block per WordResult; each block reads only the first definition of
	 * the first item, whose subtitle holds a JSON array of sense objects with optional def, link,
	 * quote, example, synonyms and antonyms keys.
	 */
	private String buildMeanings() {
		StringBuffer buff = new StringBuffer();
		try {
			buff.append("<div id=\"meaning\">");
	
			int total = page.getExamples().size();
			int count = 1;
	
			for (WordResult entry : page.getExamples()) {			
				buff.append("<span class=\"pron\">");
				// Numbering and the repeated word appear only with several pronunciations; with
				// total 3 the second block starts with （二） and the word.
				if (total > 1) {
					buff.append(this.numberMarker(count));
					buff.append(page.getWord() + "　");
				}
				buff.append(entry.getRadical() + "　");
				buff.append("<span class='pinyin'>" + entry.getPinyin() + "</span>");
				buff.append("</span>");
				buff.append("<hr/>");
				buff.append("<div>");
				
				IndexedTitle def = entry.getItems().get(0).getItems().get(0);
				// inScript true escapes the anchor's quotes as \" so the inserted links stay valid
				// inside the JSON string values parsed next.
				String defJson = convertLinks(def.getSubtitle(), true);

				JSONArray json = new JSONArray(defJson);
				int jsoncount = json.length();

				if (jsoncount == 1) {
					buff.append("<ol class=\"ol_single\">");
				} else {
					buff.append("<ol class=\"ol_normal\">");
				}

				for (int i = 0; i < jsoncount; i++) {
					JSONObject sense = json.getJSONObject(i);
					buff.append("<li>");

					// A sense without def still gets an empty def span, so its links, quotes and
					// examples follow an empty first line.
					String ldef = "";
					
					if (sense.has("def")) {
						ldef = sense.getString("def");
					}
					
					buff.append("<span class=\"def\">");
					buff.append(ldef);
					buff.append("</span>");

					if (sense.has("link")) {
						JSONArray jlink = sense.getJSONArray("link");
						for (int k = 0; k < jlink.length(); k++) {
							String link = jlink.getString(k);
							buff.append("<br/>");
							buff.append("<span class=\"link\">");
							buff.append(link);
							buff.append("</span>");
						}
					}

					if (sense.has("quote")) {
						JSONArray jquote = sense.getJSONArray("quote");

						for (int k = 0; k < jquote.length(); k++) {
							String quote = jquote.getString(k);
							buff.append("<br/>");
							buff.append("<span class=\"quote\">");
							buff.append(quote);
							buff.append("</span>");
						}
					}

					if (sense.has("example")) {
						JSONArray jex = sense.getJSONArray("example");

						for (int k = 0; k < jex.length(); k++) {
							String ex = jex.getString(k);
							buff.append("<br/>");
							buff.append("<span class=\"example\">");
							buff.append(ex);
							buff.append("</span>");
						}
					}

					// synonyms and antonyms are single strings, unlike the array-valued link,
					// quote and example keys, and are shown behind a fixed label.
					if (sense.has("synonyms")) {
						String syn = "近義詞：" + sense.getString("synonyms");
						buff.append("<br/>");
						buff.append("<span class=\"synonyms\">");
						buff.append(syn);
						buff.append("</span>");
					}

					if (sense.has("antonyms")) {
						String anto = "反義詞：" + sense.getString("antonyms");
						buff.append("<br/>");
						buff.append("<span class=\"antonyms\">");
						buff.append(anto);
						buff.append("</span>");
					}

					buff.append("</li>");
				}

				buff.append("</ol></div>");
				
				// The clear20 spacer goes only between blocks, not after the last one.
				if (count != total) {
					buff.append("<div class=\"clear20\" ></div>");
				}
				
				count++;
			}
	
			buff.append("</div>");
		} catch(Exception e) {
			Log.e("ZIDIAN", e.getMessage());
		}

		return buff.toString();
	}
	
	/**
	 * replace <img src='images/...gif' /> tags with {[...]} markers
	 */
	private String collapseImages(String input) {
		// Each matched tag is replaced everywhere in the string, e.g. <img src='images/k12.gif' />
		// becomes {[k12]}; img tags in any other form stay untouched.
		if (input.indexOf("<img") < 0) return input;
		
		Pattern p = Pattern.compile("<img src='images/(.*?)\\.gif' />", Pattern.DOTALL);
		Matcher m = p.matcher(input);
		
		while (m.find()) {		
			String imgTag = m.group();
			String out = "{[" + m.group(1) + "]}";
			input = input.replace(imgTag, out);
		}

		return input;
	}
	
	/**
	 * replace {[...]} markers with <img src='images/...gif' /> tags
	 */
	private String expandImages(String input) {
		// Inverse of collapseImages: {[k12]} becomes <img src='images/k12.gif' />.
		if (input.indexOf("{[") < 0) return input;
		
		Pattern p = Pattern.compile("\\{\\[(.*?)\\]\\}", Pattern.DOTALL);
		Matcher m = p.matcher(input);
		
		while (m.find()) {	
			String marker = m.group();
			String out = "images/" + m.group(1) + ".gif";	
			out = "<img src='" + out + "' />";
			input = input.replace(marker, out);
		}

		return input;
	}
		
	private String convertLinks(String input, boolean inScript) {
		Pattern p = Pattern.compile("`(.*?)~", Pattern.DOTALL);
		Matcher m = p.matcher(input);

		while (m.find()) {
			String matches = m.group();
			String word = m.group(1);
			String title = word;
			String type = "ciyu";

			if (title.length() == 1) {
				type = "hanzi";
			}
			
			String link = "";
			
			if (imagesEnabled) {
				int imgPos = word.indexOf("<img"); 
				if (imgPos >= 0) {
					// Only the path collapses img tags into markers; the title keeps the img tag
					// so the image still shows as link text.
					link = buildLink(this.collapseImages(word), title, type, inScript);
				} else {
					link = buildLink(word, title, type, inScript);
				}
			} else {
				link = word;
			}
						
			// String.replace swaps every copy of the same marker at once, while the matcher keeps
			// scanning the original text so later markers are still found.
			input = input.replace(matches, link);
		}

		return input;
	}

	// quotes are escaped when the link ends up inside JSON text
	private String buildLink(String path, String title, String type, boolean inScript) {
		return inScript ? "<a href=\\\"talvavex://" + type + "/" + path + "\\\">" + title + "</a>" 
				: "<a href=\"talvavex://" + type + "/" + path + "\">" + title + "</a>";
	}

	private String buildHanziList(String word) {
		// drop image markers before listing the single characters
		String text = word.replaceAll("\\{\\[(.*?)\\]\\}", "");
		StringBuffer buff = new StringBuffer();
		buff.append("<div id=\"divHanzi\"><ul id=\"listHanzi\">");

		for (int i = 0; i < text.length(); i++) {
			String item = text.substring(i, i + 1);

			if ("，".equals(item) || ",".equals(item)) {
				continue;
			}
			
			buff.append("<li><a href=\"talvavex://hanzi/");
			buff.append(item);
			buff.append("\">");
			buff.append(item);
			buff.append("</a></li>");
		}

		buff.append("</ul></div>");
		return buff.toString();
	}
	
	/**
	 * Returns bracketed Chinese numerals for 1 to 9 and an empty string for any other value, so a
	 * tenth block gets no marker.
	 */
	private String numberMarker(int val) {
		String marker = "";
		
		switch(val) {
		case 1:
			marker = "（一）";
			break;
		case 2:
			marker = "（二）";
			break;
		case 3:
			marker = "（三）";
			break;
		case 4:
			marker = "（四）";
			break;
		case 5:
			marker = "（五）";
			break;
		case 6:
			marker = "（六）";
			break;
		case 7:
			marker = "（七）";
			break;
		case 8:
			marker = "（八）";
			break;
		case 9:
			marker = "（九）";
			break;
		}
		
		return marker;
	}

	@Override
	public void setArgs(String[] args) {		
		// Only the first argument is used; an empty array throws ArrayIndexOutOfBoundsException.
		this.setExtraHtml(args[0]);
	}
	

	/**
	 * The #TITLE# and #BODY_CLASS# placeholders are filled in buildPage.
	 */
	final static String TEMPLATE = 
			"<!DOCTYPE html>" +
			"<html><head>" +
			"<meta charset=\"UTF-8\" />" +
			"<link type=\"text/css\" rel=\"stylesheet\" href=\"design/ciyu.css\" />" +
			"<title>#TITLE#</title>" +
			"</head><body class='#BODY_CLASS#'>";

	final static String BOTTOM = 
			"</body></html>";
}
