/*
 * Holds network result codes as offsets added to a base of -100, so the feature codes are small
 * negative ints from -99 to -60. The login through logout groups give success the group's highest
 * offset. For example, login success is -95, with errors at -96 and -97. The payment and card
 * groups do not follow that pattern. The exit pair stands apart, one large positive and one large
 * negative.
 */
package com.solsavio.gamesdk.base;

public final class NetReturnCode {
	// 网络返回值定义
	public static final int NET_RETURN_CODE_BASE 			= -100;
	public static final int NET_RETURN_NET_ERROR 			= NET_RETURN_CODE_BASE + 1; // 网络错误
	public static final int NET_RETURN_SERVER_MSG 			= NET_RETURN_CODE_BASE + 2; // 服务器返回错误
	
	//登陆
	public static final int LOGIN_SUCCESS 					= NET_RETURN_CODE_BASE + 5; // 登陆成功
	public static final int LOGIN_ERROR_FORMAT 				= NET_RETURN_CODE_BASE + 4; // 登陆帐号中有非法字符
	public static final int LOGIN_ERROR_PARAM 				= NET_RETURN_CODE_BASE + 3; // 请输入4位以上的帐号
	
	// 注册
	public static final int REGISTER_SUCCESS 				= NET_RETURN_CODE_BASE + 9; // 注册成功
	public static final int REGISTER_ERROR_UNKNOWN 			= NET_RETURN_CODE_BASE + 8; // 未知错误
	public static final int REGISTER_ERROR_FORMAT 			= NET_RETURN_CODE_BASE + 7; // 注册帐号中存在非法字符
	public static final int REGISTER_ALREADY_EXIST 			= NET_RETURN_CODE_BASE + 6; // 帐号已存在
	
	// 绑定邮件
	public static final int BIND_SUCCESS 					= NET_RETURN_CODE_BASE + 12; // 绑定成功
	public static final int BIND_ACCOUNT_ALREADY 			= NET_RETURN_CODE_BASE + 10; // 有重复的帐号
	public static final int BIND_OTHER_ERROR 				= NET_RETURN_CODE_BASE + 11; //其它错误
	
	//密码找回
	public static final int FIND_SUCCESS 					= NET_RETURN_CODE_BASE + 15; //发送成功
	public static final int FIND_EMAIL_NO_BIND 				= NET_RETURN_CODE_BASE + 13; //未绑定邮箱
	public static final int FIND_OTHER_ERROR 				= NET_RETURN_CODE_BASE + 14; //其它错误
	
	//更改密码
	public static final int MODIFY_PASSWORD_SUCCESS 		= NET_RETURN_CODE_BASE + 17; //更改成功
	public static final int MODIFY_PASSWORD_FAIL 			= NET_RETURN_CODE_BASE + 16; //更改失败
	
	// 注销账户
	public static final int LOGOUT_ACCOUNT_SUCCESS 			= NET_RETURN_CODE_BASE + 19; // 注销账户成功
	public static final int LOGOUT_ACCOUNT_FAIL 			= NET_RETURN_CODE_BASE + 18; // 注销账户失败
	
	//支付宝
	public static final int PAY_ZHIFUBAO_SUCCESS 			= NET_RETURN_CODE_BASE + 29; // 正在获取交易流水号，请稍候
	public static final int PAY_ZHIFUBAO_FAIL 				= NET_RETURN_CODE_BASE + 28; // 获取交易流水号失败
	public static final int PAY_ZHIFUBAO_FLAG 				= NET_RETURN_CODE_BASE + 27; //正在启动支付宝支付，请稍候
	public static final int PAY_ZHIFUBAO_UPDATE_FLAG 		= NET_RETURN_CODE_BASE + 26; // 为保证您支付成功，本支付组件已更新，需要更新客户端才能进行此次的购买
	public static final int PAY_ORDER_SUBMIT 				= NET_RETURN_CODE_BASE + 25; // 订单已经提交，可使用充值密码充值
	public static final int PAY_SIGN_ERROR 					= NET_RETURN_CODE_BASE + 24; // 签名校验错误
	public static final int PAY_PARAMS_LACK 				= NET_RETURN_CODE_BASE + 23; // 缺少必要参数
	public static final int PAY_FAILED 						= NET_RETURN_CODE_BASE + 22; // 支付失败
	public static final int PAY_SUCCESS						= NET_RETURN_CODE_BASE + 21; // 支付成功
	public static final int PAY_WILL_START 					= NET_RETURN_CODE_BASE + 20; //正在启动支付界面
	
	/**
	 * These codes are -62, -61 and -60, numbered after the update block that is declared below
	 * them. Success takes the lowest offset of the three.
	 */
	public static final int PAY_SOLSAVIO_SUCCESS 				= NET_RETURN_CODE_BASE + 38; //卡密支付成功
	public static final int PAY_SOLSAVIO_FAILED 				= NET_RETURN_CODE_BASE + 39; // 卡密支付失败
	public static final int PAY_SOLSAVIO_CANCEL 				= NET_RETURN_CODE_BASE + 40; // 卡密支付取消
	
	// //////////////////////////////////////////////////////////////////////////////
	// 检测更新
	public static final int UPDATE_RECOMMEND_LOADING 		= NET_RETURN_CODE_BASE + 37; 									// 正在推荐下载更新
	public static final int UPDATE_FORCES_LOADING 			= NET_RETURN_CODE_BASE + 36;									// 正在强制下载更新
	public static final int UPDATE_HAVE_NEW_VERSION 		= NET_RETURN_CODE_BASE + 35; 									// 发现新版本
	public static final int UPDATE_IS_LOADING 				= NET_RETURN_CODE_BASE + 34; 									// 更新已经在进行中
	public static final int UPDATE_CHECK_FAIL 				= NET_RETURN_CODE_BASE + 33; 									// 检测更新失败
	public static final int UPDATE_NO_NEW_VERSION 			= NET_RETURN_CODE_BASE + 30; 									// 当前已经是最新版本
	public static final int UPDATE_NO_SDCARD 				= NET_RETURN_CODE_BASE + 31; 									// 没有sd卡，请取消更新
	public static final int UPDATE_CANCEL_UPDATE 			= NET_RETURN_CODE_BASE + 32; 									// 已经取消更新

	//////////////////////////////////////////////////////////////////////////////

	public static final int EIXT_SUCCESS 					= 100000 + 1; // 退出成功
	public static final int EIXT_FAIL 						= -10000; // 退出失败
}
