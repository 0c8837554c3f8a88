/*
 * Keeps static slots for the game's login, pay, logout, register, exit and password-change
 * callbacks, plus a shared handler. Each abstract listener receives a Message and turns its what
 * field into a callback code. OnLoginProcessListener sends two codes to logout and every other
 * code to login.
 */
package com.solsavio.mobile;

import android.os.Message;

import com.solsavio.mobile.base.WeakHandler;

/**
 * 
 * @ClassName: SolsaVioCallBackListener
 * @Description: 回调监听
 */
public class SolsaVioCallBackListener {
	// 游戏主线程回调处理器
	public static WeakHandler handler;
	/**
	 * 充值回调接口
	 */
	public static OnPayProcessListener onPayProcessListener;

	/**
	 * 登陆回调接口，包括登陆成功，注销成功回调
	 */
	public static OnLoginProcessListener onLoginProcessListener;

	/**
	 * 切换账号回调
	 */
	public static OnCallbackListener logoutListener;

	/**
	 * 注册回调
	 */
	public static OnCallbackListener registerListener;

	/**
	 * 游戏退出回调接口
	 */
	public static OnExitPlatformListener exitPlatformListener;
	
	/**
	 * 修改密码回调接口
	 */
	public static OnCallbackListener changePasswordListener;

	public abstract static class OnLoginProcessListener extends
			GrCallBackBaseListener {

		/**
		 * 回调接口
		 * 
		 * @param callbackCode
		 */
		public abstract void finishLoginProcess(int callbackCode);

		/**
		 * 注销回调接口
		 * 
		 * @param callbackCode
		 */
		public abstract void finishLogoutProcess(int callbackCode);

		/**
		 * 处理回调
		 * <p>
		 * 完成注销与登录回调处理
		 * </p>
		 * 
		 * @param msg
		 */
		@Override
		public void handleMessage(Message msg) {
			// Only -82 and -81 count as logout results; any other code, e.g. 0, goes to
			// finishLoginProcess(0).
			if (msg.what == -82
					|| msg.what == -81) {
				finishLogoutProcess(msg.what);
			} else {
				finishLoginProcess(msg.what);
			}
		}
	}

	public abstract static class OnPayProcessListener extends
			GrCallBackBaseListener {
		/**
		 * 充值回调
		 * 
		 * @param callbackCode
		 */
		public abstract void finishPayProcess(int callbackCode);

		@Override
		public void handleMessage(Message msg) {
			// The message code reaches the game unchanged as the pay result.
			finishPayProcess(msg.what);
		}
	}

	/**
	 * 回调状态码接口，只获得回调状态码，用于注销、退出平台等主动调用出的回调
	 * 
	 */
	public abstract static class OnCallbackListener extends
			GrCallBackBaseListener {
		/**
		 * 回调接口
		 * 
		 * @param callbackCode
		 */
		public abstract void callback(int callbackCode);

		@Override
		public void handleMessage(Message msg) {
			// This is how codes sent with sendEmptyMessage, such as the update results, reach the
			// game.
			callback(msg.what);
		}
	}

	/**
	 * A plain interface, not a message listener, so exit is signalled by a direct call with no
	 * code.
	 */
	public interface OnExitPlatformListener {
		/**
		 * 退出平台
		 */
		public void onExitPlatform();
	}
}
