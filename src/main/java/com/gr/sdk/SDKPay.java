/*
 * Pay plugin that reports every method as supported and passes each payment request to the
 * SolsavioKuaiShouSDK singleton's paySDK.
 */
package com.gr.sdk;

import android.app.Activity;
import android.util.Log;

import com.solsavio.game.sdk.GRPay;
import com.solsavio.game.sdk.GRPayParams;
import com.gr.sdk.control.SolsavioKuaiShouSDK;

public class SDKPay implements GRPay {
	public SDKPay(Activity activity) {

	}

	@Override
	public boolean isSupportMethod(String s) {
		return true;
	}

	@Override
	public void pay(GRPayParams params) {
		Log.i("solsavio", "tool pay");
		SolsavioKuaiShouSDK.getInstance().paySDK(params);
	}
}
