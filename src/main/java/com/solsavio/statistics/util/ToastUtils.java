package com.solsavio.statistics.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短时Toast；在后台线程调用时转到主线程显示
 */
public class ToastUtils {

	private ToastUtils() {
	}

	public static void toastShow(final Context context, final String text) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void toastShow(final Context context, final int resId) {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private static void runOnMain(Runnable show) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			new Handler(Looper.getMainLooper()).post(show);
		}
	}
}
