/*
 * Handles a version-update notification broadcast by reading the notification id, session id,
 * finished flag and file path from its extras. It then clears that session's connection, cancels
 * the notification, installs the file if the download finished, and removes the id from the
 * service's map.
 */
package com.solsavio.mobile.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.log.Log;

import java.io.File;

public class GrVersionUpdateNotify extends BroadcastReceiver {
	public static final String NOTIFY_ACTION = "android.intent.gr.sns.commplatform.versionupdate.notify";
	private Context context;

	@Override
	public void onReceive(Context receiverContext, Intent intent) {
		this.context = receiverContext.getApplicationContext();
		if (intent.getAction().equals(NOTIFY_ACTION)) {
			NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			int notifyId = 0;
			int sessionId = 0;
			Log.i("GrVersionUpdateNotify", "WdVersionUpdateNotify receive");
			boolean downloaded = false;
			String appFilePath = null;
			try {
				// Missing extras fall back to 0, false and null.
				notifyId = intent.getIntExtra("nd2snsNotifyId", 0);
				sessionId = intent.getIntExtra("nd2snsSessionid", 0);
				downloaded = intent.getBooleanExtra("nd2downfinishFlag", false);
				appFilePath = intent.getStringExtra("nd2appFilePath");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.i("GrVersionUpdateNotify", notifyId + "|" + sessionId + "|" + downloaded + "|" + appFilePath);
			// An id of 0 means the extra was missing or reading it failed, so no cleanup happens.
			if (notifyId != 0) {
				GrCheckEnvironment.getInsatnce().clearUrlConnection(sessionId, null);
				notifyManager.cancel(notifyId);
				// A path such as "  " trims to empty and is not installed.
				if (downloaded && (appFilePath != null) && !appFilePath.trim().equals("".trim())) {

					CommonFunctionUtils.install(new File(appFilePath), context);
				}
				GrVersionUpdateService.map.remove(notifyId);
				System.gc();
			}
		}

	}
}
