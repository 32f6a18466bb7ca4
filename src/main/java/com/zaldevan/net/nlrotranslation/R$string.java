/*
 * Maps each string resource name to a fixed int ID, which an Android resource lookup such as
 * Resources.getString(int) takes to return the text for the current configuration. Every value
 * shares the 0x7f0e prefix, so the upper 16 bits stay constant. Only the low 16 bits vary, rising
 * by one per entry in the same alphabetical order as the names. Because the fields are static
 * final int compile-time constants, Java inlines their values into any class that reads them, so a
 * changed number reaches callers only once those callers are recompiled. The class holds no state
 * and has no methods to call.
 */
package com.zaldevan.net.nlrotranslation;

/**
 * Final with only static fields, so it serves purely as a namespace of constants.
 */
public final class R$string {
    /**
     * Entry index 0 of the run: the low 16 bits give the position, so 0x7f0e0000 is the
     * alphabetically first name and each following line adds one.
     */
    public static final int abc_action_bar_home_description = 0x7f0e0000;
    public static final int abc_action_bar_up_description = 0x7f0e0001;
    public static final int abc_action_menu_overflow_description = 0x7f0e0002;
    public static final int abc_action_mode_done = 0x7f0e0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
    public static final int abc_capital_off = 0x7f0e0006;
    public static final int abc_capital_on = 0x7f0e0007;
    public static final int abc_menu_alt_shortcut_label = 0x7f0e0008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0009;
    public static final int abc_menu_delete_shortcut_label = 0x7f0e000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f0e000b;
    public static final int abc_menu_function_shortcut_label = 0x7f0e000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f0e000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f0e000e;
    public static final int abc_menu_space_shortcut_label = 0x7f0e000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f0e0010;
    public static final int abc_prepend_shortcut_label = 0x7f0e0011;
    public static final int abc_search_hint = 0x7f0e0012;
    public static final int abc_searchview_description_clear = 0x7f0e0013;
    public static final int abc_searchview_description_query = 0x7f0e0014;
    public static final int abc_searchview_description_search = 0x7f0e0015;
    public static final int abc_searchview_description_submit = 0x7f0e0016;
    public static final int abc_searchview_description_voice = 0x7f0e0017;
    public static final int abc_shareactionprovider_share_with = 0x7f0e0018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0019;
    public static final int abc_toolbar_collapse_description = 0x7f0e001a;
    /**
     * Names sort by character code, so action_settings comes right after every abc_ entry and
     * takes 0x001b, which is 27, the count of abc_ names before it.
     */
    public static final int action_settings = 0x7f0e001b;
    public static final int add_success = 0x7f0e001c;
    /**
     * The plain and _test names form pairs with adjacent IDs, 0x001d and 0x001e, so choosing
     * between them is a choice between two neighbouring constants.
     */
    public static final int admob_ad_bannar_id = 0x7f0e001d;
    public static final int admob_ad_bannar_id_test = 0x7f0e001e;
    public static final int admob_ad_interstitial_id = 0x7f0e001f;
    public static final int admob_ad_interstitial_id_test = 0x7f0e0020;
    public static final int androidx_startup = 0x7f0e0021;
    public static final int app_id = 0x7f0e0022;
    public static final int app_name = 0x7f0e0023;
    public static final int appbar_scrolling_view_behavior = 0x7f0e0024;
    public static final int bottom_sheet_behavior = 0x7f0e0025;
    public static final int character_counter_pattern = 0x7f0e0026;
    public static final int clear_data = 0x7f0e0027;
    /**
     * The common_ group spans 0x0028 to 0x0039, eighteen consecutive IDs, because the names share
     * a prefix and sort together.
     */
    public static final int common_google_play_services_enable_button = 0x7f0e0028;
    public static final int common_google_play_services_enable_text = 0x7f0e0029;
    public static final int common_google_play_services_enable_title = 0x7f0e002a;
    public static final int common_google_play_services_install_button = 0x7f0e002b;
    public static final int common_google_play_services_install_text = 0x7f0e002c;
    public static final int common_google_play_services_install_title = 0x7f0e002d;
    public static final int common_google_play_services_notification_channel_name = 0x7f0e002e;
    public static final int common_google_play_services_notification_ticker = 0x7f0e002f;
    public static final int common_google_play_services_unknown_issue = 0x7f0e0030;
    public static final int common_google_play_services_unsupported_text = 0x7f0e0031;
    public static final int common_google_play_services_update_button = 0x7f0e0032;
    public static final int common_google_play_services_update_text = 0x7f0e0033;
    public static final int common_google_play_services_update_title = 0x7f0e0034;
    public static final int common_google_play_services_updating_text = 0x7f0e0035;
    public static final int common_google_play_services_wear_update_text = 0x7f0e0036;
    public static final int common_open_on_phone = 0x7f0e0037;
    public static final int common_signin_button_text = 0x7f0e0038;
    public static final int common_signin_button_text_long = 0x7f0e0039;
    public static final int content_here = 0x7f0e003a;
    public static final int copy_success = 0x7f0e003b;
    public static final int copy_toast_msg = 0x7f0e003c;
    /**
     * The dialog_ names sit at 0x003d to 0x0041, five IDs, and keep plain alphabetical order:
     * cancel, default_title, no, ok, yes.
     */
    public static final int dialog_cancel = 0x7f0e003d;
    public static final int dialog_default_title = 0x7f0e003e;
    public static final int dialog_no = 0x7f0e003f;
    public static final int dialog_ok = 0x7f0e0040;
    public static final int dialog_yes = 0x7f0e0041;
    public static final int email_title = 0x7f0e0042;
    public static final int fab_transformation_scrim_behavior = 0x7f0e0043;
    public static final int fab_transformation_sheet_behavior = 0x7f0e0044;
    public static final int fallback_menu_item_copy_link = 0x7f0e0045;
    public static final int fallback_menu_item_open_in_browser = 0x7f0e0046;
    public static final int fallback_menu_item_share_link = 0x7f0e0047;
    public static final int favorites = 0x7f0e0048;
    public static final int get_tran_fail = 0x7f0e0049;
    public static final int have_no_market_app = 0x7f0e004a;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f0e004b;
    public static final int history = 0x7f0e004c;
    public static final int lan_source = 0x7f0e004d;
    public static final int lan_target = 0x7f0e004e;
    public static final int loading = 0x7f0e004f;
    public static final int mtrl_chip_close_icon_content_description = 0x7f0e0050;
    public static final int nav_contact = 0x7f0e0051;
    public static final int nav_header_desc = 0x7f0e0052;
    public static final int nav_header_subtitle = 0x7f0e0053;
    public static final int nav_header_title = 0x7f0e0054;
    public static final int nav_privacy = 0x7f0e0055;
    public static final int nav_rate = 0x7f0e0056;
    public static final int nav_share = 0x7f0e0057;
    public static final int navigation_drawer_close = 0x7f0e0058;
    public static final int navigation_drawer_open = 0x7f0e0059;
    public static final int net_check = 0x7f0e005a;
    public static final int no_support = 0x7f0e005b;
    public static final int offline_notification_text = 0x7f0e005c;
    public static final int offline_notification_title = 0x7f0e005d;
    public static final int offline_opt_in_confirm = 0x7f0e005e;
    public static final int offline_opt_in_confirmation = 0x7f0e005f;
    public static final int offline_opt_in_decline = 0x7f0e0060;
    public static final int offline_opt_in_message = 0x7f0e0061;
    public static final int offline_opt_in_title = 0x7f0e0062;
    public static final int password_toggle_content_description = 0x7f0e0063;
    public static final int path_password_eye = 0x7f0e0064;
    public static final int path_password_eye_mask_strike_through = 0x7f0e0065;
    public static final int path_password_eye_mask_visible = 0x7f0e0066;
    public static final int path_password_strike_through = 0x7f0e0067;
    public static final int rate_cancel = 0x7f0e0068;
    public static final int rate_comments = 0x7f0e0069;
    public static final int rate_for_us = 0x7f0e006a;
    public static final int rate_go = 0x7f0e006b;
    public static final int rate_neveragian = 0x7f0e006c;
    public static final int s1 = 0x7f0e006d;
    public static final int s2 = 0x7f0e006e;
    public static final int s3 = 0x7f0e006f;
    public static final int s4 = 0x7f0e0070;
    public static final int s5 = 0x7f0e0071;
    public static final int s6 = 0x7f0e0072;
    public static final int s7 = 0x7f0e0073;
    /**
     * Digits sort before letters, so the s-plus-digit names at 0x006d to 0x0073 come before
     * search_menu_title, which takes 0x0074, that is 116.
     */
    public static final int search_menu_title = 0x7f0e0074;
    public static final int share_detail = 0x7f0e0075;
    public static final int share_title = 0x7f0e0076;
    public static final int status_bar_notification_info_overflow = 0x7f0e0077;
    public static final int title_favorite = 0x7f0e0078;
    public static final int title_history = 0x7f0e0079;
    public static final int tran_source = 0x7f0e007a;
    public static final int tran_target_f = 0x7f0e007b;
    /**
     * Last entry: 0x007c is 124, so indices 0 through 124 cover all 125 constants with no gap, and
     * keeping the run gap-free means an entry added mid-list needs every later value raised by
     * one.
     */
    public static final int tran_target_j = 0x7f0e007c;

    /**
     * Private, so no instance can be made; the fields are read statically, and an instance would
     * carry nothing.
     */
    private R$string() {
    }
}
