/*
 * Checks the server for a newer game version and acts on the answer through one message handler.
 * checkUpdte queries SystemService on a worker thread and posts -65 with the version info, -70 for
 * no update, or -67 on failure. On -65 the handler opens a dialog chosen by the info's state: 1 is
 * optional, 3 is forced, 2 downloads in a background service. Dialog buttons post more codes. The
 * handler maps codes to listener results: -205 for download started, -204 for forced update (then
 * the app exits), and -202 for no update, failure or cancel. The static isDoing flag allows one
 * check at a time across all instances.
 */
package com.solsavio.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.service.GrVersionUpdateService;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.model.GrNewAppVersionInfo;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

/**
 * 
 * @ClassName: SolsaVioVisionUpdate
 * @Description: 版本更新管理
 */
public class SolsaVioVisionUpdate {
	private static final String TAG = "SolsaVioVisionUpdate";

	/**
	 * Static, so it is shared by every instance. It is set before the worker thread starts and
	 * cleared only after that thread has posted its result.
	 */
	private static boolean isDoing = false;

	private Activity context = null;

	private SolsaVioCallBackListener.OnCallbackListener listener;

	private WeakHandler handler = new WeakHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// 1 means nothing to report; the listener is called only when a case changes this
			// value.
			int resultCode = 1;
			switch (msg.what) {
			case 1:
			// Code 2 is posted when a background download starts; 1 and 2 both map to -205.
			case 2: // 开始下载
				resultCode = -205;
				break;
			// Code 3 is posted after the forced update's confirm button; it maps to -204, which
			// closes the app below.
			case 3: // 强制升级
				resultCode = -204;
				break;
			// -67 is a failed check, -68 a cancel or unknown state, -70 no update needed; all
			// report -202.
			case -67:
			case -68:
			case -70:
				resultCode = -202;
				break;
			case -65:
				// -65 shows a dialog and leaves resultCode at 1, so the listener hears nothing
				// until a dialog button posts a new code.
				GrNewAppVersionInfo info = (GrNewAppVersionInfo) msg.obj;
				showUpdate(context, info);
				break;
			default:
				break;
			}
			if (listener != null) {
				if (resultCode != 1) {
					listener.sendEmptyMessage(resultCode);
				}
			}

			if (resultCode == -204) {
				// Runs after the listener has been given -204, so the game learns of the forced
				// update before exit.
				CommonFunctionUtils.exitApp(context);
			}
			return false;
		}
	});

	public SolsaVioVisionUpdate(Activity context, SolsaVioCallBackListener.OnCallbackListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * 
	 * @Title: checkUpdte
	 * @Description:
	 * @param activity
	 * @param uid
	 *            当前登录的用户
	 */
	public void checkUpdte(final Activity activity, final String uid) {
		// A call made while a check is running is only logged; it produces no callback.
		if (isDoing) {
			Log.i(TAG, "checkUpdte is doing");
			return;
		}
		isDoing = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				GrNewAppVersionInfo updateInfo = null;
				SystemService ss = new SystemService();
				String nowVersionName = CommonFunctionUtils.getSolsavioGameVersion(activity);
				try {
					updateInfo = ss.checkAppUpdate(GrBaseInfo.gAppId,
					         nowVersionName, Util.getDeviceParams(activity), uid);
				} catch (Exception e) {
					// Any exception leaves updateInfo null, so it is reported below as -67.
					e.printStackTrace();
				}

				if (updateInfo != null) {
					Log.i(TAG, "update info:" + updateInfo.toString());
					// State 0 means no update. Any other state goes to showUpdate, which handles
					// 1, 2 and 3 and treats the rest as a cancel.
					if (updateInfo.getState() != 0) {
						sendMsg(-65, updateInfo);
					} else {
						// 无需升级
						sendMsg(-70, "");
					}
				} else {
					// 获取异常
					sendMsg(-67, "");
				}

				// Cleared only after sendMsg, so a new check cannot start before this result has
				// been posted.
				isDoing = false;
			}

		}).start();
	}

	private void sendMsg(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}

	@SuppressLint("SdCardPath")
	public static void _91StartUpdate(String url, String gameName,
			String versionCode, int index, Context context) {
		// 启动升级操作
		if (gameName == null || gameName.trim().equals("".trim())) {
			"".trim();
		}
		String sdCardPath = Environment.getExternalStorageDirectory().getPath();
		if (sdCardPath == null || sdCardPath.equals("")) {
			// Falls back to "/sdcard" when the storage path is null or empty.
			sdCardPath = "/sdcard";
		}
		sdCardPath = sdCardPath + "/grcommplatform/downapp/";
		Intent it = new Intent(context, GrVersionUpdateService.class);
		it.putExtra("url", url);
		it.putExtra("name", gameName);
		it.putExtra("size", index);
		// The process id serves as the notification id for the download.
		it.putExtra("notifyId", android.os.Process.myPid());
		if (gameName != null && !gameName.trim().equals("".trim())) {
			// E.g. name "Game" and version "2.1" give ".../grcommplatform/downapp/Game_2.1.apk";
			// with no name, only the directory is passed.
			it.putExtra("sdCardPath", sdCardPath + gameName + "_" + versionCode
					+ ".apk");
		} else {
			it.putExtra("sdCardPath", sdCardPath);
		}
		context.startService(it);
	}

	private void showUpdate(Context context,
			final GrNewAppVersionInfo newVersionInfo) {
		// Optional update: confirm opens the URL in a viewer and posts nothing; cancel posts -68,
		// which the handler reports as -202.
		if (newVersionInfo.getState() == 1) {
			///////// 引导升级 //////////
			// 创建提示框
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(GrR.string.gr_update_tip);
			alertDialog.setMessage(newVersionInfo.getMessage());
			// 确定
			alertDialog.setPositiveButton(GrR.string.gr_update_now,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog1,
								int which1) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(newVersionInfo.getUrl());
							intent.setData(content_url);
							context.startActivity(intent);
						}
					});
			// 取消
			alertDialog.setNegativeButton(GrR.string.gr_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog1,
								int which1) {
							sendMsg(-68, null);
						}
					});
			// setCanceledOnTouchOutside is called on the dialog that show() returns, so touches
			// outside do not close it.
			alertDialog.show().setCanceledOnTouchOutside(false);
		} else if (newVersionInfo.getState() == 3) { // 强制升级
			// 创建提示框
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			// Forced update has only a confirm button, so the choices are to update or let the app
			// close.
			alertDialog.setTitle(GrR.string.gr_important_update);
			alertDialog.setMessage(newVersionInfo.getMessage());
			// 确定
			alertDialog.setPositiveButton("立即升级",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(newVersionInfo.getUrl());
							intent.setData(content_url);
							context.startActivity(intent);
							// Posted after the viewer is started, so the URL is opened before code
							// 3 leads to app exit.
							sendMsg(3, null);
						}
					});
			alertDialog.show().setCanceledOnTouchOutside(false);
		} else if (newVersionInfo.getState() == 2) { // 后台升级
			// 创建提示框
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
			alertDialog.setTitle(GrR.string.gr_update_tip);
			alertDialog.setMessage(newVersionInfo.getMessage());
			// 确定
			alertDialog.setPositiveButton(GrR.string.gr_update_now,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog1,
								int which1) {
							ToastUtils.toastShow(context, "开始下载...");
							// Posts 2 so the listener gets -205 before the download service
							// starts.
							sendMsg(2, null);
							String gGameName = newVersionInfo.getGame_name();
							// "666" is checked first; only if it is absent is "777" replaced.
							// replace() swaps every occurrence of the chosen one.
							if (gGameName != null && gGameName.contains("666")) {
								gGameName = gGameName.replace("666", "西游");
							} else if (gGameName != null && gGameName.contains("777")) {
								gGameName = gGameName.replace("777", "封神");
							}
							// Passes 0 as the size extra and the server version for the file name.
							_91StartUpdate(newVersionInfo.getUrl(),
									gGameName,
									newVersionInfo.getGame_version(), 0, context);
						}
					});
			// 取消
			alertDialog.setNegativeButton(GrR.string.gr_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog1,
								int which1) {
							sendMsg(-68, null);
						}
					});
			alertDialog.show().setCanceledOnTouchOutside(false);
		} else {
			// Any state other than 1, 2 or 3 is treated like a user cancel.
			sendMsg(-68, null);
		}
	}

}
