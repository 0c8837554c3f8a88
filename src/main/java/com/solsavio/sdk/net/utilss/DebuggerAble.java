package com.solsavio.sdk.net.utilss;

/**
 * 日志输出接口
 */
public interface DebuggerAble {

	/**
	 * 输出调试信息
	 */
	public void writeDebugMsg(String tag, String msg);

	/**
	 * 输出普通信息
	 */
	public void writeInfoMsg(String tag, String msg);
}
