/*
 * Holds one HTTP call's status code, response text and extra object.
 */
package com.solsavio.sdk.net;

public class HttpCallResult
{
	public int state; //调用状态

	public String result; //调用结果

	public Object objReturnProperty;
}
