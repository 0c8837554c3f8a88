/*
 * Connects a game to the SDK's login, payment, data-reporting and exit flows. initSDK reads
 * manifest meta-data, registers a GRSDKListener and then asks the server, on a pool thread, which
 * login platform to use. The reply comes back through onGrRequestFinished with the "login" tag and
 * sets loginPlatformFlag, which later decides whether login, logout, exit and extra-data calls go
 * to SolsavioUser (third-party) or to the built-in notice and session flow. Payment takes two
 * server round trips: sdkPay asks for an order id ("order"), then doPay asks for a charge flag
 * ("pay") that picks a pay dialog by the SOLSAVIO_CHANNEL_KEY meta-data or falls back to
 * SolsavioPay. Results reach the game through the static GrSDKCallBack, so initSDK must run before
 * the other public methods.
 */
package com.solsavio.game.sdk.connect;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solsavio.game.sdk.GRInitResult;
import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRPayResult;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRSDKListener;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.game.sdk.GrSDKCallBack;
import com.solsavio.game.sdk.plugin.SolsavioAddictionCheck;
import com.solsavio.game.sdk.plugin.SolsavioIM;
import com.solsavio.game.sdk.plugin.SolsavioPay;
import com.solsavio.game.sdk.plugin.SolsavioUser;
import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.game.sdk.verify.GRToken;
import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.SolsaVioVisionUpdate;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrPayVivoControl;
import com.solsavio.mobile.GrPayXiaomiControl;
import com.solsavio.mobile.GrPayYsdkControl;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrAppInfo;
import com.solsavio.mobile.base.PhoneBaseInfoHelper;
import com.solsavio.mobile.custom.GrProgressDialog;
import com.solsavio.mobile.dialog.GrPayDialog;
import com.solsavio.mobile.dialog.common.GrExitDialog;
import com.solsavio.mobile.floatView.GrFloatView;
import com.solsavio.mobile.gamenotice.GrShowGameNotice;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.service.GrAppInfoService;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.view.GrPayHuaweiDialog;
import com.solsavio.mobile.widget.view.GrPayOppoDialog;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.GRSDKBehavior;
import com.solsavio.sdk.net.model.KfAddress;
import com.solsavio.sdk.net.model.PhoneModel;
import com.solsavio.sdk.net.service.GrBatteryReceiver;
import com.solsavio.sdk.net.service.PayService;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.SolsavioManage;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.NetUtils;
import com.solsavio.statistics.util.ScreenUtils;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements GrRequestCallback so that PayService requests started here report back to
 * onGrRequestFinished, each tagged with the string passed as the request type.
 */
public class GrConnectSDK implements GrRequestCallback {
	/**
	 * Static, so every instance shares it; initSDK assigns it and the listener, login and exit
	 * paths call it directly.
	 */
	private static GrSDKCallBack SDKCallBack;

	/**
	 * Replaced by initSDK and again by every getOrderId, so the asynchronous reply handlers act on
	 * whichever activity was stored last.
	 */
	private Activity activity;
	/**
	 * Set by sdkPay; the "order" reply writes the order id, discount, paid amount and extension
	 * into it, and the "pay" reply reads its price.
	 */
	private GRPayParams params;
	/**
	 * Last value given to submitExtendData; it stays null until then, and getThirdPayParam leaves
	 * out the role fields while it is null.
	 */
	private GRUserExtraData extraData;
	/**
	 * Created lazily on the first getInstance call; the constructor is also public, so other
	 * instances can exist beside it.
	 */
	private static GrConnectSDK instance = null;
	/**
	 * The "pay" reply refuses any price above this with a toast: a price of 20000 goes on, and
	 * 20001 stops before any pay dialog opens.
	 */
	private final int maxPrice = 20000;
	/**
	 * Flag strings compared with the login-type reply: "-1" means the lookup failed, "1" selects
	 * the built-in platform, and any other value is treated as third-party.
	 */
	private final String FAILPLATFORM = "-1";
	private final String THIRDPLATFORM = "0";
	private final String GRPLATFORM = "1";
	/**
	 * Third-party until a login-type reply sets it; submitExtendData, sdkLogout, isSupportExit and
	 * isSupportThird all branch on it.
	 */
	private String loginPlatformFlag = THIRDPLATFORM;

	/**
	 * agentId, siteId and deviceId are cached by setGameInfo and used in the login-type request
	 * and the login session JSON.
	 */
	private String agentId;
	private String siteId;
	private String deviceId;
	/**
	 * Set true only by a login-type reply that is neither null nor "-1"; until then sdkLogin
	 * fetches the type again instead of logging in.
	 */
	private boolean isGetLoginType = false;
	/**
	 * Records a login requested before the platform type was known, so that the "login" reply can
	 * replay sdkLogin once.
	 */
	private boolean isLoginAfter = false;
	/**
	 * Role id last reported as entering the game, so a repeated enter-game submit for the same
	 * role is not reported twice.
	 */
	private String enterRoleId = null;

	public static GrConnectSDK getInstance() {
		if (instance == null) {
			instance = new GrConnectSDK();
		}
		return instance;
	}

	public GrConnectSDK() {
	}

	/**
	 * The order matters: contexts and preferences are set first, the callback is stored before the
	 * listener and the login-type request that use it, and setGameInfo fills agentId and siteId
	 * before getLoginType reads them. The two setup checks only log and toast; initialization
	 * carries on either way.
	 */
	public void initSDK(Activity activity, GrSDKCallBack SDKCallBack) {
		this.activity = activity;
		GRSDK.getInstance().setMainContext(activity);
		Util.setGrPhoneModel(activity);
		SolsavioIM.getInstance().init(activity);
		// Resets the login-success preference on every init; onAuthResult sets it true and
		// onLogout sets it false again.
		ImageUtils.setSharePreferences(activity, "GR_COM_PLATFORM_SUCCESS",false);
		// Registered on the Application context, so the receiver outlives this activity. The
		// battery broadcast is sticky, so the receiver also gets the current state when it
		// registers.
		activity.getApplication().registerReceiver(new GrBatteryReceiver(),
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		if (GRSDK.getInstance().application == null) {
			Log.e("solsavio", "don't have onAppCreate");
			ToastUtils
					.toastShow(
							activity,
							"请在application类接入onAppCreate方法并在manifest.xml中注册application");
		}
		if (GRSDK.getInstance().developInfo == null
				|| GRSDK.getInstance().domainInfo == null) {
			Log.e("solsavio", "don't have onAppAttachBaseContext");

			ToastUtils
					.toastShow(
							activity,
							"请在application类接入onAppAttachBaseContext方法并在manifest.xml中注册application");

		}
		// Logged every time, even when either check above has failed.
		Log.e("solsavio", "application is already");

		// 记录游戏主视图宽度
		setChildAt0Width(activity);

		GrAPI.getInstance().grSavePlatformType(activity);
		GrAPI.getInstance().grPrintVersion();

		// Assigned through this, but the field is static, so the newest callback replaces the one
		// from any earlier initSDK.
		this.SDKCallBack = SDKCallBack;
		setCallBackListener(activity);
		setGameInfo(activity);
		// Starts the app-info thread and then the login-type lookup; both run asynchronously, so
		// initSDK returns before the platform type is known.
		new GrAppInfoService(activity).getAppInfoThread();
		getLoginType(activity);
		SolsavioIM.getInstance().start();
	}

	/**
	 * Posting to the root child view delays the measurement until after layout; read straight
	 * away, getMeasuredWidth would still be 0.
	 */
	private void setChildAt0Width(final Activity activity) {
		final View view = ((ViewGroup) activity.getWindow().getDecorView())
				.getChildAt(0);
		view.post(new Runnable() {

			@Override
			public void run() {
				int viewWidth = view.getMeasuredWidth();
				ImageUtils.setSharePreferences(activity, "solsavio_main_width",
						viewWidth);
			}
		});
	}

	/**
	 * 初始化游戏信息
	 */
	private void setGameInfo(final Activity activity) {
		// GrAppInfo is filled from manifest meta-data and handed to GrControlCenter.inital before
		// the customer-service lookup starts.
		GrAppInfo appInfo = new GrAppInfo();
		appInfo.setCtx(activity);
		appInfo.setAppId(GRHttpUtils.getIntFromMateData(activity,
				"SOLSAVIO_GAME_ID") + "");
		appInfo.setAppKey(GRHttpUtils.getStringFromMateData(activity,
				"SOLSAVIO_APP_KEY"));
		// A channel meta-data value that reads as 0 becomes "67": 0 gives "67", and 12 gives "12".
		// The meta-data is read a second time for the non-zero case.
		appInfo.setChannelId((GRHttpUtils.getIntFromMateData(activity,
				"SOLSAVIO_CHANNELID") == 0 ? 67 : GRHttpUtils
				.getIntFromMateData(activity, "SOLSAVIO_CHANNELID"))
				+ "");

		GrControlCenter.getInstance().inital(appInfo);
		if (appInfo.getChannelId() != null) {
			// The customer-service lookup runs on the shared thread pool, so initSDK does not
			// block on it.
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					try {
						KfAddress kfaddress = SystemService
								.getInstance()
								.getKfAddress(
										GRHttpUtils.getIntFromMateData(
												activity,
												"SOLSAVIO_GAME_ID") + "",
										ImageUtils.getApplicationName(activity),
										"123456789", "", "", "");
						// Only ret 1 overwrites the four stored values; any other ret leaves
						// earlier values in place, while an exception resets them to empty strings
						// and state 1.
						if (kfaddress.getRet() == 1) {
							ImageUtils.setSharePreferences(activity,
									"solsavio_kfaddress_phonenum",
									kfaddress.getPhonenum());
							ImageUtils.setSharePreferences(activity,
									"solsavio_kfaddress_url",
									kfaddress.getContact_url());
							ImageUtils.setSharePreferences(activity,
									"solsavio_kfqqaddress_url",
									kfaddress.getQq_url());
							ImageUtils.setSharePreferences(activity,
									"solsavio_kfaddress_state", kfaddress
											.getState());
						}
					} catch (Exception e) {
						ImageUtils.setSharePreferences(activity,
								"solsavio_kfaddress_phonenum", "");
						ImageUtils.setSharePreferences(activity,
								"solsavio_kfaddress_url", "");
						ImageUtils.setSharePreferences(activity,
								"solsavio_kfqqaddress_url", "");
						ImageUtils.setSharePreferences(activity,
								"solsavio_kfaddress_state", 1);
					}
				}
			});
		}
		// These identifiers must be set before getLoginType, which initSDK calls right after this
		// method, because the request passes them on.
		agentId = CommonFunctionUtils.getAgentId(activity);
		siteId = CommonFunctionUtils.getSiteId(activity);
		deviceId = Util.getDeviceParams(activity);
	}
	/**
	 * Runs the login-platform request off the UI thread. The "login" tag routes its reply to the
	 * first branch of onGrRequestFinished.
	 */
	private void getLoginType(final Activity activity) {
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String gameVersion = CommonFunctionUtils
						.getSolsavioGameVersion(activity);
				PayService
						.getInstance()
						.getLoginPlatformFlag(
								GRHttpUtils.getIntFromMateData(activity,"SOLSAVIO_GAME_ID")
										+ "",
								ImageUtils.getIntKeyForValue(activity,"solsavio_login_platformType")
										+ "", agentId, siteId, GRHttpUtils
										.getStringFromMateData(activity,"SOLSAVIO_CHANNEL_KEY")+ "",
								gameVersion, "login", GrConnectSDK.this);
			}
		});
	}

	/**
	 * Translates GRSDK listener events into GrSDKCallBack calls. It also reacts to login success
	 * and failure, logout, and pay success.
	 */
	private void setCallBackListener(final Activity activity) {
		GRSDK.getInstance().clearSDKListener();
		GRSDK.getInstance().setSDKListener(new GRSDKListener() {

			@Override
			public void onResult(int code, String msg) {
				// Maps GRSDK result codes to game callbacks. For example, 10 (raised by the pay
				// listener on success) becomes onPayResult(-62), 11 becomes onPayResult(-61), -81
				// becomes onLogoutResult(-81), and 1 becomes onInitResult(0). Codes 33 and 34 pass
				// through to onInitUserPluginResult, 7 becomes onLoginCancel, and 2, 5 and unknown
				// codes are only logged.
				switch (code) {
				case -81:
					SDKCallBack.onLogoutResult(code);
					break;
				case 10:
					// orderid holds the id from the latest "order" reply; it is the empty string
					// if no order has come back yet.
					SolsavioIM.getInstance().publishPayFinish(orderid,"log", 1);
					SDKCallBack.onPayResult(-62);
					break;
				case 7:
					android.util.Log.i("solsavio", "CODE_UNLOGIN");
					SDKCallBack.onLoginCancel();
					break;
				case 1:
					SDKCallBack.onInitResult(0);
					Log.i("solsavio", "onResult:init success");
					break;
				case 2:
					Log.i("solsavio", "onResult:init fail");
					break;

				case 5:
					Log.i("solsavio", "onResult:login fail");
					break;

				case 33:
					SDKCallBack.onInitUserPluginResult(code);
					break;
				case 34:
					SDKCallBack.onInitUserPluginResult(code);
					break;
				case 11:
					SDKCallBack.onPayResult(-61);
					break;
				default:
					Log.i("solsavio", "code :" + code);
					break;
				}
			}

			@Override
			public void onLoginResult(String sessionId) {
			}

			@Override
			public void onAuthResult(final GRToken authResult) {
				// The success branch runs on the listener's calling thread, while the failure
				// branch posts its dialog and toast work to the UI thread.
				if (authResult.isSuc()) {
					try {
						Log.i("solsavio", "get Token success !");
						hideProgressDialog(activity);
						// The game is told about the login before the verification and addiction
						// steps, so an exception later in this block does not hold back
						// onLoginResult.
						SDKCallBack.onLoginResult(authResult);
						ImageUtils.setSharePreferences(activity,
								"GR_COM_PLATFORM_SUCCESS", true);

						// Only the built-in platform takes the verification flag from the session
						// object (1 means verified); on third-party login GrAPI keeps its earlier
						// setting.
						if (loginPlatformFlag.equals(GRPLATFORM)) {
							if (GrBaseInfo.gSessionObj.getCheck_verified() == 1) {
								GrAPI.getInstance().grSetCheckVerified(true);
							} else {
								GrAPI.getInstance().grSetCheckVerified(false);
							}
						}
						if (GrAPI.getInstance().getCheckVerified()) {
							// The flag string becomes the platform number passed to the check: "1"
							// gives 1 and "0" gives 0.
							SolsavioAddictionCheck.getInstance().start(activity,
									Integer.valueOf(loginPlatformFlag));
						}
						// 关闭防沉迷提示框
						SolsavioAddictionCheck.getInstance()
								.ageWarnTipsDismiss(activity);
						Log.i("solsavio", "dismiss age warn tips");
						SolsavioIM.getInstance().publishLogin(authResult.getUsername(), "log", 1);
						// Starts an update check for the logged-in user; its callback ignores the
						// result.
						new SolsaVioVisionUpdate(activity,
								new SolsaVioCallBackListener.OnCallbackListener() {
									
									@Override
									public void callback(int key) {
									}
								}).checkUpdte(activity,
								authResult.getUsername());

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Log.i("solsavio", "get Token fail !");
							hideProgressDialog(activity);
							if (null != authResult.getMsg()) {
								ToastUtils
										.toastShow(activity, authResult.getMsg());
							}
						}
					});

				}
			}

			@Override
			public void onLogout() {

				// Posted to the UI thread. It tells the game -81, clears the login-success
				// preference and shows the age warning tips again after logout.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						android.util.Log.i("solsavio", "logout sdk inner");
						SDKCallBack.onLogoutResult(-81);
						ImageUtils.setSharePreferences(activity,
								"GR_COM_PLATFORM_SUCCESS", false);
						SolsavioIM.getInstance().publishMessage("LOGOUT", "log", 1);
						SolsavioAddictionCheck.getInstance().ageWarnTipsShow(
								activity);
					}
				});

			}

			@Override
			public void onPayResult(GRPayResult result) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
					}
				});

			}

			@Override
			public void onInitResult(GRInitResult initResult) {
			}
		});
	}

	/**
	 * Shows the age warning tips first. If the platform type is not known yet, it queues the login
	 * and fetches the type again, and the "login" reply calls this method back. Otherwise
	 * third-party platforms log in through SolsavioUser, and the built-in platform shows the game
	 * notice, whose listener drives the login.
	 */
	public void sdkLogin(final Activity activity) {
		SolsavioAddictionCheck.getInstance().ageWarnTipsShow(activity);
		if (!isGetLoginType) {
			Log.i("solsavio", "getlogin type fail");
			isLoginAfter = true;
			getLoginType(activity);
			return;
		}
		// Compares references with ==, so it holds only when loginPlatformFlag still points at the
		// THIRDPLATFORM constant, which is what the reply handler assigns.
		if (loginPlatformFlag == THIRDPLATFORM) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					SolsavioUser.getInstance().login();
				}
			});
		} else {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					SolsaVioCallBackListener.OnLoginProcessListener listener = new SolsaVioCallBackListener.OnLoginProcessListener() {

						@Override
						public void finishLoginProcess(int result) {
							// -1 means cancel. 0 means the session is ready: its JSON goes to
							// GRSDK.onLoginResult, which in turn leads to onAuthResult. Other
							// results are ignored.
							switch (result) {
							case -1:
								SDKCallBack.onLoginCancel();
								break;
							case 0:
								// The dialog stays up until onAuthResult hides it, whether the
								// token arrives or not.
								showProgressDialog(activity,"正在登陆游戏服务器，请稍后");
								String loginSessionStr = getSolsavioLoginParam(
										GrBaseInfo.gSessionObj.getUname(),
										GrBaseInfo.gSessionObj.getSessionid(),
										deviceId, agentId, siteId,
										GRPLATFORM);
								GRSDK.getInstance().onLoginResult(loginSessionStr,
										activity);
								break;
							default:
								break;
							}

						}

						@Override
						public void finishLogoutProcess(int paramInt) {
							// Clears the existing token object field by field instead of dropping
							// it; if no token exists, it goes straight to GRSDK.onLogout.
							if (GRSDK.getInstance().getUToken() !=null) {
								GRSDK.getInstance().getUToken().setExtension(null);
								GRSDK.getInstance().getUToken().setSdkUserID(null);
								GRSDK.getInstance().getUToken().setSdkUsername(null);
								GRSDK.getInstance().getUToken().setSuc(false);
								GRSDK.getInstance().getUToken().setToken(null);
								GRSDK.getInstance().getUToken().setUserID(0);
								GRSDK.getInstance().getUToken().setUsername(null);
							}
							GRSDK.getInstance().onLogout();
						}
					};
					GrShowGameNotice.getInstance().show(activity, listener);
				}
			});
		}
	}

	/**
	 * Builds the session JSON for the built-in login, for example
	 * {"openid":"u1","sessionid":"s1","uuid":"d1","agent_id":"a","site_id":"s","platflag":"1"}.
	 * With org.json, putting a null value removes the key, so a null argument leaves that key out.
	 */
	private String getSolsavioLoginParam(String userName, String sessionId,
			String deviceid, String u_id, String s_id, String solsavioFlag) {
		JSONObject ext = new JSONObject();
		try {
			ext.put("openid", userName);
			ext.put("sessionid", sessionId);
			ext.put("uuid", deviceid);
			ext.put("agent_id", u_id);
			ext.put("site_id", s_id);
			ext.put("platflag", solsavioFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ext.toString();
	}

	/**
	 * Only stores the parameters and requests an order id. The pay dialog appears later, from the
	 * "order" and then the "pay" replies.
	 */
	public void sdkPay(final Activity activity, GRPayParams params) {
		this.params = params;
		getOrderId(activity);
	}

	private void getOrderId(final Activity activity) {
		this.activity = activity;
		// Hidden again by the "order" reply; while it is showing, the non-cancelable dialog blocks
		// any second pay request through the UI.
		showProgressDialog(activity,"正在获取订单号，请稍后...");
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
					// The "order" tag routes the reply to the second branch of
					// onGrRequestFinished, which then starts doPay.
					PayService
							.getInstance()
							.getThirdOrderId(GrBaseInfo.gAppId,
									GrBaseInfo.gAppKey,
									GrBaseInfo.gChannelId,
									getThirdPayParam(activity),
									CommonFunctionUtils
											.getSolsavioGameVersion(activity),
									CommonFunctionUtils.getAgentId(activity),
									CommonFunctionUtils.getSiteId(activity),
									"order", GrConnectSDK.this);

			}
		});
	}

	/**
	 * Builds the order request JSON. The role fields are added only after submitExtendData has
	 * supplied extraData, and the account fields come from the current login token. Any exception
	 * is caught and logged, so the returned JSON may lack every key after the put that failed.
	 */
	private String getThirdPayParam(Activity activity) {
		JSONObject ext = new JSONObject();
		try {
			if (extraData != null) {
				ext.put("role_create_time",extraData.getRoleCreateTime() + "")
						.put("fight", extraData.getPower() + "")
						.put("role_career", extraData.getProfession() + "");
				int role_sex = 0;
				// Maps the two literal gender strings to 1 and 2; any other value gives 0.
				if (extraData.getGender().equals("男")) {
					role_sex = 1;
				} else if (extraData.getGender().equals("女")) {
					role_sex = 2;
				}

				// The VIP level comes from the pay params, not from extraData.
				ext.put("role_sex", role_sex + "")
						.put("vip_level", params.getVip() + "")
						.put("remain_currency", extraData.getMoneyNum() + "");
			}
			ext.put("openid", GRSDK.getInstance().getUToken().getSdkUserID())
					.put("uuid", Util.getDeviceParams(activity))
					.put("userID",GRSDK.getInstance().getUToken().getUserID())
					.put("roleName", params.getRoleName())
					.put("role_id", params.getRoleId())
					.put("roleLevel", params.getRoleLevel() + "")
					.put("serverID", params.getServerId())
					.put("server_name", params.getServerName())
					.put("money", params.getPrice() + "")
					.put("product_id", params.getProductId())
					.put("product_name", params.getProductName())
					.put("product_desc", params.getProductDesc())
					.put("ext", params.getExtension() + "")
					.put("openkey", ImageUtils.getStringKeyForValue(activity,"YSDK_OPENKEY") + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ext.toString();
	}

	/**
	 * Only one progress dialog exists at a time: a show while it is displayed does nothing and
	 * keeps the first title, and hiding it clears the reference so the next show builds a new one.
	 */
	private GrProgressDialog loadingActivity = null;

	private void showProgressDialog(Activity context, String mTitle) {
		if (loadingActivity == null) {
			loadingActivity = new GrProgressDialog(context,
					android.R.style.Theme_Dialog, mTitle);
			// The user cannot dismiss it; it closes only through hideProgressDialog.
			loadingActivity.setCancelable(false);
			loadingActivity.setCanceledOnTouchOutside(false);
			loadingActivity
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
						}
					});
			loadingActivity.show();
		}
	}

	private void hideProgressDialog(Activity context) {
		if (loadingActivity != null) {
			loadingActivity.dismiss();
			loadingActivity = null;
		}
	}

	/**
	 * Filled by the "order" reply. orderid is also read by the listener's pay-success case.
	 */
	private String orderid = "";
	private String ext = "";
	private String paid_amount = "";
	private String discount = "";

	/**
	 * Asks for the charge platform flag for the current user on a pool thread. The "pay" tag
	 * routes the reply to the third branch of onGrRequestFinished. It needs a login token, because
	 * the request reads its username.
	 */
	private void doPay(final Activity activity) {
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				String gameVersion = CommonFunctionUtils.getSolsavioGameVersion(activity);
				PayService.getInstance()
						.getChargePlatformFlag(
								GRHttpUtils.getIntFromMateData(activity,"SOLSAVIO_GAME_ID")
										+ "",
								ImageUtils.getIntKeyForValue(activity,"solsavio_login_platformType")
										+ "",
								GRSDK.getInstance().getUToken()
										.getUsername(),
								CommonFunctionUtils.getAgentId(activity),
								CommonFunctionUtils.getSiteId(activity),
								GRHttpUtils.getStringFromMateData(activity,"SOLSAVIO_CHANNEL_KEY")
										+ "", gameVersion, loginPlatformFlag,Util.getDeviceParams(activity),Util.getMSADeviceParams(activity),"pay",
								GrConnectSDK.this);
			}
		});

	}

	/**
	 * Dispatches each server reply by its tag and casts the result to String. Unknown tags are
	 * ignored.
	 */
	@Override
	public void onGrRequestFinished(String type, Object resultString) {
		if (type.equals("login")) {
			// A null reply shows a network-error toast and "-1" leaves the type unknown, so the
			// next sdkLogin retries. "1" chooses the built-in platform and raises codes 1 and 34,
			// so the game gets onInitResult(0) and onInitUserPluginResult(34). Any other value
			// chooses third-party and runs GRSDK.init.
			String flag = (String) resultString;
			if (flag != null) {
				if (!flag.equals("-1")) {
					isGetLoginType = true;
					Log.i("solsavio", "isGetLoginType : " + isGetLoginType);
					if (flag.equals(GRPLATFORM)) {
						SolsavioManage.getInstance().activateGame(activity);
						loginPlatformFlag = GRPLATFORM;
						GRSDK.getInstance().onResult(
								1,
								"init success");
						GRSDK.getInstance().onResult(34, "not init userPlugin");
					} else {
						SolsavioManage.getInstance().activateGame(activity);
						loginPlatformFlag = THIRDPLATFORM;
						GRSDK.getInstance().init(activity);
					}
					SolsavioAddictionCheck.getInstance().init();
					// Cleared after the replayed login. isGetLoginType is already true by then, so
					// sdkLogin does not start another lookup.
					if (isLoginAfter) {
						sdkLogin(activity);
						isLoginAfter = false;
					}
				} else {
					isGetLoginType = false;
				}
			} else {
				ToastUtils.toastShow(
						activity,
						GrRUtil.getString(activity, "gr_network_error"));
			}
		} else if (type.equals("order")) {

			String resultObj = (String) resultString;
			hideProgressDialog(activity);
			GrAPI.GETORDER_STATU = 4;
			// Only a body that starts with "{" is parsed; for any other body the dialog closes and
			// nothing else happens.
			if (resultObj != null && resultObj.startsWith("{")) {
				JSONObject obj = null;
				try {
					obj = new JSONObject(resultObj);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				final String ret = obj.optString("ret");

				try {
					// ret "1" copies the order fields into params, saves the order id and starts
					// doPay on the UI thread. ret "0" shows the addiction dialog when popup is 1,
					// or otherwise toasts the server message. Any other ret does nothing.
					if (ret.equals("1")) {// 获取成功
						String data = obj.optString("data");
						final JSONObject dataObj = new JSONObject(data);
						orderid = dataObj.optString("orderID");
						paid_amount = dataObj.optString("paid_amount");
						discount = dataObj.optString("discount");
						ext = dataObj.optString("ext");
						// The extension is overwritten with the server's ext, so the pay step
						// sends the server's value and not the game's.
						this.params.setOrderID(orderid);
						this.params.setExtension(ext);
						this.params.setDiscount(discount);
						this.params.setPaid_amount(paid_amount);

						ImageUtils.setSharePreferences(activity,
								"solsavio_orderid", orderid);
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								doPay(activity);
							}
						});
					} else if (ret.equals("0")) {

						// getInt and getString throw when the key is missing; the catch below only
						// logs, so no dialog or toast appears.
						int popup = obj.getInt("popup");
						if (popup == 1) {
							SolsavioAddictionCheck.getInstance().addictionShow(
									activity, 0);
						} else {
							ToastUtils.toastShow(activity,
									obj.getString("msg"));
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} else if (type.equals("pay")) {
			final String result = (String) resultString;
			// A null or "-1" reply shows a network-error toast. The price limit is checked before
			// any channel branch.
			if (result != null && !result.equals("-1")) {
				if (params.getPrice() > maxPrice) {
					ToastUtils
							.toastShow(activity, "充值金额过大，请重新选择");
					return;
				}

				// The channel meta-data picks the branch. In each branch, result "1" opens that
				// channel's pay dialog and any other result hands params to SolsavioPay on the UI
				// thread. A body that does not start with "{" does nothing.
				if (GRHttpUtils.getStringFromMateData(activity,"SOLSAVIO_CHANNEL_KEY").equals("YSDK")) {
					if (result != null && result.startsWith("{")) {
						JSONObject obj = null;
						try {
							obj = new JSONObject(result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String ret = obj.optString("result");

						if (ret.equals("1")) {
							Dialog dialog = GrPayYsdkControl.createPayYsdkDialog(
									activity,
									mSolsaVioCallBackOnPayProcessListener,
									params, extraData, obj.optInt("ratio",100), obj.optInt("isalipay"));
							dialog.show();
						} else {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Log.i("solsavio", "t pay : ");
									SolsavioPay.getInstance().pay(params);
								}
							});

						}
					}

				} else  if (GRHttpUtils.getStringFromMateData(activity,"SOLSAVIO_CHANNEL_KEY").equals("Vivosdk")) {

					if (result != null && result.startsWith("{")) {
						JSONObject obj = null;
						try {
							obj = new JSONObject(result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String ret = obj.optString("result");
						// payinfo carries the hide_alipay and hide_wx flags for the dialog; optInt
						// gives 0 for a missing flag.
						JSONObject jsonObject = obj.optJSONObject("payinfo");
						if (ret.equals("1")) {
							Dialog dialog = GrPayVivoControl.createPayVivoDialog(
									activity,
									mSolsaVioCallBackOnPayProcessListener,
									params, extraData,obj.optInt("ratio",100),
									jsonObject.optInt("hide_alipay"),
									jsonObject.optInt("hide_wx"));
							dialog.show();
						} else {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Log.i("solsavio", "t pay : ");
									SolsavioPay.getInstance().pay(params);
								}
							});

						}
					}

				}  else if (GRHttpUtils.getStringFromMateData(activity,"SOLSAVIO_CHANNEL_KEY").equals("Opposdk")) {
					if (result != null && result.startsWith("{")) {
						JSONObject obj = null;
						try {
							obj = new JSONObject(result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String ret = obj.optString("result");
						JSONObject jsonObject = obj.optJSONObject("payinfo");
						if (ret.equals("1")) {
							// Like the other channel branches, it passes the shared pay listener,
							// so success in any dialog ends at onResult(10).
							Dialog dialog = new GrPayOppoDialog(
									activity,
									mSolsaVioCallBackOnPayProcessListener,
									params, extraData,obj.optInt("ratio",100),
									jsonObject.optInt("hide_alipay"),
									jsonObject.optInt("hide_wx"));
							dialog.show();
						} else {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Log.i("solsavio", "t pay : ");
									SolsavioPay.getInstance().pay(params);
								}
							});

						}
					}

				} else  if (GRHttpUtils.getStringFromMateData(activity,"SOLSAVIO_CHANNEL_KEY").equals("Huaweisdk")) {
					if (result != null && result.startsWith("{")) {
						JSONObject obj = null;
						try {
							obj = new JSONObject(result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String ret = obj.optString("result");
						JSONObject jsonObject = obj.optJSONObject("payinfo");
						if (ret.equals("1")) {


							// Gets the same ratio default of 100 and payinfo flags as the branches
							// above.
							Dialog dialog = new GrPayHuaweiDialog(
									activity,
									mSolsaVioCallBackOnPayProcessListener,
									params, extraData,obj.optInt("ratio",100),
									jsonObject.optInt("hide_alipay"),
									jsonObject.optInt("hide_wx"));

							dialog.show();
						} else {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Log.i("solsavio", "t pay : ");
									SolsavioPay.getInstance().pay(params);
								}
							});

						}
					}

				}else  if (GRHttpUtils.getStringFromMateData(activity,"SOLSAVIO_CHANNEL_KEY").equals("Xiaomisdk")) {
					if (result != null && result.startsWith("{")) {
						JSONObject obj = null;
						try {
							obj = new JSONObject(result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String ret = obj.optString("result");
						JSONObject jsonObject = obj.optJSONObject("payinfo");
						if (ret.equals("1")) {
							// Built by a control factory, as in the first two channel branches,
							// rather than by a direct constructor.
							Dialog dialog = GrPayXiaomiControl.createPayXiaomiDialog(
									activity,
									mSolsaVioCallBackOnPayProcessListener,
									params, extraData,obj.optInt("ratio",100),
									jsonObject.optInt("hide_alipay"),
									jsonObject.optInt("hide_wx"));
							dialog.show();
						} else {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Log.i("solsavio", "t pay : ");
									SolsavioPay.getInstance().pay(params);
								}
							});

						}
					}

				}else {
						
					if (result != null && result.startsWith("{")) {
						JSONObject obj = null;
						try {
							obj = new JSONObject(result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						String ret = obj.optString("result");
						JSONObject jsonObject = obj.optJSONObject("payinfo");
						// In the default branch, the hide flags are copied into params before
						// either path, so both GrPayDialog and SolsavioPay see them.
						params.setHideAlipay(jsonObject.optInt("hide_alipay"));
						params.setHideWx(jsonObject.optInt("hide_wx"));
						params.setHideUpmp(jsonObject.optInt("hide_union_pay"));

						if (ret.equals("1")) {
							Dialog dialog = new GrPayDialog(
									activity,
									mSolsaVioCallBackOnPayProcessListener, params,
									extraData);
							dialog.show();
							// The price is saved after the dialog is shown.
							ImageUtils.setSharePreferences(activity, "solsavio_pay_price", params.getPrice());
						} else {
							// For the fallback pay, the payment-way and hide flags are saved to
							// preferences before SolsavioPay runs.
							ImageUtils.setSharePreferences(activity, "solsavio_alipay_way", obj.optInt("alipay_way"));
							ImageUtils.setSharePreferences(activity, "solsavio_hide_alipay", jsonObject.optInt("hide_alipay"));
							ImageUtils.setSharePreferences(activity, "solsavio_hide_wx", jsonObject.optInt("hide_wx"));
							ImageUtils.setSharePreferences(activity, "solsavio_hide_upmp", jsonObject.optInt("hide_union_pay"));
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Log.i("solsavio", "t pay : ");
									SolsavioPay.getInstance().pay(params);
								}
							});

						}
					}
					
				}
				
			} else {
				ToastUtils.toastShow(
						activity,
						GrRUtil.getString(activity, "gr_network_error"));

			}
		}
	}

	/**
	 * 第三方支付回调监听
	 */
	private SolsaVioCallBackListener.OnPayProcessListener mSolsaVioCallBackOnPayProcessListener = new SolsaVioCallBackListener.OnPayProcessListener() {

		@Override
		public void finishPayProcess(int code) {
			// Only code 0 is acted on: it raises GRSDK result 10, which the listener turns into
			// publishPayFinish and onPayResult(-62). Any other code is dropped, so the game hears
			// nothing.
			switch (code) {
			case 0:
				GRSDK.getInstance().onResult(10,
						"pay success");
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Stores extraData for later order requests, reports enter-game once per role, and forwards
	 * the data to SolsavioUser on third-party platforms. It then uploads the data with a device
	 * snapshot. The switch only logs the data type.
	 */
	public void submitExtendData(final Activity activity,
			final GRUserExtraData extraData) {
		this.extraData = extraData;
		extraDataEnterGame(extraData);
		if (loginPlatformFlag.equals(THIRDPLATFORM)) {
			SolsavioUser.getInstance().submitExtraData(extraData);
		}
		switch (extraData.getDataType()) {
		case 1:
			Log.i("solsavio", "proxy");
			break;
		case 2:
			Log.i("solsavio", "create role");
			break;
		case 3:
			Log.i("solsavio", "enter game");
			break;
		case 4:
			Log.i("solsavio", "leavel up");
			break;
		case 5:
			Log.i("solsavio", "exit");
			break;
		default:
			break;
		}
		Log.i("solsavio", "createroletime : " + extraData.getRoleCreateTime());

		String s_id = CommonFunctionUtils
				.getSiteId(activity);
		String u_id = CommonFunctionUtils
				.getAgentId(activity);
		String network = NetUtils.getNetworkStateName(activity);// 网络名称
		String screen_resolution = ScreenUtils
				.getScreenResolution(activity);// 分辨率
		String system = Build.VERSION.RELEASE;// 系统版本号
		// The battery level comes from a stored preference and is sent as text.
		String battery = ImageUtils.getIntKeyForValue(activity,"solsavio_phone_battery") + "";// 电量
		String processor_model = PhoneBaseInfoHelper.getCpuName(activity);// cpu信息
		String baseband = PhoneBaseInfoHelper.getBaseband_Ver();// 设备基带信息
		// A missing site or agent id is only logged; the upload still goes ahead.
		if (s_id == null || "0".equals(s_id) || "".equals(s_id)) {
			Log.i("feng", "不存在sid");
		}
		if (u_id == null || "0".equals(u_id) || "".equals(u_id)) {
			Log.i("feng", "不存在uid");
		}
		SystemService
				.getInstance()
				.upDataToServer(
						extraData,
						GRHttpUtils
								.getIntFromMateData(activity,
										"SOLSAVIO_GAME_ID")
								+ "",

						ImageUtils.getIntKeyForValue(activity,"solsavio_login_platformType")
								+ "",
								GRSDK.getInstance()
										.getUToken() ==null ?"nologin":GRSDK.getInstance()
										.getUToken()
										.getUserID() + "",
								GRSDK.getInstance()
										.getUToken() ==null ?"nologin": GRSDK.getInstance()
										.getUToken()
										.getUsername() + "", u_id, s_id,
						network, screen_resolution, system, battery,
						processor_model, baseband);
	}

	/**
	 * Reports only data type 3 when its role differs from the last one reported. Entering role "A"
	 * twice makes one call, switching to "B" makes another, and going back to "A" makes a third.
	 * It uses the stored activity field, not an argument.
	 */
	private void extraDataEnterGame(GRUserExtraData extraData) {
		if (extraData.getDataType() == 3
				&& !extraData.getRoleID().equals(enterRoleId)) {
			enterRoleId = extraData.getRoleID();
			// 调用进入游戏接口
			try {
				GrAPI.getInstance().grSetGamePlayerInfo(activity,
						extraData.getRoleID(), extraData.getRoleName(),
						extraData.getServerName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Fills a behavior record mostly from static PhoneModel fields; only the network name is
	 * refreshed here. A logged-in user sends the token's id and name, and anyone else sends "0"
	 * and "null".
	 */
	public void uploadSDKBehavior(Activity activity, int sdk_action_id,
			String did) {
		GRSDKBehavior data = new GRSDKBehavior();

		data.setSdk_action_id(sdk_action_id);
		data.setDid(did);

		String s_id = CommonFunctionUtils
				.getSiteId(activity);
		String u_id = CommonFunctionUtils
				.getAgentId(activity);
		if (s_id == null || "0".equals(s_id) || "".equals(s_id)) {
			Log.i("feng", "不存在sid");
		}
		if (u_id == null || "0".equals(u_id) || "".equals(u_id)) {
			Log.i("feng", "不存在uid");
		}

		// 用户信息 --已登录时找
		if (GrAPI.getInstance().grIsLogined(activity)) {
			data.setUid(GRSDK.getInstance().getUToken().getUserID() + "");
			data.setUser_name(GRSDK.getInstance().getUToken().getUsername() + "");
		} else {
			data.setUid("0");
			data.setUser_name("null");
		}
		// 更新当前网络状态
		PhoneModel.network = NetUtils.getNetworkStateName(activity);
		// 推广信息
		data.setAgent_id(u_id);
		data.setSite_id(s_id);
		// 登陆信息
		data.setDevice_id(PhoneModel.device_id);
		data.setChannel_id(GrBaseInfo.gChannelId);
		data.setGame_id(GrBaseInfo.gAppId);
		// 设备信息
		data.setDevice_brand(PhoneModel.device_brand);
		data.setDevice_model(PhoneModel.device_model);
		data.setSystem_version(PhoneModel.system);
		data.setNetwork(PhoneModel.network);
		data.setApp_version(PhoneModel.app_version);
		data.setOaid(PhoneModel.oaid);
		data.setMemory(PhoneModel.memory);
		data.setRemain_memory(PhoneModel.remain_memory);
		data.setCpu_name(PhoneModel.processor_model);
		data.setCpu_count(PhoneModel.cpu_count);
		data.setCpu_max_frequency(PhoneModel.cpu_max_frequency);
		data.setDisk_size(PhoneModel.disk_size);
		data.setRemain_disk_size(PhoneModel.remain_disk_size);
		data.setResolution(PhoneModel.screen_resolution);

		// 上传sdk行为
		SystemService.getInstance().upDataSDKBehaviorToServer(data);
	}

	public void sdkExit(final Activity activity) {
		// Behavior 44 is reported before either exit path runs.
		GrAPI.getInstance().grUploadSDKBehavior(activity, 44);
		Log.i("solsavio", "exit");
		// Third-party platforms that support exit use their own exit. All others, including the
		// built-in platform, get GrExitDialog.
		if (isSupportExit()) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					SolsavioUser.getInstance().exit();
				}
			});
		} else {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					new GrExitDialog(activity, new GrExitDialog.GrExitListener() {

						@Override
						public void exitSuccess(int flag) {
							// When the user confirms, it reports behavior 48, stops messaging,
							// removes the float view and clears the token fields, and only then
							// calls onExit.
							GrAPI.getInstance().grUploadSDKBehavior(activity,
									48);
							SolsavioIM.getInstance().stop();
							GrFloatView.getInstance().onDestroyFloatView();
							if (GRSDK.getInstance().getUToken() !=null) {
								GRSDK.getInstance().getUToken().setExtension(null);
								GRSDK.getInstance().getUToken().setSdkUserID(null);
								GRSDK.getInstance().getUToken().setSdkUsername(null);
								GRSDK.getInstance().getUToken().setSuc(false);
								GRSDK.getInstance().getUToken().setToken(null);
								GRSDK.getInstance().getUToken().setUserID(0);
								GRSDK.getInstance().getUToken().setUsername(null);
							}
							SDKCallBack.onExit();
						}
					}).show();
				}
			});
		}
	}

	public void sdkLogout(final Activity activity) {
		Log.i("solsavio", "logout");
		// Third-party logout goes through SolsavioUser. The built-in logout calls grLogout and,
		// once its callback has run on the UI thread, clears the token and raises -81, which the
		// listener passes on as onLogoutResult(-81).
		if (loginPlatformFlag.equals(THIRDPLATFORM)) {
			SolsavioUser.getInstance().logout();
		} else {
			GrAPI.getInstance().grLogout(activity,
					new SolsaVioCallBackListener.OnCallbackListener() {

						@Override
						public void callback(int arg0) {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									GrFloatView.getInstance().onDestroyFloatView();
									if (GRSDK.getInstance().getUToken() !=null) {
										GRSDK.getInstance().getUToken().setExtension(null);
										GRSDK.getInstance().getUToken().setSdkUserID(null);
										GRSDK.getInstance().getUToken().setSdkUsername(null);
										GRSDK.getInstance().getUToken().setSuc(false);
										GRSDK.getInstance().getUToken().setToken(null);
										GRSDK.getInstance().getUToken().setUserID(0);
										GRSDK.getInstance().getUToken().setUsername(null);
										Log.i("solsavio", "logout game inner");
										// This is inside the token check, so when no token exists
										// the game gets no logout result.
										GRSDK.getInstance().onResult(-81,"logout success");
									}
								}
							});

						}
					});
		}
	}

	/**
	 * The built-in platform always gets false here, so sdkExit shows GrExitDialog for it.
	 */
	private boolean isSupportExit() {
		if (loginPlatformFlag.equals(THIRDPLATFORM)) {
			return SolsavioUser.getInstance().isSupport("exit");
		}
		return false;
	}

	/**
	 * True exactly when the login-platform flag is the third-party value, including the default
	 * before the login-type reply arrives.
	 */
	public boolean isSupportThird() {
		if (loginPlatformFlag.equals(THIRDPLATFORM)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the static callback stored by initSDK, or null before initSDK has run.
	 */
	public GrSDKCallBack getCallBackListener() {

		if (SDKCallBack != null) {
			return SDKCallBack;
		} else {
			return null;
		}
	}

	/**
	 * The lifecycle methods below only forward to GRSDK, so the game must call each one from the
	 * matching Activity callback.
	 */
	public void onCreate(Bundle bundle) {
		GRSDK.getInstance().onCreate(bundle);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		GRSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onStart() {
		GRSDK.getInstance().onStart();
	}

	public void onPause() {
		GRSDK.getInstance().onPause();
	}

	public void onResume() {
		GRSDK.getInstance().onResume();
	}

	public void onNewIntent(Intent intent) {
		GRSDK.getInstance().onNewIntent(intent);
	}

	public void onStop() {
		GRSDK.getInstance().onStop();
	}

	public void onDestroy() {
		GRSDK.getInstance().onDestroy();
	}

	public void onRestart() {
		GRSDK.getInstance().onRestart();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		GRSDK.getInstance().onConfigurationChanged(newConfig);
	}

	public void onSaveInstanceState(Bundle outState) {
		GRSDK.getInstance().onSaveInstanceState(outState);
	}
}
