/*
 * Serves as the single public entry point a game calls for SDK init, login, pay, logout, exit,
 * role-data reporting and Activity lifecycle forwarding. Most calls hand off to the
 * GrControlCenter singleton. Shared state lives in SharedPreferences keys written through
 * ImageUtils and in static fields of GrBaseInfo, PhoneModel and SolsaVioCallBackListener.
 * grOnAppAttachBaseContext is meant to run from the Application before grInitSDK, which reads
 * manifest metadata, initialises GrControlCenter and starts a background customer-service lookup.
 * Lifecycle methods pass each Activity event to every registered SolsaVioActivityCallback in
 * registration order.
 */
package com.solsavio.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrAppInfo;
import com.solsavio.mobile.base.PhoneBaseInfoHelper;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.dialog.common.GrExitDialog;
import com.solsavio.gamesdk.floatView.GrFloatView;
import com.solsavio.gamesdk.floatView.onlistener.GrFloatViewOntouch;
import com.solsavio.sdk.net.model.GRSDKBehavior;
import com.solsavio.sdk.net.model.KfAddress;
import com.solsavio.sdk.net.model.PhoneModel;
import com.solsavio.gamesdk.net.service.SystemService;
import com.solsavio.gamesdk.net.model.RegInfo;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.gamesdk.service.GrBatteryReceiver;
import com.solsavio.statistics.SolsavioManage;
import com.solsavio.statistics.util.NetUtils;
import com.solsavio.statistics.util.ScreenUtils;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.gamesdk.widget.GrTransferInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the registered activity callbacks, an optional oaid string and an fcm handler. Login,
 * session and app data are read from GrControlCenter and GrBaseInfo instead.
 */
public class GrPlatform {

	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	/**
	 *  判断用户是重力感应的方向
	 */
	public static final int SCREEN_ORIENTATION_AUTO = 2;

	/**
	 * Created on the first sharedInstance call and reused afterwards, so every caller shares the
	 * same callback list and oaid.
	 */
	private static GrPlatform instance = null;
	private final String version = "1.9.2.1";
	private String oaid;
	private WeakHandler fcmHandler = null;
	public static final int CTRL_PAY = 1;
	public static final int CTRL_LOGIN = 2;
	/**
	 * Mutable and shared by all code in the process. It starts at 0, which matches neither
	 * CTRL_PAY nor CTRL_LOGIN.
	 */
	public static int CTRL_TYPE = 0;

	public static final int GETORDER_BEGIN = 3;
	public static final int GETORDER_END = 4;
	/**
	 * Mutable shared status. It starts at 0, which is neither GETORDER_BEGIN nor GETORDER_END.
	 */
	public static int GETORDER_STATU = 0;

	private GrPlatform() {}

	/**
	 * Kept in insertion order, and each lifecycle forwarder walks it in that order.
	 * setActivityCallbacks keeps out null and duplicate entries.
	 */
	private List<SolsaVioActivityCallback> activityCallbacks = new ArrayList<SolsaVioActivityCallback>();

	public static GrPlatform sharedInstance() {
		if (instance == null) {
			instance = new GrPlatform();
		}
		return instance;
	}

	// 同步初始化
	public void grInitSDK(final Activity activity, final SolsaVioActivityCallback activityListener) {
		// Missing domain info only shows a toast, and initialisation carries on anyway. It is set
		// only when grOnAppAttachBaseContext ran during Application attach.
		if (GrDomainUtil.getInstance().domainInfo == null) {
			ToastUtils.toastShow(activity,
					"请在application类接入onAppAttachBaseContext方法并在manifest.xml中注册application");
		}
		
		//版本升级
		ImageUtils.setSharePreferences(activity, "solsavio_sdkversion_update_state", 0);
		//注册广播接收电量
		GrBatteryReceiver mBatteryReceiver = new GrBatteryReceiver();
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state right away, not only on the next change. It is registered on the passed activity.
		activity.registerReceiver(mBatteryReceiver, 
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		   
		// 获得游戏信息
		GrAppInfo appInfo = new GrAppInfo();
		appInfo.setCtx(activity);
		// The game id is read as an int from metadata and turned into a string, so for example
		// 1001 becomes "1001".
		appInfo.setAppId(new StringBuilder().append(
				Util.getIntFromMateData(activity, "SOLSAVIO_GAME_ID"))
				.toString());
		appInfo.setAppKey(new StringBuilder()
				.append(Util.getStringFromMateData(activity,
						"SOLSAVIO_APP_KEY")).toString());
		// When the SOLSAVIO_CHANNELID metadata reads 0, the channel falls back to 67. Otherwise
		// the metadata value is used, so 12 gives "12".
		appInfo.setChannelId(new StringBuilder()
				.append(Util.getIntFromMateData(activity, "SOLSAVIO_CHANNELID") == 0 ? 67
						: Util.getIntFromMateData(activity,
								"SOLSAVIO_CHANNELID")).toString());
		// 游戏信息初始化
		GrControlCenter.getInstance().inital(appInfo);

		// 测量根视图宽度
		setChildAt0Width(activity);

		//手机型号检索
		Util.setGrPhoneModel(activity);
		//激活游戏
		SolsavioManage.getInstance().activateGame(activity);
		
		// 获取客服的相关信息（电话，url，qq）
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			// Runs on the SDK thread pool so the network lookup stays off the UI thread. grInitSDK
			// returns before it finishes.
			public void run() {
				try {
					// No player is known yet at init, so a fixed account string and empty role id,
					// role name and server name are sent. grSetGamePlayerInfo repeats this request
					// with real player details.
					KfAddress mKfAddress = SystemService
							.getInstance()
							.getKfAddress(new StringBuilder().append(
									Util.getIntFromMateData(activity, "SOLSAVIO_GAME_ID"))
									.toString(),
									ImageUtils.getApplicationName(activity), "123456789", "", "", "");
					// Only ret 1 overwrites the four cached values. Any other ret leaves the
					// earlier cached values in place.
					if (mKfAddress.getRet() == 1) {

						ImageUtils.setSharePreferences(activity,
								"solsavio_kfaddress_phonenum", mKfAddress.getPhonenum());
						ImageUtils.setSharePreferences(activity,
								"solsavio_kfaddress_url", mKfAddress.getContact_url());
						ImageUtils.setSharePreferences(activity,
								"solsavio_kfqqaddress_url", mKfAddress.getQq_url());
						ImageUtils.setSharePreferences(activity, "solsavio_kfaddress_state", mKfAddress.getState());
					}
				} catch (Exception e) {
					// Any exception, including a failed request, resets phone, url and qq to empty
					// strings and state to 1. Readers then see blank contact details rather than
					// old ones.
					ImageUtils.setSharePreferences(activity, "solsavio_kfaddress_phonenum", "");
					ImageUtils.setSharePreferences(activity, "solsavio_kfaddress_url", "");
					ImageUtils.setSharePreferences(activity, "solsavio_kfqqaddress_url", "");
					ImageUtils.setSharePreferences(activity, "solsavio_kfaddress_state", 1);
				}
			}
		});

		// A null listener is skipped. Registration goes through setActivityCallbacks, so calling
		// init twice with the same listener does not add it twice.
		if (activityListener != null) {
			sharedInstance().setActivityCallbacks(activityListener); 
		}
	}

	// 应用版本更新
	public void grCheckVersion(final Activity activity, SolsaVioCallBackListener.OnCallbackListener listener) {
		// Builds a new updater on each call. Its outcome is reported through the given listener.
		SolsaVioVisionUpdate mSolsaVioVisionUpdate = new SolsaVioVisionUpdate(activity, listener);
		mSolsaVioVisionUpdate.checkUpdte(activity);
	}

	// 测量根视图宽度
	private void setChildAt0Width(final Activity activity) {
		// The first child of the decor view is the root layout that holds the window content.
		final View view = ((ViewGroup) activity.getWindow().getDecorView())
				.getChildAt(0);
		// Posted so the width is read after the view has been laid out. Reading it right away
		// during Activity creation would usually give 0.
		view.post(new Runnable() {
			@Override
			public void run() {
				int viewWidth = view.getMeasuredWidth();
				// Stored under solsavio_main_width for any code that later needs the root width.
				ImageUtils.setSharePreferences(activity, "solsavio_main_width", viewWidth);
			}
		});

	}

	/**
	 * 设置自动登录
	 * @param activity
	 * @param b
	 */
	public void setAutoLogin(final Activity activity, boolean b) {
		// Only stores the flag. No login starts here.
		ImageUtils.setSharePreferences(activity, "solsavio_is_auto_login", b);
	}

	/**
	 * 设置横竖屏
	 * 
	 * @param type
	 *            0 竖屏；1横屏;2自由判断
	 */
	public void grSetScreenOrientation(int type) {
		// Per the constants above, 0 is portrait, 1 is landscape and 2 follows the sensor. The
		// value is passed on without any range check.
		GrControlCenter.getInstance().setScreenOrientation(type);
	}

	/**
	 * SDK退出
	 */

	public void grExit(Activity activity, GrExitDialog.GrExitListener listener) {
		// 上传退出行为(44)
		sharedInstance().uploadSDKBehavior(activity, 44);

		// Behavior 44 has already been uploaded at this point, so it is sent even if the user then
		// cancels the exit dialog.
		GrExitDialog grExitDialog = new GrExitDialog(activity, listener);
		grExitDialog.show();
	}

	/**
	 * 判断是否登陆
	 */
	public boolean grIsLogined(Context context) {

		// Reads login state from GrControlCenter. uploadSDKBehavior uses the same check to choose
		// real or placeholder user fields.
		return GrControlCenter.getInstance().isLogin(context);
	}

	/**
	 * 获取当前登录用户.
	 * 
	 * @return 当前登录用户
	 */

	public String grGetAccountName(Context context) {
		// Same lookup as grGetAccount.
		return GrControlCenter.getInstance().getAccount(context);
	}

	// 支付
	public void grPay(Context context, final int needPayCoins,
			final String desc, final String serverId, final String role,
			final SolsaVioCallBackListener.OnPayProcessListener payListener) {
		// When isFastDoubleClick reports a repeat, the whole call is dropped and payListener is
		// never called.
		if (!Util.isFastDoubleClick(context)) {
			// The role is saved under game_role before payment starts, so payment code can read
			// it.
			ImageUtils.setSharePreferences(context, "game_role", role);
			GrControlCenter.getInstance().pay(context, needPayCoins, desc, serverId,
					payListener);
		}
	}

	// 支付
	public void grPay(Context context, int money, String desc, String server_id,
			String server_name, String trans_id, String appOrderUrl,
			GrTransferInfo transferInfo, SolsaVioCallBackListener.OnPayProcessListener payListener) {
		if (!Util.isFastDoubleClick(context)) {
			// This overload saves server_name, not a role, under the same game_role key.
			ImageUtils.setSharePreferences(context, "game_role", server_name);
			GrControlCenter.getInstance().pay(context, money, desc, server_id,
					server_name, trans_id, appOrderUrl, transferInfo, payListener);
		}
	}

	/**
	 * 用户退出统一的回调接口
	 */
	public void grSetOnExitPlatform(SolsaVioCallBackListener.OnExitPlatformListener exitListener) {
		// Replaces any exit listener set earlier.
		GrControlCenter.getInstance().setOnExitPlatform(exitListener);
	}

	/**
	 * 用户注销的方法
	 * 
	 * @param context
	 */
	public void grLogout(Context context, SolsaVioCallBackListener.OnCallbackListener callback) {
		// The callback gets the result of logout from GrControlCenter.
		GrControlCenter.getInstance().logout(context, callback);
	}
	
	/**
	 * 用户登录 grLogin(登录回调)
	 */
	public void grLogin(Context context, SolsaVioCallBackListener.OnLoginProcessListener listener) {
		if (!Util.isFastDoubleClick(context)) {
			// The static listener changes only when a non-null one is given. Passing null keeps
			// whatever listener a previous call set.
			if (listener != null) {
				SolsaVioCallBackListener.loginProcessListener = listener;
			}
			// Both login overloads pass false and an empty string, so they differ only in which
			// listeners they install.
			GrControlCenter.getInstance().login(context, false,"");
		}
	}

	/**
	 * 用户登录 grLogin(正常登录回调，注册回调)
	 */
	public void grLogin(Context context, SolsaVioCallBackListener.OnLoginProcessListener loginListener,
			SolsaVioCallBackListener.OnCallbackListener registerListener) {
		if (!Util.isFastDoubleClick(context)) {
			if (loginListener != null) {
				SolsaVioCallBackListener.loginProcessListener = loginListener;
			}
			if (registerListener != null) {
				// Adapts the int-only callback by dropping RegInfo. It replaces any register
				// listener GrControlCenter already holds.
				grSetRegisterListener(new SolsaVioCallBackListener.OnRegisterCallbackListener() {
					@Override
					public void callback(int callbackCode, RegInfo regInfo) {
						registerListener.callback(callbackCode);
					}
				});
			}
			GrControlCenter.getInstance().login(context, false,"");
		}
	}
	

	/**
	 * 获取用户帐号
	 * 
	 * @param context
	 */
	public String grGetAccount(Context context) {
		// Same result as grGetAccountName.
		return GrControlCenter.getInstance().getAccount(context);

	}

	/**
	 * 获取sessionId
	 * 
	 * @param context
	 * @return
	 */
	public String grGetSessionId(Context context) {
		return GrControlCenter.getInstance().getSessionId(context);
	}

	/**
	 * 获取用户UID
	 * 
	 * @return
	 */
	public String grGetUid() {
		return GrControlCenter.getInstance().getUserID();
	}

	/**
	 * 设置注册监听
	 * 
	 * @param listener
	 */
	public void grSetRegisterListener(SolsaVioCallBackListener.OnRegisterCallbackListener listener) {
		// grLogin's three-argument overload also writes here, so the last call wins.
		GrControlCenter.getInstance().setRegisterListener(listener);
	}

	/**
	 * 设置角色信息并刷新客服信息
	 * 
	 * @param roleId
	 * @param roleName
	 * @param serverName
	 */
	public void grSetGamePlayerInfo(final Context context, final String roleId,
			final String roleName, final String serverName) {
		// 获取客服的相关信息（电话，url，qq）
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			// Same lookup and caching rules as in grInitSDK, but it sends the current account and
			// the given role and server. It runs on a pool thread, so grGetAccount is called off
			// the UI thread.
			public void run() {
				try {
					KfAddress mKfAddress = SystemService
							.getInstance()
							.getKfAddress(new StringBuilder().append(
									Util.getIntFromMateData(context, "SOLSAVIO_GAME_ID"))
									.toString(),
									ImageUtils.getApplicationName(context), GrPlatform.sharedInstance().grGetAccount(context),
									roleId, roleName, serverName);
					// A ret other than 1 keeps the cached contact values from before.
					if (mKfAddress.getRet() == 1) {

						ImageUtils.setSharePreferences(context,
								"solsavio_kfaddress_phonenum", mKfAddress.getPhonenum());
						ImageUtils.setSharePreferences(context,
								"solsavio_kfaddress_url", mKfAddress.getContact_url());
						ImageUtils.setSharePreferences(context,
								"solsavio_kfqqaddress_url", mKfAddress.getQq_url());
						ImageUtils.setSharePreferences(context, "solsavio_kfaddress_state", mKfAddress.getState());
					}
				} catch (Exception e) {
					// Failure clears the cache the same way the init lookup does.
					ImageUtils.setSharePreferences(context, "solsavio_kfaddress_phonenum", "");
					ImageUtils.setSharePreferences(context, "solsavio_kfaddress_url", "");
					ImageUtils.setSharePreferences(context, "solsavio_kfqqaddress_url", "");
					ImageUtils.setSharePreferences(context, "solsavio_kfaddress_state", 1);
				}
			}
		});

	}

	public void grUpData(final Context context, int dataType, String mType,
			String serverID, String serverName, String userId, String roleId,
			String roleName, String roleLevel, String moneyNum, String userName, 
			String roleCareer, String roleCreateTime, String fight, String roleSex, String vipLevel, 
			int money, String orderId, int professionroleid, String professionrolename) {

		// Site and agent ids that are null, "0" or empty are only logged. The upload still goes
		// out with them.
		String s_id = CommonFunctionUtils.getSiteId(context);
		String u_id = CommonFunctionUtils.getAgentId(context);

		String net = NetUtils.getNetworkStateName(context);
		// A screen 1080 wide and 2340 high gives "1080x2340".
		String resolution = ScreenUtils.getScreenWidth(context)+"x"+ScreenUtils.getScreenHeight(context);
		String release = Build.VERSION.RELEASE;
		// Read from the solsavio_phone_battery preference as an int, so 85 becomes "85".
		String battery = String.valueOf(ImageUtils.getIntKeyForValue(context, "solsavio_phone_battery"));
		String cpu = PhoneModel.processor_model;
		
		// 基带版本
		String baseband_ver = PhoneBaseInfoHelper.getBaseband_Ver();

		if (s_id == null || "0".equals(s_id) || "".equals(s_id)) {
			Log.i("feng", "不存在sid");
		}
		if (u_id == null || "0".equals(u_id) || "".equals(u_id)) {
			Log.i("feng", "不存在uid");
		}
		
		// Writes the role fields into the shared session object before uploading, so other code
		// sees the latest role.
		GrBaseInfo.gSessionObj.setLevel(roleLevel);
		GrBaseInfo.gSessionObj.setServer_id(serverID);
		GrBaseInfo.gSessionObj.setServer_name(serverName);
		GrBaseInfo.gSessionObj.setRole_id(roleId);
		GrBaseInfo.gSessionObj.setRole_name(roleName);
		// professionroleid 3 is stored as "3".
		GrBaseInfo.gSessionObj.setZhuansheng_lv(new StringBuilder().append(professionroleid).toString());
		
		// 有角色名时开启红包悬浮按钮
		if (roleName != null && !roleName.equals("") && dataType == 2) {
			GrFloatView.getInstance().startRedPacketModel();
		}
		if (roleName != null && !roleName.equals("") && dataType == 3) {
			GrFloatView.getInstance().startRedPacketModel();
		}
		if (roleName != null && !roleName.equals("") && dataType == 4) {
			GrFloatView.getInstance().startRedPacketModel();
		}
		// Arguments go to upDataToServer in the order that method declares. The app id is
		// stringified from GrBaseInfo.gAppId.
		SystemService.getInstance().upDataToServer(dataType,
						new StringBuilder().append(GrBaseInfo.gAppId).toString(),
						mType, serverID, serverName, userId, roleId,
						roleName, roleLevel, moneyNum,
						u_id, s_id, net, resolution, 
						release, battery, cpu,
						baseband_ver, userName, roleCareer, roleCreateTime, fight, roleSex, vipLevel, 
						money, orderId);
	}

	/*
	 * 上传SDK行为统计
	 */
	public void uploadSDKBehavior(final Activity activity, final int sdk_action_id) {
		// Builds a new record for each call. The three-argument overload below builds the same
		// fields and also sets did.
		GRSDKBehavior grSDKBehavior = new GRSDKBehavior();
		grSDKBehavior.setSdk_action_id(sdk_action_id);
		// 判断Sid 和Uid是否存在
		String s_id = CommonFunctionUtils.getSiteId(activity);
		String u_id = CommonFunctionUtils.getAgentId(activity);

		if (s_id == null || "0".equals(s_id) || "".equals(s_id)) {
			Log.i("feng", "不存在sid");
		}
		if (u_id == null || "0".equals(u_id) || "".equals(u_id)) {
			Log.i("feng", "不存在uid");
		}

		// A logged-in user sends the real uid and account. Otherwise uid is "0" and user_name is
		// the literal string "null".
		if (grIsLogined(activity)) {
			grSDKBehavior.setUid(new StringBuilder().append(GrControlCenter.getInstance().getUserID()).toString());
			grSDKBehavior.setUser_name(new StringBuilder().append(GrControlCenter.getInstance().getAccount(activity))
					.toString());
		} else {
			grSDKBehavior.setUid("0");
			grSDKBehavior.setUser_name("null");
		}

		grSDKBehavior.setAgent_id(u_id);
		grSDKBehavior.setSite_id(s_id);
		// Device fields come from PhoneModel static fields as they are at call time, so they hold
		// whatever was last stored there.
		grSDKBehavior.setDevice_id(PhoneModel.device_id);
		grSDKBehavior.setChannel_id(GrBaseInfo.gChannelId);// channel_id
		grSDKBehavior.setGame_id(GrBaseInfo.gAppId);// game_id
		grSDKBehavior.setDevice_brand(PhoneModel.device_brand);// 设备品牌
		grSDKBehavior.setDevice_model(PhoneModel.device_model);// 设备型号
		grSDKBehavior.setSystem_version(PhoneModel.system);// 操作系统
		grSDKBehavior.setNetwork(PhoneModel.network);// 网络环境
		grSDKBehavior.setApp_version(PhoneModel.app_version);
		grSDKBehavior.setOaid(PhoneModel.oaid);
		grSDKBehavior.setMemory(PhoneModel.memory);
		grSDKBehavior.setRemain_memory(PhoneModel.remain_memory);
		grSDKBehavior.setCpu_name(PhoneModel.processor_model);
		grSDKBehavior.setCpu_count(PhoneModel.cpu_count);
		grSDKBehavior.setCpu_max_frequency(PhoneModel.cpu_max_frequency);
		grSDKBehavior.setDisk_size(PhoneModel.disk_size);
		grSDKBehavior.setRemain_disk_size(PhoneModel.remain_disk_size);
		grSDKBehavior.setResolution(PhoneModel.screen_resolution);

		// One upload is made per call, whatever the login state.
		SystemService.getInstance().upDataSDKBehaviorToServer(grSDKBehavior);
	}

	/*
	 * 上传SDK行为统计（带did）
	 */
	public void uploadSDKBehavior(Activity activity, int sdk_action_id, String did) {
		GRSDKBehavior grSDKBehavior = new GRSDKBehavior();
		grSDKBehavior.setSdk_action_id(sdk_action_id);
		// did is the only field this overload adds to the upload above.
		grSDKBehavior.setDid(did);
		// 判断Sid 和Uid是否存在
		String s_id = CommonFunctionUtils.getSiteId(activity);
		String u_id = CommonFunctionUtils.getAgentId(activity);

		if (s_id == null || "0".equals(s_id) || "".equals(s_id)) {
			Log.i("feng", "不存在sid");
		}
		if (u_id == null || "0".equals(u_id) || "".equals(u_id)) {
			Log.i("feng", "不存在uid");
		}

		if (grIsLogined(activity)) {
			grSDKBehavior.setUid(new StringBuilder().append(GrControlCenter.getInstance().getUserID()).toString());
			grSDKBehavior.setUser_name(new StringBuilder().append(GrControlCenter.getInstance().getAccount(activity))
					.toString());
		} else {
			grSDKBehavior.setUid("0");
			grSDKBehavior.setUser_name("null");
		}

		grSDKBehavior.setAgent_id(u_id);
		grSDKBehavior.setSite_id(s_id);
		grSDKBehavior.setDevice_id(PhoneModel.device_id);
		grSDKBehavior.setChannel_id(GrBaseInfo.gChannelId);// channel_id
		grSDKBehavior.setGame_id(GrBaseInfo.gAppId);// game_id
		grSDKBehavior.setDevice_brand(PhoneModel.device_brand);// 设备品牌
		grSDKBehavior.setDevice_model(PhoneModel.device_model);// 设备型号
		grSDKBehavior.setSystem_version(PhoneModel.system);// 操作系统
		grSDKBehavior.setNetwork(PhoneModel.network);// 网络环境
		grSDKBehavior.setApp_version(PhoneModel.app_version);
		grSDKBehavior.setOaid(PhoneModel.oaid);
		grSDKBehavior.setMemory(PhoneModel.memory);
		grSDKBehavior.setRemain_memory(PhoneModel.remain_memory);
		grSDKBehavior.setCpu_name(PhoneModel.processor_model);
		grSDKBehavior.setCpu_count(PhoneModel.cpu_count);
		grSDKBehavior.setCpu_max_frequency(PhoneModel.cpu_max_frequency);
		grSDKBehavior.setDisk_size(PhoneModel.disk_size);
		grSDKBehavior.setRemain_disk_size(PhoneModel.remain_disk_size);
		grSDKBehavior.setResolution(PhoneModel.screen_resolution);

		SystemService.getInstance().upDataSDKBehaviorToServer(grSDKBehavior);
	}

	public void grOnResume() {
		// Calls isFloatHint with false and code 10017, then forwards onResume to every registered
		// callback.
		GrFloatViewOntouch.getInstance().isFloatHint(false, 10017);
		sharedInstance().onResume();
	}

	public void grOnPause() {
		// Uses code 10002 and, unlike grOnResume, does not notify the activity callbacks.
		GrFloatViewOntouch.getInstance().isFloatHint(false, 10002);
	}

	/** destroy,释放悬浮按钮资源. **/
	public void grOnDestroy() {
		// Releases only the float view. Registered callbacks get onDestroy only through the
		// separate onDestroy method.
		GrFloatView.getInstance().onDestroyFloatView();
	}

	public void setActivityCallbacks(SolsaVioActivityCallback callback) {
		// contains uses equals, so an equal callback registered again is ignored.
		if (!this.activityCallbacks.contains(callback) && callback != null) {
			this.activityCallbacks.add(callback);
		}
	}

	public void grPrintVersion() {
		Log.i("version", "v" + version);
	}

	public String getVersion(){
		return version;
	}
	
	public void grOnAppAttachBaseContext(Application application,
			Context base) {
		// Must run from Application attach. It fills the domain info that grInitSDK checks.
		GrDomainUtil.getInstance().onAppAttachBaseContext(application, base);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallbacks != null) {
			for (SolsaVioActivityCallback callback : activityCallbacks) {
				// Callbacks run in registration order. An exception from one stops the rest from
				// being called.
				callback.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public void onBackPressed() {
		if (activityCallbacks != null) {
			for (SolsaVioActivityCallback callback : activityCallbacks) {
				callback.onBackPressed();
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		if (activityCallbacks != null) {
			for (SolsaVioActivityCallback callback : activityCallbacks) {
				callback.onCreate(savedInstanceState);
			}
		}
	}

	public void onStart() {
		if (activityCallbacks != null) {
			for (SolsaVioActivityCallback callback : activityCallbacks) {
				callback.onStart();
			}
		}
	}

	public void onPause() {
		if (activityCallbacks != null) {
			for (SolsaVioActivityCallback callback : activityCallbacks) {
				callback.onPause();
			}
		}
	}

	public void onResume() {
		if (activityCallbacks != null) {
			for (SolsaVioActivityCallback callback : activityCallbacks) {
				callback.onResume();
			}
		}
	}

	public void onNewIntent(Intent newIntent) {
		if (activityCallbacks != null) {
			for (SolsaVioActivityCallback callback : activityCallbacks) {
				callback.onNewIntent(newIntent);
			}
		}
	}

	public void onStop() {
		if (activityCallbacks != null) {
			for (SolsaVioActivityCallback callback : activityCallbacks) {
				callback.onStop();
			}
		}
	}

	public void onDestroy() {
		if (activityCallbacks != null) {
			for (SolsaVioActivityCallback callback : activityCallbacks) {
				callback.onDestroy();
			}
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallbacks != null) {
			for (SolsaVioActivityCallback callback : activityCallbacks) {
				callback.onConfigurationChanged(newConfig);
			}
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		if (activityCallbacks != null) {
			for (SolsaVioActivityCallback callback : activityCallbacks) {
				callback.onSaveInstanceState(outState);
			}
		}
	}

	public void onRestart() {
		if (activityCallbacks != null) {
			for (SolsaVioActivityCallback callback : activityCallbacks) {
				callback.onRestart();
			}
		}
	}

	/**
	 * 比较版本号
	 * 
	 * @param v1
	 *            以.分隔的版本号，例1.9.3.1
	 * @param v2
	 *            以.分隔的版本号
	 * @return 0代表相等，1代表version1大于version2，-1代表version2大于version1
	 */
	public int compareVersion(String v1, String v2) {
		// Identical strings return 0 at once, before any parsing.
		if (v1.equals(v2)) { // 如果相等
			return 0;
		} else { //
			// The dot is escaped because split takes a regex, and a bare "." would match every
			// character.
			String[] version1Array = v1.split("\\."); // 以.分割版本号
			String[] version2Array = v2.split("\\.");
			int index = 0;
			// 获取最小长度值
			int minLen = Math.min(version1Array.length, version2Array.length);
			int diff = 0;
			// 逐位比较，直到分出大小
			while (index < minLen
					&& (diff = Integer.parseInt(version1Array[index])
							- Integer.parseInt(version2Array[index])) == 0) {
				// The loop stops at the first segment that differs, or at minLen when the shared
				// prefix is equal. A non-numeric segment makes Integer.parseInt throw
				// NumberFormatException.
				index++;
			}
			/**
			 * 如果已经分出大小，则直接返回，如果未分出大小，则再比较位数 有子版本的为大
			 */
			if (diff == 0) {
				for (int i = index; i < version1Array.length; i++) {
					if (Integer.parseInt(version1Array[i]) > 0) {
						return 1;
					}
				}
				for (int i = index; i < version2Array.length; i++) {
					// Mirror check for v2: "1.9" vs "1.9.3" returns -1.
					if (Integer.parseInt(version2Array[i]) > 0) {
						return -1;
					}
				}
				return 0;
			} else {
				// Segments compare as numbers, not text. "1.10" vs "1.9" gives diff 10 - 9 = 1, so
				// the result is 1.
				return diff > 0 ? 1 : -1;
			}
		}
	}
	public void setOaid(String str) {
		this.oaid = str;
	}

	public String getOaid() {
		// Null and empty both give "", so callers never receive null.
		if (oaid != null && !oaid.equals("")) {
			return oaid;
		} else {
			return "";
		}
	}
	
	public String grGetFcm(){
		// Delegates to GrControlCenter, which holds the value grSetFcm stores.
		return GrControlCenter.getInstance().getFcm();
	}
	public void grSetFcm(String fcm) {
		GrControlCenter.getInstance().setFcm(fcm);
	}

	public void grSetFcmHandler(WeakHandler fcmHandler) {
		// The handler is only kept here and handed back by getFcmHandler.
		this.fcmHandler = fcmHandler;
	}
	
	public WeakHandler getFcmHandler() {
		return fcmHandler;
	}


}
