/*
 * Singleton wrapper around a web-view plugin that the factory loads without an activity in init.
 * Before the plugin exists, isSupport and isInited return false, getX5WebView returns null, and
 * isSuportX5 reports failure straight to its listener.
 */
package com.solsavio.game.sdk.plugin;

import android.app.Activity;

import com.solsavio.game.sdk.GRPluginFactory;
import com.solsavio.game.sdk.GRWebView;
import com.solsavio.game.sdk.GRX5InitListener;
import com.solsavio.mobile.webui.wk.IWebView;

public class SolsavioWebView {
	
	private static SolsavioWebView instance = null;
	private GRWebView webviewPlugin = null;
	
	private SolsavioWebView(){}
	
	public void init(){
		this.webviewPlugin = (GRWebView)GRPluginFactory.getInstance().initPluginWithoutActivity(7);
	}
	
	public static SolsavioWebView getInstance(){
		if(instance == null){
			instance = new SolsavioWebView();
		}
		return instance;
	}

	public boolean isSupport(String methodName){
		if(this.webviewPlugin == null) return false;
		return this.webviewPlugin.isSupportMethod(methodName);
	}
	
	/**
	 * With no plugin, onInitFail is called at once on the caller's thread, so listener must be
	 * non-null here; otherwise the plugin decides how and when to report.
	 */
	public void isSuportX5(GRX5InitListener listener,Activity act){
		if(this.webviewPlugin == null){
			listener.onInitFail();
			return;
		}
		this.webviewPlugin.isSuportX5(listener,act);
	}

	/**
	 * Null can mean either that no plugin is loaded or that the plugin returned none.
	 */
	public IWebView getX5WebView(){
		if(webviewPlugin == null){
			return null;
		}else{
			return webviewPlugin.getX5WebView();
		}
	}

	public boolean isInited(){
		if(this.webviewPlugin == null){
			return false;
		}
		else{
			return this.webviewPlugin.isInited();
		}
	}
}
