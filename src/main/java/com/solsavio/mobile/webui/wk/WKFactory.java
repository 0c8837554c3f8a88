/*
 * Picks the web view implementation: the prepared view from SolsavioWebView when isInited is true,
 * otherwise a new OSWebView for the activity. It then applies default settings and client setup
 * before returning it.
 */
package com.solsavio.mobile.webui.wk;

import com.solsavio.game.sdk.plugin.SolsavioWebView;
import com.solsavio.mobile.webui.activity.WebActivity;
import com.solsavio.mobile.webui.wk.view.OSWebView;

public final class WKFactory {

    /** 
     * @param  context
     * @return  IWebView
     * @Description: 新建WebView 
     */ 
    public static final IWebView createWebView(WebActivity context) {
    	IWebView webView = null;
    	if(SolsavioWebView.getInstance().isInited()){
    		webView = SolsavioWebView.getInstance().getX5WebView();
    	}else{
    		webView = OSWebView.create(context);
    	}
        webView.defaultSetting();
        webView.setupClient();
        return webView;
    }

}
