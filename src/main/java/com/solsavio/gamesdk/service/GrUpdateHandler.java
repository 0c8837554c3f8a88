/*
 * Turns network status messages posted to it into typed callbacks. The sender sets what to one of
 * the status codes, arg1 to the connection key, and arg2 or obj to the payload. handleMessage runs
 * on this handler's looper thread and calls whichever callback is registered for that code. Each
 * of the eight callback slots holds one listener, set through the setCallBackListener overload
 * matching the interface type, so registering again replaces the earlier one. Messages with no
 * registered callback or an unknown code are ignored.
 */
package com.solsavio.gamesdk.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class GrUpdateHandler extends Handler {

	/***** 网络请求中的各种状态定义 *******/
	protected static final int HTTP_CREATE_CONNECTION = 0;// 网络创建的各种状态返回
	protected static final int HTTP_RESPONSE_CODE = 1;// 网络反应返回
	protected static final int ONLY_PERCENT = 2;// 下载状态的基本状态
	protected static final int SUCCES = 3;// 成功的状态
	protected static final int DOWNLOAD_PERCENT = 4;// 下载状态的详细状态
	protected static final int HTTP_REDIRECT = 5;// 网络重定向
	protected static final int EXCEPTION = -1;// 异常的状态
	protected static final int CLEAR_CONNECT = -2;// 清除下载

	/**** 网络请求中各种状态的回调接口 *********/
	private HttpCreateConnectionCallback httpCreateConnectionCallback;
	private ResponseCodeCallback responseCodeCallback;
	/**
	 * This slot and the other two public ones can also be assigned directly instead of through
	 * setCallBackListener.
	 */
	public OnlyPercentCallback onlyPercentCallback;
	private SuccesCallback successCallback;
	public DetailPercentCallback detailPercentCallback;
	public HttpRedirectCallback httpRedirectCallback;
	private ExceptionCallback exceptionCallback;
	private ClearDownloadCallback clearDownloadCallback;

	/************** 网络的各种状态定义 **************/
	/**
	 * 异常状态：
	 * 
	 * @param key
	 *            网络连接的id值
	 * @param response
	 *            网络连接的诸如错误代码
	 * @param e
	 *            网络连接出现的异常
	 */
	public interface ExceptionCallback {
		void callback(int key, int response, Exception e);
	}

	/**
	 * 网络连接创建状态回调
	 * 
	 * @param key
	 *            网络连接的id值
	 * @param response
	 *            网络连接的诸如错误代码
	 */
	public interface HttpCreateConnectionCallback {
		void callback(int key, int response);
	}

	/**
	 * 网络连接返回状态回调
	 * 
	 * @param key
	 *            网络连接的id值
	 * @param response
	 *            网络连接的诸如错误代码
	 */
	public interface ResponseCodeCallback {
		void callback(int key, int response);
	}

	/**
	 * 下载百分比状态的回调
	 * 
	 * @param key
	 *            网络连接的id值
	 * @param now
	 *            已经下载的大小
	 */
	public interface OnlyPercentCallback {
		void callback(int key, int now);
	}

	/**
	 * 下载完成的回调
	 * 
	 * @param key
	 *            网络连接的id值
	 * @param max
	 *            总完成量
	 */
	public interface SuccesCallback {
		void callback(int key, int max);
	}

	/**
	 * 详细的下载状态
	 * 
	 * @param key
	 *            网络连接的id值
	 * @param now
	 *            已经下载的大小
	 * @param max
	 *            总大小
	 */
	public interface DetailPercentCallback {
		void callback(int key, long now, long max);
	}

	/**
	 * 重定向状态
	 * 
	 * @param key
	 *            网络连接的id值
	 * @param url
	 *            重定向的地址
	 */
	public interface HttpRedirectCallback {
		void callback(int key, String url);
	}

	/**
	 * 用于清除下载
	 * 
	 * @param key
	 *            网络连接的id值
	 */
	public interface ClearDownloadCallback {
		void callback(int key);
	}

	/***************** 对网络的各种状态注册回调 **********************/

	/**
	 * 对ClearDownloadCallback注册回调
	 * 
	 * @param clearDownloadCallback
	 *            ClearDownloadCallback回调
	 */
	public void setCallBackListener(ClearDownloadCallback clearDownloadCallback) {
		this.clearDownloadCallback = clearDownloadCallback;
	}

	/**
	 * 对ExceptionCallback注册回调
	 * 
	 * @param exceptionCallback
	 *            ExceptionCallback回调
	 */
	public void setCallBackListener(ExceptionCallback exceptionCallback) {
		this.exceptionCallback = exceptionCallback;
	}

	/**
	 * 对HttpCreateConnectionCallback注册回调
	 * 
	 * @param httpCreateConnectionCallback
	 *            HttpCreateConnectionCallback回调
	 */
	public void setCallBackListener(HttpCreateConnectionCallback httpCreateConnectionCallback) {
		this.httpCreateConnectionCallback = httpCreateConnectionCallback;
	}

	/**
	 * 对ResponseCodeCallback注册回调
	 * 
	 * @param responseCodeCallback
	 *            ResponseCodeCallback回调
	 */
	public void setCallBackListener(ResponseCodeCallback responseCodeCallback) {
		this.responseCodeCallback = responseCodeCallback;
	}

	/**
	 * 对OnlyPercentCallback注册回调
	 * 
	 * @param onlyPercentCallback
	 *            OnlyPercentCallback回调
	 */
	public void setCallBackListener(OnlyPercentCallback onlyPercentCallback) {
		this.onlyPercentCallback = onlyPercentCallback;
	}

	/**
	 * 对SuccesCallback注册回调
	 * 
	 * @param successCallback
	 *            SuccesCallback回调
	 */
	public void setCallBackListener(SuccesCallback successCallback) {
		this.successCallback = successCallback;
	}

	/**
	 * 对 DetailPercentCallback注册回调
	 * 
	 * @param detailPercentCallback
	 *            DetailPercentCallback回调
	 */
	public void setCallBackListener(DetailPercentCallback detailPercentCallback) {
		this.detailPercentCallback = detailPercentCallback;
	}

	/**
	 * 对HttpRedirectCallback注册回调
	 * 
	 * @param httpRedirectCallback
	 *            HttpRedirectCallback回调
	 */
	public void setCallBackListener(HttpRedirectCallback httpRedirectCallback) {
		this.httpRedirectCallback = httpRedirectCallback;
	}

	/**
	 * Binds to the calling thread's looper, so that thread must have one.
	 */
	public GrUpdateHandler() {
		super();
	}

	/**
	 * Passing the main looper makes every callback run on the UI thread.
	 */
	public GrUpdateHandler(Looper looper) {
		super(looper);
	}

	public GrUpdateHandler(Looper looper, Callback callback) {
		super(looper, callback);
	}

	/****************** 消息处理 ********************/
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case HTTP_CREATE_CONNECTION:
			if (httpCreateConnectionCallback != null) {
				httpCreateConnectionCallback.callback(msg.arg1, msg.arg2);
			}
			break;

		case HTTP_RESPONSE_CODE:
			if (responseCodeCallback != null) {
				responseCodeCallback.callback(msg.arg1, msg.arg2);
			}
			break;
		case ONLY_PERCENT:
			// Progress is dropped once GrCheckEnvironment no longer returns a connection for this
			// key, so late messages from a cleared download do nothing.
			if (onlyPercentCallback != null && GrCheckEnvironment.getInsatnce().getURLConnection(msg.arg1) != null) {
				onlyPercentCallback.callback(msg.arg1, msg.arg2);
			}
			break;
		case SUCCES:
			if (successCallback != null) {
				// The total arrives through arg2 as an int, unlike DOWNLOAD_PERCENT, which carries
				// long values.
				successCallback.callback(msg.arg1, msg.arg2);
			}
			break;
		case DOWNLOAD_PERCENT:
			if (detailPercentCallback != null && GrCheckEnvironment.getInsatnce().getURLConnection(msg.arg1) != null) {
				// obj must be a Long array holding now then max, e.g. {512L, 2048L} gives
				// callback(key, 512, 2048) after unboxing.
				Long[] obj = (Long[]) msg.obj;
				detailPercentCallback.callback(msg.arg1, obj[0], obj[1]);
			}
			break;
		case HTTP_REDIRECT:
			if (httpRedirectCallback != null) {
				// obj must be the redirect target String; any other type fails the cast.
				String obj = (String) msg.obj;
				httpRedirectCallback.callback(msg.arg1, obj);
			}
			break;
		case EXCEPTION:
			if (exceptionCallback != null) {
				// A null obj passes a null exception through to the callback.
				exceptionCallback.callback(msg.arg1, msg.arg2, (Exception) msg.obj);
			}
			break;
		case CLEAR_CONNECT:
			if (clearDownloadCallback != null) {
				clearDownloadCallback.callback(msg.arg1);
			}
			break;

		default:
			break;
		}
	}
}
