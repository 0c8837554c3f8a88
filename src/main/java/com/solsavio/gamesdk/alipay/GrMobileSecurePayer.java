package com.solsavio.gamesdk.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;

/**
 * 支付宝安全支付：在工作线程中把订单串交给支付宝 SDK 付款，
 * 再把支付宝的结果串 "resultStatus={..};memo={..};result={..}" 以 what 交给 callback
 */
public class GrMobileSecurePayer {

	private static final String TAG = "GrMobileSecurePayer";

	public void pay(final String orderInfo, final WeakHandler callback, final int what, final Activity activity) {
		Log.i(TAG, "pay orderInfo: " + orderInfo);
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = what;
				msg.obj = new PayTask(activity).pay(orderInfo, true);
				callback.sendMessage(msg);
			}
		});
	}
}
