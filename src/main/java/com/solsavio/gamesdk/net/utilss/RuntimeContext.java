/*
 * Forwards SDK log messages to one replaceable DebuggerAble sink kept in static state and shared
 * by all callers; setDebugger and setDebug may be called in any order before writing.
 */
package com.solsavio.gamesdk.net.utilss;

public class RuntimeContext {
	
	public static final String SOLSAVIO_LOG_TAG = "SolsavioSDK";
	
	
	private static DebuggerAble debugger;
	
	/**
	 * 标记是否开启调试信息
	 */
	private static boolean isDebug = false;
	
	
	public static void setDebugger(DebuggerAble debugger) {
		RuntimeContext.debugger = debugger;
	}
	
	
	public static DebuggerAble getDebugger() {
		return debugger;
	}
	
	public static void setDebug(boolean debug) {
		isDebug = debug;
	}
	
	/**
	 * 输出调试信息
	 */
	public static void writeDebugMsg(String tag, String msg) {
		
		// Debug is off by default, so nothing is forwarded until setDebug(true) is called, even
		// when a sink is set.
		if (!isDebug || debugger == null)
			return;
			
		debugger.writeDebugMsg(tag, msg);
	}
	
	/**
	 * 输出普通信息
	 */
	public static void writeInfoMsg(String tag, String msg) {
		
		if (!isDebug || debugger == null)
			return;
		
		debugger.writeInfoMsg(tag, msg);
	}
	
}
