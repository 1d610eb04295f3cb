/*
 * Tests the HTML built for entries and the rules LinkFilter applies. page() installs the sample
 * database, looks a word up, and picks a renderer by the entry's dictionary name and language. It
 * then returns the HTML the renderer left in the entry, and the tests look for expected fragments
 * in it. The LinkFilter tests cover per-link click limits, and market links compared with an
 * installed package's versionCode.
 */
package com.zalleren.dict.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zalleren.dict.SampleDb;
import com.zalleren.dict.lib.WordDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String page(String word) throws Exception {
        // The database is installed again on every call, and the lookup result is cast to
        // WordDetail.
        WordDetail entry = (WordDetail) SampleDb.install(true).lookup(word);
        PageRenderer renderer = RendererFactory.create(entry.getDictName(), entry.getLanguage());
        // The renderer gets one empty argument before its data; the HTML is read back from the
        // entry, not from the renderer.
        renderer.setArgs(new String[] {""});
        renderer.setData(entry);
        return entry.getHtml();
    }

    private static void assertHas(String html, String... parts) {
        // The failure message names the missing fragment and shows the whole page.
        for (String part : parts) assertTrue(part + " in " + html, html.contains(part));
    }

    @Test
    public void characterPageShowsReadingsRadicalStrokesMeaningsAndLinks() throws Exception {
        assertHas(page("長"), "<li class='pinyin'>cháng　zhǎng</li>", "<li>ㄔㄤˊ　ㄓㄤˇ</li>",
                "<span class=\"lit\">部</span>長 ", "筆劃</span>8 ", "changeCang(this)\">SMV<",
                "（二）長　<span class='pinyin'>zhǎng</span>　ㄓㄤˇ", "<span class=\"wordclass\">形</span>",
                "兩端的距離大", "<a href=\"talvavex://ciyu/長大\">長大</a>",
                "<a class=\"fa\" href=\"talvavex://chengyu/長生不老\">");
    }

    @Test
    public void wordPageShowsReadingSensesAndCharacterLinks() throws Exception {
        assertHas(page("中心"), "<span class=\"name\">中心</span>", "ㄓㄨㄥ ㄒㄧㄣ　<span class='pinyin'>zhōng xīn</span>",
                "<span class=\"def\">正中央的位置。</span>", "<span class=\"example\">如：「廣場中心」。</span>",
                "近義詞：核心", "<a href=\"talvavex://hanzi/中\">中</a>", "<a href=\"talvavex://hanzi/心\">心</a>");
    }

    @Test
    public void linkIsDroppedOnceItsClickLimitIsReached() {
        LinkFilter filter = new LinkFilter(context);
        String url = "http://example.org/a?urlid=7&clicklimit=2";
        // The href holds &amp; while the recorded URL uses a plain &, yet both are taken as the
        // same link.
        String html = "<p><a href=\"http://example.org/a?urlid=7&amp;clicklimit=2\">A</a>"
                + "<a href=\"http://example.org/b\">B</a></p>";
        filter.recordClick(url);
        // One click under a limit of 2 keeps the link, but the output carries & where the input
        // had &amp;.
        assertEquals(html.replace("&amp;", "&"), filter.filterLinks(html));
        filter.recordClick(url);
        // The second click reaches the limit: only that anchor is dropped, and the other one stays
        // as it was.
        assertEquals("<p><a href=\"http://example.org/b\">B</a></p>", filter.filterLinks(html));
    }

    @Test
    public void marketLinkStaysOnlyWhileTheInstalledAppIsOlder() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.idioms";
        info.versionCode = 3;
        shadowOf(context.getPackageManager()).installPackage(info);
        LinkFilter filter = new LinkFilter(context);
        String older = "<a href=\"market://details?id=com.example.idioms&version=4\">更新</a>";
        // The link asks for version 4, newer than the installed 3, so it stays.
        assertEquals(older, filter.filterLinks(older));
        // A link for version 3, equal to the installed one, is dropped and leaves an empty string.
        assertEquals("", filter.filterLinks(older.replace("version=4", "version=3")));
    }
}
