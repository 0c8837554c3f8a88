/*
 * Checks for a newer app version and acts on the answer. checkUpdte asks
 * SystemService.checkAppUpdate on a pool thread and posts the outcome to mHandler as an internal
 * code. mHandler either shows the update prompt or forwards a translated code to the listener.
 * Forced updates open the download URL; optional ones start GrVersionUpdateService at once on
 * Wi-Fi or after confirmation otherwise. The update state is kept in shared preferences under
 * solsavio_sdkversion_update_state.
 */
package com.solsavio.gamesdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.model.GrNewAppVersionInfo;
import com.solsavio.gamesdk.net.service.SystemService;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.gamesdk.service.GrUpdateTextHelp;
import com.solsavio.gamesdk.service.GrVersionUpdateService;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;

/**
 * 更新SDK
 */
public class SolsaVioVisionUpdate {

	private static final String TAG = "SolsaVioVisionUpdate";
	private Context mContext = null;
	// 上个更新是否在执行中
	private static boolean isDoing = false;
	private SolsaVioCallBackListener.OnCallbackListener mListener;

	public SolsaVioVisionUpdate(Context context, SolsaVioCallBackListener.OnCallbackListener listener) {
		mContext = context;
		mListener = listener;
	}

	/**
	 * 执行检查更新
	 */
	public void checkUpdte(final Context context) {
		// A second call while a check runs returns at once and produces no result message.
		if (isDoing) {
			Log.i(TAG, "checkUpdte is doing");
			return;
		}
		isDoing = true;
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute((new Runnable() {
			@Override
			public void run() {
				String sdkVersion = GrPlatform.sharedInstance().getVersion();
				String agentId = CommonFunctionUtils.getAgentId(context);
				String siteId = CommonFunctionUtils.getSiteId(context);
				GrNewAppVersionInfo versionInfo = null;
				try {
					// A thrown exception leaves versionInfo null, which is reported below as a
					// request failure.
					versionInfo = SystemService.getInstance().checkAppUpdate(
							GrBaseInfo.gAppId, sdkVersion, agentId, siteId,
							context.getPackageName());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (versionInfo != null) {
					// Any non-zero state counts as an update and is handed to showUpdate through
					// code -65.
					if (versionInfo.getState() != 0) { // 有更新
						sendMsg(-65, versionInfo);
					} else { // 无更新
						ImageUtils.setSharePreferences(context,
								"solsavio_sdkversion_update_state", 0);
						sendMsg(-70, "");
					}
				} else { // 请求异常
					sendMsg(-67, "");
				}
				// Cleared only after the result message is posted, so a new check cannot begin
				// before this one has reported.
				isDoing = false;
			}
		}));
	}

	/**
	 * Translates internal codes to listener codes: -70, -69, -68, -67, -64 and -63 become -200
	 * through -205 in that order, while -65 shows the update prompt instead.
	 */
	private WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			int code = 1;
			switch (msg.what) {
			case -65:
				GrNewAppVersionInfo info = (GrNewAppVersionInfo) msg.obj;
				showUpdate(mContext, info);
				break;

			case -70:
				code = -200;
				break;

			case -69:
				code = -201;
				break;

			case -68:
				code = -202;
				break;

			case -67:
				code = -203;
				break;

			case -64:
				code = -204;
				break;

			case -63:
				code = -205;
				break;

			default:
				break;
			}
			// code stays 1 for -65 and unknown codes, so those never reach the listener.
			if (mListener != null && code != 1) {
				mListener.sendEmptyMessage(code);
			}
			// Only -64, mapped to -204, closes the app, and only after the listener has been
			// notified.
			if (code == -204) {
				// 退出应用
				CommonFunctionUtils.exitApp(mContext);
			}
			return false;
		}
	});

	/**
	 * 执行更新
	 */
	@SuppressLint("SdCardPath")
	public static void _91StartUpdate(String url, String name, int size,
			Context context) {
		// A null or blank name becomes the empty string, which later selects the directory path
		// instead of a file path.
		if (name == null || name.trim().equals("".trim())) {
			name = "".trim();
		}
		String sdCardPath = Environment.getExternalStorageDirectory().getPath();
		if (sdCardPath == null || sdCardPath.equals("")) {
			sdCardPath = "/sdcard";
		}
		sdCardPath = sdCardPath + "/grcommplatform/downapp/";
		Intent intent = new Intent(context, GrVersionUpdateService.class);
		intent.putExtra("url", url);
		intent.putExtra("name", name);
		intent.putExtra("size", size);
		// The process id is passed to the service as notifyId.
		intent.putExtra("notifyId", android.os.Process.myPid());
		// With name "game.apk" the service gets ".../grcommplatform/downapp/game.apk"; with an
		// empty name it gets the directory path ending in a slash.
		if (name == null || name.trim().equals("".trim())) {
			intent.putExtra("sdCardPath", sdCardPath);
		} else {
			intent.putExtra("sdCardPath", sdCardPath + name);
		}
		context.startService(intent);
	}

	/**
	 * Hands an internal code and optional payload to mHandler, whose callback does the translation
	 * above.
	 */
	private void sendMsg(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	private void showUpdate(final Context context,
			GrNewAppVersionInfo newVersionInfo) {
		newVersionInfo.getFilename();
		String message = newVersionInfo.getMessage();
		String.valueOf(newVersionInfo.getSoftsize());
		GrUpdateTextHelp.getDownloadPercent(newVersionInfo.getSoftsize());
		final GrNewAppVersionInfo finalNewVersionInfo = newVersionInfo;
		// State 2 records the forced update and shows a dialog whose only button opens the update
		// URL in a viewer; the back key is swallowed and outside touches do not cancel, so neither
		// dismisses it.
		if (newVersionInfo.getState() == 2) {// 强制更新
			ImageUtils.setSharePreferences(context, "solsavio_sdkversion_update_state", 2);

			AlertDialog.Builder a = new AlertDialog.Builder(context);

			a.setTitle(R.string.solsavio_update_tip);

			a.setMessage(message);

			a.setPositiveButton(R.string.solsavio_show_ensure,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							Uri content_url = Uri
									.parse(finalNewVersionInfo.getUrl());
							intent.setData(content_url);
							context.startActivity(intent);

						}
					});

			a.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					} else {
						return false; // 默认返回 false
					}
				}

			});

			AlertDialog ad = a.show();
			ad.setCanceledOnTouchOutside(false);

		} else if (newVersionInfo.getState() == 1) {
			// 手动更新
			ImageUtils.setSharePreferences(context, "solsavio_sdkversion_update_state", 1);
			// On Wi-Fi the download starts with no prompt; -63 reaches the listener as -205 and
			// the stored state returns to 0.
			if (CommonFunctionUtils.isWifiNetWork(context)) {
				sendMsg(-63, null);
				ToastUtils.toastShow(context, message);
				_91StartUpdate(newVersionInfo.getUrl(),
						newVersionInfo.getFilename(),
						newVersionInfo.getSoftsize(), context);
				ImageUtils.setSharePreferences(context, "solsavio_sdkversion_update_state", 0);
			} else {
				AlertDialog.Builder a = new AlertDialog.Builder(context);

				a.setTitle(R.string.solsavio_update_tip);
				a.setMessage(R.string.solsavio_update_not_wifi_tip);

				a.setPositiveButton(R.string.solsavio_show_ensure,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface arg0, int arg1) {
								sendMsg(-63, null);
								ToastUtils.toastShow(context, message);
								_91StartUpdate(finalNewVersionInfo.getUrl(),
										finalNewVersionInfo.getFilename(),
										finalNewVersionInfo.getSoftsize(),
										context);
								ImageUtils.setSharePreferences(context,
										"solsavio_sdkversion_update_state", 0);
							}
						});

				// Declining or cancelling the dialog resets the stored state to 0 and reports -68,
				// which reaches the listener as -202.
				a.setNegativeButton(R.string.solsavio_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								ImageUtils.setSharePreferences(context,
										"solsavio_sdkversion_update_state", 0);
								sendMsg(-68, null);
							}
						});
				a.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						ImageUtils.setSharePreferences(context,
								"solsavio_sdkversion_update_state", 0);

						sendMsg(-68, null);
					}
				});

				AlertDialog ad = a.show();
				ad.setCanceledOnTouchOutside(false);

			}
		} else {
			// Any other state is treated as no update and reported as -70, which the listener
			// receives as -200.
			sendMsg(-70, null);
		}
	}

}
