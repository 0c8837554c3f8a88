/*
 * Connects the game SDK's BaseSDK hooks to GrPlatform and reports game events to TurboAgent. init
 * uses the screen orientation stored by getParams, and login's success JSON uses the channel id
 * stored there. login caches the agent, site and device ids, and on success sends a JSON login
 * string to GRSDK. submitExtraData keeps the latest role data, which pay and reportAgent later
 * read. pay hands the order to GrPlatform; for code -270 it queries the server on a worker thread,
 * and the answer returns through onGRRequestFinished.
 */
package com.gr.sdk.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.solsavio.game.sdk.GRAgentReportData;
import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRSDKParams;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.gamesdk.SolsaVioActivityCallback;
import com.solsavio.gamesdk.SolsaVioCallBackListener;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.gamesdk.dialog.common.GrExitDialog;
import com.solsavio.gamesdk.floatView.GrFloatView;
import com.solsavio.gamesdk.net.GRRequestCallback;
import com.solsavio.gamesdk.net.model.RegInfo;
import com.solsavio.gamesdk.net.service.PayService;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.gamesdk.widget.GrTransferInfo;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.statistics.util.ToastUtils;
import com.gr.sdk.BaseSDK;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SolsavioKuaiShouSDK extends BaseSDK implements GRRequestCallback {

	/**
	 * The agent, site and device ids are captured on each login call and copied into the login
	 * JSON.
	 */
	private String mAgentId;
	private String mSiteId;
	private String mDeviceId;
	private static SolsavioKuaiShouSDK mInstance;
	/**
	 * Filled by getParams from SCREEN_ORIENTATION and SOLSAVIO_CHANNELID; each stays 0 until then.
	 */
	private int mScreen_orientation;
	private int mChannelId;
	/**
	 * Latest role data from submitExtraData; pay and reportAgent read it, so they rely on at least
	 * one earlier submission.
	 */
	private GRUserExtraData extraData;

	/**
	 * The order kept while a -270 pay result is checked on the server; onGRRequestFinished reads
	 * its price and clears it on success.
	 */
	private GRPayParams payParams = null;
	
	private SolsavioKuaiShouSDK() {
	}

	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static SolsavioKuaiShouSDK getInstance() {
		if (mInstance == null) {
			mInstance = new SolsavioKuaiShouSDK();
		}

		return mInstance;
	}

	@Override
	protected void getParams(GRSDKParams params) {
		Log.i("solsavio","s get params");
		mScreen_orientation = params.getInt("SCREEN_ORIENTATION");
		mChannelId = params.getInt("SOLSAVIO_CHANNELID");
	}

	@Override
	protected void init() {
		
		// TurboAgent is configured from manifest metadata: the app id is read as an int and turned
		// into text, the app name is read as a string, and the agent id is used as the channel.
		TurboAgent.init(TurboConfig.TurboConfigBuilder.create(GRSDK.getInstance().getContext())
				  .setAppId(Util.getIntFromMateData(GRSDK.getInstance().getContext(), "KUAISHOU_APPID")+"")
				  .setAppName(Util.getStringFromMateData(GRSDK.getInstance().getContext(), "KUAISHOU_APPNAME"))
				  .setAppChannel(CommonFunctionUtils.getAgentId(GRSDK.getInstance().getContext()))
				  .setEnableDebug(false) //是否开启debug日志
				  .build());
		Log.i("solsavio","s init sdk");
		
		// Orientation is set before grInitSDK, using the value getParams stored.
		GrPlatform.sharedInstance().grSetScreenOrientation(mScreen_orientation);
		//初始化
		GrPlatform.sharedInstance().grInitSDK(GRSDK.getInstance().getContext(), new SolsaVioActivityCallback() {
			

				@Override
				public void onStop() {

					
				}
				
				@Override
				public void onStart() {
					

				}
				

				@Override
				public void onSaveInstanceState(Bundle savedInstanceState) {

					
				}

				@Override
				public void onResume() {
					// GrPlatform drives these two callbacks, which send the same page events as
					// SolsavioKuaiShouActivityListener.
					TurboAgent.onPageResume(GRSDK.getInstance().getContext());  
					Log.e("solsavio","GrPlatform TurboAgent.onResume -- 2");

				}

				@Override
				public void onRestart() {

					
				}

				@Override
				public void onPause() {
					TurboAgent.onPagePause(GRSDK.getInstance().getContext());
					Log.e("solsavio","GrPlatform TurboAgent.onPagePause -- 2");

				}

				@Override
				public void onNewIntent(Intent intent) {
					
				}

				@Override
				public void onDestroy() {

					
				}

				@Override
				public void onCreate(Bundle savedInstanceState) {
					
				}

				@Override
				public void onConfigurationChanged(Configuration newConfig) {
					
				}

				@Override
				public void onBackPressed() {
					
				}

				@Override
				public void onActivityResult(int requestCode, int resultCode,
						Intent data) {
					
				}
		});
		// Success is reported with code 1 as soon as grInitSDK returns, without waiting for any
		// callback from it.
		state = SDKState.StateInited;
		GRSDK.getInstance().onResult(1, "init success");
	}

	@Override
	protected void getTokenSuccess() {
		// Closes the "entering game" progress dialog that login opens on success.
		hideProgressDialog(GRSDK.getInstance().getContext());
	}
	
	@Override
	protected void login() {
		Log.i("solsavio","s login sdk");
		// The ids are read again on every login, so the JSON built on success uses current values.
		mAgentId = CommonFunctionUtils.getAgentId(GRSDK.getInstance().getContext());

		mSiteId = CommonFunctionUtils.getSiteId(GRSDK.getInstance().getContext());
		
		mDeviceId = Util.getDeviceParams(GRSDK.getInstance().getContext());

		GrPlatform.sharedInstance().grLogin(GRSDK.getInstance().getContext(), new SolsaVioCallBackListener.OnLoginProcessListener() {				
				@Override
				public void finishLoginProcess(int logincode) {

					// Code 0 succeeds. Code -100 fails and returns the state to inited. Code -5
					// fails but keeps the state. Code -1 is a cancel, reported as 7. Any other
					// code is ignored, and no result is sent.
					switch (logincode) {
					case 0:
						showProgressDialog(GRSDK.getInstance().getContext(),
								"正在进入游戏，请稍后...");
						state = SDKState.StateLogined;	
						
						// The user name and session id are read from the static
						// GrBaseInfo.gSessionObj at the moment code 0 arrives.
						String result = getSolsavioLoginParam(GrBaseInfo.gSessionObj.getUname(), GrBaseInfo.gSessionObj.getSessionid(),mDeviceId,mAgentId,mSiteId, mChannelId+"");
						
						
						GRSDK.getInstance().onLoginResult(result,GRSDK.getInstance().getContext());
						break;
					case -100:
						state = SDKState.StateInited;
						GRSDK.getInstance().onResult(5, "login failed");
						break;
					case -5:
						GRSDK.getInstance().onResult(5, "login failed");
						break;
					case -1:
						GRSDK.getInstance().onResult(7, "login cancel");
						break;
					default:
						break;
					}
				}

				@Override
				public void finishLogoutProcess(int paramInt) {
					
					// A logout started inside GrPlatform reaches GRSDK through this callback,
					// apart from logout().
					GRSDK.getInstance().onLogout();
				}
			});
		
		// The register listener is set again on every login call; only state 0 reports a
		// registration to TurboAgent. The parameter named state shadows the SDK state field, so
		// the field is not changed here.
		GrPlatform.sharedInstance().grSetRegisterListener(new SolsaVioCallBackListener.OnRegisterCallbackListener(){

			@Override
			public void callback(int state, RegInfo info) {
				switch(state){
				case 0:
					//快手注册统计
					TurboAgent.onRegister();
					break;
				default :
					break;
				}
			}
			
		});
	}

	@Override
	protected void pay(final GRPayParams params) {
		Log.i("solsavio","s pay");
		// Role creation time, power, career, sex and remaining currency come from the last
		// submitExtraData, not from params.
		GrTransferInfo info = new GrTransferInfo(9000);
		info.addElement("payServerName", params.getServerName());
		info.addElement("payRoleId", params.getRoleId());
		info.addElement("payRoleLevel", params.getRoleLevel());
		info.addElement("payVipLevel", params.getVip());
		info.addElement("payProductId", params.getProductId());
		info.addElement("payProductName", params.getProductName());
		info.addElement("payProductDesc", params.getProductDesc());
		info.addElement("payRoleCreateTime", extraData.getRoleCreateTime());
		info.addElement("payRoleFight", extraData.getPower());
		info.addElement("payRoleCareer", extraData.getProfessionid());
		// The gender text maps to 1 for "男", 2 for "女" and 0 otherwise, the same as in
		// submitExtraData.
		int role_sex = 0;
		if (extraData.getGender().equals("男")) {
			role_sex = 1;
		} else if (extraData.getGender().equals("女")) {
			role_sex = 2;
		}
		info.addElement("payRoleSex", role_sex);
		info.addElement("payRemainCurrency", extraData.getMoneyNum());
	
		// The price is multiplied by 100 before it is passed, so a price of 6 is sent as 600.
		GrPlatform.sharedInstance().grPay(GRSDK.getInstance().getContext(),
				params.getPrice() * 100, params.getOrderID(),
				params.getServerId(), params.getRoleName(),
				params.getPaid_amount(), params.getDiscount(), info,
				new SolsaVioCallBackListener.OnPayProcessListener() {
					@Override
					public void finishPayProcess(int paycode) {
						// Code 0 reports the price to TurboAgent and sends 10. Codes -152 and -150
						// both send 11. Codes other than these and -270 send nothing.
						switch (paycode) {
						case 0:
							TurboAgent.onPay(params.getPrice());
							GRSDK.getInstance().onResult(10, "pay success");
							break;
						case -152:
							GRSDK.getInstance().onResult(11, "pay canceled");
							break;
						case -150:
							GRSDK.getInstance().onResult(11,"pay failed. error:");
							break;
						case -270:
							// Code -270 leaves the result open. The order is saved and its pay
							// state is queried on a pool thread, with this object as the callback
							// under the method name check_pay_state.
							payParams = params;
							
							SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable(){

								@Override
								public void run() {

									new PayService().getOrderPayState(payParams.getOrderID(),
											Util.getIntFromMateData(GRSDK.getInstance().getContext(), "SOLSAVIO_GAME_ID")+"","check_pay_state",SolsavioKuaiShouSDK.this);
								}});
							break;
						default:
							break;
						}
					}
				});
	}
	
	/**
	 * Builds, for example,
	 * {"openid":…,"sessionid":…,"uuid":…,"agent_id":…,"site_id":…,"platflag":"12"} for channel id
	 * 12. If a put throws, the keys added before it are still returned.
	 */
	private String getSolsavioLoginParam(String userName,String session, String deviceid, String u_id, String s_id, String solsavioFlag){
		JSONObject ext = new JSONObject();
		try {
			ext.put("openid", userName);
			ext.put("sessionid", session);
			ext.put("uuid", deviceid);
			ext.put("agent_id", u_id);
			ext.put("site_id", s_id);
			ext.put("platflag", solsavioFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ext.toString();
	}
	
	@Override
	protected void logout() {
		Log.i("solsavio","s logout sdk");

		// Removing the float view is posted to the UI thread without waiting, while onLogout runs
		// at once on the calling thread.
		GRSDK.getInstance().getContext().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(GrFloatView.getInstance().isShowing()){
					GrFloatView.getInstance().onDestroyFloatView();
				}
			}
		});
		
		GRSDK.getInstance().onLogout();
	}

	@Override
	protected void exit() {
		// The activity is finished and the process ended only when GrExitDialog calls exitSuccess.
		GrPlatform.sharedInstance().grExit(GRSDK.getInstance().getContext(), new GrExitDialog.GrExitListener() {			
			@Override
			public void exitSuccess(int result) {
				GRSDK.getInstance().getContext().finish();
				System.exit(0);
			}
		});
	}

	@Override
	protected void submitExtraData(GRUserExtraData data) {
		// Stored first, so pay and reportAgent later read this submission.
		extraData = data;
		int role_sex=0;
		if(data.getGender().equals("男")){
			role_sex = 1;
		}else if(data.getGender().equals("女")){
			role_sex = 2;
		}

		// 2: 创建角色
		if(data.getDataType() == 2){
			TurboAgent.onGameCreateRole(data.getRoleName());
		}
		
		// 4: 角色升级
		if(data.getDataType() == 4){
			// The role level arrives as text and is parsed to an int only for type 4.
			TurboAgent.onGameUpgradeRole(Integer.parseInt(data.getRoleLevel()));;
		}
		
		// Every submission goes to grUpData, whatever its type. The user id and user name become
		// "nologin" while GRSDK has no token. Numeric fields such as profession, power, sex and
		// vip are passed as strings.
		GrPlatform.sharedInstance().grUpData(GRSDK.getInstance().getContext(), data.getDataType(), ImageUtils.getIntKeyForValue(GRSDK.getInstance().getContext(), "solsavio_login_platformType")+"", data.getServerID(), data.getServerName(), GRSDK.getInstance().getUToken()==null?"nologin":GRSDK.getInstance().getUToken().getUserID()+"", data.getRoleID(), data.getRoleName(), data.getRoleLevel(), data.getMoneyNum(), GRSDK.getInstance().getUToken()==null?"nologin":GRSDK.getInstance().getUToken().getUsername()+"",data.getProfession()+"",data.getRoleCreateTime()+"",data.getPower()+"",role_sex+"",data.getVip()+"",data.getMoney(),data.getOrderId()+"",data.getProfessionroleid(),data.getProfessionrolename());
	}

	@Override
	public void onGRRequestFinished(String methodName, Object obj) {
		// Only check_pay_state replies are handled, and only text starting with "{". A null reply,
		// unparsable JSON, or ret other than 1 ends without any result to GRSDK.
		if (methodName.equals("check_pay_state")) {
			String data = (String) obj;
			if (data != null && data.startsWith("{")) {
				JSONObject jObj = null;
				try {
					jObj = new JSONObject(data);
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}

				int ret = jObj.optInt("ret");
				int state = jObj.optInt("state");
				String msg = jObj.optString("msg");

				if (ret == 1) {
					// State 1 reports the price to TurboAgent, clears payParams and sends 10; any
					// other state sends 11. A non-empty msg is shown as a toast in both cases.
					if (state == 1) {
						TurboAgent.onPay(payParams.getPrice());
						payParams = null;
						GRSDK.getInstance().onResult(10, "pay success");
						Log.i("solsavio","tt pay success");
					} else {
						GRSDK.getInstance().onResult(11, "pay fail");
						Log.i("solsavio","tt pay fail");
					}
					if (msg != null && !msg.equals("")) {
						ToastUtils.toastShow(GRSDK.getInstance().getContext(), msg);
					}
				}
			}
		}
	}

	@Override
	protected void reportAgent(GRAgentReportData data) {
		Log.i("solsavio","kuaishou reportAgent");
		// "reg" reports a registration, "pay" reports the last role data's money divided by 100,
		// and "login" only logs; any other type does nothing.
		if (data.getType().equals("reg")) {
			Log.i("solsavio","kuaishou reportAgent type : reg");
			TurboAgent.onRegister();
			Log.i("solsavio","kuaishou reportAgent register");
		} else if (data.getType().equals("pay")) {
			Log.i("solsavio","kuaishou reportAgent type : pay");
			TurboAgent.onPay(extraData.getMoney()/100);
			Log.i("solsavio","kuaishou reportAgent pay");
		}else if (data.getType().equals("login")) {
			Log.i("solsavio","kuaishou reportAgent type : login");
			Log.i("solsavio","kuaishou reportAgent login");
		}
	
	}
	
}
