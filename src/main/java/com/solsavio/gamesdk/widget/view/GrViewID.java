/*
 * Holds shared int IDs that name SDK screens and String keys used to pass login, payment and role
 * data between them. The IDs fall into groups: 100 and 101 for registration, hundreds from 200 to
 * 600 for home and center screens, 601 to 608 for account screens, 1004 for the login home, and
 * 9000 and above for payment screens. Every int ID and every key string below is distinct, so
 * either kind can be used to tell screens or values apart. Most payment keys start with "pay", but
 * "productCount" and "cooOrderSerial" do not, so lookups must use these constants and not a prefix
 * rule.
 */
package com.solsavio.gamesdk.widget.view;

public  class GrViewID {
	// 注册协议
	public final static int REGISTER_AGREEMENT_VIEW_ID = 101;
	// 注册view
	public final static int REGISTER_VIEW_ID = 100;
	// webview
	public final static int WEBVIEW_VIEW_ID = 601;
	// 修改密码界面ID
	public final static int CHANGE_PASSWORD_VIEW_ID = 602;
	// 绑定手机界面ID
	public final static int BINDING_PHONE_VIEW_ID = 603;
	// 忘记密码界面ID
	public final static int FORGET_PASSWORD_VIEW_ID = 604;
	// 重新设置密码界面ID
	public final static int RESET_PASSWORD_VIEW_ID = 605;
	// 重新设置邮箱界面ID
	public final static int RESET_EMAIL_VIEW_ID = 606;
	// 实名制界面ID
	public final static int RESET_PERSONDATA_VIEW_ID = 607;
	// 防沉迷界面ID
	public final static int FCM_VIEW_ID = 608;
	// 游戏论坛界面ID
	public final static int HOME_APP_BBS_SHOW_VIEW_ID = 200;
	// APP推广弹窗界面ID
	public final static int APP_PROMOTION_VIEW_ID = 300;
	// 游戏攻略界面ID
	public final static int GAME_GUIDE_VIEW_ID = 400;
	// 呼叫中心界面ID
	public final static int GAME_CALL_CENTER_VIEW_ID = 500;
	// 个人中心 界面ID
	public final static int PERSONAL_CENTER_VIEW_ID = 600;
	
	//登录主界面
	public final static int LOGIN_HOME_VIEW_ID = 1004;

	// 登录账号
	public static final String KEY_ACCCOUNT_LOGIN = "loginAccount";
	// 充值卡号
	public static final String KEY_CARD_ID = "payCardId";
	// 充值卡密
	public static final String KEY_CARD_PASSWORD = "payCardPassword";
	// 购买币数
	public static final String KEY_COIN_COUNT = "productCount";
	// CP订单号
	public static final String KEY_CP_ORDER_ID = "payCpOrderId";
	// 折扣
	public static final String KEY_DISCOUNT = "payDiscount";
	// payfor coin: 币额
	public static final String KEY_PAIDAMOUNT = "payPaidAmount";
	// 登录密码
	public static final String KEY_PASSWORD_LOGIN = "loginPassword";
	// 充值商品描述
	public static final String KEY_PRODUCT_DESC = "payProductDesc";
	// 充值商品Id
	public static final String KEY_PRODUCT_ID = "payProductId";
	// 充值商品名
	public static final String KEY_PRODUCT_NAME = "payProductName";
	// 用户所持有余额
	public static final String KEY_REMAINCURRENCY = "payRemainCurrency";
	// 角色战力 默认为空
	public static final String KEY_ROLE_FIGHT = "payRoleFight";
	// 角色职业 默认为空
	public static final String KEY_ROLE_CAREER = "payRoleCareer";
	/**
	 * Key for the role creation time. It sits among the role fields that are sent with a payment.
	 */
	public static final String KEY_ROLE_CREATE_TIME = "payRoleCreateTime";
	// 角色等级 默认为空
	public static final String KEY_ROLE_LEVEL = "payRoleLevel";
	// 角色名称 默认为空
	public static final String KEY_ROLE_NAME = "payRoleName";
	// 角色性别 默认为空
	public static final String KEY_ROLE_SEX = "payRoleSex";
	// 订单流水号
	public static final String KEY_ORDER_SERIAL = "cooOrderSerial";
	// 角色ID 默认为空
	public static final String KEY_ROLE_ID = "payRoleId";
	// 服务器名称 默认为空
	public static final String KEY_SERVER_NAME = "payServerName";
	// 服务器ID 默认为空
	public static final String KEY_SERVER_ID = "payServerId";
	// 角色VIP等级 默认为空
	public static final String KEY_VIP_LEVEL = "payVipLevel";

	// 游戏论坛Key
	public static final String KEY_HOME_MENU_SHOW_URL = "home_bbs_url";
	
	//充值页面显示点击哪个充值方式的帮助
	public static final String KEY_SHOW_HELP_PAYTYPE  = "showHelpByPayType";
	
	//充值页面
	public final static int PAY_FOR_COIN_VIEW_ID_CHANNEL = 9000;// 充值
	/**
	 * Two payment screen IDs exist: 9000 for the channel variant and 9001 for the plain one. Both
	 * carry the same recharge label, so callers must choose between them by ID.
	 */
	public final static int PAY_FOR_COIN_VIEW_ID = 9001;// 充值
	//支付宝充值页面
	public final static int PAY_CHOICE_ALIPAY_VIEW_ID  = 9002;
	//银行卡充值页面
	public final static int PAY_CHOICE_UPMP_VIEW_ID  = 9003;
	//充值帮助
	public final static int PAY_CENTER_HELP_VIEW_ID  = 9060;
	//更多充值方式
	public final static int PAY_TYPE_MORE_VIEW_ID  =9055;
	
	//支付密码
	public static final String PAY_PASS_TYPE = "pay_pass_type";
	/**
	 * Key and screen ID for the payment password page. The value 9070 is outside the 9000 to 9060
	 * range used by the other payment screens.
	 */
	public final static int PAY_PASS_VIEW_ID = 9070;// 支付密码页面
}
