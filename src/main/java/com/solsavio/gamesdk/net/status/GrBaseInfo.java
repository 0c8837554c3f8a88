/*
 * Holds SDK-wide state in mutable static fields shared by all code in the process: the screen
 * orientation flag, the account-switch and pay-callback flags, app credentials, the channel, the
 * Android context, the IMSI and the current login session.
 */
package com.solsavio.gamesdk.net.status;

import android.content.Context;

import com.solsavio.sdk.net.model.LoginReturn;

/**
 * sdk状态信息
 */
public class GrBaseInfo {


	/**
	 * 游戏是横屏还是竖屏, 0表示横屏，1表示竖屏
	 */
	public static int screenOrientation = 1;

	/**
	 * 账号切换了以后，是否要重新启动游戏
	 */
	public static boolean gIsRestartWhenSwitchAccount = false;
	public static boolean gIsPayCallback = false;
	public static final String gVersion = "1.0";

	public static String gAppId = "";
	public static String gAppKey = "";
	public static String gChannelId = "";
	public static Context gContext = null;
	public static String gIMSI = null;
	
	/**
	 * Volatile, so a session stored by one thread is seen by later reads on other threads without
	 * locking.
	 */
	public static volatile LoginReturn gSessionObj = null;
	
}
