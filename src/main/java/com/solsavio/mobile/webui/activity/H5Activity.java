/*
 * Runs the game shell screen that shows a local background page, starts the SDK through GrAPI and
 * loads the game once the user logs in. The SDK callback builds a login URL from the token, device
 * and app metadata and loads it in the inherited web view. On logout code -81 it clears the stored
 * login flag and starts login again. Every lifecycle event is forwarded to GrAPI. URLs with two
 * payment scheme prefixes are handed to other apps, the background is hidden after the first page
 * finishes, and a screen-state receiver pauses and resumes the web view.
 */
package com.solsavio.mobile.webui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.game.sdk.GrSDKCallBack;
import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.game.sdk.verify.GRToken;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.webui.handler.OpenUrlHandler;
import com.solsavio.mobile.webui.handler.PageDoneHandler;
import com.solsavio.statistics.util.Util;

public class H5Activity extends H5BaseActivity {
	/**
	 * Stays true until the first page-done callback, so the background is hidden only once.
	 */
	private boolean first = true;
	/**
	 * Set to true on logout and to false after a successful login.
	 */
	private boolean isLogout = true;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.isDebug(false);
		// 设置音量控制键只控制媒体声音
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// 设置横屏显示
		GrAPI.getInstance().grSetScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// The local page shows while the SDK starts; the logout path loads it again.
		getWebview().load("file:///android_asset/background.html");
		// 初始化
		GrAPI.getInstance().grInitSDK(this, new GrSDKCallBack() {
			public void onPayResult(int code) {

			}

			public void onLogoutResult(int code) {
				Log.i("solsavio", "logout success");
				// "logout success" is logged for every code, but only -81 resets the flag, shows
				// the background page and restarts login.
				if (code == -81) {
					isLogout = true;
					ImageUtils.setSharePreferences(H5Activity.this, "solsavio_login", false);
					getWebview().load("file:///android_asset/background.html");
					GrAPI.getInstance().grLogin(H5Activity.this);
				}
			}

			public void onLoginResult(GRToken authResult) {
				if (authResult.isSuc()) {
					// Query parameters: uid, uname, appid, sessionid, gameversion, logotype, uuid
					// and oaid; appid and logotype both read the SOLSAVIO_GAME_ID metadata entry.
					String logUrl = GRSDK.getInstance().getDomains() + "/h5/login_skip.php?uid="
							+ authResult.getUserID() + "&uname=" + authResult.getUsername() + "&appid="
							+ GRHttpUtils.getIntFromMateData(H5Activity.this, "SOLSAVIO_GAME_ID") + "&sessionid="
							+ authResult.getToken() + "&gameversion="
							+ CommonFunctionUtils.getVersion(H5Activity.this) + "&logotype="
							+ GRHttpUtils.getIntFromMateData(H5Activity.this, "SOLSAVIO_GAME_ID") + "&uuid="
							+ Util.getDeviceParams(H5Activity.this) + "&oaid=" + Util.getMSADeviceParams(H5Activity.this);

					getWebview().load(logUrl);
					isLogout = false;
				} else {
					// The stored flag is cleared before the page's re-login is called, so a second
					// failure of the same kind only logs.
					if (authResult.getExtension().equals("5") && ImageUtils.getStringKeyForBoolValue(H5Activity.this, "solsavio_login")) {
						ImageUtils.setSharePreferences(H5Activity.this, "solsavio_login", false);
						getWebview().getWebViewJsInterface().grReLogin();
					} else {
						Log.i("solsavio", "get Token fail");

					}
				}

			}

			public void onInitUserPluginResult(int extension) {
				Log.i("solsavio", "init userPlugin success");
				// The progress bar is hidden as soon as the user plugin reports, whatever the
				// extension value.
				getProgressBar().setVisibility(View.GONE);

				// Extensions 33 and 34 both start login; any other value leaves the background
				// page showing.
				if (extension == 33) {
					GrAPI.getInstance().grLogin(H5Activity.this);
				} else if (extension == 34) {
					GrAPI.getInstance().grLogin(H5Activity.this);
					return;
				}
			}

			/**
			 * 初始化回调
			 * @param code
			 */
			@Override
            public void onInitResult(int code) {
				if (code == 0) {
					Log.i("solsavio", "init success");
				}else{
					Log.i("solsavio", "init fail");
				}
			}

			/**
			 * 退出游戏
			 */
			@Override
			public void onExit() {
				// finish alone would leave the process alive; System.exit ends it at once.
				finish();
				System.exit(0);
			}

		});

		// Forwarded only after the SDK callback has been registered.
		GrAPI.getInstance().grOnCreate(savedInstanceState);
		// 用来拦截网页中打开url的行为，如果返回true，表示已经处理过，不再处理了；
		// 如果返回false，表示没有处理过
		this.getWebview().setOpenUrlHandler(new OpenUrlHandler() {
			@Override
			public boolean handle(String url) throws Exception {
				// Returns true for these prefixes even when startActivity throws, so the web view
				// never tries to load them; false lets default loading go ahead.
				if (!TextUtils.isEmpty(url) && url.startsWith("alipay")) {// 支付宝需要集成此代码
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						H5Activity.this.startActivity(intent);
						return true;
					} catch (Exception e) {
						e.printStackTrace();
						return true;
					}
				}
				if (!TextUtils.isEmpty(url) && url.startsWith("weixin")) {// 微信支付宝需要集成此代码
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						H5Activity.this.startActivity(intent);
						return true;
					} catch (Exception e) {
						e.printStackTrace();
						return true;
					}
				}

				return false;
			}
		});
		this.getWebview().setPageDoneHandler(new PageDoneHandler() {
			@Override
			public void handle(String url) throws Exception {
				// Later page loads leave the background as it is.
				if (first) {
					H5Activity.this.getBackground().setVisibility(View.GONE);
					first = false;
				}
			}
		});

		this.getWebview().addJavascriptInterface(new WebViewJsInterfaceImp(this));

		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_USER_PRESENT);
		// Registered here and unregistered in onDestroy; unregistering a receiver that was never
		// registered throws IllegalArgumentException, so these calls must stay paired.
		this.registerReceiver(homeAndLockReceiver, screenFilter);

	}

	/**
	 * Builds role data from fixed sample values and sends it through grSubmitExtendData.
	 */
	private void submitExtendData() {
		GRUserExtraData extraData = new GRUserExtraData();
		extraData.setDataType(2);
		extraData.setServerID("1");
		extraData.setServerName("服务器名称");
		extraData.setRoleName("角色名名称");
		extraData.setRoleLevel("5");
		extraData.setRoleID("123456789");
		extraData.setMoneyNum("0");
		extraData.setRoleCreateTime(System.currentTimeMillis() / 1000);
		extraData.setGuildId("GH10001");
		extraData.setGuildName("公会名称");
		extraData.setGuildLevel("100");
		extraData.setGuildLeader("公会会长名");
		extraData.setPower(123123);
		extraData.setProfessionid(123);
		extraData.setProfession("职业名称");

		extraData.setGender("性别");
		extraData.setProfessionroleid(123);
		extraData.setProfessionrolename("职业称号");
		extraData.setVip(9);
		extraData.setGuildroleid(123);
		extraData.setGuildrolename("帮派称号名称");
		GrAPI.getInstance().grSubmitExtendData(this, extraData);
	}

	private BroadcastReceiver homeAndLockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The web view pauses when the screen goes off and resumes only once the device is
			// unlocked, not when the screen comes on.
			if (action.equals(Intent.ACTION_USER_PRESENT)) {
				getWebview().onResume();
			} else if (action.equals(Intent.ACTION_SCREEN_ON)) {

			} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				getWebview().onPause();
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs the inherited back handling first, then asks the SDK to exit.
		GrAPI.getInstance().grExit(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the SDK exit; returning false for every key leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GrAPI.getInstance().grExit(this);
		}
		return false;
	}

	/**
	 * Each lifecycle callback below calls super first, then forwards the same event to GrAPI.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		GrAPI.getInstance().grOnStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GrAPI.getInstance().grOnPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GrAPI.getInstance().grOnResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GrAPI.getInstance().grOnNewIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GrAPI.getInstance().grOnStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		GrAPI.getInstance().grOnDestroy();
		// Unregistered after the SDK teardown, matching the registration in onCreate.
		this.unregisterReceiver(homeAndLockReceiver);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GrAPI.getInstance().grOnRestart();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		GrAPI.getInstance().grOnConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		GrAPI.getInstance().grOnSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result, along with this activity, so the SDK can handle its own
		// requests.
		GrAPI.getInstance().grOnActivityResult(requestCode, resultCode, data, this);
	}

}
