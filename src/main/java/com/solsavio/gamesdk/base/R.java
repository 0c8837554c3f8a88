package com.solsavio.gamesdk.base;

import android.content.Context;
import android.content.res.Resources;

public final class R {
    // anim
    private static String animType = "anim";
    // attr
    private static String attrType = "attr";
    // color
    private static String colorType = "color";
    //dimen
    private static String dimenType = "dimen";
    //drawable
    private static String drawableType = "drawable";
    //layout
    private static String layoutleType = "layout";

    //id
    private static String idType = "id";
    //style
    private static String styleType = "style";
    //string
    private static String stringType = "string";
    //array
    private static String stringArrayType = "array";

    public static void init(Context context) {
        Resources resource = context.getResources();
        String packName = context.getPackageName();

        string.solsavio_fcm_title = resource.getIdentifier("solsavio_fcm_title", stringType, packName);
        string.solsavio_account_input_hint = resource.getIdentifier("solsavio_account_input_hint", stringType, packName);
        string.solsavio_solsavioAcount_check = resource.getIdentifier("solsavio_solsavioAcount_check", stringType, packName);
        string.solsavio_account_login_button_left = resource.getIdentifier("solsavio_account_login_button_left", stringType, packName);
        string.solsavio_account_login_tip_forget_password = resource.getIdentifier("solsavio_account_login_tip_forget_password", stringType, packName);
        string.solsavio_progress_wait = resource.getIdentifier("solsavio_progress_wait", stringType, packName);
        string.solsavio_account_login_title = resource.getIdentifier("solsavio_account_login_title", stringType, packName);
        string.solsavio_is_logining = resource.getIdentifier("solsavio_is_logining", stringType, packName);
        string.solsavio_activity_relogin = resource.getIdentifier("solsavio_activity_relogin", stringType, packName);
        string.solsavio_password_null = resource.getIdentifier("solsavio_password_null", stringType, packName);
        string.solsavio_set_password_password = resource.getIdentifier("solsavio_set_password_password", stringType, packName);
        string.solsavio_set_password_password_hint = resource.getIdentifier("solsavio_set_password_password_hint", stringType, packName);
        string.solsavio_password_input_hint = resource.getIdentifier("solsavio_password_input_hint", stringType, packName);
        string.solsavio_remote_call_failed = resource.getIdentifier("solsavio_remote_call_failed", stringType, packName);
        string.solsavio_img_desc = resource.getIdentifier("solsavio_img_desc", stringType, packName);
        string.solsavio_network_error = resource.getIdentifier("solsavio_network_error", stringType, packName);
        string.solsavio_error_input = resource.getIdentifier("solsavio_error_input", stringType, packName);
        string.solsavio_no_login = resource.getIdentifier("solsavio_no_login", stringType, packName);
        string.solsavio_is_loading = resource.getIdentifier("solsavio_is_loading", stringType, packName);
        string.solsavio_is_checking = resource.getIdentifier("solsavio_is_checking", stringType, packName);
        string.solsavio_loginfail = resource.getIdentifier("solsavio_loginfail", stringType, packName);
        string.solsavio_register_account = resource.getIdentifier("solsavio_register_account", stringType, packName);
        string.solsavio_register_account_prompt = resource.getIdentifier("solsavio_register_account_prompt", stringType, packName);
        string.solsavio_register_success = resource.getIdentifier("solsavio_register_success", stringType, packName);
        string.solsavio_register_password = resource.getIdentifier("solsavio_register_password", stringType, packName);
        string.solsavio_show_cancel = resource.getIdentifier("solsavio_show_cancel", stringType, packName);
        string.solsavio_show_ensure = resource.getIdentifier("solsavio_show_ensure", stringType, packName);
        string.solsavio_title_back = resource.getIdentifier("solsavio_title_back", stringType, packName);
        string.solsavio_title_exit = resource.getIdentifier("solsavio_title_exit", stringType, packName);
        string.solsavio_register_text = resource.getIdentifier("solsavio_register_text", stringType, packName);
        string.solsavio_is_registering = resource.getIdentifier("solsavio_is_registering", stringType, packName);
        string.solsavio_register_already_exist = resource.getIdentifier("solsavio_register_already_exist", stringType, packName);
        string.solsavio_input_form_error = resource.getIdentifier("solsavio_input_form_error", stringType, packName);
        string.solsavio_unknown_error = resource.getIdentifier("solsavio_unknown_error", stringType, packName);
        //version to update
        string.solsavio_important_update = resource.getIdentifier("solsavio_important_update", stringType, packName);
        string.solsavio_version_force_normal_2 = resource.getIdentifier("solsavio_version_force_normal_2", stringType, packName);
        string.solsavio_version_force_normal = resource.getIdentifier("solsavio_version_force_normal", stringType, packName);
        string.solsavio_version_intro_normal_2 = resource.getIdentifier("solsavio_version_intro_normal_2", stringType, packName);
        string.solsavio_version_intro_normal = resource.getIdentifier("solsavio_version_intro_normal", stringType, packName);
        string.solsavio_update_tip = resource.getIdentifier("solsavio_update_tip", stringType, packName);
        string.solsavio_update_not_wifi_tip = resource.getIdentifier("solsavio_update_not_wifi_tip", stringType, packName);
        string.solsavio_update_now = resource.getIdentifier("solsavio_update_now", stringType, packName);
        string.solsavio_cancel = resource.getIdentifier("solsavio_cancel", stringType, packName);
        string.solsavio_app_download_progress_1 = resource.getIdentifier("solsavio_app_download_progress_1", stringType, packName);
        string.solsavio_app_download_progress_2 = resource.getIdentifier("solsavio_app_download_progress_2", stringType, packName);
        string.solsavio_app_download_progress_3 = resource.getIdentifier("solsavio_app_download_progress_3", stringType, packName);
        string.solsavio_version_update_download_percent = resource.getIdentifier("solsavio_version_update_download_percent", stringType, packName);
        string.solsavio_downapp_finish_instant = resource.getIdentifier("solsavio_downapp_finish_instant", stringType, packName);
        string.solsavio_downapp_install_confirm_title = resource.getIdentifier("solsavio_downapp_install_confirm_title", stringType, packName);
        string.solsavio_instant = resource.getIdentifier("solsavio_instant", stringType, packName);
        string.solsavio_version_update_loaded = resource.getIdentifier("solsavio_version_update_loaded", stringType, packName);
        string.solsavio_version_update_loading = resource.getIdentifier("solsavio_version_update_loading", stringType, packName);
        string.solsavio_version_download_progress = resource.getIdentifier("solsavio_version_download_progress", stringType, packName);
        string.solsavio_version_download_progress_2 = resource.getIdentifier("solsavio_version_download_progress_2", stringType, packName);

        string.solsavio_alipay_fail = resource.getIdentifier("solsavio_alipay_fail", stringType, packName);
        string.solsavio_pay_mobile = resource.getIdentifier("solsavio_pay_mobile", stringType, packName);
        string.solsavio_pay_unicom = resource.getIdentifier("solsavio_pay_unicom", stringType, packName);
        string.solsavio_pay_telcom = resource.getIdentifier("solsavio_pay_telcom", stringType, packName);
        string.solsavio_pay_jcard = resource.getIdentifier("solsavio_pay_jcard", stringType, packName);
        string.solsavio_error_parameters = resource.getIdentifier("solsavio_error_parameters", stringType, packName);

        string.solsavio_forget_password = resource.getIdentifier("solsavio_forget_password", stringType, packName);

        string.solsavio_personal_center_title = resource.getIdentifier("solsavio_personal_center_title", stringType, packName);
        string.solsavio_personal_center_account = resource.getIdentifier("solsavio_personal_center_account", stringType, packName);
        string.solsavio_personal_center_bindphone = resource.getIdentifier("solsavio_personal_center_bindphone", stringType, packName);
        string.solsavio_personal_center_bindphone_no = resource.getIdentifier("solsavio_personal_center_bindphone_no", stringType, packName);
        string.solsavio_personal_center_changepwd = resource.getIdentifier("solsavio_personal_center_changepwd", stringType, packName);
        string.solsavio_changepwd_title = resource.getIdentifier("solsavio_changepwd_title", stringType, packName);
        string.solsavio_resetpwd_title = resource.getIdentifier("solsavio_resetpwd_title", stringType, packName);
        string.solsavio_logout_account = resource.getIdentifier("solsavio_logout_account", stringType, packName);
        string.solsavio_personal_center_bind_no = resource.getIdentifier("solsavio_personal_center_bind_no", stringType, packName);
        string.solsavio_personal_center_bindemail = resource.getIdentifier("solsavio_personal_center_bindemail", stringType, packName);
        string.solsavio_personal_center_persondata = resource.getIdentifier("solsavio_personal_center_persondata", stringType, packName);
        string.solsavio_personal_center_link = resource.getIdentifier("solsavio_personal_center_link", stringType, packName);
        string.solsavio_personal_center_gift = resource.getIdentifier("solsavio_personal_center_gift", stringType, packName);
        string.solsavio_personal_center_msg = resource.getIdentifier("solsavio_personal_center_msg", stringType, packName);
        string.solsavio_personal_center_homepage = resource.getIdentifier("solsavio_personal_center_homepage", stringType, packName);
        string.app_name = resource.getIdentifier("app_name", stringType, packName);
        string.solsavio_network_none = resource.getIdentifier("solsavio_network_none", stringType, packName);
        string.solsavio_network_wifi = resource.getIdentifier("solsavio_network_wifi", stringType, packName);
        string.solsavio_network_2g = resource.getIdentifier("solsavio_network_2g", stringType, packName);
        string.solsavio_network_3g = resource.getIdentifier("solsavio_network_3g", stringType, packName);
        string.solsavio_network_4g = resource.getIdentifier("solsavio_network_4g", stringType, packName);
        string.solsavio_network_mobile = resource.getIdentifier("solsavio_network_mobile", stringType, packName);
        string.solsavio_limit_input_password_str = resource.getIdentifier("solsavio_limit_input_password_str", stringType, packName);
        string.solsavio_limit_input_num = resource.getIdentifier("solsavio_limit_input_num", stringType, packName);

        style.solsavio_AppTheme = resource.getIdentifier("solsavio_AppTheme", styleType, packName);
        style.solsavio_LoginDialog = resource.getIdentifier("solsavio_LoginDialog", styleType, packName);
        style.solsavio_LoginDialog_red = resource.getIdentifier("solsavio_LoginDialog_red", styleType, packName);
        style.solsavio_TipDialog = resource.getIdentifier("solsavio_TipDialog", styleType, packName);
        style.solsavio_dialogWindowAnim = resource.getIdentifier("solsavio_dialogWindowAnim", styleType, packName);
        style.solsavio_MenuLeftWindowAnim = resource.getIdentifier("solsavio_MenuLeftWindowAnim", styleType, packName);   //悬浮窗 左
        style.solsavio_MenuRightWindowAnim = resource.getIdentifier("solsavio_MenuRightWindowAnim", styleType, packName); //悬浮窗 右
        style.solsavio_login_input_area = resource.getIdentifier("solsavio_login_input_area", styleType, packName);
        style.solsavio_pay_choice_view_style = resource.getIdentifier("solsavio_pay_choice_view_style", styleType, packName);
        style.solsavio_title_text_style = resource.getIdentifier("solsavio_title_text_style", styleType, packName);
        style.solsavio_title_btn_text_style = resource.getIdentifier("solsavio_title_btn_text_style", styleType, packName);
        style.solsavio_content_text_style = resource.getIdentifier("solsavio_content_text_style", styleType, packName);
        style.solsavio_pay_text_clause = resource.getIdentifier("solsavio_pay_text_clause", styleType, packName);
        style.solsavio_option_edittext_style = resource.getIdentifier("solsavio_option_edittext_style", styleType, packName);
        style.solsavio_option_textview_style = resource.getIdentifier("solsavio_option_textview_style", styleType, packName);
        style.solsavio_option_margin_style = resource.getIdentifier("solsavio_option_margin_style", styleType, packName);
        style.solsavio_option_item_margin_style = resource.getIdentifier("solsavio_option_item_margin_style", styleType, packName);
        style.solsavio_textview_0 = resource.getIdentifier("solsavio_textview_0", styleType, packName);

        style.solsavio_popwindow_anim_style = resource.getIdentifier("solsavio_popwindow_anim_style", styleType, packName);

        attr.solsavio_corner_radius = resource.getIdentifier("solsavio_corner_radius", attrType, packName);
        attr.solsavio_custom_background = resource.getIdentifier("solsavio_custom_background", attrType, packName);

        anim.solsavio_login_anim = resource.getIdentifier("solsavio_login_anim", animType, packName);
        color.solsavio_white = resource.getIdentifier("solsavio_white", colorType, packName);
        color.solsavio_black = resource.getIdentifier("solsavio_black", colorType, packName);
        color.solsavio_progress_text = resource.getIdentifier("solsavio_progress_text", colorType, packName);
        color.solsavio_blue = resource.getIdentifier("solsavio_blue", colorType, packName);
        color.solsavio_orange = resource.getIdentifier("solsavio_orange", colorType, packName);
        dimen.solsavio_margin_size = resource.getIdentifier("solsavio_margin_size", dimenType, packName);
        dimen.solsavio_option_item_marginLeft = resource.getIdentifier("solsavio_option_item_marginLeft", dimenType, packName);
        dimen.solsavio_register_agreement_text_size = resource.getIdentifier("solsavio_register_agreement_text_size", dimenType, packName);
        dimen.solsavio_portrait_add_text_size = resource.getIdentifier("solsavio_portrait_add_text_size", dimenType, packName);
        dimen.solsavio_option_margin_top = resource.getIdentifier("solsavio_option_margin_top", dimenType, packName);

        dimen.solsavio_rippleStrokeWidth = resource.getIdentifier("solsavio_rippleStrokeWidth", dimenType, packName);
        dimen.solsavio_rippleRadius = resource.getIdentifier("solsavio_rippleRadius", dimenType, packName);
        drawable.solsavio_toolbar_normalbtn_left = resource.getIdentifier("solsavio_toolbar_normalbtn_left", drawableType, packName);
        drawable.solsavio_toolbar_normalbtn = resource.getIdentifier("solsavio_toolbar_normalbtn", drawableType, packName);
        drawable.solsavio_toolbar_redpacket_left = resource.getIdentifier("solsavio_toolbar_redpacket_left", drawableType, packName);
        drawable.solsavio_toolbar_redpacket = resource.getIdentifier("solsavio_toolbar_redpacket", drawableType, packName);
        drawable.solsavio_download_check = resource.getIdentifier("solsavio_download_check", drawableType, packName);
        drawable.solsavio_msg_notice = resource.getIdentifier("solsavio_msg_notice", drawableType, packName);
        drawable.solsavio_msg_notice_already = resource.getIdentifier("solsavio_msg_notice_already", drawableType, packName);
        drawable.floatview_msg = resource.getIdentifier("floatview_msg", drawableType, packName);
        drawable.solsavio_floatview_msg_check = resource.getIdentifier("solsavio_floatview_msg_check", drawableType, packName);

        drawable.homepage_check = resource.getIdentifier("homepage_check", drawableType, packName);
        drawable.msg_check = resource.getIdentifier("msg_check", drawableType, packName);
        drawable.solsavio_already_gotomsg = resource.getIdentifier("solsavio_already_gotomsg", drawableType, packName);
        drawable.solsavio_gotomsg = resource.getIdentifier("solsavio_gotomsg", drawableType, packName);

        drawable.solsavio_deeplink_right = resource.getIdentifier("solsavio_deeplink_right", drawableType, packName);
        drawable.solsavio_deeplink_left = resource.getIdentifier("solsavio_deeplink_left", drawableType, packName);
        drawable.solsavio_blue_bg = resource.getIdentifier("solsavio_blue_bg", drawableType, packName);
        drawable.solsavio_blue_bg_press = resource.getIdentifier("solsavio_blue_bg_press", drawableType, packName);
        drawable.solsavio_game_error_bg = resource.getIdentifier("solsavio_game_error_bg", drawableType, packName);
        drawable.solsavio_game_face = resource.getIdentifier("solsavio_game_face", drawableType, packName);
        drawable.solsavio_login_dropdown_icon = resource.getIdentifier("solsavio_login_dropdown_icon", drawableType, packName);
        drawable.solsavio_progress_large = resource.getIdentifier("solsavio_progress_large", drawableType, packName);
        drawable.solsavio_register_auto_selector_new = resource.getIdentifier("solsavio_register_auto_selector_new", drawableType, packName);
        drawable.solsavio_history_dropdown_select = resource.getIdentifier("solsavio_history_dropdown_select", drawableType, packName);
        drawable.solsavio_history_dropdown_user = resource.getIdentifier("solsavio_history_dropdown_user", drawableType, packName);
        drawable.solsavio_login_bg = resource.getIdentifier("solsavio_login_bg", drawableType, packName);
        drawable.solsavio_login_logo = resource.getIdentifier("solsavio_login_logo", drawableType, packName);
        drawable.solsavio_login_remote = resource.getIdentifier("solsavio_login_remote", drawableType, packName);
        drawable.solsavio_platform_logo = resource.getIdentifier("solsavio_platform_logo", drawableType, packName);
        drawable.solsavio_login_default_del = resource.getIdentifier("solsavio_login_default_del", drawableType, packName);
        drawable.solsavio_progressdialog_bg = resource.getIdentifier("solsavio_progressdialog_bg", drawableType, packName);
        drawable.solsavio_progressdialog_icon = resource.getIdentifier("solsavio_progressdialog_icon", drawableType, packName);
        drawable.solsavio_progress_black = resource.getIdentifier("solsavio_progress_black", drawableType, packName);
        drawable.solsavio_progress_black_ring = resource.getIdentifier("solsavio_progress_black_ring", drawableType, packName);
        drawable.solsavio_bbs_logo = resource.getIdentifier("solsavio_bbs_logo", drawableType, packName);
        drawable.solsavio_password = resource.getIdentifier("solsavio_password", drawableType, packName);
        drawable.solsavio_pop_back = resource.getIdentifier("solsavio_pop_back", drawableType, packName);
        drawable.solsavio_checkbox_true = resource.getIdentifier("solsavio_checkbox_true", drawableType, packName);
        drawable.solsavio_checkbox_false = resource.getIdentifier("solsavio_checkbox_false", drawableType, packName);
        drawable.solsavio_checkbox_autologin = resource.getIdentifier("solsavio_checkbox_autologin", drawableType, packName);
        drawable.solsavio_login_logo_tab = resource.getIdentifier("solsavio_login_logo_tab", drawableType, packName);

        layout.solsavio_exit_fragment = resource.getIdentifier("solsavio_exit_fragment", layoutleType, packName);
        layout.solsavio_tip_dialogfragment = resource.getIdentifier("solsavio_tip_dialogfragment", layoutleType, packName);
        layout.solsavio_pay_frame_solsavio = resource.getIdentifier("solsavio_pay_frame_solsavio", layoutleType, packName);
        layout.solsavio_black = resource.getIdentifier("solsavio_black", layoutleType, packName);
        layout.solsavio_service_floatwindow = resource.getIdentifier("solsavio_service_floatwindow", layoutleType, packName);
        layout.solsavio_getgiftcode_pop = resource.getIdentifier("solsavio_getgiftcode_pop", layoutleType, packName);
        layout.solsavio_msg_fragment_detail = resource.getIdentifier("solsavio_msg_fragment_detail", layoutleType, packName);
        layout.solsavio_gift_fragment_detail = resource.getIdentifier("solsavio_gift_fragment_detail", layoutleType, packName);
        layout.solsavio_listview_fragment_personcenter_gift = resource.getIdentifier("solsavio_listview_fragment_personcenter_gift", layoutleType, packName);
        layout.solsavio_notificationbar = resource.getIdentifier("solsavio_notificationbar", layoutleType, packName);
        layout.solsavio_listview_fragment_personcenter_msg = resource.getIdentifier("solsavio_listview_fragment_personcenter_msg", layoutleType, packName);
        layout.solsavio_personcenter_msg_fragment = resource.getIdentifier("solsavio_personcenter_msg_fragment", layoutleType, packName);
        layout.solsavio_personcenter_gift_fragment = resource.getIdentifier("solsavio_personcenter_gift_fragment", layoutleType, packName);
        layout.solsavio_personcenter_download_fragment = resource.getIdentifier("solsavio_personcenter_download_fragment", layoutleType, packName);
        layout.solsavio_deeplink_float = resource.getIdentifier("solsavio_deeplink_float", layoutleType, packName);
        layout.solsavio_forget_password = resource.getIdentifier("solsavio_forget_password", layoutleType, packName);
        layout.solsavio_login = resource.getIdentifier("solsavio_login", layoutleType, packName);
        layout.solsavio_kefu = resource.getIdentifier("solsavio_kefu", layoutleType, packName);

        layout.solsavio_gift = resource.getIdentifier("solsavio_gift", layoutleType, packName);
        layout.solsavio_msg = resource.getIdentifier("solsavio_msg", layoutleType, packName);
        layout.solsavio_homepage = resource.getIdentifier("solsavio_homepage", layoutleType, packName);
        layout.solsavio_changepwd = resource.getIdentifier("solsavio_changepwd", layoutleType, packName);
        layout.solsavio_bindingphone = resource.getIdentifier("solsavio_bindingphone", layoutleType, packName);
        layout.solsavio_fcm = resource.getIdentifier("solsavio_fcm", layoutleType, packName);

        layout.solsavio_login_history_popup = resource.getIdentifier("solsavio_login_history_popup", layoutleType, packName);
        layout.solsavio_network_error = resource.getIdentifier("solsavio_network_error", layoutleType, packName);
        layout.solsavio_register = resource.getIdentifier("solsavio_register", layoutleType, packName);
        layout.solsavio_register_title = resource.getIdentifier("solsavio_register_title", layoutleType, packName);
        layout.solsavio_set_password = resource.getIdentifier("solsavio_set_password", layoutleType, packName);
        layout.solsavio_title_bar = resource.getIdentifier("solsavio_title_bar", layoutleType, packName);
        layout.solsavio_webview_frame = resource.getIdentifier("solsavio_webview_frame", layoutleType, packName);
        layout.solsavio_register_agreement = resource.getIdentifier("solsavio_register_agreement", layoutleType, packName);
        layout.solsavio_version_update = resource.getIdentifier("solsavio_version_update", layoutleType, packName);
        layout.solsavio_float_menu = resource.getIdentifier("solsavio_float_menu", layoutleType, packName);
        layout.solsavio_web_recharge = resource.getIdentifier("solsavio_web_recharge", layoutleType, packName);
        layout.solsavio_pay_intercept = resource.getIdentifier("solsavio_pay_intercept", layoutleType, packName);
        layout.solsavio_online_service = resource.getIdentifier("solsavio_online_service", layoutleType, packName);
        layout.solsavio_red_packet = resource.getIdentifier("solsavio_red_packet", layoutleType, packName);

        layout.solsavio_forgetpwd = resource.getIdentifier("solsavio_forgetpwd", layoutleType, packName);
        layout.solsavio_forgetpwd_part = resource.getIdentifier("solsavio_forgetpwd_part", layoutleType, packName);
        layout.solsavio_setpwd = resource.getIdentifier("solsavio_setpwd", layoutleType, packName);
        layout.solsavio_setpwd_part = resource.getIdentifier("solsavio_setpwd_part", layoutleType, packName);

        id.solsavio_deeplink_IB = resource.getIdentifier("solsavio_deeplink_IB", idType, packName);
        id.solsavio_dialog_title_bar_button_left = resource.getIdentifier("solsavio_dialog_title_bar_button_left", idType, packName);
        id.solsavio_dialog_title_bar_button_right = resource.getIdentifier("solsavio_dialog_title_bar_button_right", idType, packName);
        id.solsavio_realname_repeat = resource.getIdentifier("solsavio_realname_repeat", idType, packName);
        id.solsavio_realname_edit = resource.getIdentifier("solsavio_realname_edit", idType, packName);
        id.solsavio_idCard = resource.getIdentifier("solsavio_idCard", idType, packName);

        id.solsavio_fcm_confirm_btn = resource.getIdentifier("solsavio_fcm_confirm_btn", idType, packName);

        id.solsavio_exit_cencal = resource.getIdentifier("solsavio_exit_cencal", idType, packName);
        id.solsavio_exit_sure = resource.getIdentifier("solsavio_exit_sure", idType, packName);
        id.solsavio_account_register_account_dialog = resource.getIdentifier("solsavio_account_register_account_dialog", idType, packName);
        id.solsavio_account_register_password_dialog = resource.getIdentifier("solsavio_account_register_password_dialog", idType, packName);

        id.solsavio_game_main = resource.getIdentifier("solsavio_game_main", idType, packName);
        id.solsavio_web_load_progress = resource.getIdentifier("solsavio_web_load_progress", idType, packName);
        id.solsavio_game_error_layout = resource.getIdentifier("solsavio_game_error_layout", idType, packName);

        id.solsavio_tip_dialogfragment_msg = resource.getIdentifier("solsavio_tip_dialogfragment_msg", idType, packName);
        id.solsavio_tip_dialogfragment_cancel_btn = resource.getIdentifier("solsavio_tip_dialogfragment_cancel_btn", idType, packName);
        id.solsavio_tip_dialogfragment_confirm_btn = resource.getIdentifier("solsavio_tip_dialogfragment_confirm_btn", idType, packName);

        id.solsavio_float_menu_homepage = resource.getIdentifier("solsavio_float_menu_homepage", idType, packName);
        id.solsavio_float_menu_msg = resource.getIdentifier("solsavio_float_menu_msg", idType, packName);
        id.solsavio_float_menu_gift = resource.getIdentifier("solsavio_float_menu_gift", idType, packName);
        id.solsavio_float_menu_kf = resource.getIdentifier("solsavio_float_menu_kf", idType, packName);
        id.solsavio_float_menu_red_packet = resource.getIdentifier("solsavio_float_menu_red_packet", idType, packName);

        id.solsavio_account_layout = resource.getIdentifier("solsavio_account_layout", idType, packName);
        id.solsavio_account_layout_dialog = resource.getIdentifier("solsavio_account_layout_dialog", idType, packName);
        id.solsavio_account_login_account = resource.getIdentifier("solsavio_account_login_account", idType, packName);
        id.solsavio_account_login_password = resource.getIdentifier("solsavio_account_login_password", idType, packName);
        id.solsavio_account_login_more = resource.getIdentifier("solsavio_account_login_more", idType, packName);
        id.solsavio_forget_password_layout = resource.getIdentifier("solsavio_forget_password_layout", idType, packName);
        id.solsavio_login_forget_password = resource.getIdentifier("solsavio_login_forget_password", idType, packName);
        id.solsavio_account_login_reg_tips = resource.getIdentifier("solsavio_account_login_reg_tips", idType, packName);
        id.solsavio_account_login_reg = resource.getIdentifier("solsavio_account_login_reg", idType, packName);
        id.solsavio_account_login_log = resource.getIdentifier("solsavio_account_login_log", idType, packName);
        id.solsavio_account_register_log_dialog = resource.getIdentifier("solsavio_account_register_log_dialog", idType, packName);
        id.solsavio_login_progress = resource.getIdentifier("solsavio_login_progress", idType, packName);
        id.solsavio_login_remote = resource.getIdentifier("solsavio_login_remote", idType, packName);
        id.solsavio_register_progress = resource.getIdentifier("solsavio_register_progress", idType, packName);
        id.solsavio_register_remote = resource.getIdentifier("solsavio_register_remote", idType, packName);
        id.solsavio_tv_login_agreement = resource.getIdentifier("solsavio_tv_login_agreement", idType, packName);
        id.solsavio_login_del_account = resource.getIdentifier("solsavio_login_del_account", idType, packName);
        id.solsavio_login_del_password = resource.getIdentifier("solsavio_login_del_password", idType, packName);
        id.solsavio_register_del_account_dialog = resource.getIdentifier("solsavio_register_del_account_dialog", idType, packName);
        id.solsavio_register_del_password_dialog = resource.getIdentifier("solsavio_register_del_password_dialog", idType, packName);
        id.solsavio_history_account = resource.getIdentifier("solsavio_history_account", idType, packName);
        id.solsavio_account_is_select = resource.getIdentifier("solsavio_account_is_select", idType, packName);

        id.solsavio_kefu_phone_layout_dialog = resource.getIdentifier("solsavio_kefu_phone_layout_dialog", idType, packName);
        id.solsavio_kefu_phone_tv_dialog = resource.getIdentifier("solsavio_kefu_phone_tv_dialog", idType, packName);
        id.solsavio_kefu_sdkversion = resource.getIdentifier("solsavio_kefu_sdkversion", idType, packName);
        id.solsavio_kefu_online_layout_dialog = resource.getIdentifier("solsavio_kefu_online_layout_dialog", idType, packName);
        id.solsavio_kefu_qqonline_layout_dialog = resource.getIdentifier("solsavio_kefu_qqonline_layout_dialog", idType, packName);

        id.solsavio_error_image = resource.getIdentifier("solsavio_error_image", idType, packName);
        id.solsavio_error_desc = resource.getIdentifier("solsavio_error_desc", idType, packName);

        id.solsavio_logout_account = resource.getIdentifier("solsavio_logout_account", idType, packName);
        id.solsavio_current_account = resource.getIdentifier("solsavio_current_account", idType, packName);

        id.solsavio_login_progress_dialog = resource.getIdentifier("solsavio_login_progress_dialog", idType, packName);
        id.solsavio_login_remote_dialog = resource.getIdentifier("solsavio_login_remote_dialog", idType, packName);
        id.solsavio_progressdialog_content = resource.getIdentifier("solsavio_progressdialog_content", idType, packName);

        id.solsavio_title_bar_button_left = resource.getIdentifier("solsavio_title_bar_button_left", idType, packName);
        id.solsavio_title_bar_title = resource.getIdentifier("solsavio_title_bar_title", idType, packName);
        id.solsavio_title_bar_progressbar = resource.getIdentifier("solsavio_title_bar_progressbar", idType, packName);

        id.solsavio_title = resource.getIdentifier("solsavio_title", idType, packName);
        id.solsavio_version_update = resource.getIdentifier("solsavio_version_update", idType, packName);
        id.solsavio_progress_tip = resource.getIdentifier("solsavio_progress_tip", idType, packName);
        id.solsavio_time = resource.getIdentifier("solsavio_time", idType, packName);

        id.solsavio_personal_center_changebindphone_layout = resource.getIdentifier("solsavio_personal_center_changebindphone_layout", idType, packName);
        id.solsavio_personal_center_fcm_layout = resource.getIdentifier("solsavio_personal_center_fcm_layout", idType, packName);
        id.solsavio_personal_center_changebindphone_status = resource.getIdentifier("solsavio_personal_center_changebindphone_status", idType, packName);
        id.solsavio_personal_center_fcm_status = resource.getIdentifier("solsavio_personal_center_fcm_status", idType, packName);
        id.solsavio_personal_center_changepwd_layout = resource.getIdentifier("solsavio_personal_center_changepwd_layout", idType, packName);

        id.solsavio_changepwd_confirm_btn = resource.getIdentifier("solsavio_changepwd_confirm_btn", idType, packName);
        id.solsavio_changepwd_confirm_pwd = resource.getIdentifier("solsavio_changepwd_confirm_pwd", idType, packName);
        id.solsavio_changepwd_new_pwd = resource.getIdentifier("solsavio_changepwd_new_pwd", idType, packName);
        id.solsavio_changepwd_old_pwd = resource.getIdentifier("solsavio_changepwd_old_pwd", idType, packName);

        id.solsavio_bindingphone_code_btn = resource.getIdentifier("solsavio_bindingphone_code_btn", idType, packName);
        id.solsavio_bindingphone_code_edit = resource.getIdentifier("solsavio_bindingphone_code_edit", idType, packName);
        id.solsavio_bindingphone_phone_Btn = resource.getIdentifier("solsavio_bindingphone_phone_Btn", idType, packName);
        id.solsavio_bindingphone_phone_edit = resource.getIdentifier("solsavio_bindingphone_phone_edit", idType, packName);

        id.solsavio_gift_part_logo = resource.getIdentifier("solsavio_gift_part_logo", idType, packName);
        id.solsavio_msg_part_logo = resource.getIdentifier("solsavio_msg_part_logo", idType, packName);
        id.solsavio_dialog_title_bar_logo = resource.getIdentifier("solsavio_dialog_title_bar_logo", idType, packName);
        id.solsavio_pay_sdkversion = resource.getIdentifier("solsavio_pay_sdkversion", idType, packName);
        id.solsavio_pay_solsavio_layout_wechat_discount = resource.getIdentifier("solsavio_pay_solsavio_layout_wechat_discount", idType, packName);
        id.solsavio_pay_solsavio_layout_alipay_discount = resource.getIdentifier("solsavio_pay_solsavio_layout_alipay_discount", idType, packName);
        id.solsavio_pay_solsavio_layout_upmp_discount = resource.getIdentifier("solsavio_pay_solsavio_layout_upmp_discount", idType, packName);
        id.solsavio_online_service_forgetpwd = resource.getIdentifier("solsavio_online_service_forgetpwd", idType, packName);

        id.solsavio_forgetpwd_account_dialog = resource.getIdentifier("solsavio_forgetpwd_account_dialog", idType, packName);
        id.solsavio_forgetpwd_phone_dialog = resource.getIdentifier("solsavio_forgetpwd_phone_dialog", idType, packName);
        id.solsavio_code_forgetpwd_dialog = resource.getIdentifier("solsavio_code_forgetpwd_dialog", idType, packName);
        id.solsavio_getcode_forgetpwd_dialog = resource.getIdentifier("solsavio_getcode_forgetpwd_dialog", idType, packName);
        id.solsavio_account_forgetpwd_log_dialog = resource.getIdentifier("solsavio_account_forgetpwd_log_dialog", idType, packName);

        id.solsavio_setpwd_account_dialog = resource.getIdentifier("solsavio_setpwd_account_dialog", idType, packName);
        id.solsavio_setpwd_del_account_dialog = resource.getIdentifier("solsavio_setpwd_del_account_dialog", idType, packName);
        id.solsavio_setpwd_password_dialog = resource.getIdentifier("solsavio_setpwd_password_dialog", idType, packName);
        id.solsavio_setpwd_del_password_dialog = resource.getIdentifier("solsavio_setpwd_del_password_dialog", idType, packName);
        id.solsavio_setpwd_log_dialog = resource.getIdentifier("solsavio_setpwd_log_dialog", idType, packName);

        id.solsavio_floatPersoncenter = resource.getIdentifier("solsavio_floatPersoncenter", idType, packName);
        id.solsavio_floatClose = resource.getIdentifier("solsavio_floatClose", idType, packName);
        id.solsavio_pay_intercept_msg = resource.getIdentifier("solsavio_pay_intercept_msg", idType, packName);
        id.solsavio_pay_intercept_okButtom = resource.getIdentifier("solsavio_pay_intercept_okButtom", idType, packName);
        id.solsavio_webview_online_service = resource.getIdentifier("solsavio_webview_online_service", idType, packName);
        id.solsavio_webview_register_agreement = resource.getIdentifier("solsavio_webview_register_agreement", idType, packName);
        id.solsavio_cbox_showpwd = resource.getIdentifier("solsavio_cbox_showpwd", idType, packName);
        id.solsavio_cbox_register_agreement = resource.getIdentifier("solsavio_cbox_register_agreement", idType, packName);
        id.solsavio_tv_register_agreement = resource.getIdentifier("solsavio_tv_register_agreement", idType, packName);
        id.solsavio_ll_login_progress = resource.getIdentifier("solsavio_ll_login_progress", idType, packName);

        id.solsavio_personcenter_fragment = resource.getIdentifier("solsavio_personcenter_fragment", idType, packName);
        id.solsavio_personcenter_fragment_dialog = resource.getIdentifier("solsavio_personcenter_fragment_dialog", idType, packName);
        id.solsavio_msg_img = resource.getIdentifier("solsavio_msg_img", idType, packName);
        id.solsavio_tv_msg_title = resource.getIdentifier("solsavio_tv_msg_title", idType, packName);
        id.solsavio_tv_msg_date = resource.getIdentifier("solsavio_tv_msg_date", idType, packName);
        id.solsavio_msg_gotomsg = resource.getIdentifier("solsavio_msg_gotomsg", idType, packName);
        id.solsavio_tv_msg_content = resource.getIdentifier("solsavio_tv_msg_content", idType, packName);
        id.solsavio_listview_fragment_msg = resource.getIdentifier("solsavio_listview_fragment_msg", idType, packName);

        id.solsavio_tv_notify_percentum = resource.getIdentifier("solsavio_tv_notify_percentum", idType, packName);
        id.solsavio_pb_notify = resource.getIdentifier("solsavio_pb_notify", idType, packName);
        id.solsavio_tv_notify_apkname = resource.getIdentifier("solsavio_tv_notify_apkname", idType, packName);
        id.solsavio_tv_notify_apklength = resource.getIdentifier("solsavio_tv_notify_apklength", idType, packName);
        id.solsavio_tv_notify_speed = resource.getIdentifier("solsavio_tv_notify_speed", idType, packName);
        id.solsavio_img_notify_gameicon = resource.getIdentifier("solsavio_img_notify_gameicon", idType, packName);


        id.solsavio_radiogroup_gift = resource.getIdentifier("solsavio_radiogroup_gift", idType, packName);
        id.solsavio_rbtn_gift_allgift = resource.getIdentifier("solsavio_rbtn_gift_allgift", idType, packName);
        id.solsavio_rbtn_gift_alreadygift = resource.getIdentifier("solsavio_rbtn_gift_alreadygift", idType, packName);
        id.solsavio_ll_getgiftdata = resource.getIdentifier("solsavio_ll_getgiftdata", idType, packName);
        id.solsavio_listview_fragment_gift = resource.getIdentifier("solsavio_listview_fragment_gift", idType, packName);

        id.solsavio_gift_gameicon = resource.getIdentifier("solsavio_gift_gameicon", idType, packName);
        id.solsavio_tv_gift_name = resource.getIdentifier("solsavio_tv_gift_name", idType, packName);
        id.solsavio_tv_gift_surplus = resource.getIdentifier("solsavio_tv_gift_surplus", idType, packName);
        id.solsavio_tv_gift_deadline = resource.getIdentifier("solsavio_tv_gift_deadline", idType, packName);
        id.solsavio_btn_getgift = resource.getIdentifier("solsavio_btn_getgift", idType, packName);


        id.solsavio_gift_gameicon_detail = resource.getIdentifier("solsavio_gift_gameicon_detail", idType, packName);
        id.solsavio_tv_gift_name_detail = resource.getIdentifier("solsavio_tv_gift_name_detail", idType, packName);
        id.solsavio_tv_gift_surplus_detail = resource.getIdentifier("solsavio_tv_gift_surplus_detail", idType, packName);
        id.solsavio_tv_gift_deadline_detail = resource.getIdentifier("solsavio_tv_gift_deadline_detail", idType, packName);
        id.solsavio_tv_back_detail = resource.getIdentifier("solsavio_tv_back_detail", idType, packName);

        id.solsavio_tv_gift_content_detail = resource.getIdentifier("solsavio_tv_gift_content_detail", idType, packName);
        id.solsavio_btn_lookforgamecode = resource.getIdentifier("solsavio_btn_lookforgamecode", idType, packName);
        id.solsavio_tv_gift_getgift_detail = resource.getIdentifier("solsavio_tv_gift_getgift_detail", idType, packName);


        id.solsavio_tv_msg_account_detail = resource.getIdentifier("solsavio_tv_msg_account_detail", idType, packName);
        id.solsavio_tv_msg_content_detail = resource.getIdentifier("solsavio_tv_msg_content_detail", idType, packName);
        id.solsavio_tv_msg_from_detail = resource.getIdentifier("solsavio_tv_msg_from_detail", idType, packName);
        id.solsavio_tv_msg_date_detail = resource.getIdentifier("solsavio_tv_msg_date_detail", idType, packName);
        id.solsavio_tv_msg_back_detail = resource.getIdentifier("solsavio_tv_msg_back_detail", idType, packName);

        id.solsavio_relat_gifttitle = resource.getIdentifier("solsavio_relat_gifttitle", idType, packName);
        id.solsavio_relat_giftcode = resource.getIdentifier("solsavio_relat_giftcode", idType, packName);
        id.solsavio_relat_getgift_getting = resource.getIdentifier("solsavio_relat_getgift_getting", idType, packName);

        //gift code
        id.solsavio_img_icon_giftdetail = resource.getIdentifier("solsavio_img_icon_giftdetail", idType, packName);
        id.solsavio_giftname_detail = resource.getIdentifier("solsavio_giftname_detail", idType, packName);
        id.solsavio_tv_giftcode = resource.getIdentifier("solsavio_tv_giftcode", idType, packName);
        id.solsavio_getgiftcode_copy = resource.getIdentifier("solsavio_getgiftcode_copy", idType, packName);

        id.img_floatwindows = resource.getIdentifier("img_floatwindows", idType, packName);
        id.solsavio_webview_recharge = resource.getIdentifier("solsavio_webview_recharge", idType, packName);

        //web recharge
        id.solsavio_web_recharge_layout = resource.getIdentifier("solsavio_web_recharge_layout", idType, packName);
        id.solsavio_web_recharge_close = resource.getIdentifier("solsavio_web_recharge_close", idType, packName);
        id.solsavio_btn_lookforgamecode_port = resource.getIdentifier("solsavio_btn_lookforgamecode_port", idType, packName);

        //online service
        id.solsavio_qq_online_service = resource.getIdentifier("solsavio_qq_online_service", idType, packName);
        id.solsavio_consumer_hotline = resource.getIdentifier("solsavio_consumer_hotline", idType, packName);
        id.solsavio_online_service = resource.getIdentifier("solsavio_online_service", idType, packName);
        id.solsavio_online_close_btn = resource.getIdentifier("solsavio_online_close_btn", idType, packName);

        //solsavio pay
        id.solsavio_solsavio_dialog_title_bar_titletext = resource.getIdentifier("solsavio_solsavio_dialog_title_bar_titletext", idType, packName);
        id.solsavio_solsavio_dialog_title_bar_button_close = resource.getIdentifier("solsavio_solsavio_dialog_title_bar_button_close", idType, packName);
        id.solsavio_pay_solsavio_layout_wechat = resource.getIdentifier("solsavio_pay_solsavio_layout_wechat", idType, packName);
        id.solsavio_pay_solsavio_layout_alipay = resource.getIdentifier("solsavio_pay_solsavio_layout_alipay", idType, packName);
        id.solsavio_pay_solsavio_layout_upmp = resource.getIdentifier("solsavio_pay_solsavio_layout_upmp", idType, packName);
        id.solsavio_pay_paymoney_solsavio = resource.getIdentifier("solsavio_pay_paymoney_solsavio", idType, packName);
        id.solsavio_pay_gamename_solsavio = resource.getIdentifier("solsavio_pay_gamename_solsavio", idType, packName);
        id.solsavio_pay_rolename_solsavio = resource.getIdentifier("solsavio_pay_rolename_solsavio", idType, packName);
        id.solsavio_pay_solsavio_kf_phone = resource.getIdentifier("solsavio_pay_solsavio_kf_phone", idType, packName);

    }

    public static final class style {
        public static int solsavio_login_input_area;

        /**
         * dialog style
         */
        public static int solsavio_AppTheme;
        public static int solsavio_LoginDialog;
        public static int solsavio_LoginDialog_red;
        public static int solsavio_TipDialog;
        public static int solsavio_dialogWindowAnim;

        //float view
        public static int solsavio_MenuLeftWindowAnim;
        public static int solsavio_MenuRightWindowAnim;

        // pay
        public static int solsavio_pay_choice_view_style;
        public static int solsavio_title_text_style;
        public static int solsavio_title_btn_text_style;
        public static int solsavio_content_text_style;
        public static int solsavio_pay_text_clause;
        public static int solsavio_option_edittext_style;
        public static int solsavio_option_textview_style;
        public static int solsavio_option_margin_style;
        public static int solsavio_option_item_margin_style;
        public static int solsavio_textview_0;
        public static int solsavio_popwindow_anim_style;
    }

    public static final class string {
        public static int solsavio_fcm_title;
        public static int solsavio_account_input_hint;
        public static int solsavio_solsavioAcount_check;
        public static int solsavio_account_login_button_left;
        public static int solsavio_account_login_tip_forget_password;
        public static int solsavio_progress_wait;
        public static int solsavio_account_login_title;
        public static int solsavio_is_logining;
        public static int solsavio_activity_relogin;
        public static int solsavio_password_null;
        public static int solsavio_set_password_password;
        public static int solsavio_set_password_password_again;
        public static int solsavio_set_password_password_hint;
        public static int solsavio_password_input_hint;
        public static int solsavio_remote_call_failed;
        public static int solsavio_img_desc;
        public static int solsavio_network_error;
        public static int solsavio_error_input;
        public static int solsavio_no_login;
        public static int solsavio_is_loading;
        public static int solsavio_is_checking;
        public static int solsavio_loginfail;
        public static int solsavio_register_account;
        public static int solsavio_register_account_prompt;
        public static int solsavio_register_success;
        public static int solsavio_register_password;
        public static int solsavio_show_cancel;
        public static int solsavio_show_ensure;
        public static int solsavio_title_back;
        public static int solsavio_title_exit;
        public static int solsavio_register_text;
        public static int solsavio_is_registering;
        public static int solsavio_register_already_exist;
        public static int solsavio_input_form_error;
        public static int solsavio_unknown_error;

        //Version update
        public static int solsavio_important_update;
        public static int solsavio_version_force_normal_2;
        public static int solsavio_version_force_normal;
        public static int solsavio_version_intro_normal_2;
        public static int solsavio_version_intro_normal;
        public static int solsavio_update_tip;
        public static int solsavio_update_not_wifi_tip;
        public static int solsavio_update_now;
        public static int solsavio_cancel;
        public static int solsavio_app_download_progress_1;
        public static int solsavio_app_download_progress_2;
        public static int solsavio_app_download_progress_3;
        public static int solsavio_version_update_download_percent;
        public static int solsavio_downapp_finish_instant;
        public static int solsavio_downapp_install_confirm_title;
        public static int solsavio_instant;
        public static int solsavio_version_update_loaded;
        public static int solsavio_version_update_loading;
        public static int solsavio_version_download_progress;
        public static int solsavio_version_download_progress_2;

        //pay
        public static int solsavio_alipay_fail;

        //alipay type
        public static int solsavio_pay_mobile;
        public static int solsavio_pay_unicom;
        public static int solsavio_pay_telcom;
        public static int solsavio_pay_jcard;

        public static int solsavio_error_parameters;

        //forget password
        public static int solsavio_forget_password;

        //personalcenter
        public static int solsavio_personal_center_title;
        public static int solsavio_personal_center_account;
        public static int solsavio_personal_center_bindphone;
        public static int solsavio_personal_center_bindphone_no;
        public static int solsavio_personal_center_changepwd;
        public static int solsavio_changepwd_title;
        public static int solsavio_resetpwd_title;
        public static int solsavio_logout_account;
        public static int solsavio_personal_center_bind_no;
        public static int solsavio_personal_center_bindemail;
        public static int solsavio_personal_center_persondata;
        public static int solsavio_personal_center_link;
        public static int solsavio_personal_center_gift;
        public static int solsavio_personal_center_msg;
        public static int solsavio_personal_center_homepage;
        public static int app_name;
        public static int solsavio_network_none;
        public static int solsavio_network_wifi;
        public static int solsavio_network_2g;
        public static int solsavio_network_3g;
        public static int solsavio_network_4g;
        public static int solsavio_network_mobile;
        public static int solsavio_limit_input_password_str;
        public static int solsavio_limit_input_num;
    }

    public static final class id {
        public static int solsavio_deeplink_IB;
        public static int solsavio_dialog_title_bar_button_left;
        public static int solsavio_dialog_title_bar_button_right;

        public static int solsavio_realname_repeat;
        public static int solsavio_realname_edit;
        public static int solsavio_idCard;
        public static int solsavio_fcm_confirm_btn;
        public static int solsavio_exit_cencal;
        public static int solsavio_exit_sure;
        public static int solsavio_account_register_account_dialog;
        public static int solsavio_account_register_password_dialog;

        public static int solsavio_game_main;
        public static int solsavio_web_load_progress;
        public static int solsavio_game_error_layout;

        public static int solsavio_tip_dialogfragment_msg;
        public static int solsavio_tip_dialogfragment_cancel_btn;
        public static int solsavio_tip_dialogfragment_confirm_btn;

        public static int solsavio_float_menu_homepage;
        public static int solsavio_float_menu_msg;
        public static int solsavio_float_menu_gift;
        public static int solsavio_float_menu_kf;
        public static int solsavio_float_menu_red_packet;

        public static int solsavio_account_layout;
        public static int solsavio_account_layout_dialog;
        public static int solsavio_account_login_account;
        public static int solsavio_account_login_password;
        public static int solsavio_account_login_more;
        public static int solsavio_forget_password_layout;
        public static int solsavio_login_forget_password;
        public static int solsavio_account_login_reg_tips;
        public static int solsavio_account_login_reg;
        public static int solsavio_account_login_log;
        public static int solsavio_account_register_log_dialog;

        public static int solsavio_login_progress;
        public static int solsavio_login_remote;
        public static int solsavio_register_progress;
        public static int solsavio_register_remote;
        public static int solsavio_tv_login_agreement;

        public static int solsavio_login_del_account;
        public static int solsavio_login_del_password;
        public static int solsavio_register_del_account_dialog;
        public static int solsavio_register_del_password_dialog;

        public static int solsavio_history_account;
        public static int solsavio_account_is_select;

        public static int solsavio_kefu_phone_layout_dialog;
        public static int solsavio_kefu_phone_tv_dialog;
        public static int solsavio_kefu_sdkversion;
        public static int solsavio_kefu_online_layout_dialog;
        public static int solsavio_kefu_qqonline_layout_dialog;
        public static int solsavio_error_image;
        public static int solsavio_error_desc;
        public static int solsavio_logout_account;
        public static int solsavio_current_account;
        public static int solsavio_login_progress_dialog;
        public static int solsavio_login_remote_dialog;
        public static int solsavio_progressdialog_content;

        public static int solsavio_title_bar_button_left;
        public static int solsavio_title_bar_title;
        public static int solsavio_title_bar_progressbar;
        public static int solsavio_title;

        public static int solsavio_version_update;
        public static int solsavio_progress_tip;
        public static int solsavio_time;

        public static int solsavio_personal_center_changebindphone_layout;
        public static int solsavio_personal_center_fcm_layout;
        public static int solsavio_personal_center_changebindphone_status;
        public static int solsavio_personal_center_fcm_status;
        public static int solsavio_personal_center_changepwd_layout;

        public static int solsavio_changepwd_confirm_btn;
        public static int solsavio_changepwd_confirm_pwd;
        public static int solsavio_changepwd_new_pwd;
        public static int solsavio_changepwd_old_pwd;

        public static int solsavio_bindingphone_code_btn;
        public static int solsavio_bindingphone_code_edit;
        public static int solsavio_bindingphone_phone_Btn;
        public static int solsavio_bindingphone_phone_edit;

        public static int solsavio_pb_notify;
        public static int solsavio_tv_notify_percentum;
        public static int solsavio_tv_notify_apkname;
        public static int solsavio_tv_notify_apklength;
        public static int solsavio_tv_notify_speed;
        public static int solsavio_img_notify_gameicon;

        public static int solsavio_gift_part_logo;
        public static int solsavio_msg_part_logo;
        public static int solsavio_dialog_title_bar_logo;

        // pay
        public static int solsavio_pay_sdkversion;
        public static int solsavio_pay_solsavio_layout_wechat_discount;
        public static int solsavio_pay_solsavio_layout_alipay_discount;
        public static int solsavio_pay_solsavio_layout_upmp_discount;

        public static int solsavio_online_service_forgetpwd;
        public static int solsavio_forgetpwd_account_dialog;
        public static int solsavio_forgetpwd_phone_dialog;
        public static int solsavio_code_forgetpwd_dialog;
        public static int solsavio_getcode_forgetpwd_dialog;
        public static int solsavio_account_forgetpwd_log_dialog;

        public static int solsavio_setpwd_account_dialog;
        public static int solsavio_setpwd_del_account_dialog;
        public static int solsavio_setpwd_password_dialog;
        public static int solsavio_setpwd_del_password_dialog;
        public static int solsavio_setpwd_log_dialog;
        public static int solsavio_floatPersoncenter;
        public static int solsavio_floatClose;
        public static int solsavio_pay_intercept_msg;
        public static int solsavio_pay_intercept_okButtom;
        public static int solsavio_webview_online_service;
        public static int solsavio_webview_register_agreement;
        public static int solsavio_cbox_showpwd;
        public static int solsavio_cbox_register_agreement;
        public static int solsavio_tv_register_agreement;

        public static int solsavio_ll_login_progress;

        public static int solsavio_personcenter_fragment;
        public static int solsavio_personcenter_fragment_dialog;
        public static int solsavio_msg_img;
        public static int solsavio_tv_msg_title;
        public static int solsavio_tv_msg_date;
        public static int solsavio_msg_gotomsg;
        public static int solsavio_tv_msg_content;
        public static int solsavio_listview_fragment_msg;

        public static int solsavio_radiogroup_gift;
        public static int solsavio_rbtn_gift_allgift;
        public static int solsavio_rbtn_gift_alreadygift;
        public static int solsavio_ll_getgiftdata;
        public static int solsavio_listview_fragment_gift;

        public static int solsavio_gift_gameicon;
        public static int solsavio_tv_gift_name;
        public static int solsavio_tv_gift_surplus;
        public static int solsavio_tv_gift_deadline;
        public static int solsavio_btn_getgift;

        public static int solsavio_gift_gameicon_detail;
        public static int solsavio_tv_gift_name_detail;
        public static int solsavio_tv_gift_surplus_detail;
        public static int solsavio_tv_gift_deadline_detail;
        public static int solsavio_tv_back_detail;

        public static int solsavio_tv_gift_content_detail;
        public static int solsavio_btn_lookforgamecode;
        public static int solsavio_tv_gift_getgift_detail;

        public static int solsavio_tv_msg_account_detail;
        public static int solsavio_tv_msg_content_detail;
        public static int solsavio_tv_msg_from_detail;
        public static int solsavio_tv_msg_date_detail;
        public static int solsavio_tv_msg_back_detail;

        public static int solsavio_relat_gifttitle;
        public static int solsavio_relat_giftcode;
        public static int solsavio_relat_getgift_getting;

        public static int solsavio_img_icon_giftdetail;
        public static int solsavio_giftname_detail;
        public static int solsavio_tv_giftcode;
        public static int solsavio_getgiftcode_copy;

        public static int img_floatwindows;
        public static int solsavio_webview_recharge;

        public static int solsavio_web_recharge_layout;
        public static int solsavio_web_recharge_close;
        public static int solsavio_btn_lookforgamecode_port;

        //consumer hotline
        public static int solsavio_qq_online_service;
        public static int solsavio_consumer_hotline;
        public static int solsavio_online_service;
        public static int solsavio_online_close_btn;

        //solsavio pay
        public static int solsavio_solsavio_dialog_title_bar_titletext;
        public static int solsavio_solsavio_dialog_title_bar_button_close;
        public static int solsavio_pay_solsavio_layout_wechat;
        public static int solsavio_pay_solsavio_layout_alipay;
        public static int solsavio_pay_solsavio_layout_upmp;
        public static int solsavio_pay_paymoney_solsavio;
        public static int solsavio_pay_gamename_solsavio;
        public static int solsavio_pay_rolename_solsavio;
        public static int solsavio_pay_solsavio_kf_phone;
    }

    public static final class layout {
        public static int solsavio_black;
        public static int solsavio_exit_fragment;
        /**
         * tip dialog
         */
        public static int solsavio_tip_dialogfragment;
        /**
         * pay view
         */
        public static int solsavio_pay_frame_solsavio;

        //悬浮窗
        public static int solsavio_service_floatwindow;
        // 礼包码
        public static int solsavio_getgiftcode_pop;
        //消息中心
        public static int solsavio_msg_fragment_detail;
        public static int solsavio_gift_fragment_detail;
        //个人中心
        public static int solsavio_listview_fragment_personcenter_gift;
        //下载通知
        public static int solsavio_notificationbar;
        //个人中心
        public static int solsavio_listview_fragment_personcenter_msg;
        public static int solsavio_personcenter_msg_fragment;
        public static int solsavio_personcenter_gift_fragment;
        public static int solsavio_personcenter_download_fragment;
        /**
         * login
         */

        public static int solsavio_deeplink_float;

        public static int solsavio_forget_password;
        public static int solsavio_login;
        public static int solsavio_kefu;

        //悬浮菜单
        public static int solsavio_gift;
        public static int solsavio_msg;
        public static int solsavio_homepage;
        public static int solsavio_changepwd;
        public static int solsavio_bindingphone;
        public static int solsavio_fcm;
        public static int solsavio_register_title;
        public static int solsavio_login_history_popup;
        public static int solsavio_network_error;
        public static int solsavio_register;
        public static int solsavio_set_password;
        public static int solsavio_title_bar;
        public static int solsavio_webview_frame;
        public static int solsavio_register_agreement;

        public static int solsavio_version_update;

        public static int solsavio_float_menu;

        //web_recharge
        public static int solsavio_web_recharge;

        //pay_intercept
        public static int solsavio_pay_intercept;

        //online service
        public static int solsavio_online_service;

        //red packet
        public static int solsavio_red_packet;
        public static int solsavio_red_packet_part;

        public static int solsavio_forgetpwd;
        public static int solsavio_forgetpwd_part;
        public static int solsavio_setpwd;
        public static int solsavio_setpwd_part;
    }

    public static final class anim {
        public static int solsavio_login_anim;
    }

    public static final class color {
        public static int solsavio_white;
        public static int solsavio_black;
        public static int solsavio_progress_text;
        public static int solsavio_blue;
        public static int solsavio_orange;
    }

    public static final class dimen {

        public static int solsavio_margin_size;
        public static int solsavio_option_item_marginLeft;
        public static int solsavio_register_agreement_text_size;
        public static int solsavio_portrait_add_text_size;
        public static int solsavio_option_margin_top;

        public static int solsavio_rippleStrokeWidth;
        public static int solsavio_rippleRadius;
    }

    public static final class drawable {
        public static int solsavio_toolbar_normalbtn_left;
        public static int solsavio_toolbar_normalbtn;
        public static int solsavio_toolbar_redpacket_left;
        public static int solsavio_toolbar_redpacket;

        public static int solsavio_bbs_logo;
        public static int solsavio_blue_bg;
        public static int solsavio_blue_bg_press;

        public static int solsavio_checkbox_autologin;

        public static int solsavio_checkbox_false;

        public static int solsavio_checkbox_true;

        public static int solsavio_deeplink_left;
        public static int solsavio_deeplink_right;

        public static int solsavio_download_check;

        public static int solsavio_floatview_msg_check;

        public static int floatview_msg;

        public static int solsavio_game_error_bg;

        public static int solsavio_game_face;

        public static int solsavio_history_dropdown_select;

        public static int solsavio_history_dropdown_user;

        public static int homepage_check;

        public static int solsavio_login_bg;

        public static int solsavio_login_default_del;

        public static int solsavio_login_dropdown_icon;

        public static int solsavio_login_logo;

        public static int solsavio_login_logo_tab;

        public static int solsavio_login_remote;

        public static int solsavio_msg_notice;

        public static int solsavio_msg_notice_already;

        public static int msg_check;

        public static int solsavio_already_gotomsg;

        public static int solsavio_gotomsg;

        public static int solsavio_password;

        public static int solsavio_platform_logo;

        public static int solsavio_pop_back;

        public static int solsavio_progress_black;

        public static int solsavio_progress_black_ring;

        public static int solsavio_progress_large;

        public static int solsavio_progressdialog_bg;

        public static int solsavio_progressdialog_icon;

        public static int solsavio_register_auto_selector_new;
    }

    //styleable
    public static final class styleable {
        public static final int[] GrRoundBGRelativeLayout = {attr.solsavio_corner_radius, attr.solsavio_custom_background};
        public static final int GrRoundBGRelativeLayout_solsavio_corner_radius = 0;
        public static final int GrRoundBGRelativeLayout_solsavio_custom_background = 1;
    }

    public static final class attr {
        public static int solsavio_corner_radius;
        public static int solsavio_custom_background;

        public static int solsavio_rb_color;
        public static int solsavio_rb_duration;
        public static int solsavio_rb_radius;
        public static int solsavio_rb_rippleAmount;
        public static int solsavio_rb_scale;
        public static int solsavio_rb_strokeWidth;
        public static int solsavio_rb_type;
    }
}
