package com.solsavio.mobile.log;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK logger: a wrapper of android.util.Log with a debug switch (isDebug / setDebugMode), a minimum level and an
 * optional copy of every line to a PrintStream (the log file MobilePlatformApplication opens).
 */
public class Log {

	private static final String DEFAULT_TAG = "solsavio";

	private static boolean debug = true;

	private static int level = 0;

	private static PrintStream logOutput;

	private Log() {
	}

	/** Turns logcat output on or off. */
	public static void isDebug(boolean isDebug) {
		debug = isDebug;
	}

	/** Turns logcat output on. */
	public static void setDebugMode() {
		debug = true;
	}

	/** Lines below this android.util.Log priority (VERBOSE 2 ... ERROR 6) are dropped; 0 keeps all. */
	public static void setLevel(int minLevel) {
		level = minLevel;
	}

	/** Every logged line is also written to this stream. */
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
