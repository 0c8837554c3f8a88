package com.kwai.monitor.util;

import android.os.Build;

/** Stand-in for the Kuaishou monitor SDK's ROM helper (not served by any registry). */
public class RomInfo {
    public static String getName() {
        return Build.MANUFACTURER;
    }

    public static String getVersion() {
        return Build.DISPLAY;
    }
}
