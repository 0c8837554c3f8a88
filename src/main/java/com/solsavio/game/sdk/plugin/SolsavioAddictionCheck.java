/*
 * Singleton wrapper that passes addiction-check calls to a plugin obtained from the plugin factory
 * in init. Until init has run, or if the factory returned null, start reports false and the other
 * calls do nothing.
 */
package com.solsavio.game.sdk.plugin;

import android.app.Activity;

import com.solsavio.game.sdk.GRAddictionCheck;
import com.solsavio.game.sdk.GRPluginFactory;

public class SolsavioAddictionCheck {

	private static SolsavioAddictionCheck instance = null;
	private GRAddictionCheck addictionCheckPlugin = null;
	private SolsavioAddictionCheck(){}
	
	public void init(){
		// Calling init again asks the factory once more and replaces whatever plugin was held
		// before.
		this.addictionCheckPlugin = (GRAddictionCheck)GRPluginFactory.getInstance().initPlugin(9);
	}
	
	public static SolsavioAddictionCheck getInstance(){
		if(instance == null){
			instance = new SolsavioAddictionCheck();
		}
		return instance;
	}
	
	/**
	 * False here also covers the case where no plugin is loaded, so callers cannot tell that apart
	 * from a false result from the plugin.
	 */
	public boolean start(Activity act,final int authenFlag){
		if(addictionCheckPlugin == null) return false;
		return addictionCheckPlugin.start(act, authenFlag);
	}

	public void pause(){
		if(addictionCheckPlugin != null){
			addictionCheckPlugin.pause();
		}
	}
	public void ageWarnTipsShow(final Activity act){
		if(addictionCheckPlugin != null){
			addictionCheckPlugin.ageWarnTipsShow(act);
		}
	}
    public void ageWarnTipsDismiss(final Activity act){
    	if(addictionCheckPlugin != null){
    		addictionCheckPlugin.ageWarnTipsDismiss(act);
    	}
    }
    public void addictionShow(final Activity act,final int type){
    	if(addictionCheckPlugin != null){
    		addictionCheckPlugin.addictionShow(act,type);
    	}
    }
    
}
