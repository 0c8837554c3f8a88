/*
 * Singleton wrapper around a plugin that supplies a device ID, loaded without an activity when
 * init runs. When no plugin is loaded, every query returns a neutral value: null for the ID and
 * false for the checks.
 */
package com.solsavio.game.sdk.plugin;

import com.solsavio.game.sdk.GRMSAID;
import com.solsavio.game.sdk.GRPluginFactory;

public class SolsavioMSAID {
	
	private static SolsavioMSAID instance=null;
	private GRMSAID MSAIDPlugin = null;
	
	private SolsavioMSAID(){}
	
	public void init(){
		this.MSAIDPlugin = (GRMSAID)GRPluginFactory.getInstance().initPluginWithoutActivity(8);
	}
	
	public static SolsavioMSAID getInstance(){
		if(instance==null){
			instance = new SolsavioMSAID();
		}
		return instance;
	}
	
	public boolean isSupport(String method) {
		if(MSAIDPlugin == null) return false;
		return MSAIDPlugin.isSupportMethod(method);
	}

	/**
	 * Null means either that no plugin is loaded or that the plugin itself returned null.
	 */
	public String getDeviceID(){
		if(this.MSAIDPlugin != null){
			return MSAIDPlugin.getDeviceID();
		}
		else{
			return null;
		}
	}
	
	public boolean isInited(){
		if(this.MSAIDPlugin != null){
			return this.MSAIDPlugin.isInited();
		}
		else{
			return false;
		}
	}

	public boolean isSupported(){
		if(this.MSAIDPlugin != null){
			return MSAIDPlugin.isSupported();
		}
		else{
			return false;
		}
	}
}
