/*
 * Runs one update download and mirrors its progress in a status-bar notification built from a
 * custom RemoteViews layout. init stores the request and clears any old notification with the same
 * id. It then builds the views, a main-looper handler and the download listener, and starts the
 * download through GrCheckEnvironment. Listener callbacks carry a session id and are dropped
 * unless it matches the current task; matching ones become messages whose arg1 is a status code
 * and arg2 a percent. The handler redraws the notification, cancels it on stop, and on finish
 * switches the click intent to install mode and starts the installer.
 */
package com.solsavio.mobile.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrR;
import com.solsavio.gamesdk.service.GrUpdateTextHelp;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;

import java.io.File;
import java.util.Date;

public class GrVersionUpdateAct {
	/**
	 * Status codes carried in Message.arg1; -1 is also what init returns when the url is empty.
	 */
	private static final int STATUS_DOWNLOAD_STOP = -1;
	private static final int STATUS_DOWNLOADING = 1;
	private static final int STATUS_DOWNLOAD_FINISHED = 2;
	private final String TAG = "GrVersionUpdateAct";
	private NotificationManager notifyManager;
	private RemoteViews remoteViews;
	private String url = null, path = null, name;
	private Intent intent;
	/**
	 * Bytes derived from the last reported percent and size, not counted from the stream.
	 */
	private long reciveLength;
	/**
	 * Expected file size as passed to init; 0 selects the progress text without a total.
	 */
	private long size;
	private WeakHandler handler;
	private Context applicationContext;
	private Notification notification = new Notification();
	private Service service;
	/**
	 * updateTaskId is the download session id used to filter callbacks, notifyId is both the
	 * notification id and the PendingIntent request code, and startId is forwarded to the
	 * receiver.
	 */
	private int updateTaskId, notifyId, startId;
	private GrUpdateHandler updateHandler;

	public GrVersionUpdateAct() {
	}

	/**
	 * Order matters: the handler must exist before startUpdate posts its first message, and the
	 * listener built by init() must exist before it is handed to the download. Returns the session
	 * id, or -1 with nothing set up when url is empty.
	 */
	public int init(String url, String path, String name, int size, int notifyId, int startId, Service service) {

		if (TextUtils.isEmpty(url)) {
			return STATUS_DOWNLOAD_STOP;
		}
		this.url = url;
		this.path = path;
		this.name = name;
		this.size = size;
		applicationContext = service.getApplicationContext();
		this.notifyId = notifyId;
		this.startId = startId;
		this.service = service;
		notifyManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes a notification left by an earlier download under the same id.
		notifyManager.cancel(notifyId);
		createRemoteViews(applicationContext);
		createHandler();
		init();
		return startUpdate();
	}

	private int startUpdate() {
		updateTaskId = GrCheckEnvironment.getInsatnce().startUpdate(url, path, false, null, updateHandler, applicationContext);
		Log.d("WdVersionUpdateAct", "startUpdate sessionId:" + updateTaskId);
		// This first STATUS_DOWNLOADING message at 0% is what creates the intent and notification
		// that the finish branch later reuses; main-looper messages run in order, so it is handled
		// before any finish message.
		sendMessage(STATUS_DOWNLOADING, 0);
		return updateTaskId;
	}

	private void init() {
		updateHandler = new GrUpdateHandler();
		updateHandler.setCallBackListener(new GrUpdateHandler.SuccesCallback() {

			@Override
			public void callback(int sessionId, int fileLenght) {
				// Only the current session's callbacks count; events from a download started
				// earlier are ignored.
				if (sessionId == updateTaskId) {
					sendMessage(STATUS_DOWNLOAD_FINISHED, 100);
					// The finish message is already queued, so releasing the connection here does
					// not stop the handler from showing the result.
					stopUpdate();
				}

			}

		});

		updateHandler.setCallBackListener(new GrUpdateHandler.HttpCreateConnectionCallback() {

			@Override
			public void callback(int sessionId, int responseCode) {
				// A nonzero response code is reported as STATUS_DOWNLOAD_STOP, which cancels the
				// notification.
				if ((responseCode != 0) && (sessionId == updateTaskId)) {
					sendMessage(-1, 0);
				}

			}
		});

		updateHandler.setCallBackListener(new GrUpdateHandler.ExceptionCallback() {

			@Override
			public void callback(int sessionId, int responseCode, final Exception e) {
				if (sessionId != updateTaskId) {
					return;
				}
				if (responseCode != 0) {
					sendMessage(-1, 0);
				}
			}

		});

		updateHandler.setCallBackListener(new GrUpdateHandler.OnlyPercentCallback() {

			@Override
			public void callback(int sessionId, int percent) {
				Log.d("GrVersionUpdateAct", "OnlyPercentCallback: " + percent);
				if (sessionId == updateTaskId) {
					sendMessage(1, percent);
				}
			}
		});
	}

	private void stopUpdate() {
		try {
			GrCheckEnvironment.getInsatnce().clearUrlConnection(updateTaskId, updateHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The view tree is built once and later calls return the cached instance; the time stamp shows
	 * clock time for today and the date otherwise.
	 */
	private RemoteViews createRemoteViews(Context context) {
		if (remoteViews == null) {
			remoteViews = new RemoteViews(context.getPackageName(), GrR.layout.gr_version_update);
			remoteViews.setTextViewText(GrR.id.gr_title, CommonFunctionUtils.getAppName(context) + context.getString(GrR.string.gr_version_update_loading, name == null ? "" : name));
			remoteViews.setViewVisibility(GrR.id.gr_progress_tip, View.GONE);
			remoteViews.setProgressBar(GrR.id.gr_version_update, 100, 0, false);
			long time = System.currentTimeMillis();
			Date curDate = new Date(time);
			String str = "";
			if (DateUtils.isToday(time)) {
				str = DateFormat.getTimeFormat(context).format(curDate);
			} else {
				str = DateFormat.getDateFormat(context).format(curDate);
			}
			remoteViews.setTextViewText(GrR.id.gr_time, str);
		}
		return remoteViews;
	}

	private void sendMessage(int what, int arg2) {
		Message msg = new Message();
		msg.arg1 = what;
		msg.arg2 = arg2;
		handler.sendMessage(msg);
	}

	private void updateProgress() {
		// The first call fills in the shared notification and its broadcast intent to
		// GrVersionUpdateNotify; later calls only touch the progress tip.
		if (intent == null) {
			intent = new Intent(applicationContext, GrVersionUpdateNotify.class);
			intent.setAction(GrVersionUpdateNotify.NOTIFY_ACTION);
			intent.putExtra("nd2snsNotifyId", notifyId);
			intent.putExtra("nd2snsSessionid", updateTaskId);
			intent.putExtra("nd2downfinishFlag", false);
			intent.putExtra("nd2startId", startId);
			// Using notifyId as request code with FLAG_UPDATE_CURRENT makes each refresh replace
			// the extras of the same PendingIntent.
			notification.contentIntent = PendingIntent.getBroadcast(applicationContext, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentView = remoteViews;
			notification.icon = GrR.drawable.gr_bbs_logo;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		} else {
			Log.d("GrVersionUpdateAct", "updateProgress else");
			updateProgressText(applicationContext);
		}
		Log.i(TAG, "updateProgress reciveLength : " + reciveLength);
	}

	private void updateProgressText(Context context) {
		String content = null;
		if (size == 0) {
			content = String.format(context.getString(GrR.string.gr_version_download_progress_2), GrUpdateTextHelp.getDownloadPercent(reciveLength));
		} else {
			content = String.format(context.getString(GrR.string.gr_version_download_progress), GrUpdateTextHelp.getDownloadPercent(reciveLength), GrUpdateTextHelp.getDownloadPercent(size));
		}
		remoteViews.setViewVisibility(GrR.id.gr_progress_tip, View.VISIBLE);
		remoteViews.setTextViewText(GrR.id.gr_progress_tip, "正在下载");
	}

	private WeakHandler createHandler() {
		handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.arg1 == STATUS_DOWNLOADING) {
					Log.i("WdVersionUpdateAct", "NOTI" + size);
					// Percent scaled to bytes: 40% of a size of 5000 gives 2000; with size 0 it
					// stays 0.
					reciveLength = (msg.arg2 * size) / 100;
					createRemoteViews(applicationContext);
					remoteViews.setProgressBar(GrR.id.gr_version_update, 100, msg.arg2, false);
					updateProgress();
					// A missing connection means the session was already cleared, for example by a
					// click on the notification, so the notification is removed instead of
					// reposted.
					if (GrCheckEnvironment.getInsatnce().getURLConnection(updateTaskId) == null) {
						notifyManager.cancel(notifyId);
					} else {
						notifyManager.notify(notifyId, notification);
					}
				} else if (msg.arg1 == STATUS_DOWNLOAD_STOP) {
					notifyManager.cancel(notifyId);
					Log.i("WdVersionUpdateAct", "stop service");
				} else if (msg.arg1 == STATUS_DOWNLOAD_FINISHED) {
					// Relies on the intent set by the earlier DOWNLOADING message; the finish flag
					// set to true makes a click on the notification start the installer in
					// GrVersionUpdateNotify.
					notifyManager.cancel(notifyId);
					remoteViews.setTextViewText(GrR.id.gr_title, CommonFunctionUtils.getAppName(applicationContext) + applicationContext.getString(GrR.string.gr_version_update_loaded, name == null ? "" : name));
					remoteViews.setProgressBar(GrR.id.gr_version_update, 100, 100, false);
					remoteViews.setViewVisibility(GrR.id.gr_progress_tip, View.GONE);
					intent.putExtra("nd2snsNotifyId", notifyId);
					intent.putExtra("nd2snsSessionid", updateTaskId);
					intent.putExtra("nd2downfinishFlag", true);
					intent.putExtra("nd2startId", startId);
					intent.putExtra("nd2appFilePath", GrCheckEnvironment.getInsatnce().getFilePath(updateTaskId));
					notification.contentIntent = PendingIntent.getBroadcast(applicationContext, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.icon = GrR.drawable.gr_bbs_logo;
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notifyManager.notify(notifyId, notification);
					// The installer is also started right away with the downloaded file path.
					File file = new File(GrCheckEnvironment.getInsatnce().getFilePath(updateTaskId));
					CommonFunctionUtils.install(file, applicationContext);
				}
				return false;
			}
		});
		return handler;
	}

}
