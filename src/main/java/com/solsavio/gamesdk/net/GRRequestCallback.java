package com.solsavio.gamesdk.net;

/**
 * request 请求完成后的回调
 */
public interface GRRequestCallback {

	/**
	 * 通知请求完成的方法
	 * @param request 被请求的对象（请求标识）
	 * @param result 请求返回的结果
	 */
	void onGRRequestFinished(String request, Object result);
}
