/*
 * Thread-aware singleton that keeps the activity passed to init and forwards messaging calls to a
 * plugin the factory loads without an activity. Each call checks for a missing plugin first, so
 * before init publishes and start/stop do nothing and the support queries return false.
 */
package com.solsavio.game.sdk.plugin;

import android.app.Activity;

import com.solsavio.game.sdk.GRIM;
import com.solsavio.game.sdk.GRPluginFactory;

public class SolsavioIM {
	
	/**
	 * Volatile, together with the second null check under the class lock, keeps the double-checked
	 * creation in getInstance from building two instances or exposing a half-built one.
	 */
	private static volatile SolsavioIM instance = null;
	private volatile Activity context = null;
	private GRIM IMPlugin = null;
	
	private SolsavioIM(){}
	
	/**
	 * The activity is stored even though the plugin is loaded without one; getContext returns it,
	 * and it stays null until this runs.
	 */
	public void init(Activity act){
		this.context = act;
		this.IMPlugin = (GRIM)GRPluginFactory.getInstance().initPluginWithoutActivity(10);
	}
	
	public static SolsavioIM getInstance(){
		if(instance == null){
			synchronized (SolsavioIM.class) {
				if(instance == null){
					instance = new SolsavioIM();
				}
			}
		}
		return instance;
	}
	
	public Activity getContext(){
		return this.context;
	}
	
	/**
	 * Asks about one named method, whereas isSupported asks the plugin about support as a whole.
	 */
	public boolean isSupport(String methodName){
		if(IMPlugin == null) return false;
		return IMPlugin.isSupportMethod(methodName);
	}
	
	
	public void start(){
		if(this.IMPlugin != null){
			IMPlugin.start();
		}
	}

	public void stop(){
		if(this.IMPlugin != null){
			IMPlugin.stop();
		}
	}
	
	public void publishMessage(String message, String topic, int qosValue){
		if(this.IMPlugin != null){
			IMPlugin.publishMessage(message, topic, qosValue);
		}
	}
	
	public void publishPayFinish(String orderNo, String topic, int qosValue){
		if(this.IMPlugin != null){
			IMPlugin.publishPayFinish(orderNo, topic, qosValue);
		}
	}
	
	public void publishLogin(String message, String topic, int qosValue){
		if(this.IMPlugin != null){
			IMPlugin.publishLogin(message, topic, qosValue);
		}
	}
	
	public void publishRegister(String message, String key, String topic, int qosValue){
		if(this.IMPlugin != null){
			IMPlugin.publishRegister(message, key, topic, qosValue);
		}
	}
	
	public boolean isSupported(){
		if(this.IMPlugin != null){
			return IMPlugin.isSupported();
		}
		else
		{
			return false;
		}
		
	}

}
