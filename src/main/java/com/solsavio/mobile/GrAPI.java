/*
 * Public entry points of the SDK, held in one lazily created instance and mostly forwarded to the
 * connect layer, the control center or the app-level SDK object. Initialization first checks the
 * required permissions; when any are missing it opens the permissions activity with request code
 * 10027, and grOnActivityResult later either finishes the host activity or reports -270 and
 * resumes init with the listener saved earlier. The host must forward its Activity and Application
 * lifecycle calls to the grOn* methods. Payment relies on the static GETORDER_STATU flag to refuse
 * a new order while one is being placed. Several methods cache values in shared preferences that
 * other code reads back.
 */
package com.solsavio.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.game.sdk.GrSDKCallBack;
import com.solsavio.game.sdk.connect.GrConnectSDK;
import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.mobile.activity.GrCheckPermissionsActivity;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.floatView.onlistener.GrFloatViewOntouch;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.Constants;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.utils.PermissionsChecker;
import com.solsavio.sdk.net.model.KfAddress;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

/**
 * SDK 对外接口
 */
public class GrAPI {
	/**
	 * Saved by grInitSDK and grCheckPermissions so that grOnActivityResult can finish init after
	 * the permissions page returns.
	 */
	private GrSDKCallBack listener;
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static GrAPI commplatform = null;
	private final String version = "1.9.2.1";
	/**
	 * Public orientation codes; GrControlCenter.setScreenOrientation maps them to ActivityInfo
	 * values, and any other value falls back to sensor orientation.
	 */
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	public static final int SCREEN_ORIENTATION_AUTO = 2;
	/**
	 * Shared by all callers; it starts at 0, and grPay sets it to GETORDER_BEGIN and refuses new
	 * payments while it holds that value.
	 */
	public static int GETORDER_STATU;
	public static final int GETORDER_BEGIN = 3;
	public static final int GETORDER_END = 4;
	private PermissionsChecker permissionsChecker;
	public static final int INIT_FACEBOOK_SUCCESS = 1;
	public static final int INIT_FACEBOOK_FAILED = -1;
	public static int INIT_FACEBOOK_STATUS;
	/**
	 * Set by the game through grSetCheckVerified and read back through getCheckVerified.
	 */
	private boolean isCheckVerified = false;

	/**
	 * Stored here only so that other code can fetch it through getFcmHandler.
	 */
	private WeakHandler fcmHandler = null;


	private GrAPI() {
		super();
	}

	public static GrAPI getInstance() {
		if (commplatform == null) {
			commplatform = new GrAPI();
		}
		return commplatform;
	}

	/**
	 * 功能：sdk初始化
	 */
	public void grInitSDK(final Activity activity, final GrSDKCallBack listener) {
		// A new checker is bound to the given activity on each call.
		permissionsChecker = new PermissionsChecker(activity);
		this.listener = listener;
		// If any permission in the list is missing, the permissions page opens and init waits for
		// its result in grOnActivityResult.
		if (permissionsChecker.lacksPermissions(Constants.SOLSAVIO_PERMISSIONS)) {
			// 缺少权限时, 进入权限配置页面
			Log.i("enter permissions activity");
			startPermissionsActivity(activity);
		} else {
			Log.i("enter sdk init");
			// When every permission is already granted, -280 is reported to the listener before
			// init starts.
			listener.onPermissionsResult(-280);
			GrConnectSDK.getInstance().initSDK(activity, this.listener);
		}
	}

	/**
	 * 功能详细描述：仅进行权限的检测
	 * 功能描述：仅进行权限的检测
	 * 返回值：void
	 */
	public void grCheckPermissions(final Activity activity, final GrSDKCallBack listener) {
		permissionsChecker = new PermissionsChecker(activity);
		this.listener = listener;
		if (permissionsChecker.lacksPermissions(Constants.SOLSAVIO_PERMISSIONS)) {
			// 缺少权限时, 进入权限配置页面
			Log.i("enter permissions activity");
			startPermissionsActivity(activity);
		} else {
			// Same check as grInitSDK, but it only reports -280 and never starts init.
			listener.onPermissionsResult(-280);
		}
	}
	/**
	 * 功能：sdk 界面方向设置
	 */
	public void grSetScreenOrientation(int mScreenOrientation) {
		GrControlCenter.getInstance().setScreenOrientation(mScreenOrientation);
	}

	/**
	 * 判断是否登录
	 */
	public boolean grIsLogined(Context ctx) {
		return GrControlCenter.getInstance().isLogin(ctx);
	}

	/**
	 * SDK 支付接口
	 */
	public void grPay(final Activity activity, GRPayParams mParams) {
		// For example, with the flag at 0 and a logged-in user, the flag becomes 3 and the pay
		// request is sent; a second call before the flag changes only shows the duplicate-order
		// toast.
		if (GETORDER_STATU != GrAPI.GETORDER_BEGIN) {
			boolean isLogin = GrControlCenter.getInstance().isLogin(activity);

			if (isLogin) {
				GETORDER_STATU = GrAPI.GETORDER_BEGIN;
				// Cached under "game_role", which GrControlCenter.getGameRoleName reads back.
				ImageUtils.setSharePreferences(activity, "game_role",mParams.getRoleName());//缓存角色名
				GrConnectSDK.getInstance().sdkPay(activity, mParams);
			} else {
				ToastUtils.toastShow(activity,GrRUtil.getString(activity, "gr_no_login"));
			}
		} else {
			ToastUtils.toastShow(activity, GrRUtil.getString(
					activity, "gr_ordering_please_do_not_repeat"));
		}
	}


	/**
	 * 功能：在游戏中点击返回 / 退出按钮 返回游戏信息给CP
	 */
	public void grSetOnExitPlatform(final SolsaVioCallBackListener.OnExitPlatformListener listener) {
		GrControlCenter.getInstance().setOnExitPlatform(listener);
	}
	/**
	 * 功能：游戏逻辑退出登录，将附加信息返回给CP厂商
	 */
	public void grLogout(final Context ctx, SolsaVioCallBackListener.OnCallbackListener listener) {
		GrControlCenter.getInstance().logout(ctx, listener);
	}
	/**
	 * SDK登录接口
	 */
	public void grLogin(final Activity activity) {
		/*防止用户快速点击*/
		if(Util.isFastDoubleClick(activity)) {
			// Returns silently on a rapid repeated click, so two login flows are not started.
			return;
		}
		// Without a network it shows a toast and stops before the update check.
		if (!CommonFunctionUtils.isNetWorkAvailable(activity)) {
			ToastUtils.toastShow(activity,
					activity.getString(GrR.string.gr_network_error));
			return;
		} else {
			/*登录前先检查更新*/
			SolsaVioVisionUpdate update = new SolsaVioVisionUpdate(activity, new SolsaVioCallBackListener.OnCallbackListener(){
				@Override
				public void callback(int EventStatus) {
					switch(EventStatus){
						// Status -204 stops here and no login follows; every other status
						// continues to sdkLogin.
						case -204:
							//强制更新 不进行登录
							break;
						default:
							Log.i("sdkLogin");
							GrConnectSDK.getInstance().sdkLogin(activity);
							break;
					}
				}
			});
			// Login only proceeds from inside the callback above, after the update check reports
			// back.
			update.checkUpdte(activity,null);
		}
	}

	/**
	 * sdk注销(登出)
	 */
	public void grLogout(final Activity activity) {
		GrConnectSDK.getInstance().sdkLogout(activity);
	}

	/**
	 * sdk退出
	 */
	public void grExit(final Activity activity) {
		GrConnectSDK.getInstance().sdkExit(activity);
	}

	/**
	 * sdk 获取渠道ID
	 */
	public String grGetAgentId(final Activity activity) {
		// The config value is read twice, once for the log line and once for the return value.
		Log.i("solsavio", "configid : " + CommonFunctionUtils.getConfigIni(activity));
		return CommonFunctionUtils.getConfigIni(activity);
	}

	/**
	 * 功能：sdk获取用户账号
	 */
	public String grGetAccount(final Context ctx) {
		return GrControlCenter.getInstance().getAccount(ctx);
	}

	/**
	 * 功能：sdk 设置是否切换账号重启界面
	 * 直接退出
	 * 返回登录界面
	 */
	public void grSetRestartWhenSwitchAccount(boolean isRestart) {
		GrControlCenter.getInstance().setRestartSwitchAccount(isRestart);
	}

	/**
	 * 功能：sdk获取sessionId
	 */
	public String grGetSessionId(final Context ctx) {
		return GrControlCenter.getInstance().getSessionId(ctx);
	}

	/**
	 * 功能：sdk 获取uid
	 */
	public String grGetUid() {
		return GrControlCenter.getInstance().getUserID();
	}

	/**
	 * 功能：sdk 获取FCM实体的实名结果
	 */
	public String grGetFcm() {
		return GrControlCenter.getInstance().getFcm();
	}

	/**
	 * 功能：sdk 修改fcm实体类(游戏切换账号的时候使用,否则不允许修改)
	 */
	public void grSetFcm(String fcm) {
		GrControlCenter.getInstance().setFcm(fcm);
	}

	/**
	 * 功能：sdk 设置游戏是否开始实名认证
	 */
	public void grSetCheckVerified(boolean isCheckVerified) {
		this.isCheckVerified = isCheckVerified;
	}

	public boolean getCheckVerified() {
		return isCheckVerified;
	}

	/**
	 * 功能：sdk 设置实名认证结果handle
	 */
	public void grSetFcmHandler(WeakHandler fcmHandler) {
		this.fcmHandler = fcmHandler;
	}

	public WeakHandler getFcmHandler() {
		return fcmHandler;
	}

	/*
	 * 判断渠道是否提供登录和支付功能
	 */
	public boolean isSupportThird() {
		return GrConnectSDK.getInstance().isSupportThird();
	}

	/**
	 * Forwards to the control center, which ignores a null listener.
	 */
	public void grSetRegisterListener(SolsaVioCallBackListener.OnCallbackListener listener) {
		GrControlCenter.getInstance().setRegisterListener(listener);
	}

	public void grOnAppCreate(Application application) {
		GRSDK.getInstance().onAppCreate(application);
	}

	public void grOnAppAttachBaseContext(Application application, Context context) {
		GRSDK.getInstance().onAppAttachBaseContext(application, context);
	}

	public void grOnAppConfigurationChanged(Application application, Configuration newConfig) {
		GRSDK.getInstance().onAppConfigurationChanged(application, newConfig);
	}

	public void grOnCreate(Bundle savedInstanceState) {
		// The float view receives false with code 10017 here and in grOnResume, and code 10002 in
		// grOnPause, before each event is forwarded.
		GrFloatViewOntouch.getInstance().isFloatHint(false, 10017);
		GrConnectSDK.getInstance().onCreate(savedInstanceState);
	}

	public void grOnStart() {
		GrConnectSDK.getInstance().onStart();
	}

	public void grOnPause() {
		GrFloatViewOntouch.getInstance().isFloatHint(false, 10002);
		GrConnectSDK.getInstance().onPause();
	}

	public void grOnResume() {
		GrFloatViewOntouch.getInstance().isFloatHint(false, 10017);
		GrConnectSDK.getInstance().onResume();
	}

	public void grOnNewIntent(Intent intent) {
		GrConnectSDK.getInstance().onNewIntent(intent);
	}


	public void grOnStop() {
		GrConnectSDK.getInstance().onStop();
	}

	public void grOnDestroy() {
		GrConnectSDK.getInstance().onDestroy();
	}

	public void grOnRestart() {
		GrConnectSDK.getInstance().onRestart();
	}

	public void grOnConfigurationChanged(Configuration newConfig) {
		GrConnectSDK.getInstance().onConfigurationChanged(newConfig);
	}

	public void grOnSaveInstanceState(Bundle outState) {
		GrConnectSDK.getInstance().onSaveInstanceState(outState);
	}

	/**
	 * Only request 10027 is handled here: result 10028 finishes the host activity, and result
	 * 10029 reports -270 and runs init, but only if a listener was saved. Every result, handled or
	 * not, is then passed to the connect layer.
	 */
	public void grOnActivityResult(int requestCode, int resultCode,
			Intent data, Activity activity) {
		// 10027: 权限请求页面
		if (requestCode == 10027 && resultCode
				== 10028) {
			activity.finish();
		} else if (requestCode == 10027 && resultCode
				== 10029) {
			if (listener != null) {
				listener.onPermissionsResult(-270);
				GrConnectSDK.getInstance().initSDK(activity, listener);
			}
		}
		GrConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 启动权限请求Activity
	 */
	private void startPermissionsActivity(Activity activity) {
		// This request code must match the one checked in grOnActivityResult.
		GrCheckPermissionsActivity.startActivityForResult(activity,
				10027);
	}

	/**
	 * 功能：上传角色信息
	 */
	public void grSubmitExtendData(final Activity activity, GRUserExtraData mData) {
		GrConnectSDK.getInstance().submitExtendData(activity, mData);
	}

	/**
	 * 功能：SDK行为上报
	 */
	public void grUploadSDKBehavior(final Activity activity, int sdk_action_id) {
		GrConnectSDK.getInstance().uploadSDKBehavior(activity, sdk_action_id, null);
	}

	public void grUploadSDKBehavior(final Activity activity, int sdk_action_id, String did) {
		GrConnectSDK.getInstance().uploadSDKBehavior(activity, sdk_action_id, did);
	}

	/**
	 * 功能：根据角色信息获取并缓存客服联系方式
	 */
	@SuppressWarnings("static-access")
	public void grSetGamePlayerInfo(final Context context, final String roleId, final String roleName, final String serverName) {
		// Runs on the thread pool. The context must be an Activity, because the cast below throws
		// otherwise and the catch block then stores empty values.
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			public void run() {
				try {
					KfAddress address = SystemService.getInstance().getKfAddress(Util.getIntFromMateData(context, "SOLSAVIO_GAME_ID") + "", ImageUtils.getApplicationName((Activity) context), GrAPI.getInstance().grGetAccount(context), roleId, roleName, serverName);
					// Only ret == 1 stores new contact values; any other ret leaves the previously
					// cached ones in place.
					if (address.getRet() == 1) {
						ImageUtils.setSharePreferences(context, "solsavio_kfaddress_phonenum", address.getPhonenum());
						ImageUtils.setSharePreferences(context, "solsavio_kfaddress_url", address.getContact_url());
					}
				} catch (Exception e) {

					// On any exception, both cached contact values are reset to empty strings.
					ImageUtils.setSharePreferences(context, "solsavio_kfaddress_phonenum", "");
					ImageUtils.setSharePreferences(context, "solsavio_kfaddress_url", "");
				}
			}
		});
	}

	/**
	 * 保存当前的渠道来源
	 * @param activity 上下文信息
	 */
	public void grSavePlatformType(Activity activity) {
		// Stores the channel id from the manifest metadata, with 0 replaced by 67. For example,
		// metadata 12 stores 12, while metadata 0 stores 67.
		ImageUtils.setSharePreferences(activity, "solsavio_login_platformType", GRHttpUtils.getIntFromMateData(activity, "SOLSAVIO_CHANNELID") ==
				0 ? 67 : GRHttpUtils.getIntFromMateData(activity, "SOLSAVIO_CHANNELID"));
	}

	/**
	 * 功能描述：获取当前的渠道
	 */
	public String grGetPlatformType(Activity activity) {
		// Returns the stored int as a string, so a channel stored as 12 comes back as "12".
		return ImageUtils.getIntKeyForValue(activity, "solsavio_login_platformType") + "";
	}
	public void grPrintVersion() {
		// Logs the version with a "v" prefix.
		Log.i("version", "v" + version);
	}

	public String getVersion() {
		return version;
	}

}
