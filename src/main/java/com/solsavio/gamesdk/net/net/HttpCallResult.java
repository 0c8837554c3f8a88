package com.solsavio.gamesdk.net.net;

/**
 * 远程调用结果
 */
public class HttpCallResult
{
	// 返回状态
	public int  state;
	// 返回内容
	public String result;
	// 返回特性
	public Object objReturnProperty;
}
