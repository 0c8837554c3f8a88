/*
 * Supplies resource names as strings, grouped like an R class into nested string, drawable, color
 * and style classes. Every value equals its field name, so code can resolve a resource at run time
 * by name and type, for example through Resources.getIdentifier, instead of through generated int
 * ids.
 */
package com.solsavio.mobile.utils;

/**
 * 类描述：R文件替代类
 */
public class RConstants {
    /**
     * The class names are lower case to match the resource type names string, drawable, color and
     * style, which a lookup passing the type must spell exactly.
     */
    public static final class string {

        /**
         * Each name here must exist as a string resource in the package being searched, or a
         * by-name lookup finds nothing; getIdentifier then returns 0.
         */
        public static final String gr_network_4g = "gr_network_4g";

        public static final String gr_network_3g = "gr_network_3g";

        public static final String gr_network_2g = "gr_network_2g";

        public static final String gr_network_mobile = "gr_network_mobile";

        public static final String gr_network_wifi = "gr_network_wifi";

        public static final String gr_network_none = "gr_network_none";

        public static final String gr_network_error = "gr_network_error";

        /**
         * Renaming a field is harmless, but changing a value requires the matching resource to be
         * renamed too.
         */
        public static final String gr_progress_wait = "gr_progress_wait";

        public static final String gr_gift_back = "gr_gift_back";

        public static final String gr_idcard_not_null = "gr_idcard_not_null";

        public static final String gr_real_name_not_null = "gr_real_name_not_null";

        public static final String gr_real_name_limt = "gr_real_name_limt";

        public static final String gr_please_input_eighteen_idcard = "gr_please_input_eighteen_idcard";

        public static final String gr_network_error_get_fail = "gr_network_error_get_fail";

        public static final String gr_no_account_obtained = "gr_no_account_obtained";

        public static final String gr_copy_code_success = "gr_copy_code_success";

        public static final String gr_save_account_to_phone = "gr_save_account_to_phone";

        public static final String gr_fcm_tips_hours_limt = "gr_fcm_tips_hours_limt";

        public static final String gr_fcm_tips_limt_title = "gr_fcm_tips_limt_title";

        public static final String gr_fcm_tips_0_17_years_limt = "gr_fcm_tips_0_17_years_limt";

        public static final String gr_fcm_tips = "gr_fcm_tips";

        public static final String gr_user_agreement_right = "gr_user_agreement_right";

        public static final String gr_loginfail = "gr_loginfail";

        public static final String gr_install_qq = "gr_install_qq";

        public static final String gr_setpwd_comfirm_pwd_lower_six = "gr_setpwd_comfirm_pwd_lower_six";

        public static final String gr_setpwd_comfirm_pwd_not_null = "gr_setpwd_comfirm_pwd_not_null";

        public static final String gr_setpwd_pwd_not_same = "gr_setpwd_pwd_not_same";

        public static final String gr_setpwd_new_pwd_lower_six = "gr_setpwd_new_pwd_lower_six";

        public static final String gr_setpwd_new_pwd_not_null = "gr_setpwd_new_pwd_not_null";

        public static final String gr_no_login = "gr_no_login";

        public static final String gr_please_certification_now = "gr_please_certification_now";

        public static final String gr_coming_soon = "gr_coming_soon";

        public static final String gr_msg_back = "gr_msg_back";

        public static final String gr_error_get_gift_fail = "gr_error_get_gift_fail";

        public static final String gr_ordering_please_do_not_repeat = "gr_ordering_please_do_not_repeat";

        public static final String gr_certification_now = "gr_certification_now";

        public static final String gr_certification_cancel = "gr_certification_cancel";

        public static final String gr_bindphone_tips = "gr_bindphone_tips";

        public static final String gr_bindphone_attention = "gr_bindphone_attention";

        public static final String gr_bindphone_now = "gr_bindphone_now";

        /**
         * The bind-phone names above are separate resources that share only a prefix; a name
         * lookup never matches on part of a name.
         */
        public static final String gr_bindphone_cancel = "gr_bindphone_cancel";
    }

    /**
     * Drawable names are resolved with the type drawable; a string resource with the same spelling
     * would be a different resource.
     */
    public static final class drawable {

        public static final String gr_progress_black = "gr_progress_black";

        public static final String gr_progress_black_ring = "gr_progress_black_ring";

        public static final String gr_progress_game_pad_ring = "gr_progress_game_pad_ring";

        public static final String gr_progress_white_background = "gr_progress_white_background";

        public static final String gr_progressdialog_bg = "gr_progressdialog_bg";

        public static final String gr_progressdialog_icon = "gr_progressdialog_icon";
    }

    /**
     * Color names are resolved with the type color, by the same exact-name rule.
     */
    public static final class color {

        public static final String gr_black = "gr_black";

        public static final String gr_progress_text = "gr_progress_text";

        public static final String gr_transport = "gr_transport";
    }

    /**
     * Style names are resolved with the type style; Android allows one name in several types, so
     * the type must be given with the name.
     */
    public static final class style {

        public static final String gr_custom_progress_dialog = "gr_custom_progress_dialog";

        public static final String gr_circle_progress_dialog = "gr_circle_progress_dialog";
    }

}
