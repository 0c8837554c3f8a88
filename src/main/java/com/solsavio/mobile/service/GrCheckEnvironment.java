package com.solsavio.mobile.service;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class GrCheckEnvironment {
	private static GrCheckEnvironment instance = null;
	private static GrUpdateManageAllNet manageNet;
	
	public static GrCheckEnvironment getInsatnce(){
		if(instance == null){
			instance = new GrCheckEnvironment();
		}
		
		return instance;
	}
	
	private GrCheckEnvironment(){
		manageNet = new GrUpdateManageAllNet();
	}
	
	public String getFilePath(int sessionId){
		return manageNet.getFilePath(sessionId);
	}
	
	public HttpURLConnection getURLConnection(int sessionId){
		return manageNet.getConnection(sessionId);
	}
	
	public void clearUrlConnection(int sessionId, GrUpdateHandler handler){
		manageNet.stopURLConnection(sessionId, handler);
	}
	
	public int startUpdate(String InittedUrl, String url, boolean isCache, HashMap<String, Object> postParas, GrUpdateHandler mhandler, Context context){
		return manageNet.startDownload(InittedUrl, url, isCache, postParas, mhandler, context);
	}
}
