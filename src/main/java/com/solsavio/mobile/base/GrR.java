/*
 * Resolves Android resource identifiers by name at run time and stores them in static int fields
 * of nested classes that are laid out like a generated R class: one class each for strings,
 * styles, animations, colors, dimensions, drawables, layouts, view ids and attributes, plus one
 * styleable array. The only writer is init. It takes a Context, reads that context's Resources and
 * package name, and calls Resources.getIdentifier once per field, passing the field's resource
 * name and the matching type name. Until init has run, every int field holds the Java default of
 * 0. After init, each field holds whatever its lookup returned. The last step of init fills the
 * styleable array from the two attr values it has just resolved, so those attr lookups must run
 * before the array writes.
 */
package com.solsavio.mobile.base;

import android.content.Context;
import android.content.res.Resources;

/**
 * Holds only static members; it is never instantiated and carries no per-object state. Callers
 * read GrR.layout.gr_login and similar fields the same way they would read generated R constants.
 * These fields are plain, non-final static ints, so Java does not treat them as constant
 * expressions. As a result they cannot appear as switch case labels or annotation values, and code
 * that branches on a clicked view id has to use if/else comparisons against them instead.
 */
public final class GrR {
	/**
	 * Type names passed as the defType argument of getIdentifier. Each one must equal the type
	 * name that the resource table uses (anim, color, dimen, drawable, layout, id, style, string).
	 * If a type string is wrong, every lookup that uses it returns 0 and no error is raised. These
	 * fields are private and static, and init only reads them, so they behave as constants even
	 * though they are not declared final.
	 */
	private static String animType = "anim";
	private static String colorType = "color";
	private static String dimenType = "dimen";
	private static String drawableType = "drawable";
	/**
	 * Supplies "layout" to every layout lookup in init. Those calls refer to this variable by its
	 * name as it stands, so renaming it means editing each layout line below as well.
	 */
	private static String layoutleType = "layout";
	/**
	 * Every view-id lookup in init uses "id". In Android, ids declared with @+id in any layout, or
	 * in an ids resource file, share one id namespace in the package. One field here therefore
	 * serves every layout that uses that id name, and a name that exists only as a layout or
	 * drawable does not resolve under this type.
	 */
	private static String idType = "id";
	/**
	 * Used for themes and dialog styles, including names ending in Anim or anim_style. Those names
	 * are looked up as style resources, not under the anim type, because they are declared as
	 * styles.
	 */
	private static String styleType = "style";
	/**
	 * Used for every string lookup. The result is only the identifier of the string resource,
	 * never its text. Callers still have to pass the field to getString or a similar method, and
	 * that call picks the text for the current locale.
	 */
	private static String stringType = "string";
	private static String stringArrayType = "array";
	
	/**
	 * Must run before any field in the nested classes is read, because a read before init returns
	 * 0. The context must be non-null, otherwise the first line throws a NullPointerException.
	 * Calling init again repeats every lookup and overwrites every field. With the same package
	 * this yields the same values. The fields are neither volatile nor synchronized, so a thread
	 * that reads them while another thread is still running init may see a mix of 0 and resolved
	 * values. Init should finish before the fields are shared across threads.
	 */
	public static void init(Context context) {
		// Resource identifiers do not depend on configuration such as locale or orientation.
		// Values resolved here therefore stay valid after a configuration change; only the
		// resource picked for a given identifier varies with configuration when it is later
		// loaded.
		Resources resource = context.getResources();
		// Every lookup is scoped to this package name. Only resources registered under the
		// context's own package resolve; a resource registered under any other package name gives
		// 0 for that field.
		String packName = context.getPackageName();

		// A worked case: getIdentifier("gr_img_desc", "string", packName) returns the identifier
		// of the string resource with exactly that name in the package. If no such string exists,
		// it returns 0 and string.gr_img_desc stays 0 with no warning. A later getString(0) then
		// throws Resources.NotFoundException, because 0 is never a valid resource identifier. The
		// string literal must therefore be kept in step with the resource file by hand, since the
		// compiler only checks the field name.
		string.gr_img_desc = resource.getIdentifier("gr_img_desc", stringType,
				packName);
		// The name gr_network_error is also looked up under the layout type further down. Because
		// the type is part of the lookup, the two calls return different identifiers and fill
		// different fields (string.gr_network_error and layout.gr_network_error).
		string.gr_network_error = resource.getIdentifier("gr_network_error",
				stringType, packName);
		string.gr_input_form_error = resource.getIdentifier(
				"gr_input_form_error", stringType, packName);
		string.gr_is_logining = resource.getIdentifier("gr_is_logining",
				stringType, packName);
		string.gr_register_success = resource.getIdentifier(
				"gr_register_success", stringType, packName);
		string.gr_is_registering = resource.getIdentifier("gr_is_registering",
				stringType, packName);
		string.gr_error_parameters = resource.getIdentifier(
				"gr_error_parameters", stringType, packName);
		string.gr_password_null = resource.getIdentifier("gr_password_null",
				stringType, packName);
		string.gr_grAcount_check = resource.getIdentifier("gr_grAcount_check",
				stringType, packName);
		string.gr_error_input = resource.getIdentifier("gr_error_input",
				stringType, packName);
		string.gr_progress_wait = resource.getIdentifier("gr_progress_wait",
				stringType, packName);

		// Each remaining line in this block has the same shape as the ones above: resource name,
		// stringType, package. The field name and the quoted name are identical, which is the
		// pattern a maintainer should keep when adding a string. A new string needs a field in the
		// string class and a line here. A field without a line here stays 0 forever.
		string.gr_fcm_title = resource.getIdentifier("gr_fcm_title",
				stringType, packName);
		string.gr_changepwd_title = resource.getIdentifier("gr_changepwd_title", stringType, packName);
		
		// One-line form of the same call; whether a lookup spans one line or three has no effect
		// on the result.
		string.gr_personal_center_bindphone = resource.getIdentifier("gr_personal_center_bindphone", stringType, packName);
		string.gr_phoneandqq = resource.getIdentifier("gr_phoneandqq", stringType, packName);
		string.gr_show_cancel = resource.getIdentifier("gr_show_cancel", stringType, packName);
		string.gr_show_ensure = resource.getIdentifier("gr_show_ensure", stringType, packName);
		string.gr_title_back = resource.getIdentifier("gr_title_back", stringType, packName);
		string.gr_title_help = resource.getIdentifier("gr_title_help", stringType, packName);
		string.gr_title_exit = resource.getIdentifier("gr_title_exit", stringType, packName);
		
		// The lookups in init do not depend on one another, except for the attr-to-styleable step
		// at the end. Lines within this block, or whole blocks, can be reordered without changing
		// any result.
		string.gr_important_update = resource.getIdentifier("gr_important_update", stringType, packName);
		string.gr_version_force_normal_2 = resource.getIdentifier("gr_version_force_normal_2", stringType, packName);
		string.gr_version_force_normal = resource.getIdentifier("gr_version_force_normal", stringType, packName);
		string.gr_version_intro_normal_2 = resource.getIdentifier("gr_version_intro_normal_2", stringType, packName);
		string.gr_version_intro_normal = resource.getIdentifier("gr_version_intro_normal", stringType, packName);
		string.gr_update_tip = resource.getIdentifier("gr_update_tip", stringType, packName);
		string.gr_update_now = resource.getIdentifier("gr_update_now", stringType, packName);
		string.gr_cancel = resource.getIdentifier("gr_cancel", stringType, packName);
		// The numeric suffixes _1, _2 and _3 belong to distinct resources. Each needs its own
		// entry in the string resources, and each resolves or falls back to 0 independently of the
		// others.
		string.gr_app_download_progress_1 = resource.getIdentifier("gr_app_download_progress_1", stringType, packName);
		string.gr_app_download_progress_2 = resource.getIdentifier("gr_app_download_progress_2", stringType, packName);
		string.gr_app_download_progress_3 = resource.getIdentifier("gr_app_download_progress_3", stringType, packName);
		// Only the identifier is resolved here. Whether the string text contains format
		// placeholders is not checked, so callers that format it must supply arguments that match
		// the resource text.
		string.gr_version_update_download_percent = resource.getIdentifier("gr_version_update_download_percent", stringType, packName);
		string.gr_downapp_finish_instant = resource.getIdentifier("gr_downapp_finish_instant", stringType, packName);
		string.gr_downapp_install_confirm_title = resource.getIdentifier("gr_downapp_install_confirm_title", stringType, packName);
		string.gr_instant = resource.getIdentifier("gr_instant", stringType, packName);
		string.gr_version_update_loaded = resource.getIdentifier("gr_version_update_loaded", stringType, packName);
		string.gr_version_update_loading = resource.getIdentifier("gr_version_update_loading", stringType, packName);
		string.gr_version_download_progress = resource.getIdentifier("gr_version_download_progress", stringType, packName);
		string.gr_version_download_progress_2 = resource.getIdentifier("gr_version_download_progress_2", stringType, packName);
		string.gr_operation_frequently = resource.getIdentifier("gr_operation_frequently", stringType, packName);
		
		string.gr_personal_center_bindphone_no = resource.getIdentifier("gr_personal_center_bindphone_no", stringType, packName);
		// This is one of the few lookups without the gr_ prefix. It resolves to whatever string
		// resource named app_name exists in the package, whichever module declared it.
		string.app_name = resource.getIdentifier("app_name", stringType, packName);
		// A group of network-type strings, each resolved separately. Code that maps a network
		// state to one of these fields gets 0 for any entry missing from the package.
		string.gr_network_none = resource.getIdentifier("gr_network_none", stringType, packName);
		string.gr_network_wifi = resource.getIdentifier("gr_network_wifi", stringType, packName);
		string.gr_network_2g = resource.getIdentifier("gr_network_2g", stringType, packName);
		string.gr_network_3g = resource.getIdentifier("gr_network_3g", stringType, packName);
		string.gr_network_4g = resource.getIdentifier("gr_network_4g", stringType, packName);
		string.gr_network_mobile = resource.getIdentifier("gr_network_mobile", stringType, packName);

		// Style names are matched exactly as written, including upper-case letters such as those
		// in gr_AppTheme. A lookup that differs only in letter case from the declared style name
		// returns 0. The identifier resolved here is what a caller passes to setTheme or a Dialog
		// constructor.
		style.gr_AppTheme = resource.getIdentifier("gr_AppTheme", styleType,
				packName);
		style.gr_LoginDialog = resource.getIdentifier("gr_LoginDialog",
				styleType, packName);
		style.gr_LoginDialog_red = resource.getIdentifier(
				"gr_LoginDialog_red", styleType, packName);
		style.gr_TipDialog = resource.getIdentifier("gr_TipDialog", styleType,
				packName);
		style.gr_PayDialog_ysdk = resource.getIdentifier("gr_PayDialog_ysdk",
				styleType, packName);
		style.gr_PayDialog_vivo = resource.getIdentifier("gr_PayDialog_vivo",
				styleType, packName);
		// The name ends in Anim but is resolved as a style, because styleType is passed. It yields
		// a style identifier suitable for a window-animation style, not an anim resource
		// identifier.
		style.gr_dialogWindowAnim = resource.getIdentifier("gr_dialogWindowAnim",
				styleType, packName);
		style.gr_login_input_area = resource.getIdentifier(
				"gr_login_input_area", styleType, packName);
		
		// Multi-line and single-line calls are equivalent; the wrapped arguments are the same
		// three values: name, type, package.
		style.gr_pay_outer_area = resource.getIdentifier("gr_pay_outer_area",
				styleType, packName);
		style.gr_pay_inner_area = resource.getIdentifier("gr_pay_inner_area",
				styleType, packName);
		style.gr_pay_choice_view_style = resource.getIdentifier(
				"gr_pay_choice_view_style",
				styleType, packName);
		
		// Text and title styles are resolved the same way as themes; they yield only style
		// identifiers, which a caller applies through a view or text-appearance API.
		style.gr_title_text_style = resource.getIdentifier(
				"gr_title_text_style", styleType, packName);
		style.gr_title_btn_text_style = resource.getIdentifier(
				"gr_title_btn_text_style", styleType, packName);
		style.gr_content_text_style = resource.getIdentifier(
				"gr_content_text_style", styleType, packName);
		style.gr_pay_text_clause = resource.getIdentifier("gr_pay_text_clause",
				styleType, packName);
		style.gr_pay_text_yellow = resource.getIdentifier(
				"gr_pay_text_yellow", styleType, packName);
		style.gr_pay_text_yellow_more = resource.getIdentifier(
				"gr_pay_text_yellow_more",
				styleType, packName);

		// These four option styles are independent lookups; a missing one leaves only its own
		// field at 0.
		style.gr_option_edittext_style = resource.getIdentifier(
				"gr_option_edittext_style", styleType, packName);
		style.gr_option_textview_style = resource.getIdentifier(
				"gr_option_textview_style", styleType, packName);
		style.gr_option_margin_style = resource.getIdentifier(
				"gr_option_margin_style", styleType, packName);
		style.gr_option_item_margin_style = resource.getIdentifier(
				"gr_option_item_margin_style", styleType, packName);
		
		// Another style-type lookup whose name mentions animation. It is resolved with styleType,
		// so it must be declared as a style, not as a file in the anim folder.
		style.gr_popwindow_anim_style = resource.getIdentifier("gr_popwindow_anim_style", styleType, packName);

		// The only anim-type lookup. It yields the identifier of an animation resource, which is
		// what AnimationUtils.loadAnimation expects. If the name is absent, the field stays 0 and
		// loading it throws Resources.NotFoundException.
		anim.gr_login_anim = resource.getIdentifier("gr_login_anim", animType,
				packName);

		// Color lookups return the color resource identifier, not an ARGB value. A caller must
		// still resolve the identifier through getColor or a similar method before applying it;
		// passing the field directly as a color would paint with the identifier's bit pattern.
		color.gr_white = resource
				.getIdentifier("gr_white", colorType, packName);
		// Resolved like the other colors; the name is used exactly as declared in the resources.
		color.gr_transport = resource.getIdentifier("gr_transport", colorType,
				packName);
		color.gr_black = resource.getIdentifier("gr_black", colorType,
				packName);
		color.gr_progress_text = resource.getIdentifier("gr_progress_text", colorType, packName);
		
		// Dimension lookups return identifiers, not sizes. A caller turns them into pixels through
		// getDimension, getDimensionPixelSize or getDimensionPixelOffset, which also apply the
		// screen density.
		dimen.gr_margin_size = resource.getIdentifier("gr_margin_size",
				dimenType, packName);
		dimen.gr_option_item_marginLeft = resource.getIdentifier("gr_option_item_marginLeft", dimenType, packName);
		dimen.gr_register_agreement_text_size = resource.getIdentifier("gr_register_agreement_text_size", dimenType, packName);
		dimen.gr_portrait_add_text_size = resource.getIdentifier(
				"gr_portrait_add_text_size", dimenType, packName);
		dimen.gr_option_margin_top = resource.getIdentifier("gr_option_margin_top", dimenType, packName);
		dimen.gr_pay_tip_text_size = resource.getIdentifier(
				"gr_pay_tip_text_size", dimenType, packName);
		dimen.gr_platform_image_size = resource.getIdentifier("gr_platform_image_size", dimenType, packName);
		// Resolves the dimen resource named gr_20. Only its identifier is stored here; the size it
		// holds comes from the resource file and is read later through Resources, not from this
		// name.
		dimen.gr_20 = resource.getIdentifier("gr_20", dimenType, packName);
		
		// Selected and unselected drawables are stored as pairs. Each half of a pair is looked up
		// on its own, so one half can resolve while the other stays 0 if only one image is present
		// in the package.
		drawable.gr_pay_select_true_vivo = resource.getIdentifier("gr_pay_select_true_vivo", drawableType, packName);
		drawable.gr_pay_select_false_vivo = resource.getIdentifier("gr_pay_select_false_vivo", drawableType, packName);
		
		drawable.gr_pay_select_true_oppo = resource.getIdentifier("gr_pay_select_true_oppo", drawableType, packName);
		drawable.gr_pay_select_false_oppo = resource.getIdentifier("gr_pay_select_false_oppo", drawableType, packName);
		
		drawable.gr_pay_select_true_huawei = resource.getIdentifier("gr_pay_select_true_huawei", drawableType, packName);
		drawable.gr_pay_select_false_huawei = resource.getIdentifier("gr_pay_select_false_huawei", drawableType, packName);

		// Background drawables for a selected and an unselected state, again resolved
		// independently of each other.
		drawable.gr_xiaomi_pay_select_background = resource.getIdentifier("gr_xiaomi_pay_select_background", drawableType, packName);
		drawable.gr_xiaomi_pay_unselected_background = resource.getIdentifier("gr_xiaomi_pay_unselected_background", drawableType, packName);

		
		// Drawable lookups accept any drawable resource kind registered under the name, including
		// bitmaps, XML shapes and selectors. The identifier alone does not reveal which kind it
		// is.
		drawable.gr_progress_black = resource.getIdentifier("gr_progress_black", drawableType, packName);
		drawable.gr_progress_black_ring = resource.getIdentifier("gr_progress_black_ring", drawableType, packName);
		drawable.gr_toolbar_normalbtn_right = resource.getIdentifier(
				"gr_toolbar_normalbtn_right",
				drawableType, packName);
		drawable.gr_toolbar_normalbtn_left = resource.getIdentifier(
				"gr_toolbar_normalbtn_left",
				drawableType, packName);
		drawable.gr_toolbar_normalbtn = resource.getIdentifier(
				"gr_toolbar_normalbtn",
				drawableType, packName);
		drawable.gr_msg_notice = resource.getIdentifier("gr_msg_notice", drawableType, packName);
		drawable.gr_msg_notice_already = resource.getIdentifier("gr_msg_notice_already", drawableType, packName);
		
		// Three of these four names lack the gr_ prefix. They resolve to whichever drawable with
		// that exact name exists in the package.
		drawable.floatview_msg = resource.getIdentifier("floatview_msg", drawableType, packName);
		drawable.gr_floatview_msg_check = resource.getIdentifier("gr_floatview_msg_check", drawableType, packName);
		drawable.homepage_check = resource.getIdentifier("homepage_check", drawableType, packName);
		drawable.msg_check = resource.getIdentifier("msg_check", drawableType, packName);
		
		drawable.gr_already_gotomsg = resource.getIdentifier("gr_already_gotomsg", drawableType, packName);
		drawable.gr_gotomsg = resource.getIdentifier("gr_gotomsg", drawableType, packName);
		
		// Multi-line forms below hold the same three arguments as the one-line forms; line
		// wrapping has no effect on the lookup.
		drawable.gr_game_error_bg = resource.getIdentifier(
				"gr_game_error_bg",
				drawableType, packName);

		drawable.gr_game_face = resource.getIdentifier("gr_game_face",
				drawableType, packName);

		drawable.gr_input_bg = resource
				.getIdentifier("gr_input_bg", drawableType, packName);
		drawable.gr_login_dropdown_icon = resource.getIdentifier(
				"gr_login_dropdown_icon", drawableType, packName);

		// A name containing selector is still looked up under the drawable type; state-list
		// drawables live in the drawable folder and share its type name.
		drawable.gr_login_to_register_selector = resource.getIdentifier(
				"gr_login_to_register_selector", drawableType, packName);
		drawable.gr_progress_large = resource.getIdentifier(
				"gr_progress_large", drawableType, packName);
		drawable.gr_history_dropdown_select = resource.getIdentifier(
				"gr_history_dropdown_select", drawableType, packName);

		drawable.gr_history_dropdown_user = resource.getIdentifier(
				"gr_history_dropdown_user", drawableType, packName);

		drawable.gr_login_bg = resource.getIdentifier("gr_login_bg",
				drawableType, packName);
		drawable.gr_login_logo = resource.getIdentifier("gr_login_logo",
				drawableType, packName);
		
		// Resolved separately from gr_login_logo, so a missing tab variant does not affect the
		// plain logo field.
		drawable.gr_login_logo_tab = resource.getIdentifier("gr_login_logo_tab", drawableType, packName);

		// The name gr_login_remote is also looked up under the id type in the id block. The two
		// identifiers differ because the type differs, and they fill drawable.gr_login_remote and
		// id.gr_login_remote respectively.
		drawable.gr_login_remote = resource.getIdentifier("gr_login_remote",
				drawableType, packName);
		drawable.gr_pay_content_bg = resource.getIdentifier(
				"gr_pay_content_bg", drawableType, packName);

		drawable.gr_login_default_del = resource.getIdentifier(
				"gr_login_default_del", drawableType, packName);

		drawable.gr_progressdialog_bg = resource.getIdentifier(
				"gr_progressdialog_bg", drawableType, packName);
		drawable.gr_progressdialog_icon = resource.getIdentifier(
				"gr_progressdialog_icon", drawableType, packName);
		
		drawable.gr_bbs_logo = resource.getIdentifier(
				"gr_bbs_logo", drawableType, packName);
		
		drawable.gr_password = resource.getIdentifier(
				"gr_password", drawableType, packName);
		
		drawable.gr_pop_back = resource.getIdentifier("gr_pop_back", drawableType, packName);

		// Two alternative drawables with distinct names. Each gets its own identifier, and the
		// calling code chooses which field to use.
		drawable.gr_alipay_land = resource.getIdentifier("gr_alipay_land", drawableType, packName);
		drawable.gr_alipay_port = resource.getIdentifier("gr_alipay_port", drawableType, packName);
		drawable.gr_demo_u16_original = resource.getIdentifier("gr_demo_u16_original", drawableType, packName);
		// Checkbox images are resolved one by one; code that switches between the true and false
		// fields for a checked state depends on both having resolved.
		drawable.gr_checkbox_true = resource.getIdentifier("gr_checkbox_true", drawableType, packName);
		drawable.gr_checkbox_false = resource.getIdentifier("gr_checkbox_false", drawableType, packName);
		drawable.gr_checkbox_autologin = resource.getIdentifier("gr_checkbox_autologin", drawableType, packName);

		// Layout lookups return identifiers suitable for LayoutInflater.inflate or setContentView.
		// A field left at 0 makes inflate throw Resources.NotFoundException instead of producing a
		// view, so a missing layout name only shows up when that screen is opened.
		layout.gr_layout_sybviewpager = resource.getIdentifier("gr_layout_sybviewpager", layoutleType, packName);
		layout.gr_item_sybviewpager_title = resource.getIdentifier(
				"gr_item_sybviewpager_title",
				layoutleType, packName);
		layout.gr_container_gift_list = resource.getIdentifier(
				"gr_container_gift_list",
				layoutleType, packName);
		layout.gr_service_floatwindow = resource.getIdentifier(
				"gr_service_floatwindow",
				layoutleType, packName);
		// The field and the quoted name match exactly, as in the other layout lines.
		layout.gr_floatview_right_bg= resource.getIdentifier("gr_floatview_right_bg", layoutleType, packName);
		layout.gr_floatview_left_bg= resource.getIdentifier("gr_floatview_left_bg", layoutleType, packName);
		layout.gr_floatview_popumenu = resource.getIdentifier("gr_floatview_popumenu", layoutleType, packName);
		
		// Each layout name is independent; adding or removing one layout affects only its own line
		// and field.
		layout.gr_getgiftcode_pop = resource.getIdentifier("gr_getgiftcode_pop",
				layoutleType, packName);
		
		layout.gr_downloadgame_sure = resource.getIdentifier(
				"gr_downloadgame_sure",
				layoutleType, packName);
		
		layout.gr_personcenter_gameintroduce = resource.getIdentifier(
				"gr_personcenter_gameintroduce",
				layoutleType, packName);
		layout.gr_msg_fragment_detail = resource.getIdentifier(
				"gr_msg_fragment_detail",
				layoutleType, packName);
		layout.gr_gift_fragment_detail = resource.getIdentifier(
				"gr_gift_fragment_detail",
				layoutleType, packName);
		layout.gr_listview_fragment_personcenter_gift = resource.getIdentifier(
				"gr_listview_fragment_personcenter_gift",
				layoutleType, packName);
				
		layout.gr_notificationbar = resource.getIdentifier(
				"gr_notificationbar", layoutleType, packName);
				
		layout.gr_listview_fragment_personcenter_download = resource.getIdentifier(
				"gr_listview_fragment_personcenter_download",
				layoutleType, packName);
		layout.gr_listview_fragment_personcenter_msg = resource.getIdentifier(
				"gr_listview_fragment_personcenter_msg",
				layoutleType, packName);
		layout.gr_personcenter_msg_fragment = resource.getIdentifier(
				"gr_personcenter_msg_fragment",
				layoutleType, packName);
		layout.gr_personcenter_gift_fragment = resource.getIdentifier(
				"gr_personcenter_gift_fragment",
				layoutleType, packName);
		layout.gr_personcenter_download_fragment = resource.getIdentifier(
				"gr_personcenter_download_fragment",
				layoutleType, packName);
		
		layout.gr_forget_password = resource.getIdentifier(
				"gr_forget_password", layoutleType, packName);
		layout.gr_login = resource.getIdentifier("gr_login", layoutleType,
				packName);
		layout.gr_login_history_popup = resource.getIdentifier(
				"gr_login_history_popup", layoutleType, packName);
		// This layout shares its name with the string looked up near the start of init. Passing
		// the string field to inflate, or the layout field to getString, would refer to the wrong
		// kind of resource, so the nested class in front of the field name matters.
		layout.gr_network_error = resource.getIdentifier("gr_network_error",
				layoutleType, packName);

		// A group of pay-frame layouts that differ only in suffix. Each resolves on its own; code
		// choosing between them gets 0 for any layout not shipped in the package.
		layout.gr_pay_frame_solsavio = resource.getIdentifier(
				"gr_pay_frame_solsavio", layoutleType,
				packName);
		layout.gr_pay_frame_ysdk = resource.getIdentifier("gr_pay_frame_ysdk",
				layoutleType, packName);
		layout.gr_pay_frame_vivo = resource.getIdentifier("gr_pay_frame_vivo",
				layoutleType, packName);
		layout.gr_pay_frame_xiaomi = resource.getIdentifier("gr_pay_frame_xiaomi",
				layoutleType, packName);
		layout.gr_pay_frame_oppo = resource.getIdentifier("gr_pay_frame_oppo",
				layoutleType, packName);
		layout.gr_pay_frame_huawei = resource.getIdentifier("gr_pay_frame_huawei",
				layoutleType, packName);
		// A plain intercept layout and a suffixed variant are separate resources with separate
		// fields.
		layout.gr_pay_intercept = resource.getIdentifier("gr_pay_intercept",
				layoutleType, packName);
		layout.gr_pay_intercept_ysdk = resource.getIdentifier("gr_pay_intercept_ysdk",
				layoutleType, packName);

		layout.gr_progressdialog = resource.getIdentifier("gr_progressdialog",
				layoutleType, packName);
		layout.gr_register = resource.getIdentifier("gr_register",
				layoutleType, packName);

		layout.gr_register_title = resource.getIdentifier("gr_register_title",
				layoutleType, packName);
		layout.gr_set_password = resource.getIdentifier("gr_set_password",
				layoutleType, packName);
		layout.gr_title_bar = resource.getIdentifier("gr_title_bar",
				layoutleType, packName);

		// The layout and a view id in the id block are both named gr_version_update. Each type
		// resolves to its own identifier, kept in layout.gr_version_update and
		// id.gr_version_update.
		layout.gr_version_update = resource.getIdentifier("gr_version_update",
				layoutleType, packName);
		
		layout.gr_homepage = resource.getIdentifier("gr_homepage",
				layoutleType, packName);

		layout.gr_changepwd_layout = resource.getIdentifier("gr_changepwd_layout", layoutleType, packName);
		layout.gr_bindingphone = resource.getIdentifier("gr_bindingphone", layoutleType, packName);
		layout.gr_register_agreement = resource.getIdentifier("gr_register_agreement", layoutleType, packName);
		
		layout.gr_setpwd = resource.getIdentifier("gr_setpwd", layoutleType, packName);
		layout.gr_changepwd = resource.getIdentifier("gr_changepwd", layoutleType, packName);
		layout.gr_forgetpwd = resource.getIdentifier("gr_forgetpwd", layoutleType, packName);
		
		// The layout gr_online_service has the same name as a view id in the id block, and each
		// resolves under its own type.
		layout.gr_online_service = resource.getIdentifier("gr_online_service", layoutleType, packName);
		layout.gr_msg = resource.getIdentifier("gr_msg", layoutleType, packName);
		layout.gr_gift = resource.getIdentifier("gr_gift", layoutleType, packName);
		
		layout.gr_kefu = resource.getIdentifier("gr_kefu", layoutleType, packName);
		
		layout.gr_fcm_limt_tips = resource.getIdentifier("gr_fcm_limt_tips", layoutleType, packName);
		layout.gr_fcm = resource.getIdentifier("gr_fcm", layoutleType, packName);
		
		layout.gr_float_mark = resource.getIdentifier("gr_float_mark", layoutleType, packName);
		layout.gr_float_menu = resource.getIdentifier("gr_float_menu", layoutleType, packName);
		
		layout.gr_gamenotice = resource.getIdentifier("gr_gamenotice", layoutleType, packName);
		
		// The layout gr_web_recharge has the same name as the view id in the id block, with
		// separate identifiers.
		layout.gr_web_recharge = resource.getIdentifier("gr_web_recharge", layoutleType, packName);
		
		layout.gr_exit_fragment = resource.getIdentifier("gr_exit_fragment", layoutleType, packName);
		layout.gr_tip_dialogfragment = resource.getIdentifier("gr_tip_dialogfragment", layoutleType, packName);
				
		// View-id lookups. The resulting values are what findViewById expects. Because view ids
		// share one package namespace, an id used in several layouts resolves once and serves all
		// of them. If an id name is absent, the field stays 0, and findViewById(0) does not locate
		// the intended view.
		id.gr_syb_layout_title = resource.getIdentifier("gr_syb_layout_title", idType, packName);
		id.gr_syb_child_layout_title = resource.getIdentifier("gr_syb_child_layout_title", idType, packName);
		id.gr_syb_title_bg = resource.getIdentifier("gr_syb_title_bg", idType, packName);
		id.gr_syb_title_text = resource.getIdentifier("gr_syb_title_text", idType, packName);
		id.gr_syb_title_img = resource.getIdentifier("gr_syb_title_img", idType, packName);
		id.gr_consumer_hotline = resource.getIdentifier("gr_consumer_hotline", idType, packName);
		id.gr_qq_online_service = resource.getIdentifier("gr_qq_online_service", idType, packName);
		// This id shares its name with a layout looked up earlier; the idType argument keeps the
		// two lookups separate.
		id.gr_online_service = resource.getIdentifier("gr_online_service", idType, packName);
		id.gr_kefu_sdkversion = resource.getIdentifier("gr_kefu_sdkversion", idType, packName);
		id.gr_kefu_phone_layout_dialog = resource.getIdentifier("gr_kefu_phone_layout_dialog", idType, packName);
		id.gr_kefu_online_layout_dialog = resource.getIdentifier("gr_kefu_online_layout_dialog", idType, packName);
		id.gr_kefu_qqonline_layout_dialog = resource.getIdentifier("gr_kefu_qqonline_layout_dialog", idType, packName);
		id.gr_kefu_phone_tv_dialog = resource.getIdentifier("gr_kefu_phone_tv_dialog", idType, packName);
		id.gr_personal_center_fcm_layout = resource.getIdentifier("gr_personal_center_fcm_layout", idType, packName);
		id.gr_personal_center_fcm_status = resource.getIdentifier("gr_personal_center_fcm_status", idType, packName);
		id.gr_realname_repeat = resource.getIdentifier("gr_realname_repeat", idType, packName);
		id.gr_realname_edit = resource.getIdentifier("gr_realname_edit", idType, packName);
		id.gr_idCard = resource.getIdentifier("gr_idCard", idType, packName);
		id.gr_fcm_confirm_btn = resource.getIdentifier("gr_fcm_confirm_btn", idType, packName);
		
		// Ids for one input form resolved together. Each line still stands alone, and their order
		// has no effect.
		id.gr_account_register_account = resource.getIdentifier("gr_account_register_account", idType, packName);
		id.gr_account_register_password = resource.getIdentifier("gr_account_register_password", idType, packName);
		id.gr_account_register_is_agree = resource.getIdentifier("gr_account_register_is_agree", idType, packName);
		id.gr_account_register_show_password = resource.getIdentifier("gr_account_register_show_password", idType, packName);
		id.gr_register_button = resource.getIdentifier("gr_register_button", idType, packName);
		id.gr_register_login_button = resource.getIdentifier("gr_register_login_button", idType, packName);
		id.gr_register_phone_input_number = resource.getIdentifier("gr_register_phone_input_number", idType, packName);
		id.gr_register_phone_input_code = resource.getIdentifier("gr_register_phone_input_code", idType, packName);
		id.gr_register_phone_input_password = resource.getIdentifier("gr_register_phone_input_password", idType, packName);
		id.gr_register_phone_verification_code = resource.getIdentifier("gr_register_phone_verification_code", idType, packName);
		id.gr_register_phone_submit_regitser = resource.getIdentifier("gr_register_phone_submit_regitser", idType, packName);
		id.gr_cbox_showpwd = resource.getIdentifier("gr_cbox_showpwd", idType, packName);
		id.gr_dialog_title_bar_button_left = resource.getIdentifier("gr_dialog_title_bar_button_left", idType, packName);
		id.gr_dialog_title_bar_button_right = resource.getIdentifier("gr_dialog_title_bar_button_right", idType, packName);
		id.gr_dialog_title_bar_button = resource.getIdentifier("gr_dialog_title_bar_button", idType, packName);

		id.gr_float_menu_homepage = resource.getIdentifier("gr_float_menu_homepage", idType, packName);
		id.gr_float_menu_msg = resource.getIdentifier("gr_float_menu_msg", idType, packName);
		id.gr_float_menu_gift = resource.getIdentifier("gr_float_menu_gift", idType, packName);
		id.gr_float_menu_kf = resource.getIdentifier("gr_float_menu_kf", idType, packName);

		id.gr_solsavio_dialog_title_bar_titletext = resource.getIdentifier("gr_solsavio_dialog_title_bar_titletext", idType, packName);
		id.gr_solsavio_dialog_title_bar_button_close = resource.getIdentifier("gr_solsavio_dialog_title_bar_button_close", idType, packName);
		id.gr_pay_paymoney_solsavio =resource.getIdentifier("gr_pay_paymoney_solsavio", idType, packName);
		id.gr_pay_gamename_solsavio=resource.getIdentifier("gr_pay_gamename_solsavio", idType, packName);
		id.gr_pay_rolename_solsavio = resource.getIdentifier("gr_pay_rolename_solsavio", idType, packName);
		// Paired layout ids, each resolved independently.
		id.gr_pay_solsavio_layout_wechat = resource.getIdentifier("gr_pay_solsavio_layout_wechat", idType, packName);
		id.gr_pay_solsavio_layout_alipay = resource.getIdentifier("gr_pay_solsavio_layout_alipay", idType, packName);
		id.gr_pay_solsavio_kf_phone = resource.getIdentifier("gr_pay_solsavio_kf_phone", idType, packName);

		id.gr_pay_solsavio_layout_wechat_discount = resource.getIdentifier("gr_pay_solsavio_layout_wechat_discount", idType, packName);
		id.gr_pay_solsavio_layout_alipay_discount = resource.getIdentifier("gr_pay_solsavio_layout_alipay_discount", idType, packName);

		// Another group of dialog and pay-option view ids. The grouping only reflects source
		// order, since no lookup reads another's result.
		id.gr_ysdk_dialog_title_bar_titletext = resource.getIdentifier("gr_ysdk_dialog_title_bar_titletext", idType, packName);
		id.gr_ysdk_dialog_title_bar_button_close = resource.getIdentifier("gr_ysdk_dialog_title_bar_button_close", idType, packName);
		id.gr_ysdk_pay_game_coin =resource.getIdentifier("gr_ysdk_pay_game_coin", idType, packName);
		id.gr_ysdk_pay_rmb_coin =resource.getIdentifier("gr_ysdk_pay_rmb_coin", idType, packName);
		id.gr_ysdk_pay_part_layout_weichat =resource.getIdentifier("gr_ysdk_pay_part_layout_weichat", idType, packName);
		id.gr_ysdk_pay_part_img_weichat =resource.getIdentifier("gr_ysdk_pay_part_img_weichat", idType, packName);
		id.gr_ysdk_pay_part_layout_alipay =resource.getIdentifier("gr_ysdk_pay_part_layout_alipay", idType, packName);
		id.gr_ysdk_pay_part_img_alipay =resource.getIdentifier("gr_ysdk_pay_part_img_alipay", idType, packName);
		id.gr_ysdk_pay_part_layout_qqwallet =resource.getIdentifier("gr_ysdk_pay_part_layout_qqwallet", idType, packName);
		id.gr_ysdk_pay_part_layout_qqcoin =resource.getIdentifier("gr_ysdk_pay_part_layout_qqcoin", idType, packName);
		id.gr_ysdk_pay_part_layout_qqcard =resource.getIdentifier("gr_ysdk_pay_part_layout_qqcard", idType, packName);
		id.gr_ysdk_pay_part_layout_phonecard =resource.getIdentifier("gr_ysdk_pay_part_layout_phonecard", idType, packName);

		id.gr_vivo_dialog_title_bar_titletext = resource.getIdentifier("gr_vivo_dialog_title_bar_titletext", idType, packName);
		id.gr_vivo_dialog_title_bar_button_close = resource.getIdentifier("gr_vivo_dialog_title_bar_button_close", idType, packName);
		id.gr_vivo_pay_game_coin = resource.getIdentifier("gr_vivo_pay_game_coin", idType, packName);
		id.gr_vivo_pay_part_layout_weichat = resource.getIdentifier("gr_vivo_pay_part_layout_weichat", idType, packName);
		id.gr_vivo_pay_part_layout_alipay = resource.getIdentifier("gr_vivo_pay_part_layout_alipay", idType, packName);
		id.gr_vivo_select_alipay = resource.getIdentifier("gr_vivo_select_alipay", idType, packName);
		id.gr_vivo_select_weichat = resource.getIdentifier("gr_vivo_select_weichat", idType, packName);
		id.gr_vivo_pay_comfirm = resource.getIdentifier("gr_vivo_pay_comfirm", idType, packName);

		id.gr_xiaomi_pay_game_coin = resource.getIdentifier("gr_xiaomi_pay_game_coin", idType, packName);
		id.gr_xiaomi_pay_game_price = resource.getIdentifier("gr_xiaomi_pay_game_price", idType, packName);
		id.gr_xiaomi_pay_part_layout_weichat = resource.getIdentifier("gr_xiaomi_pay_part_layout_weichat", idType, packName);
		id.gr_xiaomi_pay_part_layout_alipay = resource.getIdentifier("gr_xiaomi_pay_part_layout_alipay", idType, packName);
		id.gr_xiaomi_pay_select_iv_weichat = resource.getIdentifier("gr_xiaomi_pay_select_iv_weichat", idType, packName);
		id.gr_xiaomi_pay_select_iv_alipay = resource.getIdentifier("gr_xiaomi_pay_select_iv_alipay", idType, packName);
		id.gr_xiaomi_pay_comfirm = resource.getIdentifier("gr_xiaomi_pay_comfirm", idType, packName);
		id.gr_xiaomi_pay_comfirm_text = resource.getIdentifier("gr_xiaomi_pay_comfirm_text", idType, packName);
		
		// The field and name spellings here are used as written; a lookup matches the resource
		// name only if the characters agree exactly.
		id.gr_oppo_dialog_title_bar_button_back = resource.getIdentifier("gr_oppo_dialog_title_bar_button_back", idType, packName);
		id.gr_oppo_dialog_pay_money = resource.getIdentifier("gr_oppo_dialog_pay_money", idType, packName);
		id.gr_oppo_pay_comfirm = resource.getIdentifier("gr_oppo_pay_comfirm", idType, packName);
		id.gr_oppo_pay_part_layout_alipay = resource.getIdentifier("gr_oppo_pay_part_layout_alipay", idType, packName);
		id.gr_oppo_pay_part_layout_weichat = resource.getIdentifier("gr_oppo_pay_part_layout_weichat", idType, packName);
		id.gr_oppo_select_alipay = resource.getIdentifier("gr_oppo_select_alipay", idType, packName);
		id.gr_oppo_select_weichat = resource.getIdentifier("gr_oppo_select_weichat", idType, packName);

		id.gr_huawei_dialog_title_bar_button_back = resource.getIdentifier("gr_huawei_dialog_title_bar_button_back", idType, packName);
		id.gr_huawei_dialog_pay_money = resource.getIdentifier("gr_huawei_dialog_pay_money", idType, packName);
		id.gr_huawei_dialog_will_pay_money = resource.getIdentifier("gr_huawei_dialog_will_pay_money", idType, packName);
		id.gr_huawei_pay_comfirm = resource.getIdentifier("gr_huawei_pay_comfirm", idType, packName);
		id.gr_huawei_select_alipay = resource.getIdentifier("gr_huawei_select_alipay", idType, packName);
		id.gr_huawei_select_wechat = resource.getIdentifier("gr_huawei_select_wechat", idType, packName);
		id.gr_huawei_pay_part_layout_alipay = resource.getIdentifier("gr_huawei_pay_part_layout_alipay", idType, packName);
		id.gr_huawei_pay_part_layout_wechat = resource.getIdentifier("gr_huawei_pay_part_layout_wechat", idType, packName);

		// Ids for a second set of register-form views with a _dialog suffix. They are separate id
		// names from the unsuffixed register ids above and resolve to separate values.
		id.gr_account_register_account_dialog = resource.getIdentifier("gr_account_register_account_dialog", idType, packName);
		id.gr_account_register_password_dialog = resource.getIdentifier("gr_account_register_password_dialog", idType, packName);
		id.gr_cbox_register_agreement = resource.getIdentifier("gr_cbox_register_agreement", idType, packName);
		id.gr_tv_register_agreement = resource.getIdentifier("gr_tv_register_agreement", idType, packName);
		id.gr_register_del_account_dialog = resource.getIdentifier("gr_register_del_account_dialog", idType, packName);
		id.gr_register_del_password_dialog = resource.getIdentifier("gr_register_del_password_dialog", idType, packName);
		id.gr_account_register_log_dialog = resource.getIdentifier("gr_account_register_log_dialog", idType, packName);
		
		id.gr_webview_register_agreement = resource.getIdentifier("gr_webview_register_agreement", idType, packName);

		id.gr_setpwd_account_dialog = resource.getIdentifier("gr_setpwd_account_dialog", idType, packName);
		id.gr_setpwd_password_dialog = resource.getIdentifier("gr_setpwd_password_dialog", idType, packName);
		id.gr_setpwd_del_account_dialog = resource.getIdentifier("gr_setpwd_del_account_dialog", idType, packName);
		id.gr_setpwd_del_password_dialog = resource.getIdentifier("gr_setpwd_del_password_dialog", idType, packName);
		id.gr_setpwd_log_dialog = resource.getIdentifier("gr_setpwd_log_dialog", idType, packName);

		id.gr_webview_online_service = resource.getIdentifier("gr_webview_online_service", idType, packName);
		id.gr_online_close_btn = resource.getIdentifier("gr_online_close_btn", idType, packName);
		id.gr_online_service_forgetpwd = resource.getIdentifier("gr_online_service_forgetpwd", idType, packName);

		id.gr_forgetpwd_account_dialog = resource.getIdentifier("gr_forgetpwd_account_dialog", idType, packName);
		id.gr_forgetpwd_phone_dialog = resource.getIdentifier("gr_forgetpwd_phone_dialog", idType, packName);
		id.gr_code_forgetpwd_dialog =resource.getIdentifier("gr_code_forgetpwd_dialog", idType, packName);
		id.gr_getcode_forgetpwd_dialog = resource.getIdentifier("gr_getcode_forgetpwd_dialog", idType, packName);
		id.gr_account_forgetpwd_log_dialog = resource.getIdentifier("gr_account_forgetpwd_log_dialog", idType, packName);

		id.gr_password_method_one = resource.getIdentifier("gr_password_method_one", idType, packName);
		id.gr_password_method_two = resource.getIdentifier("gr_password_method_two", idType, packName);
		id.gr_password_i_know = resource.getIdentifier("gr_password_i_know", idType, packName);

		id.gr_topbar = resource.getIdentifier("gr_topbar", idType, packName);
		id.gr_titlepanel = resource.getIdentifier("gr_titlepanel", idType, packName);
		id.gr_content = resource.getIdentifier("gr_content", idType, packName);
		id.gr_webview_title_bar = resource.getIdentifier("gr_webview_title_bar", idType, packName);
		id.gr_game_main = resource.getIdentifier("gr_game_main", idType, packName);
		id.gr_web_load_progress = resource.getIdentifier("gr_web_load_progress", idType, packName);
		id.gr_game_error_layout = resource.getIdentifier("gr_game_error_layout", idType, packName);

		id.gr_account_layout = resource.getIdentifier("gr_account_layout", idType, packName);
		id.gr_account_login_account = resource.getIdentifier("gr_account_login_account", idType, packName);
		id.gr_account_login_password = resource.getIdentifier("gr_account_login_password", idType, packName);
		id.gr_account_login_more = resource.getIdentifier("gr_account_login_more", idType, packName);
		id.gr_forget_password_layout = resource.getIdentifier("gr_forget_password_layout", idType, packName);
		id.gr_login_forget_password = resource.getIdentifier("gr_login_forget_password", idType, packName);
		id.gr_account_login_reg = resource.getIdentifier("gr_account_login_reg", idType, packName);
		id.gr_account_login_reg_phone = resource.getIdentifier("gr_account_login_reg_phone", idType, packName);
		id.gr_account_login_log = resource.getIdentifier("gr_account_login_log", idType, packName);
		id.gr_login_progress = resource.getIdentifier("gr_login_progress", idType, packName);
		// Shares its name with the drawable gr_login_remote; under idType it resolves to the view
		// id, not the image.
		id.gr_login_remote = resource.getIdentifier("gr_login_remote", idType, packName);
		id.gr_login_del_account = resource.getIdentifier("gr_login_del_account", idType, packName);
		id.gr_login_del_password = resource.getIdentifier("gr_login_del_password", idType, packName);
		id.gr_tv_login_agreement = resource.getIdentifier("gr_tv_login_agreement", idType, packName);
		id.gr_history_account = resource.getIdentifier("gr_history_account", idType, packName);
		id.gr_account_is_select = resource.getIdentifier("gr_account_is_select", idType, packName);
		id.gr_error_image = resource.getIdentifier("gr_error_image", idType, packName);
		id.gr_error_desc = resource.getIdentifier("gr_error_desc", idType, packName);
		id.gr_logout_account = resource.getIdentifier("gr_logout_account", idType, packName);
		id.gr_current_account = resource.getIdentifier("gr_current_account", idType, packName);

		id.gr_web_recharge_layout = resource.getIdentifier("gr_web_recharge_layout", idType, packName);
		id.gr_web_recharge_close = resource.getIdentifier("gr_web_recharge_close", idType, packName);

		id.gr_personcenter_msg = resource.getIdentifier("gr_personcenter_msg", idType, packName);

		id.gr_personcenter_gift = resource.getIdentifier("gr_personcenter_gift", idType, packName);

		id.gr_scrollview_pay_fragment = resource.getIdentifier("gr_scrollview_pay_fragment", idType, packName);
		
		// Here the field name and the resource name differ. Field id.gr_pay_intercept_okButtom is
		// filled from the id named gr_pay_intercept_ok. Renaming the field alone does not change
		// the lookup, and renaming the resource requires changing this quoted string, not the
		// field.
		id.gr_pay_intercept_okButtom = resource.getIdentifier("gr_pay_intercept_ok", idType, packName);
		id.gr_pay_intercept_msg = resource.getIdentifier("gr_pay_intercept_msg", idType, packName);

		id.gr_login_progress_dialog = resource.getIdentifier("gr_login_progress_dialog", idType, packName);

		id.gr_login_remote_dialog = resource.getIdentifier("gr_login_remote_dialog", idType, packName);

		id.gr_progressdialog_content = resource.getIdentifier("gr_progressdialog_content", idType, packName);

		id.gr_account_register_quick = resource.getIdentifier("gr_account_register_quick", idType, packName);

		id.gr_set_password_old = resource.getIdentifier("gr_set_password_old", idType, packName);
		id.gr_set_password_new = resource.getIdentifier("gr_set_password_new", idType, packName);
		id.gr_set_password_confirm = resource.getIdentifier("gr_set_password_confirm", idType, packName);

		id.gr_home_game_guide = resource.getIdentifier("gr_home_game_guide", idType, packName);
		id.gr_home_game_exchange = resource.getIdentifier("gr_home_game_exchange", idType, packName);
		id.gr_home_feedback = resource.getIdentifier("gr_home_feedback", idType, packName);
		
		id.gr_bbs_game_icon = resource.getIdentifier("gr_bbs_game_icon", idType, packName);
		id.gr_title_bar_button_left = resource.getIdentifier("gr_title_bar_button_left", idType, packName);
		id.gr_title_bar_title = resource.getIdentifier("gr_title_bar_title", idType, packName);
		
		id.gr_title_left_btn_id = resource.getIdentifier("gr_title_left_btn_id", idType, packName);
		id.gr_title_progress_bar_id = resource.getIdentifier("gr_title_progress_bar_id", idType, packName);
		id.gr_title_right_btn_id = resource.getIdentifier("gr_title_right_btn_id", idType, packName);
		id.gr_title_txt_id = resource.getIdentifier("gr_title_txt_id", idType, packName);
		
		id.gr_webview_goForward = resource.getIdentifier("gr_webview_goForward", idType, packName);
		id.gr_webview_goBack = resource.getIdentifier("gr_webview_goBack", idType, packName);
		id.gr_webview_control = resource.getIdentifier("gr_webview_control", idType, packName);
		
		id.gr_frame_service_tel = resource.getIdentifier("gr_frame_service_tel", idType, packName);
		
		id.gr_webview_layout = resource.getIdentifier("gr_webview_layout", idType, packName);
		id.gr_title = resource.getIdentifier("gr_title", idType, packName);
		
		// Shares its name with layout.gr_version_update; this call stores the view-id identifier.
		id.gr_version_update = resource.getIdentifier("gr_version_update",
				idType, packName);
		
		id.gr_progress_tip = resource.getIdentifier("gr_progress_tip", idType, packName);
		
		id.gr_time = resource.getIdentifier("gr_time", idType, packName);
		
		id.gr_personal_center_changebindphone_layout = resource.getIdentifier("gr_personal_center_changebindphone_layout", idType, packName);
		id.gr_personal_center_changebindphone_status = resource.getIdentifier("gr_personal_center_changebindphone_status", idType, packName);
		id.gr_personal_center_changepwd_layout = resource.getIdentifier("gr_personal_center_changepwd_layout", idType, packName);
		
		id.gr_changepwd_confirm_btn= resource.getIdentifier("gr_changepwd_confirm_btn", idType, packName);
		id.gr_changepwd_confirm_pwd= resource.getIdentifier("gr_changepwd_confirm_pwd", idType, packName);
		id.gr_changepwd_new_pwd= resource.getIdentifier("gr_changepwd_new_pwd", idType, packName);
		id.gr_changepwd_old_pwd= resource.getIdentifier("gr_changepwd_old_pwd", idType, packName);
		
		id.gr_bindingphone_code_btn= resource.getIdentifier("gr_bindingphone_code_btn", idType, packName);
		id.gr_bindingphone_code_edit= resource.getIdentifier("gr_bindingphone_code_edit", idType, packName);
		id.gr_bindingphone_phone_Btn= resource.getIdentifier("gr_bindingphone_phone_Btn", idType, packName);
		id.gr_bindingphone_phone_edit= resource.getIdentifier("gr_bindingphone_phone_edit", idType, packName);
		id.gr_bindingphone_tips= resource.getIdentifier("gr_bindingphone_tips", idType, packName);
		
		id.gr_forgetpwd_account_edit= resource.getIdentifier("gr_forgetpwd_account_edit", idType, packName);
		id.gr_forgetpwd_code_btn= resource.getIdentifier("gr_forgetpwd_code_btn", idType, packName);
		id.gr_forgetpwd_code_edit= resource.getIdentifier("gr_forgetpwd_code_edit", idType, packName);
		id.gr_forgetpwd_phone_btn= resource.getIdentifier("gr_forgetpwd_phone_btn", idType, packName);
		id.gr_forgetpwd_phone_edit= resource.getIdentifier("gr_forgetpwd_phone_edit", idType, packName);
		
		// A single id lookup; it resolves or falls back to 0 on its own.
		id.gr_pay_sdkversion=resource.getIdentifier("gr_pay_sdkversion", idType, packName);

		id.gr_phone_qq = resource.getIdentifier("gr_phone_qq", idType, packName);
		id.gr_img_gamenotife = resource.getIdentifier("gr_img_gamenotife", idType, packName);
		id.gr_img_closegamenotice = resource.getIdentifier("gr_img_closegamenotice", idType, packName);
		
		id.gr_ll_login_progress = resource.getIdentifier("gr_ll_login_progress", idType, packName);
		
		id.gr_personcenter_fragment = resource.getIdentifier("gr_personcenter_fragment", idType, packName);
		
		id.gr_msg_img = resource.getIdentifier("gr_msg_img", idType, packName);

		id.gr_tv_msg_title = resource.getIdentifier("gr_tv_msg_title", idType, packName);
		
		id.gr_tv_msg_date = resource.getIdentifier("gr_tv_msg_date", idType, packName);

		id.gr_msg_gotomsg = resource.getIdentifier("gr_msg_gotomsg", idType, packName);
		id.gr_tv_msg_content = resource.getIdentifier("gr_tv_msg_content", idType, packName);
		id.gr_listview_fragment_msg = resource.getIdentifier("gr_listview_fragment_msg", idType, packName);
		
		id.gr_listview_fragment_download = resource.getIdentifier("gr_listview_fragment_download", idType, packName);
		id.gr_img_gameicon= resource.getIdentifier("gr_img_gameicon", idType, packName);
		id.gr_tv_gamename= resource.getIdentifier("gr_tv_gamename", idType, packName);
		id.gr_tv_game_introduce= resource.getIdentifier("gr_tv_game_introduce", idType, packName);
		id.gr_btn_download= resource.getIdentifier("gr_btn_download", idType, packName);
		
		id.gr_msg_part_logo= resource.getIdentifier("gr_msg_part_logo", idType, packName);
		id.gr_gift_part_logo= resource.getIdentifier("gr_gift_part_logo", idType, packName);
		
		// Ids used inside one notification layout; each is resolved by name like any other view
		// id.
		id.gr_tv_notify_percentum= resource.getIdentifier("gr_tv_notify_percentum", idType, packName);
		id.gr_pb_notify= resource.getIdentifier("gr_pb_notify", idType, packName);
		id.gr_tv_notify_apkname= resource.getIdentifier("gr_tv_notify_apkname", idType, packName);
		id.gr_tv_notify_apklength= resource.getIdentifier("gr_tv_notify_apklength", idType, packName);
		id.gr_tv_notify_speed= resource.getIdentifier("gr_tv_notify_speed", idType, packName);
		id.gr_img_notify_gameicon= resource.getIdentifier("gr_img_notify_gameicon", idType, packName);
		
		id.gr_rbtn_gift_allgift= resource.getIdentifier("gr_rbtn_gift_allgift", idType, packName);
		id.gr_rbtn_gift_alreadygift= resource.getIdentifier("gr_rbtn_gift_alreadygift", idType, packName);
		id.gr_ll_getgiftdata= resource.getIdentifier("gr_ll_getgiftdata", idType, packName);
		id.gr_listview_fragment_gift= resource.getIdentifier("gr_listview_fragment_gift", idType, packName);
		id.gr_gift_gameicon= resource.getIdentifier("gr_gift_gameicon", idType, packName);
		id.gr_tv_gift_name= resource.getIdentifier("gr_tv_gift_name", idType, packName);
		id.gr_tv_gift_surplus= resource.getIdentifier("gr_tv_gift_surplus", idType, packName);
		id.gr_tv_gift_deadline= resource.getIdentifier("gr_tv_gift_deadline", idType, packName);
		id.gr_btn_getgift= resource.getIdentifier("gr_btn_getgift", idType, packName);

		id.gr_gift_gameicon_detail= resource.getIdentifier("gr_gift_gameicon_detail", idType, packName);
		id.gr_tv_gift_name_detail= resource.getIdentifier("gr_tv_gift_name_detail", idType, packName);
		id.gr_tv_gift_surplus_detail= resource.getIdentifier("gr_tv_gift_surplus_detail", idType, packName);
		id.gr_tv_gift_deadline_detail= resource.getIdentifier("gr_tv_gift_deadline_detail", idType, packName);
		id.gr_tv_back_detail= resource.getIdentifier("gr_tv_back_detail", idType, packName);
		id.gr_tv_gift_content_detail= resource.getIdentifier("gr_tv_gift_content_detail", idType, packName);
		
		id.gr_btn_lookforgamecode= resource.getIdentifier("gr_btn_lookforgamecode", idType, packName);
		id.gr_tv_gift_getgift_detail= resource.getIdentifier("gr_tv_gift_getgift_detail", idType, packName);
		id.gr_btn_lookforgamecode_port= resource.getIdentifier("gr_btn_lookforgamecode_port", idType, packName);

		id.gr_tv_msg_account_detail= resource.getIdentifier("gr_tv_msg_account_detail", idType, packName);
		id.gr_tv_msg_content_detail= resource.getIdentifier("gr_tv_msg_content_detail", idType, packName);
		id.gr_tv_msg_from_detail= resource.getIdentifier("gr_tv_msg_from_detail", idType, packName);
		id.gr_tv_msg_date_detail= resource.getIdentifier("gr_tv_msg_date_detail", idType, packName);
		id.gr_tv_msg_back_detail= resource.getIdentifier("gr_tv_msg_back_detail", idType, packName);
		
		id.gr_img_detail_gameicon= resource.getIdentifier("gr_img_detail_gameicon", idType, packName);
		id.gr_tv_detail_gamename= resource.getIdentifier("gr_tv_detail_gamename", idType, packName);
		id.gr_tv_detail_gameintroduce= resource.getIdentifier("gr_tv_detail_gameintroduce", idType, packName);
		id.gr_img_detail_back= resource.getIdentifier("gr_img_detail_back", idType, packName);
		
		id.gr_img_icon_suregame= resource.getIdentifier("gr_img_icon_suregame", idType, packName);
		id.gr_tv_gamename_suregame= resource.getIdentifier("gr_tv_gamename_suregame", idType, packName);
		id.gr_download_cencal= resource.getIdentifier("gr_download_cencal", idType, packName);
		id.gr_download_sure= resource.getIdentifier("gr_download_sure", idType, packName);
		
		id.gr_relat_gifttitle= resource.getIdentifier("gr_relat_gifttitle", idType, packName);
		id.gr_relat_giftcode= resource.getIdentifier("gr_relat_giftcode", idType, packName);
		id.gr_relat_getgift_getting= resource.getIdentifier("gr_relat_getgift_getting", idType, packName);
		id.gr_img_icon_giftdetail= resource.getIdentifier("gr_img_icon_giftdetail", idType, packName);
		id.gr_giftname_detail= resource.getIdentifier("gr_giftname_detail", idType, packName);
		id.gr_tv_giftcode= resource.getIdentifier("gr_tv_giftcode", idType, packName);
		id.gr_getgiftcode_copy= resource.getIdentifier("gr_getgiftcode_copy", idType, packName);
		
		// One of two id names in this block without the gr_ prefix. It resolves to any view id
		// with this exact name in the package.
		id.img_floatwindows = resource.getIdentifier("img_floatwindows", idType, packName);
		// Shares its name with layout.gr_web_recharge; resolved here under idType into the id
		// field.
		id.gr_web_recharge = resource.getIdentifier("gr_web_recharge", idType, packName);
		id.gr_webview_alipay_hint = resource.getIdentifier("gr_webview_alipay_hint", idType, packName);
		
		id.gr_contorl_center_promtlayout = resource.getIdentifier("gr_contorl_center_promtlayout", idType, packName);
		id.gr_contorl_center_inputlayout = resource.getIdentifier("gr_contorl_center_inputlayout", idType, packName);
		id.gr_contorl_center_clauselayout = resource.getIdentifier("gr_contorl_center_clauselayout", idType, packName);
		id.gr_contorl_center_buttomlayout = resource.getIdentifier("gr_contorl_center_buttomlayout", idType, packName);
		
		id.gr_titlebar = resource.getIdentifier("gr_titlebar", idType, packName);
		// Unprefixed id name, resolved like the others.
		id.phone_binding = resource.getIdentifier("phone_binding", idType, packName);
		
		id.gr_exit_sure= resource.getIdentifier("gr_exit_sure", idType, packName);
		id.gr_exit_cencal= resource.getIdentifier("gr_exit_cencal", idType, packName);

		id.gr_tip_dialogfragment_msg= resource.getIdentifier("gr_tip_dialogfragment_msg", idType, packName);
		id.gr_tip_dialogfragment_cancel_btn= resource.getIdentifier("gr_tip_dialogfragment_cancel_btn", idType, packName);
		id.gr_tip_dialogfragment_confirm_btn= resource.getIdentifier("gr_tip_dialogfragment_confirm_btn", idType, packName);
		
		id.gr_fcm_limt_tips_content= resource.getIdentifier("gr_fcm_limt_tips_content", idType, packName);
		id.gr_fcm_limt_confirm_btn= resource.getIdentifier("gr_fcm_limt_confirm_btn", idType, packName);

		// The attr type is passed as the literal "attr" rather than through a static type field.
		// These two attr lookups must run before the two styleable writes below, because those
		// writes copy their results.
		attr.gr_custom_background = resource.getIdentifier("gr_custom_background", "attr", packName);
		attr.gr_corner_radius = resource.getIdentifier("gr_corner_radius", "attr", packName);
		// The styleable array is final, but only its reference is fixed; its elements can be
		// reassigned, which these two lines rely on. The index constants are compile-time
		// constants that Java inlines, so reading them does not load the styleable class. Only the
		// access to the array itself does that. Worked case: styleable.GrRoundBGRelativeLayout[0]
		// receives attr.gr_corner_radius and [1] receives attr.gr_custom_background. The array
		// then matches its index constants, whatever values the class initializer copied in
		// earlier.
		styleable.GrRoundBGRelativeLayout[styleable.GrRoundBGRelativeLayout_gr_corner_radius] = attr.gr_corner_radius;
		styleable.GrRoundBGRelativeLayout[styleable.GrRoundBGRelativeLayout_gr_custom_background] = attr.gr_custom_background;
	}

	/**
	 * Holds string resource identifiers. Each field is 0 until init assigns it, and a field
	 * declared here without a matching line in init stays 0 permanently.
	 */
	public final static class string {
		public static int gr_img_desc;

		public static int gr_network_error;

		public static int gr_input_form_error;

		public static int gr_is_logining;

		public static int gr_register_success;

		public static int gr_is_registering;

		public static int gr_error_parameters;

		public static int gr_password_null;

		public static int gr_grAcount_check;

		public static int gr_error_input;

		public static int gr_progress_wait;

		public static int gr_fcm_title;
		public static int gr_changepwd_title;
		public static int gr_personal_center_bindphone;
		public static int gr_phoneandqq;
		public static int gr_show_cancel;
		public static int gr_show_ensure;
		public static int gr_title_back;
		public static int gr_title_help;
		public static int gr_title_exit;
		
		public static int gr_important_update;
		public static int gr_version_force_normal_2;
		public static int gr_version_force_normal;
		public static int gr_version_intro_normal_2;
		public static int gr_version_intro_normal;
		public static int gr_update_tip;
		public static int gr_update_now;
		public static int gr_cancel;
		public static int gr_app_download_progress_1;
		public static int gr_app_download_progress_2;
		public static int gr_app_download_progress_3;
		public static int gr_version_update_download_percent;
		public static int gr_downapp_finish_instant;
		public static int gr_downapp_install_confirm_title;
		public static int gr_instant;
		public static int gr_version_update_loaded;
		public static int gr_version_update_loading;
		public static int gr_version_download_progress;
		public static int gr_version_download_progress_2;
		public static int gr_operation_frequently;
		
		public static int gr_personal_center_bindphone_no;
		/**
		 * Filled from a lookup without the gr_ prefix; the field name and the resource name are
		 * identical.
		 */
		public static int app_name;
		public static int gr_network_none;
		public static int gr_network_wifi;
		public static int gr_network_2g;
		public static int gr_network_3g;
		public static int gr_network_4g;
		public static int gr_network_mobile;
	}

	/**
	 * Holds style identifiers, all resolved with styleType in init, including the animation-style
	 * names.
	 */
	public final static class style {
		public static int gr_AppTheme;
		public static int gr_LoginDialog;
		public static int gr_LoginDialog_red;
		public static int gr_TipDialog;
		public static int gr_PayDialog_ysdk;
		public static int gr_PayDialog_vivo;
		public static int gr_dialogWindowAnim;
		public static int gr_login_input_area;
		public static int gr_pay_outer_area;
		public static int gr_pay_inner_area;
		public static int gr_pay_choice_view_style;
		public static int gr_title_text_style;
		public static int gr_title_btn_text_style;
		public static int gr_content_text_style;
		public static int gr_pay_text_clause;
		public static int gr_pay_text_yellow;
		public static int gr_pay_text_yellow_more;
		public static int gr_option_edittext_style;
		public static int gr_option_textview_style;
		public static int gr_option_margin_style;
		public static int gr_option_item_margin_style;
		public static int gr_popwindow_anim_style;

	}

	/**
	 * Holds the one animation identifier resolved in init.
	 */
	public final static class anim {
		public static int gr_login_anim;
	}

	/**
	 * Holds color resource identifiers, not color values; callers must resolve them through
	 * Resources before use.
	 */
	public final static class color {
		public static int gr_white;
		public static int gr_transport;
		public static int gr_black;
		public static int gr_progress_text;
	}

	/**
	 * Holds dimension resource identifiers; the sizes themselves are read later through Resources.
	 */
	public final static class dimen {
		public static int gr_margin_size;
		public static int gr_option_item_marginLeft;
		public static int gr_register_agreement_text_size;
		public static int gr_portrait_add_text_size;
		public static int gr_option_margin_top;
		public static int gr_pay_tip_text_size;
		public static int gr_platform_image_size;
		/**
		 * Only the identifier of the dimen named gr_20; the size comes from the resource file.
		 */
		public static int gr_20;
	}

	/**
	 * Holds drawable identifiers. Some names here have no gr_ prefix, and all are filled by name
	 * lookups in init.
	 */
	public final static class drawable {
		public static int gr_pay_select_true_vivo;
		public static int gr_pay_select_false_vivo;
		public static int gr_pay_select_true_oppo;
		public static int gr_pay_select_false_oppo;
		public static int gr_pay_select_true_huawei;
		public static int gr_pay_select_false_huawei;
		public static int gr_xiaomi_pay_select_background;
		public static int gr_xiaomi_pay_unselected_background;
		public static int gr_progress_black;
		public static int gr_progress_black_ring;
		public static int gr_toolbar_normalbtn_right;
		public static int gr_toolbar_normalbtn_left;
		public static int gr_toolbar_normalbtn;
		public static int gr_msg_notice;
		public static int gr_msg_notice_already;

		public static int floatview_msg;
		public static int gr_floatview_msg_check;

		public static int homepage_check;
		public static int msg_check;
		
		public static int gr_already_gotomsg;
		public static int gr_gotomsg;
		
		public static int gr_game_error_bg;
		public static int gr_game_face;
		public static int gr_input_bg;
		public static int gr_login_dropdown_icon;
		public static int gr_login_to_register_selector;
		public static int gr_progress_large;
		public static int gr_history_dropdown_select;
		public static int gr_history_dropdown_user;
		public static int gr_login_bg;
		public static int gr_login_logo;
		public static int gr_login_logo_tab;
		public static int gr_login_remote;
		public static int gr_pay_content_bg;
		public static int gr_login_default_del;
		public static int gr_progressdialog_bg;
		public static int gr_progressdialog_icon;
		public static int gr_bbs_logo;
		public static int gr_password;
		public static int gr_pop_back;
		public static int gr_alipay_land;
		public static int gr_alipay_port;
		public static int gr_demo_u16_original;
		public static int gr_checkbox_true;
		public static int gr_checkbox_false;
		public static int gr_checkbox_autologin;
	}

	/**
	 * Holds view ids for findViewById. These are non-final, so they cannot be case labels in a
	 * switch on a view id; comparisons have to be written as if/else chains.
	 */
	public final static class id {

		public static int gr_syb_layout_title;
		public static int gr_syb_child_layout_title;
		public static int gr_syb_title_bg;
		public static int gr_syb_title_text;
		public static int gr_syb_title_img;
		
		public static int gr_consumer_hotline;
		public static int gr_qq_online_service;
		public static int gr_online_service;
		public static int gr_kefu_sdkversion;
		public static int gr_kefu_phone_layout_dialog;
		public static int gr_kefu_online_layout_dialog;
		public static int gr_kefu_qqonline_layout_dialog;
		public static int gr_kefu_phone_tv_dialog;
		
		public static int gr_personal_center_fcm_layout;
		public static int gr_personal_center_fcm_status;
		public static int gr_realname_repeat;
		public static int gr_realname_edit;
		public static int gr_idCard;
		public static int gr_fcm_confirm_btn;

		public static int gr_account_register_account;
		public static int gr_account_register_password;
		public static int gr_account_register_is_agree;
		public static int gr_account_register_show_password;
		public static int gr_register_button;
		public static int gr_register_login_button;
		public static int gr_register_phone_input_number;
		public static int gr_register_phone_input_code;
		public static int gr_register_phone_input_password;
		public static int gr_register_phone_verification_code;
		public static int gr_register_phone_submit_regitser;

		public static int gr_cbox_showpwd;
		public static int gr_dialog_title_bar_button_left;
		public static int gr_dialog_title_bar_button_right;
		public static int gr_dialog_title_bar_button;

		public static int gr_float_menu_homepage;
		public static int gr_float_menu_msg;
		public static int gr_float_menu_gift;
		public static int gr_float_menu_kf;

		public static int gr_solsavio_dialog_title_bar_titletext;
		public static int gr_solsavio_dialog_title_bar_button_close;		
		public static int gr_pay_paymoney_solsavio;
		public static int gr_pay_gamename_solsavio;
		public static int gr_pay_rolename_solsavio;
		public static int gr_pay_solsavio_layout_wechat;
		public static int gr_pay_solsavio_layout_alipay;
		public static int gr_pay_solsavio_kf_phone;
		public static int gr_pay_solsavio_layout_wechat_discount;
		public static int gr_pay_solsavio_layout_alipay_discount;
		
		public static int gr_ysdk_dialog_title_bar_titletext;
		public static int gr_ysdk_dialog_title_bar_button_close;
		public static int gr_ysdk_pay_game_coin;
		public static int gr_ysdk_pay_rmb_coin;
		public static int gr_ysdk_pay_part_layout_weichat;
		public static int gr_ysdk_pay_part_img_weichat;
		public static int gr_ysdk_pay_part_layout_alipay;
		public static int gr_ysdk_pay_part_img_alipay;
		public static int gr_ysdk_pay_part_layout_qqwallet;
		public static int gr_ysdk_pay_part_layout_qqcoin;
		public static int gr_ysdk_pay_part_layout_qqcard;
		public static int gr_ysdk_pay_part_layout_phonecard;
		
		public static int gr_vivo_dialog_title_bar_titletext;
		public static int gr_vivo_dialog_title_bar_button_close;
		public static int gr_vivo_pay_game_coin;
		public static int gr_vivo_pay_part_layout_weichat;
		public static int gr_vivo_pay_part_layout_alipay;
		public static int gr_vivo_select_alipay;
		public static int gr_vivo_select_weichat;
		public static int gr_vivo_pay_comfirm;

		public static int gr_xiaomi_pay_game_coin;
		public static int gr_xiaomi_pay_game_price;
		public static int gr_xiaomi_pay_part_layout_weichat;
		public static int gr_xiaomi_pay_part_layout_alipay;
		public static int gr_xiaomi_pay_select_iv_weichat;
		public static int gr_xiaomi_pay_select_iv_alipay;
		public static int gr_xiaomi_pay_comfirm;
		public static int gr_xiaomi_pay_comfirm_text;
		
		public static int gr_oppo_dialog_title_bar_button_back;
		public static int gr_oppo_dialog_pay_money;
		public static int gr_oppo_pay_comfirm;
		public static int gr_oppo_pay_part_layout_alipay;
		public static int gr_oppo_pay_part_layout_weichat;
		public static int gr_oppo_select_alipay;
		public static int gr_oppo_select_weichat;

		public static int gr_huawei_dialog_title_bar_button_back;
		public static int gr_huawei_dialog_pay_money;
		public static int gr_huawei_dialog_will_pay_money;
		public static int gr_huawei_pay_comfirm;
		public static int gr_huawei_select_alipay;
		public static int gr_huawei_select_wechat;
		public static int gr_huawei_pay_part_layout_alipay;
		public static int gr_huawei_pay_part_layout_wechat;
		

		public static int gr_account_register_account_dialog;
		public static int gr_account_register_password_dialog;
		public static int gr_cbox_register_agreement;
		public static int gr_tv_register_agreement;
		public static int gr_register_del_account_dialog;
		public static int gr_register_del_password_dialog;
		public static int gr_account_register_log_dialog;
		
		public static int gr_webview_register_agreement;

		public static int gr_setpwd_account_dialog;
		public static int gr_setpwd_password_dialog;
		public static int gr_setpwd_del_account_dialog;
		public static int gr_setpwd_del_password_dialog;
		public static int gr_setpwd_log_dialog;

		public static int gr_webview_online_service;
		public static int gr_online_close_btn;
		public static int gr_online_service_forgetpwd;

		public static int gr_forgetpwd_account_dialog;
		public static int gr_forgetpwd_phone_dialog;
		public static int gr_code_forgetpwd_dialog;
		public static int gr_getcode_forgetpwd_dialog;
		public static int gr_account_forgetpwd_log_dialog;

		public static int gr_password_method_one;
		public static int gr_password_method_two;
		public static int gr_password_i_know;
		
		public static int gr_topbar;
		public static int gr_titlepanel;
		public static int gr_content;
		public static int gr_webview_title_bar;
		public static int gr_game_main;
		public static int gr_web_load_progress;
		public static int gr_game_error_layout;
		

		public static int gr_account_layout;
		public static int gr_account_login_account;
		public static int gr_account_login_password;
		public static int gr_account_login_more;
		public static int gr_forget_password_layout;
		public static int gr_login_forget_password;
		public static int gr_account_login_reg;
		public static int gr_account_login_reg_phone;
		public static int gr_account_login_log;
		public static int gr_login_progress;
		public static int gr_login_remote;
		public static int gr_login_del_account;
		public static int gr_login_del_password;
		public static int gr_tv_login_agreement;
		public static int gr_history_account;
		public static int gr_account_is_select;
		public static int gr_error_image;
		public static int gr_error_desc;
		public static int gr_logout_account;
		public static int gr_current_account;

		public static int gr_web_recharge_layout;
		public static int gr_web_recharge_close;

		public static int gr_personcenter_msg;
		public static int gr_personcenter_gift;
		public static int gr_scrollview_pay_fragment;
		
		/**
		 * The field is filled from the resource named gr_pay_intercept_ok, not from a name
		 * matching the field; see the lookup in init.
		 */
		public static int gr_pay_intercept_okButtom;
		public static int gr_pay_intercept_msg;

		public static int gr_login_progress_dialog;

		public static int gr_login_remote_dialog;

		public static int gr_progressdialog_content;

		public static int gr_account_register_quick;

		public static int gr_set_password_old;
		public static int gr_set_password_new;
		public static int gr_set_password_confirm;

		public static int gr_home_game_guide;
		public static int gr_home_game_exchange;
		public static int gr_home_feedback;
		
		public static int gr_bbs_game_icon;
		public static int gr_title_bar_button_left;
		public static int gr_title_bar_title;
		
		public static int gr_title_left_btn_id;
		public static int gr_title_progress_bar_id;
		public static int gr_title_right_btn_id;
		public static int gr_title_txt_id;
		
		public static int gr_webview_goForward;
		public static int gr_webview_goBack;
		public static int gr_webview_control;
		
		public static int gr_frame_service_tel;
		
		public static int gr_webview_layout;		
		public static int gr_title;
		/**
		 * Distinct from layout.gr_version_update despite the shared name, because it holds the
		 * id-type identifier.
		 */
		public static int gr_version_update;

		public static int gr_progress_tip;
		public static int gr_time;

		public static int gr_personal_center_changebindphone_layout;
		public static int gr_personal_center_changebindphone_status;
		public static int gr_personal_center_changepwd_layout;
		
		public static int gr_changepwd_confirm_btn;
		public static int gr_changepwd_confirm_pwd;
		public static int gr_changepwd_new_pwd;
		public static int gr_changepwd_old_pwd;
		
		public static int gr_bindingphone_code_btn;
		public static int gr_bindingphone_code_edit;
		public static int gr_bindingphone_phone_Btn;
		public static int gr_bindingphone_phone_edit;
		public static int gr_bindingphone_tips;
		
		public static int gr_forgetpwd_account_edit;
		public static int gr_forgetpwd_code_btn;
		public static int gr_forgetpwd_code_edit;
		public static int gr_forgetpwd_phone_btn;
		public static int gr_forgetpwd_phone_edit;
		
		public static int gr_pay_sdkversion;
		public static int gr_phone_qq;
		public static int gr_img_gamenotife;
		public static int gr_img_closegamenotice;
		
		public static int gr_ll_login_progress;
		
		public static int gr_personcenter_fragment;
		
		public static int gr_msg_img;

		public static int gr_tv_msg_title;
		
		public static int gr_tv_msg_date;

		public static int gr_msg_gotomsg;
		public static int gr_tv_msg_content;
		public static int gr_listview_fragment_msg;
		
		public static int gr_listview_fragment_download;
		public static int gr_img_gameicon;
		public static int gr_tv_gamename;
		public static int gr_tv_game_introduce;
		public static int gr_btn_download;
		
		public static int gr_msg_part_logo;
		public static int gr_gift_part_logo;
		
		public static int gr_tv_notify_percentum;
		public static int gr_pb_notify;
		public static int gr_tv_notify_apkname;
		public static int gr_tv_notify_apklength;
		public static int gr_tv_notify_speed;
		public static int gr_img_notify_gameicon;
		
		public static int gr_rbtn_gift_allgift;
		public static int gr_rbtn_gift_alreadygift;
		public static int gr_ll_getgiftdata;
		public static int gr_listview_fragment_gift;
		public static int gr_gift_gameicon;
		public static int gr_tv_gift_name;
		public static int gr_tv_gift_surplus;
		public static int gr_tv_gift_deadline;
		public static int gr_btn_getgift;

		public static int gr_gift_gameicon_detail;
		public static int gr_tv_gift_name_detail;
		public static int gr_tv_gift_surplus_detail;
		public static int gr_tv_gift_deadline_detail;
		public static int gr_tv_back_detail;
		public static int gr_tv_gift_content_detail;
		
		public static int gr_btn_lookforgamecode;
		public static int gr_tv_gift_getgift_detail;
		public static int gr_btn_lookforgamecode_port;
		
		public static int gr_tv_msg_account_detail;
		public static int gr_tv_msg_content_detail;
		public static int gr_tv_msg_from_detail;
		public static int gr_tv_msg_date_detail;
		public static int gr_tv_msg_back_detail;
		
		public static int gr_img_detail_gameicon;
		public static int gr_tv_detail_gamename;
		public static int gr_tv_detail_gameintroduce;
		public static int gr_img_detail_back;
		
		public static int gr_img_icon_suregame;
		public static int gr_tv_gamename_suregame;
		public static int gr_download_cencal;
		public static int gr_download_sure;
		
		public static int gr_relat_gifttitle;
		public static int gr_relat_giftcode;
		public static int gr_relat_getgift_getting;
		public static int gr_img_icon_giftdetail;
		public static int gr_giftname_detail;
		public static int gr_tv_giftcode;
		public static int gr_getgiftcode_copy;
		
		public static int img_floatwindows;
		public static int gr_web_recharge;
		public static int gr_webview_alipay_hint;
		
		public static int gr_contorl_center_promtlayout;
		public static int gr_contorl_center_inputlayout;
		public static int gr_contorl_center_clauselayout;
		public static int gr_contorl_center_buttomlayout;
		
		public static int gr_titlebar;
		public static int phone_binding;
		
		public static int gr_exit_sure;
		public static int gr_exit_cencal;
		
		public static int gr_tip_dialogfragment_msg;
		public static int gr_tip_dialogfragment_cancel_btn;
		public static int gr_tip_dialogfragment_confirm_btn;
		
		public static int gr_fcm_limt_tips_content;
		public static int gr_fcm_limt_confirm_btn;
	}

	/**
	 * Holds layout identifiers for inflation. Several names here also exist in the string or id
	 * class with different values.
	 */
	public final static class layout {
		public static int gr_layout_sybviewpager;
		public static int gr_item_sybviewpager_title;
		public static int gr_container_gift_list;
		public static int gr_service_floatwindow;
		public static int gr_floatview_right_bg;
		public static int gr_floatview_left_bg;
		public static int gr_floatview_popumenu;
		public static int gr_getgiftcode_pop;
		public static int gr_downloadgame_sure;
		public static int gr_personcenter_gameintroduce;
		public static int gr_msg_fragment_detail;
		public static int gr_gift_fragment_detail;
		public static int gr_listview_fragment_personcenter_gift;
		public static int gr_notificationbar;
		public static int gr_listview_fragment_personcenter_download;
		public static int gr_listview_fragment_personcenter_msg;
		public static int gr_personcenter_msg_fragment;
		public static int gr_personcenter_gift_fragment;
		public static int gr_personcenter_download_fragment;
		public static int gr_forget_password;
		public static int gr_login;
		public static int gr_login_history_popup;
		/**
		 * Layout identifier; string.gr_network_error holds a different value for the same name.
		 */
		public static int gr_network_error;
		public static int gr_pay_frame_solsavio;
		public static int gr_pay_frame_ysdk;
		public static int gr_pay_frame_vivo;
		public static int gr_pay_frame_xiaomi;
		public static int gr_pay_frame_oppo;
		public static int gr_pay_frame_huawei;
		public static int gr_pay_intercept;
		public static int gr_pay_intercept_ysdk;
		public static int gr_progressdialog;
		public static int gr_register;
		public static int gr_register_title;
		public static int gr_set_password;
		public static int gr_title_bar;
		public static int gr_version_update;
		public static int gr_homepage;
		
		public static int gr_changepwd_layout;
		public static int gr_bindingphone;
		
		public static int gr_register_agreement;
		
		public static int gr_setpwd;
		public static int gr_changepwd;
		public static int gr_forgetpwd;
		
		public static int gr_online_service;
		public static int gr_msg;
		public static int gr_gift;
		
		public static int gr_kefu;
		
		public static int gr_fcm_limt_tips;
		public static int gr_fcm;
		
		public static int gr_float_mark;
		public static int gr_float_menu;
		
		public static int gr_gamenotice;
		
		public static int gr_web_recharge;
		
		public static int gr_exit_fragment;
		
		public static int gr_tip_dialogfragment;
	}

	/**
	 * Holds two attribute identifiers. Init resolves both before it copies them into the styleable
	 * array.
	 */
	public final static class attr {

		public static int gr_custom_background;

		public static int gr_corner_radius;
	}

	/**
	 * Loading this class runs its array initializer, which copies the current attr values. If the
	 * class is first touched before init, both elements start as 0; init then overwrites them at
	 * its end, so after init the array always holds the resolved attr identifiers.
	 */
	public final static class styleable {
		/**
		 * Position 0 holds the corner-radius attr and position 1 holds the custom-background attr.
		 * This order must match the two index constants below, otherwise a TypedArray read by
		 * index would return the other attribute's value.
		 */
		public static final int[] GrRoundBGRelativeLayout = { attr.gr_corner_radius, attr.gr_custom_background };
		/**
		 * A compile-time constant that Java inlines at each use. It must stay equal to the
		 * position of attr.gr_custom_background in the array above, which is 1.
		 */
		public static final int GrRoundBGRelativeLayout_gr_custom_background = 1;
		/**
		 * Index of attr.gr_corner_radius in the array above. A TypedArray obtained with that array
		 * returns this attribute at index 0.
		 */
		public static final int GrRoundBGRelativeLayout_gr_corner_radius = 0;
	} 
}
