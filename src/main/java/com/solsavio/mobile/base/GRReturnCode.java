package com.solsavio.mobile.base;

/**
 * SDK result codes: 0 is success and every failure is negative. -1 to -5 are general, -100 and
 * -181 are login, -150 to -152 are payment, -200 to -205 are update, and -250 to -280 are account
 * and permission.
 */
public final class GRReturnCode {
	public static final int GR_LOGOUT_ACCOUNT_FAIL = -250; // 注销失败
	
	public static final int GR_REGISTER_FAIL = -260; //添加注册失败
	
	//请求权限未通过 6.0以下不存在
	public final static int GR_REQUEST_PERMISSIONS_GRANTED=-270;
	//请求权限通过 6.0以下不存在 
	public final static int GR_REQUEST_PERMISSIONS_GRANTEDED=-280;

	// 不成功
	public static final int GR_COM_PLATFORM_ERROR_UNKNOWN = -2;// 未知错误
	
	// 服务器返回的错误信息
	public static final int GR_COM_PLATFORM_ERROR_SERVER_MSG = -4;// 服务器有message返回
	/**
	 * 登录有关错误码
	 */
	// 登录失败
	public static final int GR_COM_PLATFORM_ERROR_LOGIN_FAIL = -100;// 登录失败
	
	// 未登录
	public static final int GR_COM_PLATFORM_ERROR_NOT_LOGIN = -181;
	/**
	 * 支付有关错误码
	 */
	// 付款失败
	public static final int GR_COM_PLATFORM_ERROR_PAY_FAIL = -150;

	// 付款已取消，提交失败
	public static final int GR_COM_PLATFORM_ERROR_PAY_CANCEL = -152;

	// 付款已提交
	public static final int GR_COM_PLATFORM_PAY_ORDER_SUBMITTED = -151; 
	
	// 成功
	public static final int GR_COM_PLATFORM_SUCCESS = 0;

	// 取消
	public static final int GR_COM_PLATFORM_ERROR_CANCELL = -1;// 用户点击了取消按钮
	

	// 网络错误，包含url错误等
	public static final int GR_COM_PLATFORM_ERROR_NETWORK_FAIL = -3;// 网络错误

	// 参数错误，在本sdk的接口调用中使用了错误的参数
	public static final int GR_COM_PLATFORM_ERROR_PARAM = -5;// 调用sdk时参数错误
	
	// 检测更新的返回码
	public static final int GR_UPDATESTATUS_NONE = -200; // 没有需要更新的东西
	public static final int GR_UPDATESTATUS_UNMOUNTED_SDCARD = -201; // 未挂载SD卡
	public static final int GR_UPDATESTATUS_CANCEL_UPDATE = -202; // 用户点击了取消按钮
	public static final int GR_UPDATESTATUS_CHECK_FAILURE = -203; // 版本检测失败
	public static final int GR_UPDATESTATUS_FORCES_LOADING = -204; // 强制更新
	public static final int GR_UPDATESTATUS_RECOMMEND_LOADING = -205; // 可选更新

}
