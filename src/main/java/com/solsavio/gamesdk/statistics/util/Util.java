package com.solsavio.gamesdk.statistics.util;

/**
 * The older UI's statistics helpers are those of com.solsavio.statistics.util.Util; only its guard against double
 * taps keeps its own last tap, so that GrAPI.grLogin leading on to GrPlatform.grLogin is not taken for one.
 */
public class Util extends com.solsavio.statistics.util.Util {

	private static long lastClickTime;

	/** True for a second tap within 500 ms of the last accepted one. */
	public static synchronized boolean isFastDoubleClick(android.content.Context context) {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
