package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid, a device service that no registry serves).
 * The real entry point loads the SDK's native library; here it only keeps the application context.
 */
public class JLibrary {
    static Context context;

    public static void InitEntry(Context base) {
        context = base;
    }
}
