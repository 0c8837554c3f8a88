/*
 * Fallback payment handler that claims support for every method name and does nothing when asked
 * to pay.
 */
package com.solsavio.game.sdk.imp;

import com.solsavio.game.sdk.GRPay;
import com.solsavio.game.sdk.GRPayParams;

public class GRSimpleDefaultPay implements GRPay {

	@Override
	public void pay(GRPayParams data) {

	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

}
