package com.zalleren.dict.html;

import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.WordDetail;
import com.zalleren.dict.lib.WordEntry;
import com.zalleren.dict.lib.WordItem;
import com.zalleren.dict.lib.WordResult;
import com.zalleren.dict.lib.IndexedTitle;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HanziRenderer implements PageRenderer {
	private WordDetail page;
	private String extraHtml = "";
	
	@Override
	public void setData(WordItem page) {
		// The cast fails for any WordItem other than WordDetail, and non-blank cached HTML skips
		// the build.
		this.page = (WordDetail)page;
		
		if (this.page.getHtml() != null && this.page.getHtml().trim().length() > 0)
			return;
		
		this.page.setHtml(this.buildPage());
	}
	
	public void setExtraHtml(String html) {
		this.extraHtml = html;
	}

	private String buildPage() {				
		StringBuffer buff = new StringBuffer();
		
		// Both cang values are also written into script variables so changeCang can compare the
		// displayed text against them.
		buff.append(TEMPLATE
				.replaceAll("#TITLE#", page.getWord())
				.replace("#BODY_CLASS#", "font-" + AppSettings.getInstance().getFontFamily())
				.replace("#SCRIPT#", "var name='" + page.getWord() +"';")
				.replaceAll("#CANG_LETTER#", page.getSimplifiedPhonetic())
				.replaceAll("#CANG_ZI#", page.getSpelledPinyin()));
		
		buff.append(this.buildHeader());
				
		buff.append("<div id=\"meaning\">");		
			
		// No examples leaves the meaning div empty; a single example whose word is "u" becomes a
		// flat reference list; anything else becomes pronunciation blocks separated by clear20
		// spacers.
		if (page.getExamples().size() == 0) {
			buff.append("");
		} else if (page.getExamples().size() == 1 && "u".equals(page.getExamples().get(0).getWord())) {
			buff.append(this.buildReferences());
		} else {
		
			int total = page.getExamples().size();
			int count = 0;
	
			for (WordResult entry : page.getExamples()) {
				buff.append(this.buildPronunciation(entry, total, count));
	
				if (count < total - 1) {
					buff.append("<div class=\"clear20\" ></div>");
				}
	
				count++;
			}
		}
		
		// related idioms
		String chengyu = this.buildIdioms();
		
		// buildIdioms returns an empty string when there are no idioms, so the spacer only
		// precedes a real list.
		if (chengyu != null && chengyu.length() > 0) {
			buff.append("<div class=\"clear10\" ></div>");
			buff.append(chengyu);
		}		
		
		buff.append("</div>");
		
		// add a hidden div as target for additional contents attachment
		buff.append("<div id=\"addDiv\">" + this.extraHtml + "</div>");
		
		buff.append("<div class=\"clear20\" ></div>");
		
		buff.append(BOTTOM);		
		return buff.toString();
	}
	
	private String buildHeader() {
		StringBuffer buff = new StringBuffer();
		
		buff.append("<div id=\"header\"><div class=\"captiontitle\">");
		
		buff.append("<span class=\"zi\">");
		buff.append(page.getWord());
		buff.append("</span>");
		buff.append("<ul id=\"ziul\">");
		
		if (page.getSimplifiedExplanation() != null) {
			String pinyin = page.getSimplifiedExplanation();
			pinyin = pinyin.replaceAll("[\\,,]+", "　");
	
			buff.append("<li class='pinyin'>");
			buff.append(pinyin);
			buff.append("</li>");
		}
		
		if (page.getTraditionalExplanation() != null) {
			String zhuyin = page.getTraditionalExplanation();
			zhuyin = zhuyin.replaceAll("[\\,,]+", "　");
	
			buff.append("<li>");
			buff.append(zhuyin);
			buff.append("</li>");
		}
	
		buff.append("<li>"
						+ "<span class=\"lit\">部</span>"
						+ page.getLocalizedPhonetic() + " "
						+ "<span class=\"lit\">筆劃</span>"
						+ page.getLocalizedStrokes() + " "
						+ "<span class=\"lit\">部外</span>"
						+ page.getLocalizedRadicalStrokes() + " "
						+ "<span class=\"lit\">倉</span><span class=\"cang\" onclick=\"changeCang(this)\">"
						+ ("zi".equalsIgnoreCase(AppSettings.getInstance().getCangType()) ? page.getSpelledPinyin() : page
								.getSimplifiedPhonetic()) + "</span>");
		buff.append("</li>");
		buff.append("</ul></div>");
		
		// The bookmark icon is always emitted with the disabled image.
		buff.append("<img id=\"bookmark\" src=\"design/bookmark_disabled.png\" onclick=\"requestChangeBookmark()\" />");
		
		buff.append("</div>");
		buff.append("<div class=\"clear\" ></div>");
	
		return buff.toString();
	}
	
	/**
	 * Same mapping as in CiyuRenderer: 1 to 9 give bracketed numerals, any other value an empty
	 * string.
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
	
	/**
	 * total is the number of entries and index this entry's zero-based index. The marker appears
	 * only when there is more than one entry.
	 */
	private String buildPronunciation(WordResult entry, int total, int index) {
		StringBuffer buff = new StringBuffer();

		// The p suffix carries the entry's page size, e.g. pron p2, and buildDefinitionBlock
		// reuses the same suffix on its key spans.
		String cssClass = "pron p" + entry.getPageSize();

		buff.append("<span class=\"" + cssClass + "\">");
		if (total > 1) {
			// index is zero-based, so the first entry gets （一）.
			buff.append(this.numberMarker(index + 1));
		}
		buff.append(page.getWord() + "　");
		buff.append("<span class='pinyin'>" + entry.getPinyin() + "</span>　");
		buff.append(entry.getRadical());
		buff.append("</span>");
		buff.append("<hr/>");
		
		int blockCount = entry.getItems().size();
		int blockIndex = 0;
		
		for (WordEntry block : entry.getItems()) {
			buff.append(this.buildDefinitionBlock(entry, block));
			
			// Clear divs separate definition blocks, but none follows the last.
			if (blockIndex < blockCount - 1) {
				buff.append("<div class=\"clear\" ></div>");
			}			
			blockIndex++;
		}

		return buff.toString();
	}

	private String buildDefinitionBlock(WordResult entry, WordEntry block) {
		StringBuffer buff = new StringBuffer();
		buff.append("<div>");
				
		String wordclass = block.getReading();
		buff.append("<span class=\"wordclass\">");
		buff.append(wordclass);
		buff.append("</span>");
		buff.append("<ol>");

		for (IndexedTitle def : block.getItems()) {
			String item;

			// Subtitles that already hold an href are kept verbatim so the headword is not wrapped
			// inside an existing anchor.
			if (containsLink(def.getSubtitle())) {
				// contains link already
				item = def.getSubtitle();
			} else {
				String key = "<span class=\"key p" + entry.getPageSize() + "\">" + page.getWord() + "</span>";
				item = def.getSubtitle().replaceAll(page.getWord(), key);
			}
			
			// Markers are converted after wrapping, and also in subtitles kept verbatim.
			item = this.convertLinks(item);

			buff.append("<li>");
			buff.append(item);
			buff.append("</li>");
		}

		buff.append("</ol>");
		buff.append("</div>");

		return buff.toString();
	}

	private String buildLink(String path, String title, String type) {
		// Path and title both pass through stripTags, which removes tags and entities but leaves
		// the braces and brackets of {[...]} image markers in the path.
		return "<a href=\"talvavex://" + type + "/" + this.stripTags(path) + "\">" + this.stripTags(title)
				+ "</a>";
	}

	private String convertLinks(String input) {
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
			int imgPos = word.indexOf("<img");
			
			if (imgPos >= 0) {
				// img tags are collapsed to {[...]} markers before stripping, so the image name
				// survives in the path.
				link = buildLink(this.collapseImages(word), title, type);
			} else {
				link = buildLink(word, title, type);
			}
						
			input = input.replace(matches, link);
		}

		return input;
	}

	static public String stripTags(String input) {
		// Null or blank input yields an empty string.
		if (input == null || input.trim().length() == 0) {
			return "";
		}

		// Removes named entities of 1 to 10 letters, then whole tags, then stray slashes and angle
		// brackets, and trims; e.g. <b>a&amp;b</b>/ becomes ab.
		return input
				.replaceAll("\\&[a-zA-Z]{1,10};", "")
				.replaceAll("<[^>]*>", "")
				.replaceAll("[/><]", "")
				.trim();
	}

	/**
	 * replace <img src='images/...gif' /> tags with {[...]} markers
	 */
	private String collapseImages(String input) {
		// e.g. <img src='images/k12.gif' /> becomes {[k12]}; every copy of a matched tag is
		// replaced at once.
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

	private boolean containsLink(String input) {
		// Any href= substring counts, regardless of the surrounding tag.
		return input.indexOf("href=") >= 0;
	}

	/**
	 * All subtitles of all blocks are flattened into one paragraph numbered from 1, e.g.
	 * 1.&nbsp;first&nbsp;&nbsp;2.&nbsp;second&nbsp;&nbsp;.
	 */
	private String buildReferences() {
		StringBuffer buff = new StringBuffer();

		buff.append("<span class=\"ref_label\">");
		buff.append("參考釋義");
		buff.append("</span><hr/>");
		buff.append("<p class=\"ref_meaning\">");

		int number = 1;

		for (WordResult entry : page.getExamples()) {
			for (WordEntry block : entry.getItems()) {
				for (IndexedTitle note : block.getItems()) {
					String meaning = this.convertLinks(note.getSubtitle());
					buff.append(number + "." + "&nbsp;");
					buff.append(meaning + "&nbsp;&nbsp;");
					number++;
				}
			}
		}

		buff.append("</p>");

		return buff.toString();
	}

	private String buildIdioms() {
		// idiom item index
		int index = 0;

		// A null or empty list returns "", so buildPage omits the whole section.
		List<String> idioms = this.page.getTraditionalExamples();

		if (idioms == null || idioms.size() == 0) {
			return "";
		}

		StringBuffer buff = new StringBuffer();

		buff.append("<span class=\"chengyu\">");
		buff.append("相關成語");
		buff.append("</span>"); // Chengyu label
		buff
				.append("<hr/><div class=\"chengyu_div\">");

		for (String idiom : idioms) {
			String url = "talvavex://chengyu/" + idiom;

			// Only the first idiom link gets the fa class; each link ends with a newline.
			if (index == 0) {
				buff.append("<a class=\"fa\" href=\"").append(url).append("\">");
			} else {
				buff.append("<a href=\"").append(url).append("\">");
			}

			buff.append(idiom).append("</a>\n");
			index++;
		}

		// The more link follows every non-empty list.
		buff.append("<a href=\"")
				.append("talvavex://chengyu/more").append("\">")
				.append("更多…").append("</a>"); // more item

		buff.append("</div>");

		return buff.toString();
	}

	@Override
	public void setArgs(String[] args) {		
		// Only args[0] is used; an empty array throws ArrayIndexOutOfBoundsException.
		this.setExtraHtml(args[0]);
	}
	
	/**
	 * buildPage fills every placeholder; #SCRIPT# defines a JavaScript variable name holding the
	 * headword in single quotes.
	 */
	final static String TEMPLATE = 
			"<!DOCTYPE html>"
			+ "<html><head>"
			+ "<meta charset=\"UTF-8\" />"
			+ "<link type=\"text/css\" rel=\"stylesheet\" href=\"design/hanzi.css\" />"
			+ "<script src=\"design/item.js\"></script>"
			+ "<script language=\"JavaScript\">"
			+ "\tvar cangletter = '#CANG_LETTER#';" + "\tvar cangzi = '#CANG_ZI#';"
			+ "\tfunction changeCang(item) {" + "\t\tvar current = item.innerHTML;"	+ "\t\tvar type = 'letter';"
			+ "\t\tif (current == cangletter) { item.innerHTML = cangzi;type = 'zi'}"
			+ "\t\telse { item.innerHTML = cangletter;type = 'letter' }"
			+ "\t\twindow.location.href='talvavex://cang/' + type;"
			+ "\t}" 
			+ "</script>" 
			+ "<title>#TITLE#</title>"
	        + "<script>#SCRIPT#</script>"
			+ "</head><body class='#BODY_CLASS#'>";

	final static String BOTTOM = "</body></html>";
}
