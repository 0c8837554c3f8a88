/*
 * Holds the SDK's result listeners as static fields and defines the listener types that unpack a
 * Message into typed callbacks. Each listener's handleMessage reads the result code from what and,
 * for registration, a RegInfo from obj. Login results are separated from logout results by their
 * code.
 */
package com.solsavio.gamesdk;

import android.os.Message;

import com.solsavio.mobile.GrCallBackBaseListener;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.net.model.RegInfo;

/**
 * api返回结果的类
 */
public class SolsaVioCallBackListener {

    /**
     * Static, so one listener of each kind is shared by the whole process and assigning a new one
     * replaces the previous.
     */
    public static OnCallbackListener logoutListener;
    public static OnCallbackListener changePasswordListener;

    public static WeakHandler handler;

    /**
     * 登录、注册、支付及退出的监听
     */
    public static OnLoginProcessListener loginProcessListener;
    public static OnRegisterCallbackListener registerListener;
    public static OnPayProcessListener payProcessListener;
    public static OnExitPlatformListener exitPlatformListener;

    /**
     * 用于在sdk中只返回某一个状态，主要用于如登出、修改密码等方法
     */
    public abstract static class OnCallbackListener extends GrCallBackBaseListener {

        @Override
        public void handleMessage(Message msg) {
            // The message carries nothing but its code; for example SolsaVioVisionUpdate sends
            // -200 through sendEmptyMessage when the check reports no update.
            callback(msg.what);
        }

        /**
         * 定义回调接口
         */
        public abstract void callback(int callbackCode);
    }

    /**
     * 注册、用于返回注册结果，以及返回游戏方传递的参数
     */
    public abstract static class OnRegisterCallbackListener extends GrCallBackBaseListener {
        @Override
        public void handleMessage(Message msg) {

            RegInfo info = null;
            // A message without obj still reaches callback, with regInfo null; a non-null obj must
            // be a RegInfo or the cast throws ClassCastException.
            if (msg.obj != null) {
                info = (RegInfo) msg.obj;
            }
            callback(msg.what, info);
        }

        public abstract void callback(int callbackCode, RegInfo regInfo);
    }

    /**
     * 用于登录、登出的回调
     */
    public abstract static class OnLoginProcessListener extends GrCallBackBaseListener {
        @Override
        public void handleMessage(Message msg) {
            // -82 和 -81 为登出结果
            if (msg.what != -82 && msg.what != -81) {
                // Every code other than the two logout values, whatever its sign, is treated as a
                // login result.
                finishLoginProcess(msg.what);
            } else {
                finishLogoutProcess(msg.what);
            }

        }

        /**
         * 返回登录结果
         */
        public abstract void finishLoginProcess(int loginCode);

        /**
         * 返回登出结果
         */
        public abstract void finishLogoutProcess(int logoutCode);
    }

    /**
     * 用于支付的回调
     */
    public abstract static class OnPayProcessListener extends GrCallBackBaseListener {


        @Override
        public void handleMessage(Message msg) {
            finishPayProcess(msg.what);
        }


        /**
         * 返回支付结果
         */
        public abstract void finishPayProcess(int payCode);
    }

    public interface OnExitPlatformListener {
        /**
         * 平台退出接口
         */
        public void onExitPlatform();
    }
}
