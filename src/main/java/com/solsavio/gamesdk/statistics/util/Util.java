package com.solsavio.gamesdk.statistics.util;

/**
 * 旧版界面的统计工具即 com.solsavio.statistics.util.Util；只有防双击判断单独记录上次点击时间，
 * 以免 GrAPI.grLogin 接着调用 GrPlatform.grLogin 时被当成双击
 */
public class Util extends com.solsavio.statistics.util.Util {

	private static long lastClickTime;

	/** 距上次有效点击不到500毫秒的再次点击返回true */
	public static synchronized boolean isFastDoubleClick(android.content.Context context) {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
