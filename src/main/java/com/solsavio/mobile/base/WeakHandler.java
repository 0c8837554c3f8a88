package com.solsavio.mobile.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 给SDK回调用的android.os.Handler封装。队列中的消息在执行前一直持有它的Handler.Callback，
 * 所以即使对象已没有人引用，结果仍能送到它的回调（例如grLogin启动后不再持有的
 * 版本检查）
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
