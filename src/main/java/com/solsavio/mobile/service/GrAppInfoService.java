package com.solsavio.mobile.service;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;

/**
 * 初始化时在后台线程读取游戏应用的信息（名称、包名、版本）并写入SDK日志
 */
public class GrAppInfoService {

	private static final String TAG = "GrAppInfoService";

	private Activity activity;

	public GrAppInfoService(Activity activity) {
		this.activity = activity;
	}

	public void getAppInfoThread() {
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				try {
					PackageManager pm = activity.getPackageManager();
					PackageInfo info = pm.getPackageInfo(activity.getPackageName(), 0);
					Log.i(TAG, "appName:" + pm.getApplicationLabel(info.applicationInfo)
							+ " packageName:" + info.packageName
							+ " versionName:" + info.versionName
							+ " versionCode:" + info.versionCode);
				} catch (Exception e) {
					Log.e(TAG, "getAppInfo exception:" + e.toString());
				}
			}
		});
	}
}
