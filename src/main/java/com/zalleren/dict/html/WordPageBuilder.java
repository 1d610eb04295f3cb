/*
 * Renders a dictionary entry as a full HTML page. setArgs supplies extra HTML and a section flag
 * string, then setData casts the item to DictEntry and, when it has no HTML yet, builds and stores
 * the page. The page has a header with the word and its readings, up to six collapsible sections
 * in the order given by the parsed SectionState, a list of links to each character of the word,
 * and finally the extra HTML. Entry text is inserted into the markup as given, without escaping.
 */
package com.zalleren.dict.html;

import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.DictEntry;
import com.zalleren.dict.lib.WordItem;

public class WordPageBuilder implements PageRenderer {
	private DictEntry entry;
	private String extraHtml = "";
	/**
	 * Until setArgs parses a flag string, the default layout is used.
	 */
	private SectionState sections = SectionState.createDefault();

	/**
	 * setArgs must run before this, because the page is built here using the current extra HTML
	 * and sections. A WordItem that is not a DictEntry throws ClassCastException. The page is built
	 * only for blank content and is stored through setHtml.
	 */
	@Override
	public void setData(WordItem item) {
		entry = (DictEntry) item;
		// item and entry are the same object, so the HTML checked here and the HTML set below
		// belong to one entry.
		if (entry.getHtml() == null || entry.getHtml().trim().length() <= 0) {
			item.setHtml(buildPage());
		}
	}
	
	/**
	 * Expects at least two elements: the extra HTML and the section flag string.
	 */
	@Override
	public void setArgs(String[] args) {
		setExtraHtml(args[0]);
		parseSectionFlags(args[1]);
	}
	
	private void setExtraHtml(String extraHtml) {
		this.extraHtml = extraHtml;
		if (this.extraHtml == null) {
			this.extraHtml = "";
		}
	}
	
	private void parseSectionFlags(String value) {
		// format: ABCDEF [,] 100001
		if (value == null || value.length() < 13) {
			sections = SectionState.createDefault();
			return;
		}
		// The regex matches a single comma; any parts after the second are ignored.
		String[] items = value.split("[\\,]{1}");
		if (items == null || items.length < 2) {
			sections = SectionState.createDefault();
			return;
		}
		String key = items[0];
		String flag = items[1];
		if (key.length() < 6 || flag.length() < 6) {
			sections = SectionState.createDefault();
			return;
		}
		// Worked example: for "CABDEF,011000", origin gets position 0, meaning 1 and origin
		// description 2. Each flag is read at the letter's position in the key, so meaning and
		// origin description expand, origin and the rest stay collapsed, and origin is rendered
		// first.
		SectionState defaultState = SectionState.createDefault();
		// indexOf takes the first occurrence, and these positions become slots in buildPage's
		// six-element array, so each letter must appear within the first six characters of the
		// key.
		int meaningIndex = key.indexOf("A");
		int originDescIndex = key.indexOf("B");
		int originIndex = key.indexOf("C");
		int bookIndex = key.indexOf("D");
		int recognizeIndex = key.indexOf("E");
		int grammarIndex = key.indexOf("F");
		
		// If any letter is missing, the whole string is ignored rather than mixing parsed and
		// default positions.
		if (meaningIndex < 0 || originDescIndex < 0 || originIndex < 0 || bookIndex < 0 || recognizeIndex < 0 || grammarIndex < 0) {
			sections = defaultState;
			return;
		}
		sections = new SectionState();
		sections.setMeaningIndex(meaningIndex);
		sections.setMeaningExpanded(flag.substring(meaningIndex, meaningIndex + 1).equals("1"));
		
		sections.setOriginDescIndex(originDescIndex);
		sections.setOriginDescExpanded(flag.substring(originDescIndex, originDescIndex + 1).equals("1"));
		
		sections.setOriginIndex(originIndex);
		sections.setOriginExpanded(flag.substring(originIndex, originIndex + 1).equals("1"));
		
		sections.setBookIndex(bookIndex);
		sections.setBookExpanded(flag.substring(bookIndex, bookIndex + 1).equals("1"));
		
		sections.setRecognizeIndex(recognizeIndex);
		sections.setRecognizeExpanded(flag.substring(recognizeIndex, recognizeIndex + 1).equals("1"));
		
		sections.setGrammarIndex(grammarIndex);
		sections.setGrammarExpanded(flag.substring(grammarIndex, grammarIndex + 1).equals("1"));
	}

	private String getReferLabel() {
		return "參考: ";
	}

	private String getSynonymLabel() {
		return "近義: ";
	}

	private String getAntonymLabel() {
		return "反義: ";
	}
	
	private String buildMeaningNote(String name) {
		return String.format("此處所列為「%1$s」之釋義", name);
	}
	
	private String buildSourceNote(String name) {
		return String.format("此處所列為「%1$s」之典源", name);
	}
	
	private String buildSourceDescNote(String name) {
		return String.format("此處所列為「%1$s」之典源說明", name);
	}

	/**
	 * A blank value gives an empty string, which buildPage tests to decide whether to emit the
	 * surrounding list. Runs of commas count as one separator. Example: value "x,,<a>y</a>" yields
	 * an li holding the label span, then "x, ", then a chengyu link for y; substring(2) drops the
	 * leading ", ".
	 */
	private String buildRelationItem(String labelName, String valueName) {
		if (valueName == null || valueName.trim().length() == 0) {
			return "";
		}
		if (labelName == null) {
			labelName = "";
		}
		String values[] = valueName.split("[\\,]+");
		StringBuffer sb = new StringBuffer();
		for (String item : values) {
			// Only items beginning with <a> become links; their tags are stripped and the bare
			// name goes into a chengyu URL.
			if (item.startsWith("<a>")) {
				String itemName = item.replace("<a>", "").replace("</a>", "");
				item = buildChengyuLink(itemName);
				sb.append(", " + item);
			} else {
				sb.append(", " + item);
			}
		}
		String html = sb.toString();
		html = html.substring(2);
		return "<li><span>" + labelName + "</span>" + html + "</li>";
	}
	
	private String buildChengyuLink(String name) {
		String url = "talvavex://chengyu/" + name;
		return "<a href=\"" + url + "\">" + name + "</a>";
	}

	private String buildPage() {
		StringBuffer sb = new StringBuffer();
		// The word is placed into the title and into a single-quoted JavaScript string as is.
		String head = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\" /><link href=\"design/chengyu.css\" rel=\"stylesheet\" type=\"text/css\" /><script type=\"text/javascript\" src=\"design/chengyu.js\"></script><title>#TITLE#</title><script>#SCRIPT#</script></head><body class='#BODY_CLASS#' onload=\"onLoad()\">";
		head = head.replace("#TITLE#", entry.getWord());
		head = head.replace("#BODY_CLASS#", "font-" + AppSettings.getInstance().getFontFamily());
		String script = "var name='" + entry.getWord() + "';";
		head = head.replace("#SCRIPT#", script);
		sb.append(head);
		// Entry count values 1 and 2 get the maintitle heading class; value 1 also suppresses the
		// name notes in the first three sections.
		final int HUA_DICT = 1;
		final int HUALIAN_DICT = 2;
		int type = entry.getCount();
		sb.append("<div class='header'> <div class=\"captiontitle\">");
		if (type == HUA_DICT || type == HUALIAN_DICT) {
			sb.append("<h2 class=\"maintitle\">");
		} else {
			sb.append("<h2>");
		}
		sb.append(entry.getWord() + "</h2>");
		sb.append("<span class=\"pinyin\">" + entry.getSimplifiedExplanation() + "</span>");
		String zhuyin = entry.getTraditionalExplanation();
		if (zhuyin != null && zhuyin.length() > 0) {
			sb.append("<br />");
			// Plain spaces in the zhuyin line become ideographic (full-width) spaces.
			zhuyin = zhuyin.replaceAll(" ", "　");
			sb.append("<span class=\"zhuyin\">" + zhuyin + "</span>");
		}
		sb.append("</div>");
		sb.append("<img id=\"bookmark\" src=\"design/bookmark_disabled.png\" onclick=\"requestChangeBookmark()\" />");
		sb.append("</div>");
		sb.append("<div class=\"clear\"></div>");

		String pinyin = entry.getPinyin();
		// The name note is shown only when count is not 1 and pinyin is non-null; an empty pinyin
		// still shows it.
		boolean showPinyin = entry.getCount() != HUA_DICT && pinyin != null;

		// meaning
		String[] sectionContent = new String[6];
		// Each section writes into the slot its SectionState position names; with positions 0 to 5
		// each used once, every slot is filled, and a section without content fills its slot with
		// an empty string.
		StringBuffer meaningSb = new StringBuffer();
		// The meaning section is always emitted, even with empty meaning text; its markup starts
		// expanded and is switched to collapsed when the flag is false.
		String meaningHeader = "<h4 id=\"h_meaning\" name=\"h_meaning\"  onclick=\"expandOrShrink('meaning')\"><span>釋義</span><img id=\"img_meaning\" src=\"design/shrink.png\" /></h4><div id=\"div_meaning\" style=\"display:block;\">";
		if (!sections.isMeaningExpanded()) {
			meaningHeader = meaningHeader.replace("design/shrink.png", "design/expand.png");
			meaningHeader = meaningHeader.replace("display:block;", "display:none;");
		}
		meaningSb.append(meaningHeader);
		if (showPinyin) {
			meaningSb.append("<span class=\"mainname\">" + buildMeaningNote(buildChengyuLink(pinyin)) + "</span>");
		}
		meaningSb.append(entry.getMeaning());

		// The refer, synonym and antonym lines come from getRadical, getExample and getSource in
		// that order; the ul is added only if at least one of them is non-empty.
		String refer = buildRelationItem(getReferLabel(), entry.getRadical());
		String synonyms = buildRelationItem(getSynonymLabel(), entry.getExample());
		String antonyms = buildRelationItem(getAntonymLabel(), entry.getSource());
		if (refer.length() != 0 || synonyms.length() != 0 || antonyms.length() != 0) {
			meaningSb.append("<ul>");
			meaningSb.append(refer);
			meaningSb.append(synonyms);
			meaningSb.append(antonyms);
			meaningSb.append("</ul>");
		}
		meaningSb.append("</div>");
		sectionContent[sections.getMeaningIndex()] = meaningSb.toString();

		// origin description
		StringBuffer originDescSb = new StringBuffer();
		String source = entry.getTranslation();
		// The origin description, origin, book, recognition and usage sections appear only when
		// their text is non-blank.
		if (source != null && source.trim().length() > 0) {
			
			String originDescHeader = "<h4 id=\"h_origindesc\" name=\"h_origindesc\" onclick=\"expandOrShrink('origindesc')\"><span>典源說明</span><img id=\"img_origindesc\" src=\"design/shrink.png\" /></h4><div id=\"div_origindesc\" style=\"display:block;\">";
			if (!sections.isOriginDescExpanded()) {
				originDescHeader = originDescHeader.replace("design/shrink.png", "design/expand.png");
				originDescHeader = originDescHeader.replace("display:block;", "display:none;");
			}
			originDescSb.append(originDescHeader);
			if (showPinyin) {
				originDescSb.append("<span class=\"mainname\">" + buildSourceDescNote(buildChengyuLink(pinyin)) + "</span>");
			}

			originDescSb.append(source);
			originDescSb.append("</div>");
		}
		sectionContent[sections.getOriginDescIndex()] = originDescSb.toString();

		// origin
		StringBuffer originSb = new StringBuffer();
		String sourceContent = entry.getHeadword();
		if (sourceContent != null && sourceContent.trim().length() > 0) {
			
			String originHeader = "<h4 id=\"h_origin\" name=\"h_origin\" onclick=\"expandOrShrink('origin')\"><span>典源</span><img id=\"img_origin\" src=\"design/shrink.png\" /></h4><div id=\"div_origin\" style=\"display:block;\">";
			if (!sections.isOriginExpanded()) {
				originHeader = originHeader.replace("design/shrink.png", "design/expand.png");
				originHeader = originHeader.replace("display:block;", "display:none;");
			}
			originSb.append(originHeader);
			if (showPinyin) {
				originSb.append("<span class=\"mainname\">" + buildSourceNote(buildChengyuLink(pinyin)) + "</span><br/><br/>");
			}

			originSb.append(sourceContent);
			originSb.append("</div>");
		}
		sectionContent[sections.getOriginIndex()] = originSb.toString();

		// book evidence
		StringBuffer bookSb = new StringBuffer();
		String book = entry.getTags();
		if (book != null && book.trim().length() > 0) {
			// These last three sections start collapsed in the markup and are switched to expanded
			// only when their flag is true, the reverse of the first three.
			String bookHeader = "<h4 id=\"h_book\" name=\"h_book\" onclick=\"expandOrShrink('book')\"><span>書證</span><img id=\"img_book\" src=\"design/expand.png\" /></h4><div id=\"div_book\" style=\"display:none;\">";
			if (sections.isBookExpanded()) {
				bookHeader = bookHeader.replace("design/expand.png", "design/shrink.png");
				bookHeader = bookHeader.replace("display:none;", "display:block;");
			}
			bookSb.append(bookHeader);
			bookSb.append(book);
			bookSb.append("</div>");
		}
		sectionContent[sections.getBookIndex()] = bookSb.toString();

		// recognition
		StringBuffer recognizeSb = new StringBuffer();
		String recognize = entry.getCategory();
		if (recognize != null && recognize.trim().length() > 0) {
			String recognizeHeader = "<h4 id=\"h_recognize\" name=\"h_recognize\" onclick=\"expandOrShrink('recognize')\"><span>辨識</span><img id=\"img_recognize\" src=\"design/expand.png\" /></h4><div id=\"div_recognize\" style=\"display:none;\">";
			if (sections.isRecognizeExpanded()) {
				recognizeHeader = recognizeHeader.replace("design/expand.png", "design/shrink.png");
				recognizeHeader = recognizeHeader.replace("display:none;", "display:block;");
			}
			recognizeSb.append(recognizeHeader);
			recognizeSb.append(recognize);
			recognizeSb.append("</div>");
		}
		sectionContent[sections.getRecognizeIndex()] = recognizeSb.toString();

		// usage
		StringBuffer usageSb = new StringBuffer();
		String usage = entry.getNotes();
		if (usage != null && usage.trim().length() > 0) {
			String grammarHeader = "<h4 id=\"h_grammar\" name=\"h_grammar\" onclick=\"expandOrShrink('grammar')\"><span>用法</span><img id=\"img_grammar\" src=\"design/expand.png\" /></h4><div id=\"div_grammar\" style=\"display:none;\">";
			if (sections.isGrammarExpanded()) {
				grammarHeader = grammarHeader.replace("design/expand.png", "design/shrink.png");
				grammarHeader = grammarHeader.replace("display:none;", "display:block;");
			}
			usageSb.append(grammarHeader);
			usageSb.append(usage);
			usageSb.append("</div>");
		}
		sectionContent[sections.getGrammarIndex()] = usageSb.toString();
		
		// Output order follows the slot indices, not the order in which the sections were built.
		for (int i = 0; i < sectionContent.length; i++) {
			sb.append(sectionContent[i]);
		}

		sb.append("<div class=\"clear\"></div>");
		sb.append(buildHanziList(entry.getWord()));
		sb.append("<div class=\"clear\"></div>");
		// extraHtml is inserted as given; setExtraHtml has already turned null into "".
		sb.append("<div id=\"addDiv\">" + extraHtml + "</div>");
		sb.append("<div style=\"height: 10px;\"></div></body></html>");
		return sb.toString();
	}

	/**
	 * Walks the word by code point, so a character outside the Basic Multilingual Plane, which is
	 * two chars long, becomes one link; i += length - 1 plus the loop increment moves i past both
	 * chars.
	 */
	private String buildHanziList(String word) {
		StringBuffer sb = new StringBuffer();
		sb.append("<div id=\"divHanzi\"><ul id=\"listHanzi\">");
		for (int i = 0; i < word.length(); i++) {
			String hanzi = word.substring(i, word.offsetByCodePoints(i, 1));
			i += hanzi.length() - 1;
			// commas are not linked
			if ("，".equals(hanzi) || ",".equals(hanzi)) {
				continue;
			}
			sb.append("<li><a href=\"talvavex://hanzi/");
			sb.append(hanzi);
			sb.append("\">");
			sb.append(hanzi);
			sb.append("</a></li>");
		}
		sb.append("</ul></div>");
		return sb.toString();
	}
}
