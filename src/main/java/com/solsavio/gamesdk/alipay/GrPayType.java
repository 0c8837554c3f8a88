/*
 * Lists payment types as enum constants, with maxError declared last.
 */
package com.solsavio.gamesdk.alipay;

public enum GrPayType {
	upmp, wechat, zhifubao, _solsavioWeb,
	maxError
}
