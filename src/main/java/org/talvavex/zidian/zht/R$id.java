/*
 * Gives every named interface element a fixed int value, from action bar parts and list-item
 * fields to tabs, search controls and the umeng_ prefixed widgets. All values share the high part
 * 0x7f05 and span 0x7f050000 to 0x7f0500e4. Each field is a constant variable, a static final int
 * with a literal initializer, so the Java compiler copies the value into every class that reads it
 * instead of loading the field at run time. A changed value therefore reaches callers only when
 * they are recompiled. Nothing is shared or mutable, and no call order applies.
 */
package org.talvavex.zidian.zht;

/**
 * No constructor is declared, so Java supplies an implicit public one; instances can be created
 * but carry no state, since every member is static.
 */
public final class R$id {
    /**
     * Field names are case-sensitive, so code that finds one of these by name at run time, for
     * example through reflection, must match spellings like HorizontalScrollView01 exactly.
     */
    public static final int HorizontalScrollView01=0x7f0500df;
    /**
     * Fields are declared by name, not by value: action_bar is 0x7f05001c while action_bar_root,
     * declared later, is 0x7f05001a, and action_bar_activity_content is lower still at 0x7f050015,
     * so no code may infer one id from another's position in this list.
     */
    public static final int action_bar=0x7f05001c;
    public static final int action_bar_activity_content=0x7f050015;
    public static final int action_bar_container=0x7f05001b;
    public static final int action_bar_overlay_layout=0x7f05001f;
    public static final int action_bar_root=0x7f05001a;
    public static final int action_bar_subtitle=0x7f050023;
    public static final int action_bar_title=0x7f050022;
    public static final int action_context_bar=0x7f05001d;
    public static final int action_menu_divider=0x7f050016;
    public static final int action_menu_presenter=0x7f050017;
    public static final int action_mode_close_button=0x7f050024;
    /**
     * Constant variables are legal switch case labels, so a handler can branch on action_search
     * (0x7f0500e2), action_more (0x7f0500e3) and action_share (0x7f0500e4) directly; the three are
     * adjacent in value even though action_search is declared second.
     */
    public static final int action_more=0x7f0500e3;
    public static final int action_search=0x7f0500e2;
    public static final int action_share=0x7f0500e4;
    public static final int activity_chooser_view_content=0x7f050025;
    public static final int always=0x7f05000b;
    public static final int beginning=0x7f050011;
    public static final int bushou_list_tab_bar=0x7f05003e;
    public static final int bushou_list_webview=0x7f05003d;
    public static final int checkbox=0x7f05002d;
    /**
     * The records list-item fields come in runs of consecutive values: chengyu_records_name,
     * _pinyin and _remove are 0x7f050041 to 0x7f050043, and the ciyu_records_listitem trio below
     * is 0x7f050046 to 0x7f050048.
     */
    public static final int chengyu_records_name=0x7f050041;
    public static final int chengyu_records_pinyin=0x7f050042;
    public static final int chengyu_records_remove=0x7f050043;
    public static final int ciyu_listitem_duyin=0x7f050045;
    public static final int ciyu_listitem_name=0x7f050044;
    public static final int ciyu_records_listitem_duyin=0x7f050047;
    public static final int ciyu_records_listitem_name=0x7f050046;
    public static final int ciyu_records_listitem_remove=0x7f050048;
    public static final int close_ad_openlink=0x7f05008f;
    public static final int collapseActionView=0x7f05000d;
    public static final int content_listitem_check=0x7f05004a;
    public static final int content_listitem_icon=0x7f05004b;
    public static final int content_listitem_title=0x7f050049;
    public static final int contenttype_desc=0x7f05004c;
    public static final int contenttype_listview=0x7f05004e;
    public static final int contenttype_nopro=0x7f05004d;
    public static final int dblocation_button=0x7f050050;
    public static final int dblocation_title=0x7f05004f;
    public static final int default_activity_button=0x7f050028;
    public static final int default_listitem_indicator=0x7f050053;
    public static final int default_listitem_subtitle=0x7f050052;
    public static final int default_listitem_title=0x7f050051;
    public static final int dialog=0x7f05000e;
    public static final int disableHome=0x7f050008;
    /**
     * display_ad (0x7f05003c) lies outside the block of the other display_ names, which fill
     * 0x7f05005a to 0x7f050061, so a range check on that block would miss it even though the
     * prefix matches.
     */
    public static final int display_ad=0x7f05003c;
    public static final int display_container=0x7f05005a;
    public static final int display_entity_box=0x7f05005f;
    public static final int display_list_box=0x7f05005b;
    public static final int display_listview=0x7f05005d;
    public static final int display_result=0x7f05005c;
    public static final int display_sidebar=0x7f05005e;
    public static final int display_tab_bar=0x7f050061;
    public static final int display_viewpager=0x7f050060;
    public static final int divider=0x7f0500ab;
    public static final int dlCon=0x7f0500b7;
    public static final int dropdown=0x7f05000f;
    /**
     * duyin_btnall is 0x7f050066, and duyin_btn1 to duyin_btn5 follow as 0x7f050067 to 0x7f05006b,
     * so duyin_btnN equals duyin_btnall plus N; for N = 3 that gives 0x7f050066 + 3 = 0x7f050069,
     * matching duyin_btn3. Any code that derives a button id by adding an index depends on this
     * spacing still holding after the values are regenerated.
     */
    public static final int duyin_btn1=0x7f050067;
    public static final int duyin_btn2=0x7f050068;
    public static final int duyin_btn3=0x7f050069;
    public static final int duyin_btn4=0x7f05006a;
    public static final int duyin_btn5=0x7f05006b;
    public static final int duyin_btnall=0x7f050066;
    public static final int duyin_index_box=0x7f050062;
    public static final int duyin_index_listview=0x7f050063;
    public static final int duyin_index_sidebar=0x7f050064;
    public static final int duyin_index_tab_bar=0x7f050065;
    public static final int edit_query=0x7f050030;
    public static final int end=0x7f050013;
    public static final int expand_activities_button=0x7f050026;
    public static final int expanded_menu=0x7f05002c;
    /**
     * Values in the font size group rise with the size: small 0x7f05006e, middle 0x7f05006f, large
     * 0x7f050070, xlarge 0x7f050071, after the title (0x7f05006c) and radiogroup (0x7f05006d). The
     * declared order is alphabetical, which puts large first.
     */
    public static final int font_setting_large=0x7f050070;
    public static final int font_setting_middle=0x7f05006f;
    public static final int font_setting_radiogroup=0x7f05006d;
    public static final int font_setting_small=0x7f05006e;
    public static final int font_setting_title=0x7f05006c;
    public static final int font_setting_xlarge=0x7f050071;
    /**
     * The font family group follows the same pattern: title 0x7f050072, radiogroup 0x7f050073,
     * then default 0x7f050074 and kaiti 0x7f050075.
     */
    public static final int fontfamily_setting_default=0x7f050074;
    public static final int fontfamily_setting_kaiti=0x7f050075;
    public static final int fontfamily_setting_radiogroup=0x7f050073;
    public static final int fontfamily_setting_title=0x7f050072;
    public static final int hanzi_listitem_name=0x7f050076;
    public static final int hanzi_listitem_other=0x7f050078;
    public static final int hanzi_listitem_yuyin=0x7f050077;
    public static final int hanzi_records_listitem_main=0x7f050079;
    public static final int hanzi_records_listitem_name=0x7f05007a;
    public static final int hanzi_records_listitem_other=0x7f05007c;
    public static final int hanzi_records_listitem_removebtn=0x7f05007d;
    public static final int hanzi_records_listitem_yuyin=0x7f05007b;
    public static final int home=0x7f050014;
    public static final int homeAsUp=0x7f050005;
    public static final int horizontalScrolView_list_id=0x7f0500e0;
    public static final int html_webview=0x7f05007e;
    public static final int icon=0x7f05002a;
    public static final int ifRoom=0x7f05000a;
    public static final int image=0x7f050027;
    public static final int listMode=0x7f050001;
    public static final int list_item=0x7f050029;
    public static final int list_tag_item_name=0x7f05007f;
    public static final int load_more_label=0x7f050080;
    public static final int main_app_link_image=0x7f050084;
    public static final int main_layout=0x7f050081;
    public static final int main_tab_bar=0x7f050083;
    public static final int main_webview=0x7f050082;
    public static final int middle=0x7f050012;
    public static final int moreapps_listview=0x7f050085;
    public static final int morefunction_listview=0x7f050086;
    public static final int never=0x7f050009;
    public static final int none=0x7f050010;
    /**
     * normal holds 0x7f050000, the smallest value in the class. The values up to 0x7f050014 belong
     * only to the unprefixed names scattered through this list, such as listMode (0x7f050001),
     * tabMode, useLogo, showHome, never, ifRoom, always, beginning, middle, end and home
     * (0x7f050014).
     */
    public static final int normal=0x7f050000;
    public static final int progress_circular=0x7f050018;
    public static final int progress_horizontal=0x7f050019;
    public static final int radio=0x7f05002f;
    public static final int records_list_actionbar=0x7f050088;
    public static final int records_list_clearall=0x7f05008a;
    public static final int records_list_listview=0x7f05008c;
    public static final int records_list_refresh=0x7f050089;
    public static final int records_list_resultbox=0x7f050087;
    public static final int records_list_resultlabel=0x7f05008b;
    public static final int request_applist_subsummary=0x7f05008e;
    public static final int request_applist_summary=0x7f05008d;
    /**
     * The search_ names, together with edit_query (0x7f050030) and submit_area (0x7f050039), cover
     * 0x7f050030 to 0x7f05003b without gaps; search_go_btn (0x7f05003a) is declared after
     * search_voice_btn (0x7f05003b) although it has the lower value.
     */
    public static final int search_badge=0x7f050032;
    public static final int search_bar=0x7f050031;
    public static final int search_button=0x7f050033;
    public static final int search_close_btn=0x7f050038;
    public static final int search_edit_frame=0x7f050034;
    public static final int search_mag_icon=0x7f050035;
    public static final int search_plate=0x7f050036;
    public static final int search_src_text=0x7f050037;
    public static final int search_voice_btn=0x7f05003b;
    public static final int search_go_btn=0x7f05003a;
    public static final int submit_area=0x7f050039;
    public static final int shortcut=0x7f05002e;
    public static final int showCustom=0x7f050007;
    public static final int showHome=0x7f050004;
    public static final int showTitle=0x7f050006;
    public static final int splashText=0x7f050090;
    public static final int split_action_bar=0x7f05001e;
    public static final int tabMode=0x7f050002;
    /**
     * The tab ids run in a different order from their declaration: tab_search 0x7f050054,
     * tab_bushou 0x7f050055, tab_pinyin 0x7f050056, tab_zhuyin 0x7f050057, tab_wubi 0x7f050058,
     * tab_cangjie 0x7f050059. Mapping a tab index to an id by adding it to tab_search, index 1 for
     * example, gives 0x7f050055, which is tab_bushou, whereas the second declared field is
     * tab_cangjie.
     */
    public static final int tab_bushou=0x7f050055;
    public static final int tab_cangjie=0x7f050059;
    public static final int tab_pinyin=0x7f050056;
    public static final int tab_search=0x7f050054;
    public static final int tab_wubi=0x7f050058;
    public static final int tab_zhuyin=0x7f050057;
    public static final int title=0x7f05002b;
    public static final int top_action_bar=0x7f050020;
    public static final int up=0x7f050021;
    public static final int useLogo=0x7f050003;
    public static final int withText=0x7f05000c;
    public static final int txtName=0x7f05003f;
    public static final int txtPinyin=0x7f050040;
    /**
     * The ten umeng_common_ names occupy exactly the ten consecutive values 0x7f050091 to
     * 0x7f05009a, in an order unrelated to their declaration.
     */
    public static final int umeng_common_app=0x7f050091;
    public static final int umeng_common_appIcon=0x7f050092;
    public static final int umeng_common_description=0x7f050099;
    public static final int umeng_common_notification=0x7f050097;
    public static final int umeng_common_notification_controller=0x7f050094;
    public static final int umeng_common_progress_bar=0x7f05009a;
    public static final int umeng_common_progress_text=0x7f050093;
    public static final int umeng_common_rich_notification_cancel=0x7f050096;
    public static final int umeng_common_rich_notification_continue=0x7f050095;
    public static final int umeng_common_title=0x7f050098;
    /**
     * The umeng_xp_ names follow neither name nor value order. Their values lie between 0x7f05009b
     * (umeng_xp_display_switch) and 0x7f0500e1 (umeng_xp_webview) and are interleaved with
     * unprefixed ids such as webView (0x7f0500a4), divider (0x7f0500ab), dlCon (0x7f0500b7) and
     * HorizontalScrollView01 (0x7f0500df), so selecting by name prefix and selecting by value
     * range give different sets.
     */
    public static final int umeng_xp_ScrollView=0x7f0500b5;
    public static final int umeng_xp_actionBar=0x7f0500a2;
    public static final int umeng_xp_cancel=0x7f0500a3;
    public static final int umeng_xp_web_main=0x7f0500a1;
    public static final int umeng_xp_appIcon0=0x7f05009e;
    public static final int umeng_xp_flipper=0x7f05009f;
    public static final int umeng_xp_content0=0x7f0500af;
    public static final int umeng_xp_name0=0x7f0500ad;
    public static final int umeng_xp_size0=0x7f0500ae;
    public static final int umeng_xp_des0=0x7f0500b6;
    public static final int umeng_xp_detail0=0x7f0500b1;
    public static final int umeng_xp_download=0x7f0500b2;
    public static final int umeng_xp_appname=0x7f0500b3;
    public static final int umeng_xp_dev=0x7f0500b4;
    public static final int umeng_xp_banner=0x7f0500b0;
    public static final int umeng_xp_banner_bg=0x7f05009d;
    public static final int umeng_xp_loading=0x7f0500a6;
    public static final int umeng_xp_loading_progress=0x7f0500a7;
    public static final int umeng_xp_back=0x7f0500a9;
    public static final int umeng_xp_bottom=0x7f0500a8;
    public static final int umeng_xp_more=0x7f0500aa;
    public static final int umeng_xp_titleContainer=0x7f0500ac;
    public static final int umeng_xp_display_first=0x7f05009c;
    public static final int umeng_xp_display_switch=0x7f05009b;
    public static final int umeng_xp_display_second=0x7f0500a0;
    public static final int umeng_xp_loading_view=0x7f0500a5;
    /**
     * webView (0x7f0500a4) is a separate value from umeng_xp_webview (0x7f0500e1), html_webview
     * (0x7f05007e) and main_webview (0x7f050082); each of these four similar names has its own
     * value.
     */
    public static final int webView=0x7f0500a4;
    public static final int umeng_xp_rootId=0x7f0500cf;
    public static final int umeng_xp_list=0x7f0500d0;
    public static final int umeng_xp_float_dialog_root=0x7f0500cc;
    public static final int umeng_xp_float_dialog_content=0x7f0500cd;
    public static final int umeng_xp_imagev=0x7f0500cb;
    public static final int umeng_xp_float_dialog_close=0x7f0500ce;
    public static final int umeng_xp_template_content=0x7f0500d1;
    public static final int umeng_xp_gallery_page_pointer=0x7f0500d3;
    public static final int umeng_xp_gallery=0x7f0500d2;
    public static final int umeng_xp_handler_grid_item_icon=0x7f0500d4;
    public static final int umeng_xp_handler_grid_item_tv=0x7f0500d5;
    public static final int umeng_xp_gallery_entity=0x7f0500d7;
    public static final int umeng_xp_open_type=0x7f0500d6;
    public static final int umeng_xp_gallery_pointer=0x7f0500d8;
    public static final int umeng_xp_gallery_progress=0x7f0500d9;
    public static final int umeng_xp_gallery_errorpage=0x7f0500da;
    public static final int umeng_xp_large_gallery_item_imv=0x7f0500db;
    public static final int umeng_xp_large_gallery_item_progressbar=0x7f0500dc;
    public static final int umeng_xp_scroll_view_item_id=0x7f0500dd;
    public static final int umeng_xp_recom=0x7f0500de;
    public static final int umeng_xp_webview=0x7f0500e1;
    public static final int umeng_xp_photo=0x7f0500c4;
    public static final int umeng_xp_size=0x7f0500c5;
    public static final int umeng_xp_ok=0x7f0500c6;
    public static final int umeng_xp_download_popup_title=0x7f0500c7;
    public static final int umeng_xp_descript=0x7f0500ca;
    public static final int umeng_xp_button=0x7f0500c8;
    public static final int umeng_xp_title=0x7f0500c9;
    public static final int umeng_xp_ad_action_btn=0x7f0500be;
    public static final int umeng_xp_des=0x7f0500bd;
    public static final int umeng_xp_panelHeight=0x7f0500c1;
    public static final int umeng_xp_new_tip=0x7f0500bb;
    public static final int umeng_xp_icon_area=0x7f0500b9;
    public static final int umeng_xp_name=0x7f0500bc;
    public static final int umeng_xp_icon=0x7f0500ba;
    /**
     * umeng_xp_dlCon is 0x7f0500c3, distinct from the unprefixed dlCon at 0x7f0500b7, so a
     * comparison against one never matches the other.
     */
    public static final int umeng_xp_dlCon=0x7f0500c3;
    public static final int umeng_xp_pb=0x7f0500b8;
    public static final int umeng_xp_content=0x7f0500bf;
    public static final int umeng_xp_message=0x7f0500c2;
    public static final int umeng_xp_banner_more_txt=0x7f0500c0;
}
