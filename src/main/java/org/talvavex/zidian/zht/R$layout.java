/*
 * Assigns each named screen, list-item and widget layout a fixed int value, from 0x7f030000
 * (abc_action_bar_decor) up to 0x7f030052 (umeng_xp_webview_landing_page). Unlike the id
 * constants, these are declared in value order, each one greater by one than the entry before, so
 * the 83 entries fill the range with no gaps. All are constant variables that the compiler inlines
 * into readers, so a changed value reaches callers only after they are recompiled.
 */
package org.talvavex.zidian.zht;

public final class R$layout {
    /**
     * The abc_ entries take the first 23 values, 0x7f030000 to 0x7f030016; the remaining layouts
     * begin at bushou_list (0x7f030017).
     */
    public static final int abc_action_bar_decor=0x7f030000;
    public static final int abc_action_bar_decor_include=0x7f030001;
    public static final int abc_action_bar_decor_overlay=0x7f030002;
    public static final int abc_action_bar_home=0x7f030003;
    public static final int abc_action_bar_tab=0x7f030004;
    public static final int abc_action_bar_tabbar=0x7f030005;
    public static final int abc_action_bar_title_item=0x7f030006;
    public static final int abc_action_bar_view_list_nav_layout=0x7f030007;
    public static final int abc_action_menu_item_layout=0x7f030008;
    public static final int abc_action_menu_layout=0x7f030009;
    public static final int abc_action_mode_bar=0x7f03000a;
    public static final int abc_action_mode_close_item=0x7f03000b;
    public static final int abc_activity_chooser_view=0x7f03000c;
    public static final int abc_activity_chooser_view_include=0x7f03000d;
    public static final int abc_activity_chooser_view_list_item=0x7f03000e;
    public static final int abc_expanded_menu_layout=0x7f03000f;
    public static final int abc_list_menu_item_checkbox=0x7f030010;
    public static final int abc_list_menu_item_icon=0x7f030011;
    public static final int abc_list_menu_item_layout=0x7f030012;
    public static final int abc_list_menu_item_radio=0x7f030013;
    public static final int abc_popup_menu_item_layout=0x7f030014;
    public static final int abc_search_dropdown_item_icons_2line=0x7f030015;
    public static final int abc_search_view=0x7f030016;
    public static final int bushou_list=0x7f030017;
    public static final int chengyu_listitem=0x7f030018;
    public static final int chengyu_records_listitem=0x7f030019;
    public static final int ciyu_listitem=0x7f03001a;
    public static final int ciyu_records_listitem=0x7f03001b;
    public static final int content_type_listitem=0x7f03001c;
    public static final int content_type_settings=0x7f03001d;
    public static final int db_location_listitem=0x7f03001e;
    public static final int default_listitem=0x7f03001f;
    public static final int dict_tab_bar=0x7f030020;
    public static final int display_activity=0x7f030021;
    public static final int duyin_index_activity=0x7f030022;
    public static final int duyin_listitem=0x7f030023;
    public static final int font_setting_listitem=0x7f030024;
    public static final int fontfamily_setting_listitem=0x7f030025;
    public static final int hanzi_listitem=0x7f030026;
    public static final int hanzi_records_listitem=0x7f030027;
    public static final int html_activity=0x7f030028;
    public static final int list_position=0x7f030029;
    public static final int list_tag_item=0x7f03002a;
    public static final int load_more=0x7f03002b;
    public static final int main_activity=0x7f03002c;
    public static final int more_apps=0x7f03002d;
    public static final int more_function=0x7f03002e;
    public static final int records_list=0x7f03002f;
    public static final int request_app_list=0x7f030030;
    public static final int search_activity=0x7f030031;
    public static final int splash=0x7f030032;
    /**
     * support_simple_spinner_dropdown_item (0x7f030033) sits between splash and the umeng_ block,
     * so it interrupts neither run of values.
     */
    public static final int support_simple_spinner_dropdown_item=0x7f030033;
    /**
     * The umeng_ layouts close the list at 0x7f030034 to 0x7f030052, 31 consecutive values.
     */
    public static final int umeng_common_download_notification=0x7f030034;
    public static final int umeng_xp_banner=0x7f030035;
    public static final int umeng_xp_clould_dialog=0x7f030036;
    public static final int umeng_xp_component_back_bottom=0x7f030037;
    public static final int umeng_xp_component_back_top=0x7f030038;
    public static final int umeng_xp_component_flipper_content=0x7f030039;
    public static final int umeng_xp_component_focus_banner=0x7f03003a;
    public static final int umeng_xp_component_foucused_app=0x7f03003b;
    public static final int umeng_xp_container_banner=0x7f03003c;
    public static final int umeng_xp_container_banner_more=0x7f03003d;
    public static final int umeng_xp_download_dialog=0x7f03003e;
    /**
     * Landscape and portrait variants are separate constants with adjacent values, 0x7f03003e and
     * 0x7f03003f for the download dialog and 0x7f030040 and 0x7f030041 for the fimageview pair, so
     * code that picks one by orientation has to name each explicitly.
     */
    public static final int umeng_xp_download_dialog_landscape=0x7f03003f;
    public static final int umeng_xp_fimageview_landspace=0x7f030040;
    public static final int umeng_xp_fimageview_portrait=0x7f030041;
    public static final int umeng_xp_floatdialog_content=0x7f030042;
    public static final int umeng_xp_full_screen_focus=0x7f030043;
    public static final int umeng_xp_full_screen_list=0x7f030044;
    public static final int umeng_xp_full_screen_list_layout=0x7f030045;
    public static final int umeng_xp_handler_gallery=0x7f030046;
    public static final int umeng_xp_handler_grid_item=0x7f030047;
    public static final int umeng_xp_handler_template=0x7f030048;
    public static final int umeng_xp_highlight_banner=0x7f030049;
    public static final int umeng_xp_highlight_banner_more=0x7f03004a;
    public static final int umeng_xp_large_gallery=0x7f03004b;
    public static final int umeng_xp_large_gallery_item=0x7f03004c;
    public static final int umeng_xp_normal_banner=0x7f03004d;
    public static final int umeng_xp_partners_banner=0x7f03004e;
    public static final int umeng_xp_partners_banner_grid_item=0x7f03004f;
    public static final int umeng_xp_recom_header=0x7f030050;
    public static final int umeng_xp_scroll_view_list=0x7f030051;
    public static final int umeng_xp_webview_landing_page=0x7f030052;
}
