/*
 * Holds the shared string keys, channel names, permission list and integer message codes that SDK
 * classes use, so both sides of a lookup spell a value the same way. Only SOLSAVIO_USER_AGENT
 * calls other code: it is built from GrAPI.getInstance().getVersion() when the class initializes.
 * Under Java's constant rules, reading a literal String or int field here does not initialize the
 * class, while reading SOLSAVIO_USER_AGENT or the SOLSAVIO_PERMISSIONS array does. Handler and
 * fragment codes are bare ints, so only their numbers tell messages apart.
 */
package com.solsavio.mobile.utils;

import com.solsavio.mobile.GrAPI;

/**
 * 常量类
 */
public class Constants {
    /**
     * Every solsavio_ key must stay unique, since two fields holding one value would read and
     * overwrite the same entry.
     */
    public final static String SOLSAVIO_ACCOUNT = "solsavio_account";//账号默认

    public final static String SOLSAVIO_PASSWORD = "solsavio_password";//密码默认

    public final static String SOLSAVIO_LAST_IMG_PATH = "solsavio_last_img_path"; //上次图片路径

    /**
     * Channel keys differ in letter case: GRSDK and YSDK are fully upper case and the others are
     * capitalized, so any comparison must use the exact spelling.
     */
    public final static String GRSDK_CHANNEL_KEY = "GRSDK";

    public final static String OPPOSDK_CHANNEL_KEY = "Opposdk";

    public static final String HUAWEISDK_CHANNEL_KEY = "Huaweisdk";

    public static final String XIAOMISDK_CHANNEL_KEY = "Xiaomisdk";

    public static final String VIVOSDK_CHANNEL_KEY = "Vivosdk";

    /**
     * The field name has two Ks but the value is "YSDK"; only the value appears at run time.
     */
    public final static String YSDKK_CHANNEL_KEY = "YSDK";

    /**
     * Unlike most keys here, "channel_id" carries no solsavio_ prefix, so it cannot equal any
     * prefixed key.
     */
    public final static String CHANNEL_ID = "channel_id";

    public final static String SOLSAVIO_IS_UPLOAD_SERVER = "solsavio_is_upload";//是否上传服务器全开启

    /**
     * This is not a compile-time constant, so reading it initializes this class. When the array is
     * given to PermissionsChecker.lacksPermissions, the entries are checked in this order and the
     * scan stops at the first denied one, so the order decides which name gets logged.
     */
    public final static String[] SOLSAVIO_PERMISSIONS = new String[]{
            "android.permission.INTERNET",
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.MODIFY_AUDIO_SETTINGS",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.WAKE_LOCK",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.MODIFY_AUDIO_SETTINGS"
    };

    public final static String SOLSAVIO_IS_RESTART_SWITCH = "solsavio_is_restart_switch_account";//是否是切换账号(重启游戏)

    public final static String SOLSAVIO_IS_LOGIN_FIRST = "solsavio_islogin_first";//是否是第一次登录

    public final static String SOLSAVIO_IMAGE_LENGTH = "solsavio_image_length";//头像的宽高

    /**
     * The value is the upper-case field name itself, unlike the lower-case keys around it, so
     * lookups must keep that case.
     */
    public final static String SOLSAVIO_LOGO_SHOW = "SOLSAVIO_LOGO_SHOW";//sdk显示成功默认logo界面

    /**
     * Fixed once, at class initialization, from the version GrAPI reports at that moment. If
     * getVersion returned 2.0, the value would be "SHGR SolsavioGame/2.0", with one space after
     * SHGR.
     */
    public final static String SOLSAVIO_USER_AGENT = "SHGR SolsavioGame/" + GrAPI.getInstance().getVersion();

    public final static String SOLSAVIO_CHECKBOX_STUTE_TEMP = "solsavio_checkbox_stute_temp";//检查更新的记录是1天不再弹出

    public final static String SOLSAVIO_VERSION_TAG = "SOLSAVIO_VERSION_TAG";//判断是不是新玩家

    /**
     * Starts and ends with a slash, so base + SOLSAVIO_PATH + "f" joins into
     * base/SolsavioDownload/f with no extra separators.
     */
    public final static String SOLSAVIO_PATH = "/SolsavioDownload/";//SD卡存放地址

    public final static String SOLSAVIO_KFADDRESS_URL = "solsavio_kfaddress_url";//客服地址

    public final static String SOLSAVIO_KFQQADDRESS_URL = "solsavio_kfqqaddress_url";//QQ群信息

    public final static String SOLSAVIO_KFADDRESS_PHONENUM = "solsavio_kfaddress_phonenum";//客服电话

    public final static String SOLSAVIO_KFADDRESS_STATE = "solsavio_kfaddress_state";//是否开启客服系统

    public final static String SOLSAVIO_NOT_BIND_LAST_TIME = "solsavio_not_bind_last_time"; //不绑定上次的时间

    /**
     * The value keeps a capital T in platformType, so an exact-match lookup written all in lower
     * case would miss it.
     */
    public final static String SOLSAVIO_LGOIN_PLATFORMTYPE = "solsavio_login_platformType"; //登录的平台类型

    public final static String SOLSAVIO_JUMP_FCM = "solsavio_jump_fcm"; //强制跳转实名认证

    public final static String SOLSAVIO_FCM_INFO = "solsavio_fcm_info"; //保存实名信息

    public final static String SOLSAVIO_FLOAT_LOCATION = "solsavio_float_location"; //浮标的位置左1右0

    /**
     * The upper-case value equals the field name, unlike the lower-case SOLSAVIO_FLOAT_LOCATION
     * key above.
     */
    public final static String SOLSAVIO_FLOAT_POSITION = "SOLSAVIO_FLOAT_POSITION"; //默认浮标坐上右下

    public final static String SOLSAVIO_MAIN_WIDTH = "solsavio_main_width"; //界面固定宽度

    public final static String SOLSAVIO_LAST_POP_STUTE = "solsavio_last_pop_stute"; //记录上次浮标是否隐藏popwindow

    public final static String SOLSAVIO_CALLBACK = "solsavio_callback"; //初始化回调得到的数据


    public final static String SOLSAVIO_GAME_VERSION = "SOLSAVIO_GAME_VERSION";//渠道信息
    public final static String SOLSAVIO_HIDE_ALIPAY = "solsavio_hide_alipay";//是否隐藏支付宝支付
    public final static String SOLSAVIO_HIDE_WX = "solsavio_hide_wx";//是否隐藏微信支付
    public final static String SOLSAVIO_HIDE_UPMP = "solsavio_hide_upmp";//是否隐藏银联支付

    public final static String SOLSAVIO_PAY_PRICE = "solsavio_pay_price";//支付界面默认金额
    /**
     * Action values from here through JUMP_URL are bare upper-case words with no solsavio_ prefix,
     * so none can equal one of the prefixed keys.
     */
    public final static String SOLSAVIO_IM_ACTION_REPORT_AGENT = "REPORT_AGENT";//上报渠道信息
    public final static String SOLSAVIO_IM_ACTION_CONNECT = "CONNECT";
    public final static String SOLSAVIO_IM_ACTION_REGISTER = "REGISTER";
    public final static String SOLSAVIO_IM_ACTION_LOGIN = "LOGIN";
    public final static String SOLSAVIO_IM_ACTION_LOGOUT = "LOGOUT";
    public final static String SOLSAVIO_IM_ACTION_KILL = "KILL";
    public static final String SOLSAVIO_IM_ACTION_PAY_FINISH = "PAY_FINISH"; //=====支付成功=====
    public static final String SOLSAVIO_IM_ACTION_JUMP_URL = "JUMP_URL"; // =====跳转页面======
    /**
     * The value "game_role" has no prefix and does not repeat the field name; only the value is
     * seen at run time.
     */
    public final static String SOLSAVIO_ROLENAME = "game_role";//角色名，过滤行为标签

    /**
     * The two recharge keys share a prefix but differ after it, so the total and the chosen tier
     * sit under separate entries.
     */
    public final static String SOLSAVIO_RECHARGE_NUMBER = "solsavio_recharge_number";//保存弹出充值界面的信息，总额处
    public final static String SOLSAVIO_PERSONCENTER_RADIOBUTTON_NUMBER = "solsavio_personcenter_radiobutton_number";//保存弹出充值界面的信息，选择了哪个档

    /**
     * Topic values are short lower-case words, each distinct from the other two.
     */
    public final static String SOLSAVIO_TOPIC_LOG = "log";//log信息上报
    public final static String SOLSAVIO_TOPIC_CONTROL = "control";//Muqtt通信
    public final static String SOLSAVIO_TOPIC_HEARTBEAT = "heartbeat";//心跳信息上报

    /**
     * solsavio_login is a prefix of the solsavio_login_platformType value above, yet an
     * exact-match lookup still treats them as two keys.
     */
    public final static String SOLSAVIO_LOGIN = "solsavio_login";//判断是否是刚登录游戏

    public final static String SOLSAVIO_ORDERID = "solsavio_orderid";

    public final static String SOLSAVIO_PHONE_BATTERY = "solsavio_phone_battery";//手机电量

    public final static String SOLSAVIO_PHONE_BIND = "solsavio_phone_bind";//是否绑定手机

    public final static String SOLSAVIO_HOTFIX_OPEN = "solsavio_hotfix_open";//是否打开热更新功能

    public final static String SOLSAVIO_ALIPAY_WAY = "solsavio_alipay_way";//是否开启SDK支付,默认开启

    /**
     * 设备上全局浮标
     */
    public static final int HANDLER_FLOATPOSITION = 10000;//设置浮标属性

    /**
     * 在后台运行时调用removeattachview
     */
    public static final int HANDLER_RUNONBACKGROUND = 10002;//handler在后台的时候移除界面

    /**
     * The GAME_ field names drop the SOLSAVIO_ prefix, but their values still begin with
     * solsavio_.
     */
    public static final String GAME_ID = "solsavio_game_id";

    public static final String GAME_KEY = "solsavio_game_key";

    public static final String GAME_NAME = "solsavio_game_name";

    public final static String GAME_COIN_NAME = "solsavio_coin_name";

    /**
     * The value omits coin, and GAME_RATE below is "solsavio_rate", so the two rate keys stay
     * distinct.
     */
    public static final String GAME_COIN_EXCHANGE_RATE = "solsavio_exchange_rate";

    public static final String GAME_RATE = "solsavio_rate";

    /**
     * 主界面按钮回调(正常界面弹出)
     */
    public static final int HANDLER_POP_SHOW = 10020;


    /**
     * 主界面按钮回调(右边)
     */
    public static final int HANDLER_POPSHOW_RIGHT = 10003;

    /**
     * 主界面按钮回调(左边)
     */
    public static final int HANDLER_POPSHOW_LEFT = 100023;

    /**
     * 点击浮标动画效果浮标变成屏幕右半部透
     */
    public static final int HANDLER_FLOAT_SMALL = 10021;

    /**
     * 浮标在屏幕右侧
     */
    public static final int HANDLER_POSITION_RIGHT = 10022;

    /**
     * 浮标在屏幕左侧
     */
    public static final int HANDLER_POSITION_LEFT = 10013;

    /**
     * 点击浮标动画效果浮标回到原来位置
     */
    public static final int HANDLER_FLOAT_MOVE = 10023;

    /**
     * A receiver switching on these codes sees only the number, so the field name carries no
     * meaning once a message is sent.
     */
    public static final int HANDLER_POPDISMISS = 10024;

    /**
     * 浮标跟着屏幕旋转方向改变位置
     */
    public static final int HANDLER_POP_HINT = 10025;

    /**
     * 浮标点击后无反应重新判断位置
     */
    public static final int HANDLER_POP_AUTO_HINT = 10026;

    /**
     * The force and callback codes are consecutive, 100201 and 100202: six-digit values outside
     * the 10000s range that most handler codes use.
     */
    public static final int HANDLER_PROVE_FCM_FORCE = 100201;

    public static final int HANDLER_PROVE_FCM_FORCE_CALLBACK = 100202;
    /**
     * 消息中心回调其他界面添加view到界面
     */
    public static final int HANDLER_ATTACHTOVIEW = 10001;

    /**
     * 将view成员变量置空
     */
    public static final int HANDLER_ATTACHLEAVEVIEW = 10018;

    /**
     * 主界面按钮回调(强制)
     */
    public static final int HANDLER_PROVE_FCM = 10020;

    /**
     * 个人中心按钮回调事件
     */
    public static final int HANDLER_PERSONCENTER = 10004;


    public static final int HANDLER_BIND_PHONE = 10019;

    /**
     * 消息中心
     */
    public static final int HANDLER_MSG = 10005;


    /**
     * 礼包中心按钮回调事件
     */
    public static final int HANDLER_GIFT = 10007;

    /**
     * HANDLER_DOWNLOAD is 10008 while FRAGMENT_DOWNLOAD below is 10012, so the handler code and
     * the fragment code are separate numbers.
     */
    public static final int HANDLER_DOWNLOAD = 10008;

    /**
     * 消息中心更新数据
     */
    public static final int HANDLER_MSGUPDATA = 10006;

    /**
     * 消息中心有新的消息
     */
    public static final int HANDLER_MSGUPDATAREFRESH = 10015;


    /**
     * 领取礼包事件回调
     */
    public static final int HANDLER_AFTERGITGIFT = 10014;

    /**
     * 消息中心页面成功检查登录状态后跳转到另一界面后
     */
    public static final int HANDLER_AFTERGETGIFTREFRESH = 10016;

    /**
     * 游戏切到前台
     */
    public static final int HANDLER_RUNONFOREGROUND = 10017;

    /**
     * 加载gift的webview
     */
    public static final int HANDLER_GIFTPOP = 10013;

    /**
     * Fragment codes run from 10009 to 10012, directly after HANDLER_DOWNLOAD at 10008, so they
     * share one numbering range with the handler codes.
     */
    public final static int FRAGMENT_HOMEPAGE = 10009;

    public final static int FRAGMENT_MSG = 10010;

    public final static int FRAGMENT_GIFT = 10011;

    public final static int FRAGMENT_DOWNLOAD = 10012;

    /**
     * 关闭gift界面
     */
    public static final int HANDLER_GIFT_CLOSE = 100071;

    /**
     * topbar禮包关闭回调键
     */
    public static final int HANDLER_GIFT_DETAIL_BACK = 100072;
    /**
     * topbar消息关闭回调键
     */
    public static final int HANDLER_MSG_DETAIL_BACK = 100073;

    /**
     * 权限申请code
     */
    public static final int REQUEST_PERMISSIONS_CODE = 10027;
    /**
     * 权限拒绝code
     */
    public static final int REQUEST_PERMISSIONS_DENIED = 10028;
    /**
     * 权限通过code
     */
    public static final int REQUEST_PERMISSIONS_GRANTED = 10029;
    /**
     * activity权限通过code
     */
    public static final int REQUEST_PERMISSIONS_ACTIVITY_CODE = 10030;

    /**
     * 错误码
     */
    public static final int HANDLER_ERROR = -10000;

    /**
     * 处理器型号
     */
    public static final String PROCESSOR_MODEL = "processor_model";

    /**
     * 电池
     */
    public static final String BATTERY = "battery";

    /**
     * 基带版本
     */
    public static final String BASEBAND = "baseband";

    /**
     * 屏幕分辨率
     */
    public static final String SCREEN_RESOLUTION = "screen_resolution";

    /**
     * 系统
     */
    public static final String SYSTEM = "system";

    /**
     * 网络类型
     */
    public static final String NETWORK = "network";

    /**
     * WebView User-Agent 的Key
     */
    public static final String USER_AGENT = "User-Agent";

    /**
     * 默认的用户代理
     */
    public static final String USER_AGENT_DEFAULT = "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; ";

    /**
     * webview传递来的键值
     */
    public final static String GR_WEBVIEW_KEY = "GR_WEBVIEW_KEY";

    /**
     * 平台默认消息
     */
    public final static String GR_COM_PLATFORM_SUCCESS = "GR_COM_PLATFORM_SUCCESS";

}
