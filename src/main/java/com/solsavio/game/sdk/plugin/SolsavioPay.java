/*
 * Singleton wrapper for payments that falls back to GRSimpleDefaultPay when the factory yields no
 * plugin. After init the plugin is therefore never null. Before init, isSupport returns false and
 * pay does nothing.
 */
package com.solsavio.game.sdk.plugin;

import com.solsavio.game.sdk.GRPay;
import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRPluginFactory;
import com.solsavio.game.sdk.imp.GRSimpleDefaultPay;

public class SolsavioPay {
	
	private static SolsavioPay instance = null;
	private GRPay payPlugin = null;
	private SolsavioPay(){}
	
	public static SolsavioPay getInstance(){
		if(instance == null){
			instance = new SolsavioPay();
		}
		return instance;
	}
	/**
	 * With the fallback in place, isSupport answers true for any name and pay silently does
	 * nothing.
	 */
	public void init(){
		this.payPlugin = (GRPay)GRPluginFactory.getInstance().initPlugin(2);
		if(this.payPlugin == null){
			this.payPlugin = new GRSimpleDefaultPay();
		}
	}
	
	public boolean isSupport(String methodName) {
		if(payPlugin == null) return false;
		return payPlugin.isSupportMethod(methodName);
	}
	
	public void pay(GRPayParams data){
		if(this.payPlugin != null){
			this.payPlugin.pay(data);
		}
	}
}
