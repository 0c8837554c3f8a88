package com.solsavio.game.sdk;

import com.solsavio.game.sdk.verify.GRToken;

/**
 * 默认的sdk回调方法类
 * */
public class GRDefaulGrSDKListener implements GRSDKListener {

    /**
     * 通用回调，意义根据api说明
     * */
    @Override
    public void onResult(int code, String msg) {
    }

    /**
     * 回调方法
     * */
    @Override
    public void onAuthResult(GRToken token) {
    }

    /**
     * 回调方法
     * */
    @Override
    public void onLoginResult(String token) {
    }

    /**
     * 回调方法
     * */
    @Override
    public void onLogout() {
    }

    /**
     * 回调方法
     * */
    @Override
    public void onPayResult(GRPayResult result) {
    }

    /**
     * sdk初始化回调
     * */
    @Override
    public void onInitResult(GRInitResult result) {
    }

}
