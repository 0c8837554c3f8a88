package com.solsavio.mobile.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A wrapper around android.os.Handler for the SDK's callbacks. The queued messages keep their Handler.Callback
 * alive until it has run, so a result still reaches the callback of an object nobody holds any more (e.g. the
 * version check that grLogin starts and drops).
 */
public class WeakHandler {

	private final Handler mExec;

	public WeakHandler() {
		mExec = new Handler();
	}

	public WeakHandler(Handler.Callback callback) {
		mExec = new Handler(callback);
	}

	public WeakHandler(Looper looper) {
		mExec = new Handler(looper);
	}

	public WeakHandler(Looper looper, Handler.Callback callback) {
		mExec = new Handler(looper, callback);
	}

	public final boolean post(Runnable r) {
		return mExec.post(r);
	}

	public final boolean sendMessage(Message msg) {
		return mExec.sendMessage(msg);
	}

	public final boolean sendEmptyMessage(int what) {
		return mExec.sendEmptyMessage(what);
	}

	public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
		return mExec.sendEmptyMessageDelayed(what, delayMillis);
	}

	public final void removeCallbacks(Runnable r) {
		mExec.removeCallbacks(r);
	}
}
