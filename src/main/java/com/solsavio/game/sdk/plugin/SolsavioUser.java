package com.solsavio.game.sdk.plugin;

import com.solsavio.game.sdk.GRPluginFactory;
import com.solsavio.game.sdk.GRUser;
import com.solsavio.game.sdk.GRUserExtraData;

public class SolsavioUser {

	private static SolsavioUser instance = null;
	private GRUser userPlugin = null;

	private SolsavioUser(){}

	public static SolsavioUser getInstance(){
		if(instance == null){
			instance = new SolsavioUser();
		}
		return instance;
	}

	public void init(){
		this.userPlugin = (GRUser)GRPluginFactory.getInstance().initPlugin(GRUser.PLUGIN_TYPE);
	}

	public boolean isSupport(String methodName) {
		if(userPlugin == null) return false;
		return userPlugin.isSupportMethod(methodName);
	}

	public void login(){
		if(this.userPlugin != null){
			this.userPlugin.login();
		}
	}

	public void logout(){
		if(this.userPlugin != null){
			this.userPlugin.logout();
		}
	}

	public void exit(){
		if(this.userPlugin != null){
			this.userPlugin.exit();
		}
	}

	public void submitExtraData(GRUserExtraData extraData){
		if(this.userPlugin != null){
			this.userPlugin.submitExtraData(extraData);
		}
	}
}
