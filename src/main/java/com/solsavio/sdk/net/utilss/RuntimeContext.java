package com.solsavio.sdk.net.utilss;

/**
 * 网络层的调试输出开关（同 com.solsavio.gamesdk.net.utilss.RuntimeContext）：
 * 只有打开调试并设置了输出者时才输出
 */
public class RuntimeContext {

	private static DebuggerAble debugger;

	/**
	 * 标记是否开启调试信息
	 */
	private static boolean isDebug = false;

	public static void setDebugger(DebuggerAble debugger) {
		RuntimeContext.debugger = debugger;
	}

	public static void setDebug(boolean debug) {
		isDebug = debug;
	}

	/**
	 * 输出调试信息
	 */
	public static void writeDebugMsg(String tag, String msg) {

		if (!isDebug || debugger == null)
			return;

		debugger.writeDebugMsg(tag, msg);
	}

}
