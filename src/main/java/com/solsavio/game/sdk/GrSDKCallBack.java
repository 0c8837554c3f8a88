package com.solsavio.game.sdk;

import com.solsavio.game.sdk.verify.GRToken;

/**
 * 游戏接入的sdk回调
 */
public abstract class GrSDKCallBack {

    /**
     * 初始化回调，0为成功
     */
    public abstract void onInitResult(int code);

    /**
     * 登录回调
     */
    public abstract void onLoginResult(GRToken authResult);

    /**
     * 注销回调，-81为注销成功
     */
    public abstract void onLogoutResult(int code);

    /**
     * 支付回调，-62为成功，-61为失败
     */
    public abstract void onPayResult(int code);

    /**
     * 用户插件初始化回调，33已初始化，34未初始化
     */
    public abstract void onInitUserPluginResult(int code);

    /**
     * 退出游戏
     */
    public abstract void onExit();

    /**
     * 取消登录
     */
    public void onLoginCancel() {
    }

    /**
     * 权限检查回调，-280已有权限，-270授权完成
     */
    public void onPermissionsResult(int code) {
    }
}
