package com.solsavio.game.sdk;

import com.solsavio.game.sdk.verify.GRToken;

/**
 * sdk回调接口，由GRSDK分发
 */
public interface GRSDKListener {

    /**
     * 通用回调，意义根据api说明
     */
    void onResult(int code, String msg);

    void onAuthResult(GRToken token);

    void onLoginResult(String token);

    void onLogout();

    void onPayResult(GRPayResult result);

    /**
     * sdk初始化回调
     */
    void onInitResult(GRInitResult result);
}
