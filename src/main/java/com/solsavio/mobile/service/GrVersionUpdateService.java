/*
 * Service that starts one update download per start request. onStart reads url, target path, name,
 * size and notification id from the intent and initializes GrControlCenter. It then cancels any
 * earlier download recorded under the same notification id and posts to a main-looper handler that
 * creates a GrVersionUpdateAct. map links each notification id to its current download session id,
 * and the receiver removes entries when the notification is clicked.
 */
package com.solsavio.mobile.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.base.GrAppInfo;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.status.GrBaseInfo;

import java.util.HashMap;

//负责版本更新
public class GrVersionUpdateService extends Service {
	static final Object object = new Object();
	/**
	 * Keyed by notification id; the value is the session id returned by GrVersionUpdateAct.init,
	 * or -1 when the url was empty.
	 */
	public static HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
	private WeakHandler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		try {
			Log.e("WdVersionUpdateAct", "start");
			String url = intent.getStringExtra("url");
			String sdCardPath = intent.getStringExtra("sdCardPath");
			String name = intent.getStringExtra("name");
			int size = intent.getIntExtra("size", 0);
			int notifyId = intent.getIntExtra("notifyId", -1);
			GrAppInfo appInfo = new GrAppInfo();
			appInfo.setCtx(this);
			appInfo.setAppId(GrBaseInfo.gAppId);
			appInfo.setAppKey(GrBaseInfo.gAppKey);
			GrControlCenter.getInstance().inital(appInfo);
			cancelPreDown(this, notifyId);
			startUpdate(url, sdCardPath, name, size, notifyId, startId, this);
		} catch (Exception e) {
			Log.e("WdVersionUpdateAct", e.toString());
			this.stopSelf();
		}
	}

	private void cancelPreDown(Context context, int notifyId) {
		com.solsavio.mobile.log.Log.i("cancelPreDown", String.valueOf(notifyId));
		if (map == null || map.isEmpty()) {
			return;
		}
		// A session id of 0 is treated as no download.
		if ((map.get(notifyId) != null) && map.get(notifyId) != 0) {
			GrCheckEnvironment.getInsatnce().clearUrlConnection(map.get(notifyId), null);
		}
	}

	private void startUpdate(String url, String path, String name, int size, int notifyId, int startId, Context context) {
		initHandler(url, path, name, size, notifyId, startId, context);
		handler.sendMessage(new Message());
	}

	private void initHandler(final String url, final String path, final String name, final int size, final int notifyId, final int startId, final Context context) {
		handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				int id = 0;
				GrVersionUpdateAct act = new GrVersionUpdateAct();
				id = act.init(url, path, name, size, notifyId, startId, GrVersionUpdateService.this);
				// Overwrites any entry for the same notification id, so a restart with that id
				// replaces the tracked session.
				map.put(notifyId, id);
				return false;
			}
		});
	}

	/**
	 * stopSelfResult stops the service only if startId belongs to the latest start request; calls
	 * are serialized on object.
	 */
	public static void stop(Service service, int startId) {
		synchronized (object) {
			try {
				service.stopSelfResult(startId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
