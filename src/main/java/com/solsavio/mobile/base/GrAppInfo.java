package com.solsavio.mobile.base;

import android.content.Context;

/**
 * 传给GrControlCenter.inital的游戏信息：context、app id、app key和渠道号
 */
public class GrAppInfo {

	private Context ctx;

	private String appId;

	private String appKey;

	private String channelId;

	public GrAppInfo() {
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
