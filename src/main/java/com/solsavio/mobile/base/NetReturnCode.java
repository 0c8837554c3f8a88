/*
 * Integer result codes shared by network replies and SDK callbacks, grouped into update, payment,
 * account, register, login and server-status areas. The UPDATE_ACTION modes take 0 to 3, and
 * EIXT_SUCCESS is the only other non-negative code. The remaining negative codes fill -60 through
 * -100 with no gaps or repeats, plus EIXT_FAIL at -10000, so any value identifies a single
 * constant.
 */
package com.solsavio.mobile.base;

public final class NetReturnCode {

	/**
	 * Update modes from none to forced; these four are the small non-negative values of the class.
	 */
	public final static int UPDATE_NO_ACTION = 0; // 未升级
	public final static int UPDATE_ACTION_GENTLE = 1; // 文本
	public final static int UPDATE_ACTION_ROGUE = 2; // 静默
	public final static int UPDATE_ACTION_FORCES = 3; // 强制
	public static final int UPDATE_FORCES_LOADING = -64; // 强制更新
	public static final int UPDATE_RECOMMEND_LOADING = -63; // 可选更新
	public static final int UPDATE_HAVE_NEW_VERSION = -65; // 有版本更新
	public static final int UPDATE_IS_LOADING = -66; // 正在下载更新
	public static final int UPDATE_CHECK_FAIL = -67; // 版本检测失败
	public static final int UPDATE_CANCEL_UPDATE = -68; // 用户点击了取消按钮
	public static final int UPDATE_NO_SDCARD = -69; // 无Sdcard不能更新
	public static final int UPDATE_NO_NEW_VERSION = -70; // 没有版本更新
	

	// 支付宝
	public static final int PAY_ZHIFUBAO_SUCCESS = -71;// 支付宝支付成功
	public static final int PAY_ZHIFUBAO_FAIL = -72;// 支付宝支付失败
	public static final int PAY_ZHIFUBAO_FLAG = -73;// 支付宝支付标示
	public static final int PAY_ZHIFUBAO_UPDATE_FLAG = -74;// 支付宝支付标示--更新服务器无返回参数

	public static final int PAY_ORDER_SUBMIT = -75; // 支付单已提交
	public static final int PAY_SIGN_ERROR = -76; // 支付签名有误
	public static final int PAY_PARAMS_LACK = -77; // 支付参数缺失
	public static final int PAY_FAILED = -78; // 支付失败
	public static final int PAY_SUCCESS = -79; // 支付成功
	public static final int PAY_WILL_START = -80; // 充值即将开始

	public static final int LOGOUT_ACCOUNT_SUCCESS = -81; // 退出完成
	public static final int LOGOUT_ACCOUNT_FAIL = -82; // 退出错误

	public static final int MODIFY_PASSWORD_SUCCESS = -83; // 修改密码成功
	public static final int MODIFY_PASSWORD_FAIL = -84; // 修改密码失败

	public static final int FIND_SUCCESS = -85; // 找回密码成功
	public static final int FIND_OTHER_ERROR = -86; // 找回密码意外错误 提示其他问题
	public static final int FIND_EMAIL_NO_BIND = -87; // 找回密码邮箱未绑定

	public static final int BIND_SUCCESS = -88; // 绑定邮箱成功
	public static final int BIND_OTHER_ERROR = -89; // 绑定邮箱失败
	public static final int BIND_ACCOUNT_ALREADY = -90; // 绑定 方式失败 账号已经为绑定状态

	public static final int REGISTER_SUCCESS = -91; // 注册成功
	public static final int REGISTER_ERROR_UNKNOWN = -92; // 注册错误 未知
	public static final int REGISTER_ERROR_FORMAT = -93; // 注册错误 帐号格式不正确
	public static final int REGISTER_ALREADY_EXIST = -94; // 注册错误 注册账号已存在

	public static final int LOGIN_SUCCESS = -95; // 登录成功
	public static final int LOGIN_ERROR_FORMAT = -96; // 登录错误
	public static final int LOGIN_ERROR_PARAM = -97; // 登录错误
	/**
	 * Lower bound for the server-status range; EIXT_FAIL at -10000 is the only code below it.
	 */
	public final static int NET_RETURN_CODE_BASE = -100; // 服务器状态返回-100~ ...
	public final static int NET_RETURN_NET_ERROR = -99; // 网络错误
	public final static int NET_RETURN_SERVER_MSG = -98; // 服务器有message返回
	
	/**
	 * The web payment activity uses SUCCESS and FAILED both as the handler message's what and as
	 * the value passed to onPayResult.
	 */
	public static final int PAY_SOLSAVIO_SUCCESS = -62;
	public static final int PAY_SOLSAVIO_FAILED = -61;
	public static final int PAY_SOLSAVIO_CANCEL = -60;
	
	public static final int EIXT_SUCCESS = 100001;
	public static final int EIXT_FAIL = -10000;
	
}
