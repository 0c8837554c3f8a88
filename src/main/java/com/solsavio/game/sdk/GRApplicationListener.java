/*
 * Three proxy hooks whose names and parameters mirror Application.attachBaseContext,
 * onConfigurationChanged and onCreate.
 */
package com.solsavio.game.sdk;

import android.content.Context;
import android.content.res.Configuration;

public abstract interface GRApplicationListener {
    public abstract void onProxyAttachBaseContext(Context base);

    public abstract void onProxyConfigurationChanged(
            Configuration newConfig);

    public abstract void onProxyCreate();
}
