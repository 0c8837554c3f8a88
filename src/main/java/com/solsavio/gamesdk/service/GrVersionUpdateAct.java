/*
 * Downloads one update package and shows its progress in a notification, then starts installing it
 * when it finishes. init stores the request, cancels any earlier notification with the same id,
 * builds the notification views and a main-looper handler, registers callbacks on a
 * GrUpdateHandler, and starts the download through GrCheckEnvironment, returning that session id.
 * Download callbacks pass only events for the current session, as messages whose arg1 is a status
 * and arg2 a percentage. The handler turns them into a progress update, a cancelled notification
 * on failure, or a finished notification plus an install call.
 */
package com.solsavio.gamesdk.service;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;

import java.io.File;
import java.util.Date;

/** 更新下载功能 */
public class GrVersionUpdateAct {
	// 更新下载地址
	private String mUrl = null;
	// 更新包存放路径
	private String mPath = null;
	// 前台显示的文件名
	private String name;
	// 文件大小
	private long size;
	// 通知id
	private int notifyId;
	// 开启service的Id
	private int startId;
	// 文件接收长度
	private long reciveLength;

	/**
	 * Application context taken from the service, used for notifications, strings and broadcasts.
	 */
	private Context applicationContext;

	/**
	 * Tap intent for GrVersionUpdateNotify; stays null until the first progress message builds it.
	 */
	private Intent intent;
	private RemoteViews remoteViews;
	// 下载目标处理的handler
	private WeakHandler handler;
	/**
	 * Receives the download callbacks; it is passed both to the start call and to the clear call
	 * so the same session is addressed.
	 */
	private GrUpdateHandler updateHandler;
	/**
	 * One Notification object reused for every notify call, so each update replaces the one shown
	 * under notifyId.
	 */
	private Notification notification = new Notification();

	private NotificationManager notifyManager;
	/**
	 * Status codes carried in Message.arg1 between the download callbacks and the main-looper
	 * handler.
	 */
	private static final int STATUS_DOWNLOAD_STOP = -1; // 下载中止
	private static final int STATUS_DOWNLOADING = 1;
	private static final int STATUS_DOWNLOAD_FINISHED = 2;

	// 下载动作的Id
	private int updateTaskId;
	/**
	 * Kept along with startId, which the tap intent carries so the receiving side can identify
	 * this service start.
	 */
	private Service service;

	private final String TAG = "GrVersionUpdateAct";

	/**
	 * 重新加载参数
	 * 
	 * @param download_url
	 * @param path
	 * @param name
	 * @param size
	 * @param notifyId
	 * @param startId
	 * @param ser
	 * @return
	 */
	public int init(String download_url, String path, String name, int size, int notifyId, int startId, Service ser) {
		// An empty url returns -1 without touching any field; the service still stores that value
		// in its map.
		if (TextUtils.isEmpty(download_url)) {
			return -1;
		}

		this.mUrl = download_url;
		this.mPath = path;
		this.name = name;
		this.size = size;
		this.applicationContext = ser.getApplicationContext();
		this.notifyId = notifyId;
		this.startId = startId;
		Log.d("WdVersionUpdateAct's serviceId",String.valueOf(startId));
		this.service = ser;
		// Cancelling first removes a leftover notification from an earlier download that used the
		// same id.
		notifyManager = (NotificationManager) this.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notifyManager.cancel(this.notifyId);

		// Views, handler and callbacks must all exist before startUpdate, because it posts a
		// message to handler at once and that message reads remoteViews.
		createRemoteViews(applicationContext);
		createHandler();
		init();

		Log.i("WdVersionUpdateAct", "begins request data!");
		return startUpdate();
	}

	/**
	 * 启动下载
	 * 
	 * @return
	 */
	private int startUpdate() {
		// The returned id is the session id that every callback and GrCheckEnvironment lookup is
		// compared against.
		updateTaskId = GrCheckEnvironment.getInsatnce().startUpdate(mUrl, mPath, false, null, updateHandler,
				applicationContext);
		Log.d("WdVersionUpdateAct", "startUpdate sessionId:" + updateTaskId);
		// Posts an initial 0 percent message so the notification is built right after the download
		// starts.
		sendMessage(STATUS_DOWNLOADING, 0);
		return updateTaskId;
	}

	/**
	 * 初始化下载中的数据
	 */
	private void init() {
		// Each callback checks sessionid against updateTaskId, so events carrying another session
		// id are ignored.
		updateHandler = new GrUpdateHandler();
		// On success the finished message is queued first and then the connection is cleared; the
		// message itself runs later on the main thread.
		updateHandler.setCallBackListener(new GrUpdateHandler.SuccesCallback() {
			@Override
			public void callback(int sessionid, int file_size) {
				if (sessionid == updateTaskId) {
					sendMessage(STATUS_DOWNLOAD_FINISHED, 100);
					stopUpdate();
				}
			}

		});

		// A non-zero errorType is treated as a failed connection and ends the notification.
		updateHandler.setCallBackListener(new GrUpdateHandler.HttpCreateConnectionCallback() {
			@Override
			public void callback(int sessionid, int errorType) {
				if (errorType != 0 && sessionid == updateTaskId) {
					sendMessage(STATUS_DOWNLOAD_STOP, 0);
				}
			}
		});

		// An exception with cmd_id 0 is ignored; any other value stops the notification.
		updateHandler.setCallBackListener(new GrUpdateHandler.ExceptionCallback() {
			@Override
			public void callback(int sessionid, int cmd_id, Exception e) {
				if (sessionid == updateTaskId) {
					if (cmd_id != 0) {
						sendMessage(STATUS_DOWNLOAD_STOP, 0);
					}
				}
			}
		});

		updateHandler.setCallBackListener(new GrUpdateHandler.OnlyPercentCallback() {
			@Override
			public void callback(int sessionid, int percent) {
				Log.d(TAG, "OnlyPercentCallback: " + percent);
				if (sessionid == updateTaskId) {
					sendMessage(STATUS_DOWNLOADING, percent);
				}
			}
		});
	}

	/**
	 * 停止下载
	 */
	private void stopUpdate() {
		// Errors while clearing the connection are printed and swallowed, so the success callback
		// always returns normally.
		try {
			GrCheckEnvironment.getInsatnce().clearUrlConnection(updateTaskId, updateHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建通知条view
	 * 
	 * @param ctx
	 * @return
	 */
	private RemoteViews createRemoteViews(Context ctx) {
		// Built only once; later calls return the same views, which the handler then edits in
		// place.
		if (remoteViews == null) {
			remoteViews = new RemoteViews(ctx.getPackageName(), R.layout.solsavio_version_update);
			remoteViews.setTextViewText(R.id.solsavio_title,
					CommonFunctionUtils.getAppName(ctx) + ctx.getString(R.string.solsavio_version_update_loading,
							(this.name == null ? "" : this.name)));
			remoteViews.setViewVisibility(R.id.solsavio_progress_tip, View.VISIBLE);
			remoteViews.setProgressBar(R.id.solsavio_version_update, 100, 0, false);
			// The timestamp shows the time of day when the current time is today, otherwise the
			// date.
			long currentTime = System.currentTimeMillis();
			Date date = new Date(currentTime);
			java.text.DateFormat dateFormat;
			if (DateUtils.isToday(currentTime)) {
				dateFormat = DateFormat.getTimeFormat(ctx);
			} else {
				dateFormat = DateFormat.getDateFormat(ctx);
			}
			String time = dateFormat.format(date);
			remoteViews.setTextViewText(R.id.solsavio_time, time);
		}
		return remoteViews;

	}

	/**
	 * Needs createHandler to have run, since handler is used directly.
	 */
	private void sendMessage(int arg1, int arg2) {
		Message msg = new Message();
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		handler.sendMessage(msg);
	}

	private void updateProgress() {
		// The first call builds the tap intent and attaches views, icon and auto-cancel; later
		// calls only refresh the progress text.
		if (null == intent) {
			intent = new Intent(applicationContext, GrVersionUpdateNotify.class);
			intent.setAction(GrVersionUpdateNotify.NOTIFY_ACTION);
			intent.putExtra("nd2snsNotifyId", notifyId);
			intent.putExtra("nd2snsSessionid", updateTaskId);
			intent.putExtra("nd2downfinishFlag", false);
			intent.putExtra("nd2startId", startId);
			// Using notifyId as the request code with FLAG_UPDATE_CURRENT reuses one PendingIntent
			// per notification and replaces its extras.
			notification.contentIntent = PendingIntent.getBroadcast(applicationContext, notifyId, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentView = remoteViews;
			notification.icon = R.drawable.solsavio_bbs_logo;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		} else {
			Log.d(TAG, "updateProgress else");
			updateProgressText(applicationContext);
		}
		Log.i(TAG, "updateProgress reciveLength : " + this.reciveLength);
	}

	@SuppressLint("StringFormatMatches")
	private void updateProgressText(Context ctx) {
		String s;
		// A size of 0 shows only the received amount; reciveLength is then also 0, because it is
		// derived from size.
		if (this.size == 0) {
			s = String.format(ctx.getString(R.string.solsavio_version_download_progress_2),
					GrUpdateTextHelp.getDownloadPercent(this.reciveLength));

		} else {
			// Shows the received amount and the total side by side.
			s = String.format(ctx.getString(R.string.solsavio_version_download_progress),
					GrUpdateTextHelp.getDownloadPercent(this.reciveLength),
					GrUpdateTextHelp.getDownloadPercent(this.size));

		}

		remoteViews.setViewVisibility(R.id.solsavio_progress_tip, View.VISIBLE);
		remoteViews.setTextViewText(R.id.solsavio_progress_tip, s);

	}

	/**
	 * 创建下载过程中的相关处理handler
	 */
	private WeakHandler createHandler() {
		// Uses the main looper, so every view and notification change runs on the main thread
		// whatever thread the callbacks use.
		handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				int status = msg.arg1;
				if (status == STATUS_DOWNLOADING) {
					// 下载中
					reciveLength = size * msg.arg2 / 100;
					createRemoteViews(applicationContext);
					remoteViews.setProgressBar(R.id.solsavio_version_update, 100, msg.arg2, false);
					updateProgress();
					// When the connection no longer exists, for example after the receiver cleared
					// it, a late progress message cancels the notification instead of showing it
					// again.
					if (null == GrCheckEnvironment.getInsatnce().getURLConnection(updateTaskId)) {
						notifyManager.cancel(notifyId);
					} else {
						notifyManager.notify(notifyId, notification);
					}
				} else if (status == STATUS_DOWNLOAD_STOP) {
					// 下载终止
					notifyManager.cancel(notifyId);
					Log.i("WdVersionUpdateAct", "stop service");
				} else if (status == STATUS_DOWNLOAD_FINISHED) {
					// 下载完成
					notifyManager.cancel(notifyId);
					// The title switches to the finished text, the bar is set full and the
					// progress text is hidden.
					remoteViews.setTextViewText(R.id.solsavio_title,
							CommonFunctionUtils.getAppName(applicationContext) + applicationContext.getString(
									R.string.solsavio_version_update_loaded, (name == null ? "" : name)));
					remoteViews.setProgressBar(R.id.solsavio_version_update, 100, 100, false);
					remoteViews.setViewVisibility(R.id.solsavio_progress_tip, View.GONE);
					// Relies on intent having been built by an earlier progress message.
					intent.putExtra("nd2snsNotifyId", notifyId);
					intent.putExtra("nd2snsSessionid", updateTaskId);
					intent.putExtra("nd2downfinishFlag", true);
					intent.putExtra("nd2startId", startId);
					// The file path and finished flag let a tap on this notification open the
					// installer through the receiver.
					intent.putExtra("nd2appFilePath",
							GrCheckEnvironment.getInsatnce().getFilePath(updateTaskId));
					notification.contentIntent = PendingIntent.getBroadcast(applicationContext, notifyId, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					notification.icon = R.drawable.solsavio_bbs_logo;
					notification.flags = Notification.FLAG_AUTO_CANCEL;

					notifyManager.notify(notifyId, notification);

					// Installation is also started right away, without waiting for a tap.
					File file = new File(GrCheckEnvironment.getInsatnce().getFilePath(updateTaskId));
					CommonFunctionUtils.install(file, applicationContext);
				}
				return false;
			}

		});
		return handler;
	}
}
