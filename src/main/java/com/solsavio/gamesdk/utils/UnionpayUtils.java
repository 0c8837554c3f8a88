package com.solsavio.gamesdk.utils;

import android.app.Activity;

import com.solsavio.gamesdk.SolsaVioCallBackListener;
import com.solsavio.gamesdk.base.GrReturnCode;
import com.solsavio.mobile.log.Log;

/**
 * 银联支付。本项目没有银联 SDK，无法付款：按用户取消、未支付处理，
 * 通过支付回调返回 GR_COM_PLATFORM_ERROR_PAY_CANCEL
 */
public class UnionpayUtils {

	private static final String TAG = "UnionpayUtils";

	public static void pay(Activity activity, String tn, String mode) {
		Log.i(TAG, "pay tn: " + tn + ", mode: " + mode);
		if (SolsaVioCallBackListener.payProcessListener != null) {
			SolsaVioCallBackListener.payProcessListener.sendEmptyMessage(GrReturnCode.GR_COM_PLATFORM_ERROR_PAY_CANCEL);
		}
	}
}
