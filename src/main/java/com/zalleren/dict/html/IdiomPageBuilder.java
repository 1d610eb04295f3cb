/*
 * Renders a dictionary entry as a complete HTML page: a header with the word, a pinyin line, an
 * optional zhuyin line and a bookmark icon, then six collapsible sections, a link index of the
 * word's characters, and caller-supplied extra HTML. setArgs stores the extra HTML and parses a
 * display string into SectionFlags, which decide the order of the six sections and which of them
 * start open. setData then builds the page once and caches it on the entry. Each section is built
 * into its own slot of a six-element array at the index its flag gives, and the slots are joined
 * in index order.
 */
package com.zalleren.dict.html;

import com.zalleren.dict.lib.AppSettings;
import com.zalleren.dict.lib.DictEntry;
import com.zalleren.dict.lib.WordItem;

public class IdiomPageBuilder implements PageRenderer {
    /**
     * The entry being rendered; setData assigns it just before buildHtmlPage reads it.
     */
    private DictEntry item;
    /**
     * Written inside the addDiv block near the end of the page; setExtraHtml turns null into an
     * empty string, so it is never null.
     */
    private String extraHtml = "";
    /**
     * Starts at the default layout, so a page built without a prior setArgs uses the default
     * section order and open states.
     */
    private SectionFlags flags = SectionFlags.createDefault();

    @Override
    public void setData(WordItem dataObject)
    {
        // The cast requires a DictEntry; any other WordItem throws ClassCastException.
        item = (DictEntry) dataObject;
        // The page is built only when html is blank and is then stored in html. Later
        // calls reuse it, so setArgs must run before the first setData for its flags and extra
        // HTML to take effect.
        if (dataObject.getHtml()==null || dataObject.getHtml().trim().length()<=0){
            dataObject.setHtml(buildHtmlPage());
        }
    }

    /**
     * Expects at least two elements: args[0] is the extra HTML for the page foot, and args[1] is
     * the display string parsed by parseFlags.
     */
    @Override
    public void setArgs(String[] args) {
        setExtraHtml(args[0]);
        parseFlags(args[1]);
    }

    /**
     * The three notes receive an already-built link for the main entry, so the name placeholder is
     * filled with HTML, not plain text.
     */
    private String getMeaningNote(String name){
        return String.format("此处所列为「%1$s」之释义", name);
    }

    private String getOriginNote(String name){
        return String.format("此处所列为「%1$s」之典源", name);
    }

    private String getOriginDescNote(String name){
        return String.format("此处所列为「%1$s」之典源说明", name);
    }

    /**
     * Builds one list item labeled by header from a comma-separated value, and returns an empty
     * string when value is null or blank so the caller can tell whether any list exists. A run of
     * commas counts as one separator. An item written as <a>…</a> becomes an idiom link, and the
     * others stay plain text. Example: value "<a>一帆风顺</a>,顺利" gives <li><span>header</span>, then
     * the link for 一帆风顺, then ", 顺利</li>".
     */
    private String buildRelatedList(String header, String value)
    {
        if (value == null || value.trim().length() == 0) {
            return "";
        }
        if (header == null)
        {
            header = "";
        }

        String listItemContent;
        String[] items = value.split("[\\,]+");

        java.lang.StringBuffer buf = new StringBuffer();
        for (String item : items)
        {
            boolean asLink = false;
            if (item.startsWith("<a>"))
            {
                // Only items that begin with <a> are unwrapped; the tags are stripped so the bare
                // text can be turned into a link.
                item = item.replace("<a>", "").replace("</a>", "");
                asLink = true;
            }
            if (asLink)
            {
                item = makeIdiomLink(item);
            }
            buf.append(", " + item);
        }
        // Each item was prefixed with ", ", and substring(2) drops the first separator.
        listItemContent = buf.toString().substring(2);

        return "<li><span>" + header + "</span>" + listItemContent + "</li>";
    }

    /**
     * Reads a display string of the form order,state. The order code places the letters A to F
     * (meaning, origin note, origin, book, recognition, usage), and each letter's position becomes
     * that section's index. The state character at that same position is 1 to open the section.
     * Example: "BACDEF,011000" puts the origin note first (index 0, state 0, closed) and meaning
     * second (index 1, state 1, open); origin stays third and open, and the rest are closed.
     * Malformed input falls back to the default layout.
     */
    private void parseFlags(String displayInfo)
    {
        // 13 is the shortest valid input: six order letters, a comma and six state digits.
        if (displayInfo == null || displayInfo.length() < 13)
        {
            flags = SectionFlags.createDefault();
            return;
        }

        // Splits at each single comma; any text after a second comma lands in array[2] and is
        // ignored.
        String[] array = displayInfo.split("[\\,]{1}");
        if (array == null || array.length < 2)
        {
            flags = SectionFlags.createDefault();
            return;
        }

        String orderCode = array[0];
        String stateCode = array[1];

        if (orderCode.length() < 6 || stateCode.length() < 6)
        {
            flags = SectionFlags.createDefault();
            return;
        }

        SectionFlags nflags = SectionFlags.createDefault();
        int meaningIndex = orderCode.indexOf("A");
        int originDescIndex = orderCode.indexOf("B");
        int originIndex = orderCode.indexOf("C");
        int bookInfoIndex = orderCode.indexOf("D");
        int recognizeIndex = orderCode.indexOf("E");
        int usageIndex = orderCode.indexOf("F");
        // If any letter is missing, nflags still holds the default layout, so a partial order code
        // is never applied.
        if (meaningIndex < 0 || originDescIndex < 0 || originIndex < 0 || bookInfoIndex < 0 || recognizeIndex < 0 || usageIndex < 0)
        {
            flags = nflags;
            return;
        }

        nflags = new SectionFlags();
        nflags.setMeaningIndex(meaningIndex);
        nflags.setMeaningExpanded(stateCode.substring(meaningIndex, meaningIndex + 1).equals("1"));

        nflags.setOriginDescIndex(originDescIndex);
        nflags.setOriginDescExpanded(stateCode.substring(originDescIndex, originDescIndex + 1).equals("1"));

        nflags.setOriginIndex(originIndex);
        nflags.setOriginExpanded(stateCode.substring(originIndex, originIndex + 1).equals("1"));

        nflags.setBookIndex(bookInfoIndex);
        nflags.setBookExpanded(stateCode.substring(bookInfoIndex, bookInfoIndex + 1).equals("1"));

        nflags.setRecognizeIndex(recognizeIndex);
        nflags.setRecognizeExpanded(stateCode.substring(recognizeIndex, recognizeIndex + 1).equals("1"));

        nflags.setGrammarIndex(usageIndex);
        nflags.setGrammarExpanded(stateCode.substring(usageIndex, usageIndex + 1).equals("1"));
        flags = nflags;
    }

    /**
     * Called from setData after item is assigned; it uses flags and extraHtml as they stand at
     * that moment.
     */
    private String buildHtmlPage(){
        StringBuffer html = new StringBuffer();
        String headTemplate = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\" /><link href=\"design/chengyu.css\" rel=\"stylesheet\" type=\"text/css\" /><script type=\"text/javascript\" src=\"design/chengyu.js\"></script><title>#TITLE#</title><script>#SCRIPT#</script></head><body class='#BODY_CLASS#' onload=\"onLoad()\">";

        // Fills the head placeholders: the word becomes the title and the JavaScript variable
        // name, and the body class comes from the configured font family, so a family "kai" gives
        // class font-kai.
        html.append(headTemplate.replace("#TITLE#", item.getWord()) //
                .replace("#BODY_CLASS#", "font-" + AppSettings.getInstance().getFontFamily()) //
                .replace("#SCRIPT#", "var name='" + item.getWord() + "';"));
        // A count of 1 or 2 gives the heading the maintitle class; any other count uses a plain
        // h2.
        int type = item.getCount();
        html.append("<div class='header'>");
        html.append(" <div class=\"captiontitle\">");

        if (type == 1 || type == 2)
        {
            html.append("<h2 class=\"maintitle\">");
        }
        else
        {
            html.append("<h2>");
        }
        html.append(item.getWord());
        html.append("</h2>");

        html.append("<span class=\"pinyin\">");
        html.append(item.getSimplifiedExplanation());
        html.append("</span>");
        String zhuyin = item.getTraditionalExplanation();
        if (zhuyin != null && zhuyin.length() > 0)
        {
            html.append("<br />");
            // Ordinary spaces in the zhuyin line become ideographic spaces.
            zhuyin = zhuyin.replaceAll(" ", "　");
            html.append("<span class=\"zhuyin\">" + zhuyin + "</span>");
        }

        html.append("</div>"); // captiontitle
        // The bookmark icon starts with its disabled image, and its onclick calls
        // requestChangeBookmark().
        html.append("<img id=\"bookmark\" src=\"design/bookmark_disabled.png\" onclick=\"requestChangeBookmark()\" />");
        html.append("</div>");
        html.append("<div class=\"clear\"></div>");

        // The main-entry note appears only when count is not 1 and the pinyin value is present; it
        // then links that value at the top of the meaning, origin note and origin sections.
        final String mainName = item.getPinyin();
        final boolean showName = (item.getCount() != 1 && mainName != null);
        String[] parts = new String[6];
        //准备数据
        //主词条解释
        java.lang.StringBuffer part = new StringBuffer();
        // For the first three sections, a true "Expanded" flag renders the section open (shrink
        // icon, display:block). A false flag renders it hidden with the expand icon. The last
        // three sections start hidden in the markup, and a true flag opens them.
        String template = !flags.isMeaningExpanded() ?
                "<h4 id=\"h_meaning\" name=\"h_meaning\"  onclick=\"expandOrShrink('meaning')\"><span>释义</span><img id=\"img_meaning\" src=\"design/shrink.png\" /></h4><div id=\"div_meaning\" style=\"display:block;\">".replace("design/shrink.png", "design/expand.png").replace("display:block;", "display:none;")
                : "<h4 id=\"h_meaning\" name=\"h_meaning\"  onclick=\"expandOrShrink('meaning')\"><span>释义</span><img id=\"img_meaning\" src=\"design/shrink.png\" /></h4><div id=\"div_meaning\" style=\"display:block;\">";
        part.append(template);
        if (showName) {
            part.append("<span class=\"mainname\">" + getMeaningNote(makeIdiomLink(mainName)) + "</span>");
        }
        // The meaning section is always emitted, even when its text is empty, while the other five
        // sections are skipped when their text is blank.
        part.append(item.getMeaning());

        // The reference, synonym and antonym lists are read from getRadical, getExample and
        // getSource, and the ul is written only if at least one of them is non-empty.
        String refer = buildRelatedList(getReferenceLabel(), item.getRadical());
        String syn = buildRelatedList(getSynonymLabel(), item.getExample());
        String ant = buildRelatedList(getAntonymLabel(), item.getSource());

        if (refer.length() != 0 || syn.length() != 0 || ant.length() != 0) {
            part.append("<ul>");
            part.append(refer);
            part.append(syn);
            part.append(ant);
            part.append("</ul>");
        }

        part.append("</div>");

        parts[flags.getMeaningIndex()] = part.toString();
        //出处说明
        part = new java.lang.StringBuffer();
        String originDesc = item.getTranslation();
        if (originDesc != null && originDesc.trim().length() > 0) {
            template = !flags.isOriginDescExpanded() ?
                    "<h4 id=\"h_origindesc\" name=\"h_origindesc\" onclick=\"expandOrShrink('origindesc')\"><span>典源说明</span><img id=\"img_origindesc\" src=\"design/shrink.png\" /></h4><div id=\"div_origindesc\" style=\"display:block;\">".replace("design/shrink.png", "design/expand.png").replace("display:block;", "display:none;")
                    : "<h4 id=\"h_origindesc\" name=\"h_origindesc\" onclick=\"expandOrShrink('origindesc')\"><span>典源说明</span><img id=\"img_origindesc\" src=\"design/shrink.png\" /></h4><div id=\"div_origindesc\" style=\"display:block;\">";
            part.append(template);
            if (showName) {
                part.append("<span class=\"mainname\">" + getOriginDescNote(makeIdiomLink(mainName)) + "</span>");
            }
            part.append(originDesc);
            part.append("</div>");
        }
        // A blank origin note leaves an empty string in its slot, so nothing prints there.
        parts[flags.getOriginDescIndex()] = part.toString();

        //出处
        part = new java.lang.StringBuffer();
        String origin = item.getHeadword();
        if (origin != null && origin.trim().length() > 0) {
            template = !flags.isOriginExpanded() ?
                    "<h4 id=\"h_origin\" name=\"h_origin\" onclick=\"expandOrShrink('origin')\"><span>典源</span><img id=\"img_origin\" src=\"design/shrink.png\" /></h4><div id=\"div_origin\" style=\"display:block;\">".replace("design/shrink.png", "design/expand.png").replace("display:block;", "display:none;")
                    : "<h4 id=\"h_origin\" name=\"h_origin\" onclick=\"expandOrShrink('origin')\"><span>典源</span><img id=\"img_origin\" src=\"design/shrink.png\" /></h4><div id=\"div_origin\" style=\"display:block;\">";
            part.append(template);
            if (showName) {
                // Unlike the other two notes, the origin note is followed by two line breaks
                // before the source text.
                part.append("<span class=\"mainname\">" + getOriginNote(makeIdiomLink(mainName)) + "</span><br/><br/>");
            }
            part.append(origin);
            part.append("</div>");
        }

        parts[flags.getOriginIndex()] = part.toString();

        //书证
        part = new java.lang.StringBuffer();
        String bookInfo = item.getTags();
        if (bookInfo != null && bookInfo.trim().length() > 0) {
            template = flags.isBookExpanded() ?
                    "<h4 id=\"h_book\" name=\"h_book\" onclick=\"expandOrShrink('book')\"><span>书证</span><img id=\"img_book\" src=\"design/expand.png\" /></h4><div id=\"div_book\" style=\"display:none;\">".replace("design/expand.png", "design/shrink.png").replace("display:none;", "display:block;")
                    : "<h4 id=\"h_book\" name=\"h_book\" onclick=\"expandOrShrink('book')\"><span>书证</span><img id=\"img_book\" src=\"design/expand.png\" /></h4><div id=\"div_book\" style=\"display:none;\">";
            part.append(template);
            part.append(bookInfo);
            part.append("</div>");
        }

        parts[flags.getBookIndex()] = part.toString();
        //辨识
        part = new java.lang.StringBuffer();
        String recognize = item.getCategory();
        if (recognize != null && recognize.trim().length() > 0) {
            template = flags.isRecognizeExpanded() ?
                    "<h4 id=\"h_recognize\" name=\"h_recognize\" onclick=\"expandOrShrink('recognize')\"><span>辨识</span><img id=\"img_recognize\" src=\"design/expand.png\" /></h4><div id=\"div_recognize\" style=\"display:none;\">".replace("design/expand.png", "design/shrink.png").replace("display:none;", "display:block;")
                    : "<h4 id=\"h_recognize\" name=\"h_recognize\" onclick=\"expandOrShrink('recognize')\"><span>辨识</span><img id=\"img_recognize\" src=\"design/expand.png\" /></h4><div id=\"div_recognize\" style=\"display:none;\">";
            part.append(template);
            part.append(recognize);
            part.append("</div>");
        }

        parts[flags.getRecognizeIndex()] = part.toString();
        //用法
        part = new java.lang.StringBuffer();
        String usage = item.getNotes();
        if (usage != null && usage.trim().length() > 0) {
            template = flags.isGrammarExpanded() ?
                    "<h4 id=\"h_grammar\" name=\"h_grammar\" onclick=\"expandOrShrink('grammar')\"><span>用法</span><img id=\"img_grammar\" src=\"design/expand.png\" /></h4><div id=\"div_grammar\" style=\"display:none;\">".replace("design/expand.png", "design/shrink.png").replace("display:none;", "display:block;")
                    : "<h4 id=\"h_grammar\" name=\"h_grammar\" onclick=\"expandOrShrink('grammar')\"><span>用法</span><img id=\"img_grammar\" src=\"design/expand.png\" /></h4><div id=\"div_grammar\" style=\"display:none;\">";
            part.append(template);
            part.append(usage);
            part.append("</div>");
        }

        parts[flags.getGrammarIndex()] = part.toString();
        for (int i = 0; i < parts.length; i++)
        {
            html.append(parts[i]);
        }

        html.append("<div class=\"clear\"></div>");
        // The character index follows the sections, and extraHtml goes in addDiv below it.
        html.append(buildHanziIndex(item.getWord()));
        html.append("<div class=\"clear\"></div>");
        html.append("<div id=\"addDiv\">");
        html.append(extraHtml);
        html.append("</div>");
        html.append("<div style=\"height: 10px;\"></div>");
        html.append("</body></html>");
        return html.toString();
    }

    /**
     * 将成语主词条以连接转换
     */
    private String makeIdiomLink(String name)
    {
        String link = "talvavex://chengyu/" + name;
        return "<a href=\"" + link + "\">" + name + "</a>";
    }

    private void setExtraHtml(String html)
    {
        extraHtml = html;
        if (extraHtml == null)
        {
            extraHtml = "";
        }
    }

    private String getReferenceLabel()
    {
        return "参考: ";
    }

    private String getSynonymLabel()
    {
        return "近义: ";
    }

    private String getAntonymLabel()
    {
        return "反义: ";
    }

    /**
     * Emits one link per character of word. It steps by code point, so a character outside the
     * Basic Multilingual Plane stays whole, and full-width and ASCII commas get no link. Example:
     * a four-character idiom with a comma in the middle gives four items.
     */
    private String buildHanziIndex(String word)
    {
        StringBuffer index = new StringBuffer();

        index.append("<div id=\"divHanzi\">");
        index.append("<ul id=\"listHanzi\">");

        for (int i = 0; i < word.length(); i++){
            String hanzi = word.substring(i, word.offsetByCodePoints(i, 1));
            // Together with the loop's i++, this moves i past the whole code point: one step for a
            // single char, two for a surrogate pair.
            i += hanzi.length() - 1;
            if ("，".equals(hanzi) || ",".equals(hanzi)) {
                continue;
            }
            index.append("<li><a href=\"");
            index.append("talvavex://hanzi/");
            index.append(hanzi);
            index.append("\">");
            index.append(hanzi);
            index.append("</a></li>");
        }

        index.append("</ul>");
        index.append("</div>");

        return index.toString();
    }
}
