package com.solsavio.sdk.net;

/**
 * request 请求完成后的回调 
 * 
 */
public interface GrRequestCallback {
	
	/**
	 * 通知请求完成的方法
	 * notice the call back when the request is finished
	 * @param request 被请求的对象
	 * @param result 请求返回的结果
	 */
	void onGrRequestFinished(String request, Object result);
	
	
}
