/*
 * Service that starts an update download for each start request it receives. onStart reads url,
 * sdCardPath, name, size and notifyId from the intent and initializes GrControlCenter with the app
 * id and key. It then clears any earlier download recorded for the same notifyId and posts a
 * message to a main-looper handler. The handler creates a GrVersionUpdateAct and records its
 * session id under that notifyId. The static map is shared with GrVersionUpdateNotify, which
 * removes entries when a notification is tapped, and stop ends one start id under a lock.
 */
package com.solsavio.gamesdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.solsavio.gamesdk.GrControlCenter;
import com.solsavio.mobile.base.GrAppInfo;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.gamesdk.net.status.GrBaseInfo;

import java.util.HashMap;

public class GrVersionUpdateService extends Service {
	/**
	 * Maps notification id to download session id; it holds -1 when the act rejected an empty url.
	 */
	public static HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

	private WeakHandler handler;
	/**
	 * Lock used only by stop.
	 */
	static final Object object = new Object();

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {
			String url = intent.getStringExtra("url");
			String path = intent.getStringExtra("sdCardPath");
			String name = intent.getStringExtra("name");
			int size = intent.getIntExtra("size", 0);
			// Defaults to -1 when the extra is missing.
			final int notifyId = intent.getIntExtra("notifyId", -1);

			GrAppInfo para = new GrAppInfo();
			para.setCtx(this);
			para.setAppId(GrBaseInfo.gAppId);
			para.setAppKey(GrBaseInfo.gAppKey);
			
			GrControlCenter.getInstance().inital(para);
			// Clears the previous session for this notifyId before the new download is started.
			cancelPreDown(this, notifyId);

			this.startUpdate(url, path, name, size, notifyId, startId, this);
		} catch (Exception e) {
			// stopSelf with no id stops the service even if other starts are still running.
			this.stopSelf();
		}
	}

	private void cancelPreDown(Context context, int notifyId) {
		Log.i("cancelPreDown", String.valueOf(notifyId));

		// With map {7: 12} and notifyId 7, session 12 is cleared; a stored 0 is skipped.
		if (null != map && !map.isEmpty() && null != map.get(notifyId)) {
			if (map.get(notifyId).intValue() != 0) {
				GrCheckEnvironment.getInsatnce().clearUrlConnection(map.get(notifyId).intValue(),
						null);

			}
		}
	}

	/** 更新 */
	private void startUpdate(final String url, final String path, final String name, final int size,
			final int notifyId, final int startId, Context ctx) {
		initHandler(url, path, name, size, notifyId, startId, ctx);

		// An empty message is enough, since the callback only needs the values captured by
		// initHandler.
		handler.sendMessage(new Message());
	}

	/** 初始化handler */
	private void initHandler(final String url, final String path, final String name, final int size,
			final int notifyId, final int startId, final Context ctx) {
		handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				GrVersionUpdateAct check = new GrVersionUpdateAct();
				// A new act is created for each start, so each download keeps its own state.
				int serviceSessionid = check.init(url, path, name, size, notifyId, startId,
						GrVersionUpdateService.this);
				// Overwrites any earlier session id stored for this notifyId.
				map.put(notifyId, serviceSessionid);// 保存notifyId和sessionId
				return false;
			}

		});
	}

	/** 关闭service */
	public static void stop(Service service, int startId) {

		// stopSelfResult stops the service only when startId is its most recent start id.
		synchronized (object) {
			try {
				service.stopSelfResult(startId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
