package com.solsavio.gamesdk.alipay;

import android.app.Activity;
import android.os.Message;

import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;

/**
 * 支付宝安全支付。本项目没有支付宝 SDK，无法付款：
 * 与支付宝一样把结果串 "resultStatus={..};memo={..};result={..}" 交给 callback，结果为用户取消、未支付(6001)
 */
public class GrMobileSecurePayer {

	private static final String TAG = "GrMobileSecurePayer";

	public void pay(String orderInfo, WeakHandler callback, int what, Activity activity) {
		Log.i(TAG, "pay orderInfo: " + orderInfo);
		Message msg = new Message();
		msg.what = what;
		msg.obj = "resultStatus={6001};memo={操作已经取消。};result={}";
		callback.sendMessage(msg);
	}
}
