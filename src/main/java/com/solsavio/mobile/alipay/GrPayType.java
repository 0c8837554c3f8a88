/*
 * Lists the payment kinds upmp, wechat and zhifubao, followed by maxError.
 */
package com.solsavio.mobile.alipay;

public enum GrPayType {
	upmp,
	wechat,
	zhifubao,
	
	maxError,;
}
