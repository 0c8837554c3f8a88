package com.solsavio.game.sdk;

import android.app.Activity;

import com.solsavio.mobile.webui.wk.IWebView;

/**
 * X5 WebView 插件接口
 */
public interface GRWebView extends GRPlugin {
    public static final int PLUGIN_TYPE = 7;

    void isSuportX5(GRX5InitListener listener, Activity activity);

    IWebView getX5WebView();

    boolean isInited();
}
