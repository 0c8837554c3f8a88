/*
 * Holds SDK-wide mutable statics: screen orientation, callback and restart flags, app and channel
 * identifiers, a Context, IMSI and the login session.
 */
package com.solsavio.mobile.status;

import android.content.Context;

import com.solsavio.sdk.net.model.LoginReturn;

/*
 * 平台SDK全局常量存放类
 */
public class GrBaseInfo {
    // 屏幕方向默认为竖屏
    public static int screenOrientation = 1;

    public static boolean gIsRestartWhenSwitchAccount = false;

    // 回调函数状态,是否执行回调函数
    public static boolean gIsPayCallback = false;

    public static String gAppId = "";

    public static String gAppKey = "";

    public static String gChannelId = "";

    public static Context gContext = null;

    public static String gIMSI = null;

    /**
     * Marked volatile so a session written on one thread is seen by readers on other threads
     * without locking.
     */
    public static volatile LoginReturn gSessionObj = null;

}
