/*
 * String constants: two parameter key names plus resource entry names grouped into nested classes
 * named like Android's R.layout, R.id and R.string.
 */
package com.gr.sdk;

public class Constant {
	/*
	 * 应用的AppId
	 */
	public static final String KUAISHOU_APPID = "KUAISHOU_APPID";

	/*
	 * 应用的中文名称
	 */
	public static final String KUAISHOU_APPNAME = "KUAISHOU_APPNAME";

	/**
	 * Each value is the same as its field name, so renaming a resource means changing both sides
	 * together.
	 */
	public final static class layout {
		public final static String gr_addiction_check = "gr_addiction_check";
		public final static String gr_age_warnwindow = "gr_age_warnwindow";
	}

	public final static class id {
		public final static String gr_addiction_check_realname_edit = "gr_addiction_check_realname_edit";
		public final static String gr_addiction_check_id_card = "gr_addiction_check_id_card";
		public final static String gr_addiction_check_confirm_btn = "gr_addiction_check_confirm_btn";
		public final static String gr_addiction_check_tips = "gr_addiction_check_tips";
		public final static String gr_addiction_check_cancel_btn = "gr_addiction_check_cancel_btn";
		public final static String gr_img_age_warnwindows = "gr_img_age_warnwindows";
	}

	public final static class string {
		public final static String gr_addiction_check_title = "gr_addiction_check_title";
		public final static String gr_addiction_check_tips_text = "gr_addiction_check_tips_text";
	}
}
