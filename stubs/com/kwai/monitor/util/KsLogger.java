package com.kwai.monitor.util;

import android.util.Log;

/** Stand-in for the Kuaishou monitor SDK's logger (not served by any registry). */
public class KsLogger {
    private static String sTag = "KS_LOG";
    private static boolean sDebug;

    public static void init(String tag, String version, boolean debug, boolean writeFile) {
        sTag = tag;
        sDebug = debug;
    }

    public static void info(String tag, String msg) {
        Log.i(sTag, tag + ": " + msg);
    }

    public static void debug(String tag, String msg) {
        if (sDebug) {
            Log.d(sTag, tag + ": " + msg);
        }
    }
}
