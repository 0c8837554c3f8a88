package com.solsavio.mobile.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class GrUpdateHandler extends Handler {
	//callback
	public OnlyPercentCallback onlyPercentCallback;
	public DetailPercentCallback detailPercentCallback;
	public HttpRedirectCallback httpRedirectCallback;
	private HttpCreateConnectionCallback httpCreateConnectionCallback;
	private ResponseCodeCallback responseCodeCallback;
	private SuccesCallback successCallback;
	private ExceptionCallback exceptionCallback;
	private ClearDownloadCallback clearDownloadCallback;
	
	/**
	 * 关闭线程
	 */
	protected static final int CLEAR_CONNECT = -2;
	/**
	 * 异常 一般对异常进行最终的统一捕获
	 */
	protected static final int EXCEPTION = -1;
	/**
	 * 创建链接
	 */
	protected static final int HTTP_CREATE_CONNECTION = 0;
	
	/**
	 * 获得响应码
	 */
	protected static final int HTTP_RESPONSE_CODE = 1;
	
	/**
	 * 标示不需要组装数据的POST 比如gzip类
	 */
	protected static final int ONLY_PERCENT = 2; 
	
	/**
	 * 完成 下载完成
	 */
	protected static final int SUCCES = 3;
	
	/**
	 * 通知进度条 多已用于 当连接后 数据组装中的通知 数据是分为gzip数据和post数据的
	 */
	protected static final int DOWNLOAD_PERCENT = 4;
	
	/**
	 * 截转页面
	 */
	protected static final int HTTP_REDIRECT = 5;
	
	public interface OnlyPercentCallback{
		/**
		 * 标示不需要组装数据的POST 比如gzip类
		 * @param sessionId
		 */
		public void callback(int sessionId, int responseCode);
	} 
	
	public interface DetailPercentCallback{
		public void callback(int sessionId, long current, long total);
	}
	
	public interface HttpRedirectCallback{
		public void callback(int sessionId, String url);
	}
	
	public interface HttpCreateConnectionCallback{
		public void callback(int sessionId, int responseCode);
	}
	
	public interface ResponseCodeCallback{
		public void callback(int sessionId, int responseCode);
	}
	
	public interface SuccesCallback{
		public void callback(int sessionId, int responseCode);
	}
	
	public interface ExceptionCallback{
		public void callback(int sessionId, int responseCode, Exception e);
	}
	
	public interface ClearDownloadCallback{
		public void callback(int sessionId);
	}
	
	public GrUpdateHandler(Looper looper) {
		super(looper);
	}

	public GrUpdateHandler(Looper looper, android.os.Handler.Callback callback) {
		super(looper, callback);
	}

	public GrUpdateHandler(){
		
	}
	/*(non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case HTTP_CREATE_CONNECTION:
			if(httpCreateConnectionCallback != null){
				httpCreateConnectionCallback.callback(msg.arg1, msg.arg2);
			}
			break;
		case HTTP_RESPONSE_CODE:
			if(responseCodeCallback != null){
				responseCodeCallback.callback(msg.arg1, msg.arg2);
			}
			break;
		case ONLY_PERCENT:
			if(onlyPercentCallback != null){
				if(GrCheckEnvironment.getInsatnce().getURLConnection(msg.arg1) != null){
					onlyPercentCallback.callback(msg.arg1, msg.arg2);
				}
			}
			break;
		case SUCCES:
			if(successCallback != null){
				successCallback.callback(msg.arg1, msg.arg2);
			}
			break;
		case EXCEPTION:
			if(exceptionCallback != null){
				exceptionCallback.callback(msg.arg1, msg.arg2, (Exception)msg.obj);
			}
			break;
		case CLEAR_CONNECT:
			if(clearDownloadCallback != null){
				clearDownloadCallback.callback(msg.arg1);
			}
			break;
		
		case DOWNLOAD_PERCENT:
			if(detailPercentCallback != null){
				if(GrCheckEnvironment.getInsatnce().getURLConnection(msg.arg1) != null){
					Long[] progress = (Long[]) msg.obj;
					detailPercentCallback.callback(msg.arg1, progress[0], progress[1]);
				}
				
			}
			break;
		case HTTP_REDIRECT:
			if(httpRedirectCallback != null){
				String url = (String) msg.obj;
				httpRedirectCallback.callback(msg.arg1, url);
			}
			break;
		default:
			break;
		}
	}
	
	public void setCallBackListener(HttpCreateConnectionCallback callback){
		httpCreateConnectionCallback = callback;
	}
	
	public void setCallBackListener(ResponseCodeCallback callback){
		responseCodeCallback = callback;
	}
	
	public void setCallBackListener(OnlyPercentCallback callback){
		onlyPercentCallback = callback;
	}
	
	public void setCallBackListener(SuccesCallback callback){
		successCallback = callback;
	}
	
	public void setCallBackListener(ExceptionCallback callback){
		exceptionCallback = callback;
	}
	
	public void setCallBackListener(ClearDownloadCallback callback){
		clearDownloadCallback = callback;
	}
	
	public void setCallBackListener(DetailPercentCallback callback){
		detailPercentCallback = callback;
	}
	
	public void setCallBackListener(HttpRedirectCallback callback){
		httpRedirectCallback = callback;
	}

}
