/*
 * Runs account requests against the login and system services: login (on a background thread or
 * inline), logout, password change and recovery, phone binding, registration, random account
 * generation, and a device info upload after login. Most request methods run on the caller's
 * thread and catch exceptions, so a failure before the service call returns usually reaches
 * GrRequestSend.doGrRequestFinished as a null result; the callback is then posted through the
 * main-looper handler. Static state links the steps: a successful login stores its LoginReturn in
 * GrBaseInfo.gSessionObj, and later requests send its session id. init must fill the key and UDID
 * in ApplicationContext once before the first request that calls it.
 */
package com.solsavio.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.PhoneBaseInfoHelper;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.floatView.GrFloatView;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.context.ApplicationContext;
import com.solsavio.sdk.net.model.BBSUrl;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.sdk.net.model.EncryptType;
import com.solsavio.sdk.net.model.FastRegResult;
import com.solsavio.sdk.net.model.LoginInfo;
import com.solsavio.sdk.net.model.LoginReturn;
import com.solsavio.sdk.net.model.PhoneModel;
import com.solsavio.sdk.net.model.RegisterModel;
import com.solsavio.sdk.net.service.LoginService;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.sdk.net.utilss.GrRequestSend;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.statistics.util.NetUtils;
import com.solsavio.statistics.util.Util;

import java.util.HashMap;
import java.util.List;

public class GrLoginControl {

	private static final String TAG = "solsavio";
	/**
	 * Singleton created lazily by getInstance; every request method is an instance method, so the
	 * services below exist once it is built.
	 */
	private static GrLoginControl loginControl = null;
	/**
	 * Created in the private constructor; static, so all callers share the same service object.
	 */
	private static LoginService loginService;// 登陆操作服务器的接口

	/**
	 * Holds the last dialog built by either createLoginDialog overload so clearAllDialog can
	 * dismiss it.
	 */
	private static GrLoginDialog loginDialog = null;

	private static SystemService systemService;// 系统设置相关操作的接口

	/**
	 * Set through setHandler and read by every LoginThread; when non-null it receives the raw
	 * login status Message instead of the listener's result code.
	 */
	private static WeakHandler handler;// 返回线程的handler处理

	/**
	 * Fired once after a successful login, before the float view starts and the device info upload
	 * is queued.
	 */
	private static GrListeners.OnLoginSendListener onLoginSendListener;

	public static void setOnLoginSendListener(
			GrListeners.OnLoginSendListener onLoginSendListener) {
		GrLoginControl.onLoginSendListener = onLoginSendListener;
	}

	/**
	 * Creating the instance also creates the main-looper handler, so request callbacks are posted
	 * to the UI thread.
	 */
	public static GrLoginControl getInstance() {
		if (loginControl == null) {
			synchronized (GrLoginControl.class) {
				loginControl = new GrLoginControl();
				mainLoopHandler = new WeakHandler(Looper.getMainLooper());
			}
		}
		return loginControl;
	}

	/**
	 * Passed to every doGrRequestFinished call; getMainLoopHandler rebuilds it if it is still
	 * null.
	 */
	private static WeakHandler mainLoopHandler;// 返回线程的handler处理

	private GrLoginControl() {
		systemService = new SystemService();
		loginService = new LoginService();
	}

	/**
	 * The handler is stored in a static field, so it applies to all later login threads; returns
	 * the singleton for chaining.
	 */
	public GrLoginControl setHandler(WeakHandler handler) {
		GrLoginControl.handler = handler;
		return getInstance();
	}

	public WeakHandler getHandler() {
		return handler;
	}

	public static WeakHandler getMainLoopHandler() {
		if (mainLoopHandler == null) {
			mainLoopHandler = new WeakHandler(Looper.getMainLooper());
		}
		return mainLoopHandler;
	}

	/**
	 * 启动线程登录
	 * 
	 * @param account
	 *            用户名
	 * @param pwd
	 *            密码
	 */
	public void startLoginThread(Context context, String account, String pwd,
			boolean isInput, String battery) {

		// Records the current network name in the shared PhoneModel before the thread starts; the
		// login call itself sends a fresh network name.
		PhoneModel.network = NetUtils.getNetworkStateName(context);
		LoginThread thread = new LoginThread(context, account, pwd, isInput,
				battery);
		thread.start();
	}

	/**
	 * 取出LoginInfo，用于自动登录
	 */
	public static LoginInfo getLastLoginInfo(Context context,
			List<LoginInfo> list) {

		// An empty LoginInfo is returned instead of null when the list is null or empty, so
		// callers can read getU and getP without a null check; otherwise the first entry is
		// treated as the last login.
		LoginInfo info = new LoginInfo();

		if (list != null && list.size() > 0) {

			info = list.get(0);

			Log.i(TAG, "u:" + info.getU() + ", ");
		}

		return info;
	}

	public static GrLoginDialog createLoginDialog(Activity activity,
			String mAccount, String mPassword, boolean isInput) {

		// Kept in the static field so clearAllDialog can later dismiss this dialog.
		loginDialog = GrLoginDialog.getInstance(activity);

		loginDialog.setAccountText(mAccount);

		loginDialog.setPasswordText(mPassword);

		loginDialog.setIsInput(isInput);

		return loginDialog;
	}

	public static GrLoginDialog createLoginDialog(Activity activity,
			List<LoginInfo> list, boolean isInput) {

		loginDialog = GrLoginDialog.getInstance(activity);

		// Prefills the fields from the first saved login; the whole list is also handed to the
		// dialog below.
		LoginInfo ret = getLastLoginInfo(activity, list);

		loginDialog.setAccountText(ret.getU());

		loginDialog.setPasswordText(ret.getP());

		loginDialog.setIsInput(isInput);

		// 将登录过的用户数据的列表，传递到GRLoginDialog中，
		GrLoginDialog.setList(list);

		return loginDialog;
	}

	private void startFloatViewService(final Activity context) {
		// The float view is started on the UI thread because callers such as LoginThread run in
		// the background; any exception is only printed, so it cannot change the login result
		// already reached.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					GrFloatView.getInstance().startFloatView(context);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 自动登录接口
	 */
	public void startAutoLogin(final Context context, final String mAccount,
			final String mPassword, final boolean isInput, String battery,
			String task_id, GrRequestCallback callback) {

		// obj stays null if init or the login request throws; that null is reported below as a
		// failure.
		LoginReturn obj = null;
		int status = -100;
		try {
			this.init(context);
			// isInput true sends the password with EncryptType.no, otherwise md5, matching that a
			// saved password is stored as a 32-character digest.
			obj = loginService.login(mAccount, mPassword,
					isInput ? EncryptType.no : EncryptType.md5,
					GrBaseInfo.gAppId, CommonFunctionUtils.getAgentId(context),
					CommonFunctionUtils.getSiteId(context),
					CommonFunctionUtils.getSolsavioGameVersion(context),
					GrBaseInfo.gChannelId, battery,
					NetUtils.getNetworkStateName(context));

		} catch (Exception e) {
			com.solsavio.mobile.log.Log.d(TAG, "LoginThread exception:" + e.toString());
			e.printStackTrace();
		}

		com.solsavio.mobile.log.Log.d("activity", "status:" + obj);

		// A missing response is reported straight away with request code -100 and no further state
		// change.
		if (obj == null) {
			status = -99;
			GrRequestSend.doGrRequestFinished(task_id, -100, callback,
					getMainLoopHandler());
			return;

		} else {

			// Status mapping: ret 1 gives -95 (success), error -5 gives -97, ret -2 gives -96,
			// anything else -99.
			if (obj.getRet() == 1) {
				GrBaseInfo.gSessionObj = obj;

				status = -95;
				ImageUtils.setSharePreferences(context, "solsavio_account",
						mAccount);
				ImageUtils.setSharePreferences(context, "solsavio_password",
						mPassword.length() == 32 ? mPassword : MD5.getMD5String(mPassword));

				if (onLoginSendListener != null) {
					onLoginSendListener.onLoginSendListenr();
				}
				// The cast requires the context passed in to be an Activity.
				startFloatViewService((Activity) context);
				uploadInfo(context);
			} else if (obj.getError() == -5) {
				status = -97;
			} else if (obj.getRet() == -2) {
				status = -96;
			} else {
				status = -99;
			}

		}

		// Only two statuses get their own code: -95 becomes 0 and -97 becomes -5; for example ret
		// -2 gives status -96 and so reaches the callback as -100.
		int RequestCode = -100;
		if (status == -95) {
			RequestCode = 0;
		} else if (status == -97) {
			RequestCode = -5;
		}

		GrRequestSend.doGrRequestFinished(task_id, RequestCode, callback,
				getMainLoopHandler());
	}

	/**
	 * 登录线程
	 * 
	 */
	public class LoginThread extends Thread {

		/**
		 * Login arguments copied in by the constructor and read once by run on the new thread.
		 */
		private boolean isInput;
		private String account;
		private String password;
		private Context context;
		private String battery;

		public LoginThread(Context context, String account, String password,
				boolean isInput, String battery) {

			this.account = account;
			this.password = password;
			this.isInput = isInput;
			this.context = context;
			this.battery = battery;
		}

		@Override
		public void run() {

			LoginReturn obj = null;

			// Created before the request so that any non-null LoginReturn can travel to the
			// handler in msg.obj.
			Message msg = new Message();

			try {
				init(context);
				obj = loginService.login(account, password,
						isInput ? EncryptType.no : EncryptType.md5,
						GrBaseInfo.gAppId,
						CommonFunctionUtils.getAgentId(context),
						CommonFunctionUtils.getSiteId(context),
						CommonFunctionUtils.getSolsavioGameVersion(context),
						GrBaseInfo.gChannelId, battery,
						NetUtils.getNetworkStateName(context));

			} catch (Exception e) {
				com.solsavio.mobile.log.Log.d(TAG, "LoginThread exception:" + e.toString());
				e.printStackTrace();
			}

			com.solsavio.mobile.log.Log.i(TAG, "status:" + obj);

			int status = -100;

			// Thread mapping: null response -99, ret 1 -95, error -5 -97, error -2 -96, any other
			// response -98.
			if (obj == null) {
				status = -99;
			} else {
				msg.obj = obj;

				if (obj.getRet() == 1) {
					GrBaseInfo.gSessionObj = obj;

					status = -95;
					ImageUtils.setSharePreferences(context, "solsavio_account",
							account);
					ImageUtils.setSharePreferences(context, "solsavio_password",
							password.length() == 32 ? password : MD5.getMD5String(password));

					// The login flag is stored as true only when the manifest meta-data version
					// tag equals 1; every failed response stores it as false.
					if (Util.getIntFromMateData(context, "SOLSAVIO_VERSION_TAG") == 1) {
						ImageUtils.setSharePreferences(context, "solsavio_login",
								true);
					}

					if (onLoginSendListener != null) {
						onLoginSendListener.onLoginSendListenr();
					}
					startFloatViewService((Activity) context);
					uploadInfo(context);
				} else if (obj.getError() == -5) {
					status = -97;
					ImageUtils
							.setSharePreferences(context, "solsavio_login", false);
				} else if (obj.getError() == -2) {
					status = -96;
					ImageUtils
							.setSharePreferences(context, "solsavio_login", false);
				} else {
					status = -98;
					ImageUtils
							.setSharePreferences(context, "solsavio_login", false);
				}

			}

			// Result codes for the listener: -95 becomes 0, -99 becomes -3, -97 becomes -5, while
			// -96 and -98 fall through to -100.
			int RequestCode = -100;
			if (status == -95) {
				RequestCode = 0;
			} else if (status == -99) {
				RequestCode = -3;
			} else if (status == -97) {
				RequestCode = -5;
			}

			// Only one receiver is notified: the handler gets the status as msg.what, or, without
			// a handler, the listener gets RequestCode as an empty message; with neither set the
			// result is dropped.
			msg.what = status;

			if (handler != null) {// 有handler就调用handler处理请求结果
				handler.sendMessage(msg);
			} else if (SolsaVioCallBackListener.onLoginProcessListener != null) {// 没handler就监听返回值处理
				SolsaVioCallBackListener.onLoginProcessListener
						.sendEmptyMessage(RequestCode);
			}
		}
	}

	/**
	 * Needs a prior login: the account comes from the preference saved on login and the session id
	 * from GrBaseInfo.gSessionObj; with no session the exception is caught and the callback gets
	 * null.
	 */
	public void startGetBindingCode(final Context context, final String phone,
			final String task_id, GrRequestCallback callback) {

		CommenHttpResult obj = null;

		try {
			obj = loginService.bindPhoneCode(ImageUtils
					.getStringKeyForValue(context, "solsavio_account"),
					GrBaseInfo.gAppId, phone,
					GrBaseInfo.gSessionObj.getSessionid(),
					GrBaseInfo.gChannelId);
		} catch (Exception exception) {
			com.solsavio.mobile.log.Log.d(TAG, "bindPhoneCode exception:" + exception.toString());
			exception.printStackTrace();
		}

		GrRequestSend.doGrRequestFinished(task_id, obj, callback,
				getMainLoopHandler());
	}
	
	/**
	 * First step of password recovery: on ret 1 the response's session id goes into
	 * GrBaseInfo.gSessionObj, or into a bare LoginReturn when no one is logged in, so
	 * startPasswordCodeCheck and startFindPassword can send it next.
	 */
	public void startFindPasswordCode(final Context context,final String uname, final String phone,
			final String task_id, GrRequestCallback callback){
		CommenHttpResult obj = null;

		try {
			obj = loginService.findPasswordCode(uname, phone, GrBaseInfo.gAppId, GrBaseInfo.gChannelId );
			
			// A null response throws inside the try block and reaches the callback as a null
			// result.
			if(obj.getRet()==1){
				if(GrBaseInfo.gSessionObj==null){
					LoginReturn loginReturn = new LoginReturn();
					loginReturn.setSessionid(obj.getSessionid());
					
					GrBaseInfo.gSessionObj = loginReturn;
					
				}else{
					GrBaseInfo.gSessionObj.setSessionid(obj.getSessionid());
				}
				
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			com.solsavio.mobile.log.Log.d(TAG, "bindPhoneCode exception:" + exception.toString());
			exception.printStackTrace();
		}
		
		GrRequestSend.doGrRequestFinished(task_id, obj, callback,
				getMainLoopHandler());
	}
	
	public void startPasswordCodeCheck(Context context, String uname,
			String phone, String code, String task_id,
			GrRequestCallback callback) {
		CommenHttpResult obj = null;

		try {
			
			// Without a session from the code request, no network call is made; a local result
			// with ret -300 and a message asking to fetch the verification code first is returned.
			if(GrBaseInfo.gSessionObj==null){
				obj = new CommenHttpResult();
				obj.setRet(-300);
				obj.setMsg("请先获取验证码");
			}else{
				obj = loginService.findPasswordCodeCheck(uname, phone, code,
						GrBaseInfo.gAppId,
						GrBaseInfo.gSessionObj.getSessionid(),
						GrBaseInfo.gChannelId);
			}
			
		} catch (Exception exception) {
			com.solsavio.mobile.log.Log.i(TAG, "bindPhoneCode exception:" + exception.toString());
			exception.printStackTrace();
		}

		GrRequestSend.doGrRequestFinished(task_id, obj, callback,
				getMainLoopHandler());
	}
	
	/**
	 * Last recovery step; sends the session id stored by startFindPasswordCode, so calling it
	 * without that step ends in the catch block with a null result.
	 */
	public void startFindPassword(Context context, String uname,
			String newpwd, String task_id, GrRequestCallback callback) {
		CommenHttpResult obj = null;

		try {
			obj = loginService.findPassword(uname, newpwd,
					GrBaseInfo.gAppId,GrBaseInfo.gSessionObj.getSessionid(),
					GrBaseInfo.gChannelId);
		} catch (Exception exception) {
			com.solsavio.mobile.log.Log.i(TAG, "bindPhoneCode exception:" + exception.toString());
			exception.printStackTrace();
		}

		GrRequestSend.doGrRequestFinished(task_id, obj, callback,
				getMainLoopHandler());
	}

	/**
	 * Completes phone binding with the code the user received; like startGetBindingCode it needs
	 * GrBaseInfo.gSessionObj from an earlier login.
	 */
	public void startGetBinding(final Context context, final String code,
			final String task_id, GrRequestCallback callback) {
		CommenHttpResult obj = null;

		try {
			obj = loginService.bindPhone(GrBaseInfo.gAppId, code,
					GrBaseInfo.gSessionObj.getSessionid(),
					GrBaseInfo.gChannelId);
		} catch (Exception exception) {
			com.solsavio.mobile.log.Log.d(TAG, "bindPhoneCode exception:" + exception.toString());
			exception.printStackTrace();
		}

		GrRequestSend.doGrRequestFinished(task_id, obj, callback,
				getMainLoopHandler());

	}

	/**
	 * Logout runs on its own thread; the status stays -2 if init or the request throws, including
	 * when there is no session.
	 */
	public void startLogoutThread(final Context context) {
		Thread logoutThread = new Thread(new Runnable() {

			@Override
			public void run() {

				int logoutReturnStatus = -2;

				try {
					init(context);
					logoutReturnStatus = loginService.logout(GrBaseInfo.gAppId,
							GrBaseInfo.gChannelId,
							GrBaseInfo.gSessionObj.getUid(),
							GrBaseInfo.gSessionObj.getUname(),
							CommonFunctionUtils.getAgentId(context),
							CommonFunctionUtils.getSiteId(context));

				} catch (Exception exception) {
					exception.printStackTrace();
					com.solsavio.mobile.log.Log.d(TAG, "startLogoutThread exception:"
							+ exception.toString());
				}

				com.solsavio.mobile.log.Log.d(TAG, "logout status : " + logoutReturnStatus);
				// Only a server status of 1 maps to -81; every other value, including the default
				// -2, maps to -82 for the logout listener.
				int what = -82;

				if (logoutReturnStatus == 1) {
					what = -81;
				}

				if (SolsaVioCallBackListener.logoutListener != null) {
					SolsaVioCallBackListener.logoutListener.callback(what);
				}

			}
		});
		logoutThread.start();
	}

	/**
	 * 修改密码线程
	 */
	public void startChangePasswordThread(final Context context,
			final String username, final String password,
			final String newPassword) {

		// Runs on the shared pool; the account sent is the one saved in preferences at login,
		// together with the session id from the current session.
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {

				CommenHttpResult obj = null;
				int modifyStatus = -99;

				try {
					init(context);
					obj = loginService
							.changePassword(ImageUtils.getStringKeyForValue(
									context, "solsavio_account"), password,
									newPassword, GrBaseInfo.gAppId,
									GrBaseInfo.gSessionObj.getSessionid(),
									GrBaseInfo.gChannelId);

					// modifyStatus becomes 1 on success or the server's error code; it stays -99
					// if init or the request throws.
					if (obj.getRet() == 1) {
						modifyStatus = obj.getRet();
					} else {
						modifyStatus = obj.getError();
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}

				// Every branch except modifyStatus 1 yields -84, so the listener only sees -83 for
				// success or -84 for any failure.
				int what = -84;

				if (modifyStatus == -1) {
					what = -84;
				} else if (modifyStatus == -99) {
					what = -84;
				} else if (modifyStatus == 1) {
					what = -83;
				} else {
					what = -84;
				}

				if (SolsaVioCallBackListener.changePasswordListener != null) {
					SolsaVioCallBackListener.changePasswordListener
							.callback(what);
				}
			}
		});

	}

	/**
	 * Same request as startChangePasswordThread, but run on the caller's thread, with the raw
	 * result passed to the callback instead of a -83/-84 code.
	 */
	public void startChangePassword(Context context, final String username,
			final String password, final String newPassword,
			final String task_id, GrRequestCallback callback) {

		CommenHttpResult obj = null;

		try {
			obj = loginService.changePassword(ImageUtils.getStringKeyForValue(
					context, "solsavio_account"), password, newPassword,
					GrBaseInfo.gAppId, GrBaseInfo.gSessionObj.getSessionid(),
					GrBaseInfo.gChannelId);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		GrRequestSend.doGrRequestFinished(task_id, obj, callback,
				getMainLoopHandler());

	}

	/**
	 * 注册
	 */
	public void startRegister(Context context, final String account,
			final String password, final String task_id,
			GrRequestCallback callback) {

		RegisterModel obj = null;

		try {
			this.init(context);
			// Extra fields sent with the registration; server_id is fixed at "1".
			HashMap<String, String> extra_data = new HashMap<String, String>();

			extra_data.put("server_id", "1");
			extra_data.put("appid", GrBaseInfo.gAppId); // appid

			extra_data.put("agent_id",
					CommonFunctionUtils.getAgentId(context));// 渠道id
			extra_data.put("placeid", CommonFunctionUtils.getSiteId(context));
			extra_data.put("corps_id", CommonFunctionUtils.getCorpsId(context));

			extra_data.put("network", NetUtils.getNetworkStateName(context));// 网络类型

			// The battery level is read from the stored integer preference and sent as its decimal
			// string.
			extra_data
					.put("battery",
							ImageUtils.getIntKeyForValue(context,
									"solsavio_phone_battery") + "");// 电量

			obj = loginService.register(account, password, extra_data,
					PhoneModel.app_version,
					CommonFunctionUtils.getAgentId(context),
					CommonFunctionUtils.getSiteId(context),
					GrBaseInfo.gChannelId);

			if (obj.getRet() != 1) {
				obj.getError();
			}
		} catch (Exception exception) {

			// The exception is only logged; obj stays null if it was thrown before register
			// returned, and the callback then gets null.
			com.solsavio.mobile.log.Log.i(TAG, "注册 exception:" + exception.toString());
		}

		GrRequestSend.doGrRequestFinished(task_id, obj, callback,
				getMainLoopHandler());
	}

	/**
	 * 通过手机注册
	 * 
	 * @param phoneNumber
	 *            注册的手机号
	 * @param password
	 *            注册的密码
	 * @param vericationCode
	 *            手机验证码
	 * @param phpSessionid
	 *            获取验证码时的sessionId
	 * @param channelId
	 *            渠道ID
	 */
	public RegisterModel startPhoneRegister(Context context,
			final String phoneNumber, final String password,
			final String vericationCode, final String phpSessionid,
			final String channelId) {

		// Returns the result directly instead of through a callback; statusCode stays -99 when the
		// request throws or returns null, and the method then returns null.
		RegisterModel obj = null;
		int statusCode = -99;
		try {
			obj = loginService.registerByPhone(GrBaseInfo.gAppId, phpSessionid,
					password, vericationCode, channelId,
					NetUtils.getNetworkStateName(context));

			if (obj.getRet() == 1) {
				statusCode = obj.getRet();
			} else {
				statusCode = obj.getError();
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// Only a successful registration saves the phone number as the account preference used by
		// later requests.
		if (statusCode == 1) {
			ImageUtils.setSharePreferences(context, "solsavio_account",
					phoneNumber);
		}
		return obj;
	}

	/**
	 * Returns null if the request throws; the result is handed back directly rather than through a
	 * callback.
	 */
	public CommenHttpResult getRegisterVericationCode(Context context,
			String phoneNumber) {

		CommenHttpResult httpresult = null;
		try {
			httpresult = loginService.getRegisterVerificationCode(
					GrBaseInfo.gAppId, phoneNumber, GrBaseInfo.gChannelId,
					NetUtils.getNetworkStateName(context));
		} catch (Exception exception) {
			com.solsavio.mobile.log.Log.d(TAG, "getRegisterVericationCode exception:"
					+ exception.toString());
			exception.printStackTrace();
		}
		com.solsavio.mobile.log.Log.d("gaoreregister", "getRegisterVericationCode:"
				+ httpresult);
		return httpresult;
	}

	/**
	 * 随机获取账号
	 */
	public void getRandomAccount(Context context, String task_id,
			GrRequestCallback callback) {

		// Only a successful getRandomAccount call assigns obj, so resetting it in the catch block
		// keeps the callback result null on any failure.
		FastRegResult obj = null;
		try {
			this.init(context);
			HashMap<String, String> extra_data = new HashMap<String, String>();

			extra_data.put("server_id", "1");
			extra_data.put("appid", GrBaseInfo.gAppId); // appid

			extra_data.put("agent_id",
					CommonFunctionUtils.getAgentId(context));// 渠道id
			extra_data.put("placeid", CommonFunctionUtils.getSiteId(context));
			extra_data.put("placeid", CommonFunctionUtils.getSiteId(context));

			extra_data.put("network", NetUtils.getNetworkStateName(context));// 网络类型

			// Device fields come from the shared PhoneModel values rather than being read fresh
			// here.
			extra_data.put("screen_resolution", PhoneModel.screen_resolution);// 分辨率
			extra_data.put("system", PhoneModel.system);// 系统版本号
			extra_data.put("processor_model", PhoneModel.processor_model); // 处理器型号

			extra_data
					.put("battery",
							ImageUtils.getIntKeyForValue(context,
									"solsavio_phone_battery") + "");// 电量

			// The channel id is concatenated into a string because the map only holds strings.
			extra_data.put("channel_id", GrBaseInfo.gChannelId + "");

			obj = systemService.getRandomAccount(extra_data);

		} catch (Exception exception) {
			obj = null;
			exception.printStackTrace();
		}

		GrRequestSend.doGrRequestFinished(task_id, obj, callback,
				getMainLoopHandler());

	}

	/**
	 * 上传基本数据
	 */
	public void uploadInfo(final Context context) {

		// Gathers device details on the shared pool and uploads them under the current session; it
		// is queued after each successful login.
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {

				int uploadStatus = 0;

				String imei = PhoneBaseInfoHelper.getIMEI(context); // imei
				String networkType = PhoneBaseInfoHelper.getNetWorkType(context); // 网络类型
				String cpuHz = PhoneBaseInfoHelper.getMaxCpuFreq(); // cpu频率
				String cpuCores = String.valueOf(PhoneBaseInfoHelper
						.getNumCores()); // 核心数
				String totalMemory = PhoneBaseInfoHelper
						.getTotalMemory((Context) context); // 总内存
				// The textual IP address is converted to an int with ip2int and sent as its
				// decimal string.
				String ipAdress = String.valueOf(CommonFunctionUtils
						.ip2int(CommonFunctionUtils.getStringIPAdress(context)));
				// Index 1 of the array returned by getSysVersion is sent as the Android version.
				String androidVersion = PhoneBaseInfoHelper
						.getSysVersion(context)[1];
				String agentId = CommonFunctionUtils.getAgentId(context);

				HashMap<String, String> baseInfoMap = new HashMap<String, String>();

				baseInfoMap.put("imei", imei);
				baseInfoMap.put("networkType", networkType);
				baseInfoMap.put("cpuHz", cpuHz);
				baseInfoMap.put("cpuCores", cpuCores);
				baseInfoMap.put("totalMemory", totalMemory);
				baseInfoMap.put("ipAdress", ipAdress);
				baseInfoMap.put("androidVersion", androidVersion);
				baseInfoMap.put("agent_id", agentId);

				try {
					init(context);
					uploadStatus = systemService.uploadBaseInfo(baseInfoMap,
							GrBaseInfo.gSessionObj.getSessionid(),
							GrBaseInfo.gChannelId);
				} catch (Exception e) {
					com.solsavio.mobile.log.Log.d(TAG, "uploadInfo exception:" + e.toString());
				}

				com.solsavio.mobile.log.Log.d(TAG, "uploadStatus: " + uploadStatus);

				// The flag is stored as false only when the server returned 1; any other status,
				// including the 0 left when init or the upload throws, stores true.
				if (uploadStatus == 1) {
					ImageUtils.setSharePreferences(context, "solsavio_is_upload",
							false);
				} else {
					ImageUtils.setSharePreferences(context, "solsavio_is_upload",
							true);
				}

			}
		});
	}

	/**
	 * 初始化静态资源 包括 privateKey UDID
	 * 
	 * @throws Exception
	 */
	private void init(Context context) throws Exception {

		// Does the network fetch only while the UDID or private key is missing, so later calls
		// return at once; if getPrivateKey throws, the UDID stays unset and the next call tries
		// again, and the exception reaches the caller's catch block.
		if (ApplicationContext.shareContext().UDID == null
				|| ApplicationContext.shareContext().privateKey == null) {

			TelephonyManager tmForMobileDevice = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String key = systemService.getPrivateKey(GrBaseInfo.gAppId,
					GrBaseInfo.gChannelId);

			ApplicationContext.shareContext().constructPrivateKey(key);

			ApplicationContext.shareContext().UDID = Util
					.getDeviceParams(context);

		}

	}

	/**
	 * 清楚所有login相关dialog
	 */
	public static GrLoginControl clearAllDialog() {
		// The reference is cleared after dismissing, so a second call does nothing until a new
		// dialog is created.
		if (loginDialog != null) {
			loginDialog.dismiss();
			loginDialog = null;
		}
		return getInstance();
	}

	/**
	 * 返回活动页面bbs地址
	 * 
	 * @param gameId
	 *            :游戏Id
	 * @param callback
	 *            异步请求回调
	 */
	public void getBBSAdress(String gameId, String task_id,
			GrRequestCallback callback) {
		// Unlike the login calls this does not run init; url stays null when the request throws,
		// and that null is what the callback receives.
		BBSUrl url = null;
		try {
			url = systemService.getBBSUrl(gameId, GrBaseInfo.gChannelId);
		} catch (Exception e) {
			e.printStackTrace();
			com.solsavio.mobile.log.Log.d(TAG, "getBBSAdress exception:" + e.toString());
		}

		GrRequestSend.doGrRequestFinished(task_id, url, callback,
				getMainLoopHandler());
	}

}
