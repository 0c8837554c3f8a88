/*
 * Holds platform-level result codes as int constants in a final class. Zero is success and every
 * other code is negative. General errors run -1 to -5, login failure is -100, payment runs -150 to
 * -152, not-login is -181, account actions are -250 and -260, and order state is -270. Update
 * checks run -200 to -205.
 */
package com.solsavio.gamesdk.base;

/**
 * 通用平台返回码值
 */
public final class GrReturnCode {
	
	/*****************************************************************
	 * 通用平台返回信息定义---Start
	 *****************************************************************/
	public static final int GR_COM_PLATFORM_ERROR_CANCELL = -1; 						// 操作取消
	public static final int GR_COM_PLATFORM_ERROR_UNKNOWN = -2; 						// 未知错误
	public static final int GR_COM_PLATFORM_ERROR_NETWORK_FAIL = -3; 					// 网络错误
	public static final int GR_COM_PLATFORM_ERROR_SERVER_MSG = -4; 						// 服务器返回错误
	public static final int GR_COM_PLATFORM_ERROR_PARAM = -5; 							// 参数错误
	public static final int GR_COM_PLATFORM_SUCCESS = 0; 								// enum of suc
	public static final int GR_COM_PLATFORM_ERROR_NOT_LOGIN = -181; 					// not login;
	public static final int GR_COM_PLATFORM_ORDER_STATE = -270; 						// failed pay stage

	/**
	 * The three payment codes are -150 for fail, -151 for submitted and -152 for cancel. They are
	 * separate from the general cancel, -1.
	 */
	public static final int GR_COM_PLATFORM_PAY_ORDER_SUBMITTED = -151; 				// pay order has submitted但未完成支付
	public static final int GR_COM_PLATFORM_ERROR_PAY_FAIL = -150; 						// 支付失败
	public static final int GR_COM_PLATFORM_ERROR_PAY_CANCEL = -152; 					// 支付取消

	/**
	 * The value -100 equals NetReturnCode.NET_RETURN_CODE_BASE, so a bare int does not show which
	 * of the two sets it came from.
	 */
	public static final int GR_COM_PLATFORM_ERROR_LOGIN_FAIL = -100; 					// login fail


	/**
	 * 退出账号失败
	 */
	public static final int GR_LOGOUT_ACCOUNT_FAIL = -250; 								// 退出登录失败

	
	/**
	 * 注册失败
	 */
	public static final int GR_REGISTER_FAIL = -260; 									// 注册失败
	
	/*****************************************************************
	 * 通用平台返回信息定义---END
	 *****************************************************************/
	
	
	
	/*****************************************************************
	 * 检查控制器返回码值定义---START
	 *****************************************************************/
	public static final int GR_UPDATESTATUS_NONE = -200; 								// 状态协议报文错误
	/**
	 * Update statuses step down by one from -200 to -205, so a single range check covers the whole
	 * group.
	 */
	public static final int GR_UPDATESTATUS_UNMOUNTED_SDCARD = -201; 					// 没有插入SDCARD
	public static final int GR_UPDATESTATUS_CANCEL_UPDATE = -202; 						// 取消更新
	public static final int GR_UPDATESTATUS_CHECK_FAILURE = -203; 						// 文件校验失败
	public static final int GR_UPDATESTATUS_FORCES_LOADING = -204; 						// 正在强制下载
	public static final int GR_UPDATESTATUS_RECOMMEND_LOADING = -205; 					// 正在推荐下载
	/*****************************************************************
	 * 检查控制器返回码值定义---END
	 *****************************************************************/
	
	
}
