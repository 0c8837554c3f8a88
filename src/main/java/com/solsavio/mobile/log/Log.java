package com.solsavio.mobile.log;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK日志：android.util.Log的封装，带调试开关（isDebug / setDebugMode）、最低级别，
 * 可选把每行日志同时写到一个PrintStream（MobilePlatformApplication打开的日志文件）
 */
public class Log {

	private static final String DEFAULT_TAG = "solsavio";

	private static boolean debug = true;

	private static int level = 0;

	private static PrintStream logOutput;

	private Log() {
	}

	/** 打开或关闭logcat输出 */
	public static void isDebug(boolean isDebug) {
		debug = isDebug;
	}

	/** 打开logcat输出 */
	public static void setDebugMode() {
		debug = true;
	}

	/** 低于此android.util.Log级别（VERBOSE 2 ... ERROR 6）的日志不输出；0为全部输出 */
	public static void setLevel(int minLevel) {
		level = minLevel;
	}

	/** 每行日志也写到这个流 */
	public static void setLogOutput(PrintStream output) {
		logOutput = output;
	}

	public static void d(String tag, String msg) {
		log(android.util.Log.DEBUG, tag, msg);
	}

	public static void i(String msg) {
		log(android.util.Log.INFO, DEFAULT_TAG, msg);
	}

	public static void i(String tag, String msg) {
		log(android.util.Log.INFO, tag, msg);
	}

	public static void w(String tag, String msg) {
		log(android.util.Log.WARN, tag, msg);
	}

	public static void e(String tag, String msg) {
		log(android.util.Log.ERROR, tag, msg);
	}

	private static void log(int priority, String tag, String msg) {
		if (priority < level) {
			return;
		}
		String text = String.valueOf(msg);
		if (debug) {
			android.util.Log.println(priority, tag, text);
		}
		PrintStream out = logOutput;
		if (out != null) {
			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
			out.println(time + " " + "VVDIWEA".charAt(Math.min(priority, 7) - 1) + "/" + tag + ": " + text);
			out.flush();
		}
	}
}
