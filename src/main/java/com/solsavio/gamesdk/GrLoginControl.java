/*
 * Drives a game SDK's account operations against a remote login service: login, auto-login,
 * registration, random-account creation, phone binding, password recovery and change, logout, and
 * device-info upload. Most public methods call the service on the caller's thread and then hand
 * the result to a GRRequestCallback through doGrRequestFinished, which runs it on the main looper.
 * LoginThread, the logout thread and the change-password task run in the background and report
 * through Handler message codes or the static listeners in SolsaVioCallBackListener. Calls share
 * state through static fields here and through GrBaseInfo.gSessionObj, which a successful login or
 * password-recovery code request sets and later calls read the session id from. Most service calls
 * first run init, which builds the private key and UDID once.
 */
package com.solsavio.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.PhoneBaseInfoHelper;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.dialog.GrLoginDialog;
import com.solsavio.gamesdk.floatView.GrFloatView;
import com.solsavio.mobile.log.Log;
import com.solsavio.gamesdk.net.GRRequestCallback;
import com.solsavio.sdk.net.context.ApplicationContext;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.sdk.net.model.EncryptType;
import com.solsavio.sdk.net.model.FastRegResult;
import com.solsavio.sdk.net.model.KfAddress;
import com.solsavio.sdk.net.model.LoginInfo;
import com.solsavio.sdk.net.model.LoginReturn;
import com.solsavio.sdk.net.model.PhoneModel;
import com.solsavio.sdk.net.model.RegisterModel;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.gamesdk.net.service.LoginService;
import com.solsavio.gamesdk.net.service.SystemService;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.statistics.util.NetUtils;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Built lazily by getInstance; the static mLoginService is only assigned by the private
 * constructor, so the instance methods depend on getInstance having run first.
 */
public class GrLoginControl {
	private static final String TAG = "GrLoginControl";

	private static GrLoginControl mLoginControl = null;
	private static WeakHandler mainLoopHandler = null;
	/**
	 * When a handler has been set, LoginThread sends its Message here and skips
	 * loginProcessListener.
	 */
	private static WeakHandler handler = null;//登录结果通过handler返回
	private static LoginService mLoginService;
	/**
	 * Cached dialog: each createLoginDialog overload replaces it, and clearAllDialog empties it.
	 */
	private static GrLoginDialog loginDialog = null;

	/**
	 * Returns the cached dialog, or builds one with an empty account and password and input mode
	 * on.
	 */
	public static GrLoginDialog getmLoginDialog(Activity context) {
		if (loginDialog == null) {
			loginDialog = createLoginDialog(context, "", "", true);
		}
		return loginDialog;
	}

	/**
	 * The first call also creates mainLoopHandler on the main looper; later calls return the same
	 * object.
	 */
	public static GrLoginControl getInstance() {
		if (mLoginControl == null) {
			mLoginControl = new GrLoginControl();
			mainLoopHandler = new WeakHandler(Looper.getMainLooper());
		}
		return mLoginControl;
	}

	private GrLoginControl() {
		mLoginService = new LoginService();
	}

	public static WeakHandler getmHandler() {
		return handler;
	}

	/**
	 * Creates the main-looper handler on demand so doGrRequestFinished always has a handler to
	 * post to.
	 */
	public static WeakHandler getMainLoopHandler(){
		if(mainLoopHandler==null){
			mainLoopHandler=new WeakHandler(Looper.getMainLooper());
		}
		return mainLoopHandler;
	}
	public static void setHandler(WeakHandler handler){
		GrLoginControl.handler = handler;
	}

	/**
	 * Copies every device field unchanged into a new LoginThread and returns at once; the outcome
	 * arrives later through handler or loginProcessListener.
	 */
	public void startLoginThread(Context context,String mAccount,String mPassword,boolean isInput,
								 String network,String screen_resolution,String system,String battery,
								 String processor_model,String baseband,String oaid,String device_model,
								 String device_brand,String memory,String remain_memory,String cpu_count,
								 String cpu_max_frequency,String disk_size,String remain_disk_size,String app_version) {
		LoginThread thread = new LoginThread(context, mAccount, mPassword,isInput,
				network,screen_resolution,system,battery,processor_model,baseband,
				oaid,device_model,device_brand,memory,remain_memory,cpu_count,
				cpu_max_frequency,disk_size,remain_disk_size,app_version);
		thread.start();
	}

	/**
	 * Performs one login off the caller's thread using the values captured by the constructor.
	 */
	public class LoginThread extends Thread {
		private String mAccount;
		private String mPassword;
		private boolean isInput;
		private Context mContext;
		private String mNetwork,mScreenResolution,mSystem,mBattery,mProcessorModel,mBaseband,mOaid,mDeviceModel,mDeviceBrand,
				mMemory,mRemainMemory,mCpuCount,mCpuMaxFrequency,mDiskSize,mRemainDiskSize,mAppVersion;
		public LoginThread(Context context,String mAccount, String mPassword,boolean isInput,
						   String network,String screen_resolution,String system,String battery,
						   String processor_model,String baseband,String oaid,String device_model,
						   String device_brand,String memory,String remain_memory,String cpu_count,
						   String cpu_max_frequency,String disk_size,String remain_disk_size,String app_version) {
			this.mAccount = mAccount;
			this.mPassword = mPassword;
			this.isInput = isInput;
			mContext = context;
			mNetwork = network;
			mScreenResolution = screen_resolution;
			mSystem = system;
			mBattery = battery;
			mProcessorModel = processor_model;
			mBaseband = baseband;
			mOaid = oaid;
			mDeviceModel = device_model;
			mDeviceBrand = device_brand;
			mMemory = memory;
			mRemainMemory = remain_memory;
			mCpuCount = cpu_count;
			mCpuMaxFrequency = cpu_max_frequency;
			mDiskSize = disk_size;
			mRemainDiskSize = remain_disk_size;
			mAppVersion = app_version;
		}

		@Override
		public void run() {
			// Stays null if init or the login call throws, which later maps to the
			// connection-failure code -99.
			LoginReturn resultStr = null;
			// Created before the call so that obj can carry the LoginReturn whenever the server
			// answered.
			Message msg = new Message();
			try {
				init(mContext);
				// isInput true sends the password with EncryptType.no, false with md5; passwords
				// saved after a login are kept as 32-character MD5 strings.
				resultStr = mLoginService.login(mAccount, mPassword,isInput?EncryptType.no:EncryptType.md5,GrBaseInfo.gAppId,
						CommonFunctionUtils.getAgentId(mContext),
						CommonFunctionUtils.getSiteId(mContext),
						CommonFunctionUtils.getSolsavioGameVersion(mContext),
						mNetwork,mScreenResolution,mSystem,mBattery,mProcessorModel,mBaseband,mOaid,mDeviceModel,mDeviceBrand,
						mMemory,mRemainMemory,mCpuCount,mCpuMaxFrequency,mDiskSize,mRemainDiskSize,mAppVersion);
			} catch (Exception e) {
				android.util.Log.i(TAG, "LoginThread exception:" + e.toString());
				e.printStackTrace();
			}
			// what is the Handler code and result is the code for loginProcessListener; both are
			// derived below.
			int what = 0;
			int result=0;
			if (resultStr == null) {
				//登录链接失败
				what = -99;
			} else {
				msg.obj = resultStr;
				// Ret 1 means success; the LoginReturn becomes the global session that later
				// binding and password calls read their session id from.
				if (resultStr.getRet() == 1) {
					//登录成功
					GrBaseInfo.gSessionObj = resultStr;
					what = -95;
					ImageUtils.setSharePreferences(mContext, "solsavio_account", mAccount);
					// A 32-character password is taken as an existing MD5 hex digest and saved as
					// is; any other length is hashed first, so an 8-character typed password is
					// stored as its 32-character digest.
					ImageUtils.setSharePreferences(mContext, "solsavio_password", mPassword.length() == 32 ? mPassword : MD5.getMD5String(mPassword));

					setH5AutoLoginStatus(mContext, true);
					try{
						// Customer-service contact lookup; its outcome never changes the login
						// result. When ret is not 1, nothing is written and earlier stored values
						// remain.
						KfAddress kfaddress = SystemService.getInstance().getKfAddress(
								Util.getIntFromMateData(mContext, "SOLSAVIO_GAME_ID")+"",
								ImageUtils.getApplicationName(mContext),
								GrPlatform.sharedInstance().grGetAccount(mContext),"","","");
						if(kfaddress.getRet()==1){//获取客服链接信息成功
							ImageUtils.setSharePreferences(mContext, "solsavio_kfaddress_phonenum", kfaddress.getPhonenum());
							ImageUtils.setSharePreferences(mContext, "solsavio_kfaddress_url", kfaddress.getContact_url());
							ImageUtils.setSharePreferences(mContext, "solsavio_kfqqaddress_url", kfaddress.getQq_url());
							ImageUtils.setSharePreferences(mContext, "solsavio_kfaddress_state", kfaddress.getState());

						}

					}catch(Exception e){//获取客服链接信息失败
						// On an exception the contact fields are blanked and the state is set to
						// 1.
						ImageUtils.setSharePreferences(mContext, "solsavio_kfaddress_phonenum", "");
						ImageUtils.setSharePreferences(mContext, "solsavio_kfaddress_url","");
						ImageUtils.setSharePreferences(mContext, "solsavio_kfqqaddress_url", "");
						ImageUtils.setSharePreferences(mContext, "solsavio_kfaddress_state", 1);
					}
					// mContext must be an Activity here, because the cast throws
					// ClassCastException otherwise.
					startFloatViewService((Activity) mContext);
				} else {
					//登录失败
					if (resultStr.getError() == -5) {
						//被停用
						what = -97;
						setH5AutoLoginStatus(mContext, false);
					} else if (resultStr.getError() == -2) {
						what = -96;
						setH5AutoLoginStatus(mContext, false);
					} else {
						what = -98;
						setH5AutoLoginStatus(mContext, false);
					}

				}
			}
			// Maps what to the listener code: -95 gives 0, -99 gives -3, -97 gives -5, and both
			// -96 and -98 give -100. For example, error -2 gives what -96 and result -100.
			if(what == -95) {
				result = 0;
			}else if(what==-99){
				result = -3;
			}else if(what==-97){
				result = -5;
			}else{
				result = -100;
			}
			msg.what = what;
			// The handler takes precedence and receives the full Message; the listener gets only
			// the int code. With neither set, the result is dropped.
			if (handler != null) {
				handler.sendMessage(msg);
			}else{
				if(SolsaVioCallBackListener.loginProcessListener != null){
					SolsaVioCallBackListener.loginProcessListener.sendEmptyMessage(result);
				}
			}
		}
	}

	/**
	 * Treats the first list entry as the most recent login; a null or empty list yields a new
	 * blank LoginInfo rather than null.
	 */
	public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> list) {
		LoginInfo info = new LoginInfo();
		if (list != null && list.size() > 0) {
			info = list.get(0);
			Log.i(TAG, "u:" + info.getU() + ", ");
		}
		return info;
	}

	/**
	 * Takes the instance from GrLoginDialog.getInstance and overwrites its fields, then caches it
	 * as loginDialog.
	 */
	public static GrLoginDialog createLoginDialog(Activity activity, String mAccount, String mPassword,boolean isInput) {
		loginDialog = GrLoginDialog.getInstance(activity);
		loginDialog.setAccountText(mAccount);
		loginDialog.setPasswordText(mPassword);
		loginDialog.setIsInput(isInput);
		return loginDialog;

	}
	/**
	 * Account and password come from the first entry only when the list is non-empty, but the list
	 * is always passed to GrLoginDialog.setList, even when null.
	 */
	public static GrLoginDialog createLoginDialog(Activity activity, List<LoginInfo> list,boolean isInput) {
		loginDialog = GrLoginDialog.getInstance(activity);
		LoginInfo ret = getLastLoginInfo(activity, list);
		if (list != null && list.size() > 0) {
			loginDialog.setAccountText(ret.getU());
			loginDialog.setPasswordText(ret.getP());
		}
		loginDialog.setIsInput(isInput);
		GrLoginDialog.setList(list);
		return loginDialog;
	}

	/**
	 * Dismisses the cached dialog and drops it, so the next getmLoginDialog builds a fresh one.
	 */
	public static void clearAllDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
			loginDialog = null;
		}
	}

	/**
	 * Writes the solsavio_login flag only when Util.getIntFromMateData returns 1 for
	 * SOLSAVIO_VERSION_TAG; otherwise it does nothing.
	 */
	private void setH5AutoLoginStatus(Context mContext, boolean b) {
		if (Util.getIntFromMateData(mContext, "SOLSAVIO_VERSION_TAG") == 1) {
			ImageUtils.setSharePreferences(mContext, "solsavio_login", b);
		}
	}
	/**
	 * The float view is started through runOnUiThread because its callers run on background
	 * threads.
	 */
	private void startFloatViewService(final Activity context){
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GrFloatView.getInstance().startFloatView(context);
			}
		});
	}

	/**
	 * Login on the caller's thread. Unlike LoginThread, it skips the contact lookup and the H5
	 * flag, and reports an Integer code to grRequestCallback on the main looper.
	 */
	public void startAutoLogin(Context context, String account, String password,boolean isInput,
							   String network,String screen_resolution,String system,String battery,
							   String processor_model,String baseband,String oaid,String device_model,
							   String device_brand,String memory,String remain_memory,String cpu_count,
							   String cpu_max_frequency,String disk_size,String remain_disk_size,String app_version,String flag, GRRequestCallback grRequestCallback) {
		LoginReturn resultStr = null;
		int what = 0;
		try {
			init(context);
			resultStr = mLoginService.login(account, password,isInput?EncryptType.no : EncryptType.md5, GrBaseInfo.gAppId,
					CommonFunctionUtils.getAgentId(context),
					CommonFunctionUtils.getSiteId(context),
					CommonFunctionUtils.getSolsavioGameVersion(context),
					network, screen_resolution, system, battery, processor_model, baseband, oaid, device_model, device_brand, memory, remain_memory,
					cpu_count, cpu_max_frequency, disk_size, remain_disk_size, app_version);


		} catch (Exception e) {
			Log.i(TAG, "LoginThread exception:" + e.toString());
			e.printStackTrace();
		}

		// A missing response reports -100 at once, not the -3 that LoginThread uses for the same
		// case.
		if (resultStr == null) {
			//登录链接失败
			doGrRequestFinished(flag, -100, grRequestCallback, getMainLoopHandler());
			return;
		} else {
			if (resultStr.getRet() == 1) {
				//登录成功
				GrBaseInfo.gSessionObj = resultStr;
				what = -95;
				ImageUtils.setSharePreferences(context, "solsavio_account", account);
				ImageUtils.setSharePreferences(context, "solsavio_password", password.length() == 32 ? password : MD5.getMD5String(password));
				// context must be an Activity for this cast, as in LoginThread.
				startFloatViewService((Activity)context);
			} else {
				//登录失败
				if (resultStr.getError() == -5) {
					//被停用
					what = -97;
				} else if (resultStr.getRet() == -2) {
					what = -96;
				} else {
					what = -99;
				}
			}
		}
		// Only -95 becomes 0 and -97 becomes -5; every other value, including -96 and -99, becomes
		// -100.
		doGrRequestFinished(flag,what == -95 ? 0 : (what ==
						-97 ? -5 :
						-100),
				grRequestCallback,
				getMainLoopHandler());
	}


	/**
	 * Requests a binding code for the account saved in preferences, using the current session id.
	 * If the call throws, the callback receives null.
	 */
	public void startGetBindingCode(final Context context, String phone, String flag, GRRequestCallback grRequestCallback) {
		CommenHttpResult obj = null;
		try {
			obj = mLoginService.bindPhoneCode(ImageUtils.getStringKeyForValue(context, "solsavio_account"), GrBaseInfo.gAppId, phone, GrBaseInfo.gSessionObj.getSessionid());

		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(flag, obj, grRequestCallback, getMainLoopHandler());
	}

	/**
	 * On ret 1, stores the returned session id for the check and reset steps, creating a
	 * LoginReturn that holds only that id when no one is logged in.
	 */
	public void startFindPasswordCode(final Context context,String uname, String phone, String flag, GRRequestCallback grRequestCallback) {
		CommenHttpResult result = null;
		try {
			result = mLoginService.findPasswordCode(uname, phone, GrBaseInfo.gAppId);
			if (result.getRet() == 1) {
				if (GrBaseInfo.gSessionObj == null) {
					LoginReturn sessionObj = new LoginReturn();
					sessionObj.setSessionid(result.getSessionid());
					GrBaseInfo.gSessionObj = sessionObj;
				} else {
					GrBaseInfo.gSessionObj.setSessionid(result.getSessionid());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "startFindPasswordCode exception:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(flag, result, grRequestCallback, getMainLoopHandler());

	}

	/**
	 * With no session, it builds a local result with ret -300 instead of calling the server, so
	 * the user is told to request a code first.
	 */
	public void startPasswordCodeCheck(final Context context, String uname, String phone, String code, String flag, GRRequestCallback grRequestCallback) {
		CommenHttpResult result = null;
		try {
			if (GrBaseInfo.gSessionObj == null) {
				result = new CommenHttpResult();
				result.setRet(-300);
				result.setMsg("请先获取验证码");
			} else {
				result = mLoginService.findPasswordCodeCheck(uname, phone, code, GrBaseInfo.gAppId, GrBaseInfo.gSessionObj.getSessionid());
			}
		} catch (Exception e) {
			Log.i(TAG, "startPasswordCodeCheck exception:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(flag, result, grRequestCallback, getMainLoopHandler());
	}

	/**
	 * Last recovery step; it sends the session id saved by startFindPasswordCode.
	 */
	public void startFindPassword(final Context context, String uname, String newpwd, String flag, GRRequestCallback grRequestCallback) {
		CommenHttpResult result = null;
		try {
			result = mLoginService.findPassword(uname, newpwd, GrBaseInfo.gAppId,GrBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.i(TAG, "startFindPassword exception:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(flag, result, grRequestCallback, getMainLoopHandler());
	}



	/**
	 * Runs on the caller's thread and returns the service's status, or -1 when the call throws.
	 */
	public int startUploadInfo(final String uname, String serverId) {
		int resultStr = -1;
		try {
			resultStr = mLoginService.uploadGameInfo(uname, GrBaseInfo.gAppId, serverId);
		} catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}

		return resultStr;
	}


	/**
	 * Completes phone binding with the code the user received, sending the current session id.
	 */
	public void startGetBinding(final Context context,String code, String flag, GRRequestCallback grRequestCallback) {
		CommenHttpResult obj = null;
		try {
			obj = mLoginService.bindPhone(GrBaseInfo.gAppId, code, GrBaseInfo.gSessionObj.getSessionid());

		}catch (Exception e) {
			Log.i(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(flag, obj, grRequestCallback, getMainLoopHandler());
	}


	/**
	 * Runs on a new thread and takes the device fields from the static PhoneModel rather than from
	 * parameters.
	 */
	public void startLogoutThread(final Context context) {
		new Thread(new Runnable() {
			public void run() {
				// Starts at -2 so that an exception reports failure.
				int logoutReturnStatus = -2;
				try {
					init(context);
					logoutReturnStatus = mLoginService.logout(GrBaseInfo.gAppId, GrBaseInfo.gChannelId
							,GrBaseInfo.gSessionObj.getUid(),GrBaseInfo.gSessionObj.getUname(),
							CommonFunctionUtils.getAgentId(context),
							CommonFunctionUtils.getSiteId(context),
							Util.getDeviceParams(context),
							PhoneModel.oaid, PhoneModel.device_model, PhoneModel.device_brand, PhoneModel.system,
							PhoneModel.memory, PhoneModel.remain_memory, PhoneModel.processor_model,
							PhoneModel.cpu_count, PhoneModel.cpu_max_frequency, PhoneModel.disk_size, PhoneModel
									.remain_disk_size, PhoneModel.screen_resolution, PhoneModel.network,
							PhoneModel.app_version);

				} catch (Exception e) {
					e.printStackTrace();
					Log.i(TAG, "startLogoutThread exception:" + e.toString());
				}

				//注销
				int what = 0;
				// Only status 1 yields -81; every other value yields -82, delivered to
				// logoutListener if one is set.
				if (logoutReturnStatus == 1) {
					what = -81;
					//注销成功
				} else {
					//注销失败
					what = -82;
				}
				if(SolsaVioCallBackListener.logoutListener != null){
					SolsaVioCallBackListener.logoutListener.callback(what);
				}
			}
		}).start();
	}

	/**
	 * Runs on the shared pool and reports to changePasswordListener instead of a callback.
	 */
	public void startChangePasswordThread(final Context context, final String username, final String password, final String newPassword) {
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				//修改密码 -84 修改密码失败 1 密码保存成功 -99 链接服务器失败
				int modifyStatus = -99;
				try {
					init(context);
					CommenHttpResult obj = mLoginService.changePassword(ImageUtils.getStringKeyForValue(context, "solsavio_account"), password, newPassword, GrBaseInfo.gAppId,GrBaseInfo.gSessionObj.getSessionid());

					if (obj.getRet() == 1) {
						//修改成功
						modifyStatus = obj.getRet();
					} else {
						//修改失败
						modifyStatus = obj.getError();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				int what = 0;
				// Every branch except status 1 yields -84, so failures are not told apart; 1
				// yields -83.
				if (modifyStatus == -1) {
					//修改失败
					what = -84;
				} else if (modifyStatus == -99) {
					//链接服务器失败
					what = -84;
				} else if (modifyStatus == 1) {
					//修改成功
					what = -83;
				} else {
					//修改失败
					what = -84;
				}

				if(SolsaVioCallBackListener.changePasswordListener != null){
					SolsaVioCallBackListener.changePasswordListener.callback(what);
				}
			}
		});

	}


	/**
	 * Callback variant of the change-password call, run on the caller's thread; the raw result, or
	 * null on an exception, goes to the callback.
	 */
	public void startChangePassword(final Context context, final String username, final String password, final String newPassword, final String flag, GRRequestCallback grRequestCallback) {
		CommenHttpResult obj = null;
		try {
			obj = mLoginService.changePassword(ImageUtils.getStringKeyForValue(context, "solsavio_account"), password, newPassword, GrBaseInfo.gAppId, GrBaseInfo.gSessionObj.getSessionid());

		} catch (Exception e) {
			e.printStackTrace();
		}
		doGrRequestFinished(flag, obj, grRequestCallback, getMainLoopHandler());
	}

	public void startRegister(final Context context, final String account, final String password, String flag, GRRequestCallback grRequestCallback){
		// Holds -99 unless the server replies, so the account is saved only on ret 1.
		int registerStatus = -99;
		RegisterModel model = null;
		// Battery is read as an int from preferences and sent as its decimal string.
		String battery = ImageUtils.getIntKeyForValue(context, "solsavio_phone_battery") + "";
		try{
			init(context);
			HashMap<String, String> deviceData = new HashMap<String, String>();
			// server_id is always "1" for registration.
			deviceData.put("server_id", "1");
			deviceData.put("appid", GrBaseInfo.gAppId);
			deviceData.put("agent_id", CommonFunctionUtils.getAgentId(context));
			deviceData.put("placeid", CommonFunctionUtils.getSiteId(context));
			deviceData.put("corps_id", CommonFunctionUtils.getCorpsId(context));
			deviceData.put("network", NetUtils.getNetworkStateName(context));
			deviceData.put("system", Build.VERSION.RELEASE);
			deviceData.put("battery", battery);
			model = mLoginService.register(account, password,deviceData, CommonFunctionUtils.getVersion(context),
					CommonFunctionUtils.getAgentId(context),
					CommonFunctionUtils.getSiteId(context),
					GrBaseInfo.gChannelId);

			if(model.getRet()==1) {
				registerStatus = 1;
			}else{
				registerStatus = model.getError();
			}
		}catch(Exception e){
			Log.i(TAG, "注册 exception:" + e.toString());
		}

		if(registerStatus == 1){
			ImageUtils.setSharePreferences(context, "solsavio_account", account);
		}
		// model is null when init or the call throws, and the callback receives that null.
		doGrRequestFinished(flag, model, grRequestCallback, getMainLoopHandler());
	}

	public void getRandomAccount(Context context,String flag, GRRequestCallback grRequestCallback){
		FastRegResult account = null;
		// Updates the shared static PhoneModel.network as a side effect before building the
		// request.
		PhoneModel.network = NetUtils.getNetworkStateName(context);
		try {
			init(context);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("server_id", "1");
			map.put("appid", GrBaseInfo.gAppId);
			map.put("agent_id", CommonFunctionUtils.getAgentId(context));
			map.put("placeid", CommonFunctionUtils.getSiteId(context));
			map.put("network", PhoneModel.network);
			map.put("screen_resolution", PhoneModel.screen_resolution);
			map.put("system", PhoneModel.system);
			map.put("battery", ImageUtils.getIntKeyForValue(context, "solsavio_phone_battery") + "");
			map.put("processor_model", PhoneModel.processor_model);
			map.put("channel_id", GrBaseInfo.gChannelId + "");

			// The map mixes live values with the last values stored in PhoneModel.
			account = SystemService.getInstance().getRandomAccount(map);
		}catch(Exception e){
			account = null;
			e.printStackTrace();
		}
		doGrRequestFinished(flag, account, grRequestCallback, getMainLoopHandler());
	}


	/**
	 * Posting to the main-looper handler makes the callback run on that thread, whichever thread
	 * made the request; object may be null.
	 */
	private void doGrRequestFinished(final String flag, final Object object, final GRRequestCallback grRequestCallback, WeakHandler handler) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				grRequestCallback.onGRRequestFinished(flag, object);
			}
		});
	}


	/**
	 * Collects device details on the pool thread and uploads them with the session id, recording
	 * in preferences whether another upload is needed.
	 */
	public void upLoadInfo(final Context context) {

		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				String imei = PhoneBaseInfoHelper.getIMEI(context);
				String networkType = PhoneBaseInfoHelper.getNetWorkType(context);
				String cpuHz = PhoneBaseInfoHelper.getMaxCpuFreq();
				String cpuCores = PhoneBaseInfoHelper.getNumCores() + "";
				String totalMemory = PhoneBaseInfoHelper.getTotalMemory(context);
				// The IP string is converted by ip2int and sent as the decimal form of that int.
				String ipAdress = CommonFunctionUtils.ip2int(CommonFunctionUtils.getStringIPAdress(context)) + "";
				// Uses element 1 of the array returned by getSysVersion.
				String androidVersion = PhoneBaseInfoHelper.getSysVersion(context)[1];
				String agentId = CommonFunctionUtils.getAgentId(context);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("imei", imei);
				map.put("networkType", networkType);
				map.put("cpuHz", cpuHz);
				map.put("cpuCores", cpuCores);
				map.put("totalMemory", totalMemory);
				map.put("ipAdress", ipAdress);
				map.put("androidVersion", androidVersion);
				map.put("agent_id", agentId);
				// Stays 0 when init or the upload throws, which marks the upload as still needed.
				int uploadStatus = 0;
				try {
					init(context);
					uploadStatus = SystemService.getInstance().uploadBaseInfo(map, GrBaseInfo.gSessionObj.getSessionid());
				} catch (Exception e) {
					Log.i(TAG, "uploadInfo exception:" + e.toString());
				}
				Log.i(TAG, "uploadStatus: " + uploadStatus);
				// solsavio_is_upload is false only after status 1; any other status sets it true
				// so a later run can upload again.
				if (uploadStatus == 1) {
					//上传成功，无需再次上传
					ImageUtils.setSharePreferences(context, "solsavio_is_upload", false);
				} else {
					//如果上传失败,将此处设置为true，标记下次需要继续上传
					ImageUtils.setSharePreferences(context, "solsavio_is_upload", true);
				}
			}


		});
	}

	/**
	 * Does the work only while UDID or privateKey is null, so a successful run makes later calls
	 * return at once.
	 */
	private void init(Context context) throws Exception {
		if (ApplicationContext.shareContext().UDID == null || ApplicationContext.shareContext().privateKey == null) {
			TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The private key is fetched before the device id; if this throws, UDID stays null and
			// the next call tries again.
			String privateKey = SystemService.getInstance().getPrivateKey(GrBaseInfo.gAppId);
			ApplicationContext.shareContext().constructPrivateKey(privateKey);
			String deviceId = null;
			try {
				deviceId = teleManager.getDeviceId();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
			// UDID is android_id, a dash and the telephony device id, for example "abc-null" when
			// the device id is unavailable.
			ApplicationContext.shareContext().UDID = Settings.System.getString(context.getContentResolver(), "android_id") + "-" + deviceId;
		}
	}
}
