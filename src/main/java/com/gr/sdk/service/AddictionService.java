/*
 * Queries a server for a user's play time, anti-addiction status and real-name verification state.
 * Each request method builds a POST body signed with an MD5 over an app-id-keyed string plus the
 * current millisecond time. It sends the body through the inherited HTTP helper, logs the raw
 * reply and passes it with the caller's flag to GrRequestSend along with a main-looper handler.
 * The singleton and the lazily created handler are static state shared by every call.
 */
package com.gr.sdk.service;

import android.os.Looper;

import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.HttpCallResult;
import com.solsavio.sdk.net.HttpUtility;
import com.solsavio.sdk.net.service.BaseService;
import com.solsavio.sdk.net.utilss.GrRequestSend;
import com.solsavio.sdk.net.utilss.MD5;

/**
 * 防沉迷
 */
public class AddictionService extends BaseService {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile AddictionService instance;
    private static WeakHandler mainLoopHandler;

    public static AddictionService getInstance() {
        if (instance == null) {
            synchronized (AddictionService.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null)
                    instance = new AddictionService();
            }
        }
        return instance;
    }

    public static WeakHandler getMainLoopHandler() {
        // Created on first use and then reused; it is bound to the main looper.
        if (mainLoopHandler == null)
            mainLoopHandler = new WeakHandler(Looper.getMainLooper());
        return mainLoopHandler;
    }

    /**
     * 获取游戏时间
     */
    public void getUserPlayTime(String userName, String appid, String imei, String oaid, String flag, String gameVersion, final GrRequestCallback requestCallback) {
        // The same timestamp goes into both the signature and the time parameter, so the two
        // match.
        long time = System.currentTimeMillis();
        // Puts the app id between the fixed key parts, appends the millisecond time and hashes the
        // whole string with MD5.
        final String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX", appid) + time);

        // Values are joined without URL encoding, so a null argument is sent as the text "null".
        String param = "sign=" + sign + "&do=getUserPlayTime&time=" + time + "&user_name=" + userName + "&uuid=" + imei + "&oaid=" + oaid + "&os=android&appid=" + appid + "&game_version=" + gameVersion;

        // The result is read on the next line, so this call returns only once the reply is
        // available.
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", param, HttpUtility.HttpMethod.POST);
        Log.e("solsavio", "getUserPlayTime result : " + result.result);

        // The flag passes through unchanged so the callback can tell which request finished.
        GrRequestSend.doGrRequestFinished(flag, result.result, requestCallback, getMainLoopHandler());
    }

    /**
     * 获取用户防沉迷信息
     */
    public void getUserFcm(String userName, String appid, String imei, String oaid, String flag, String gameVersion, final GrRequestCallback requestCallback) {
        long time = System.currentTimeMillis();
        final String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX", appid) + time);

        String param = "sign=" + sign + "&do=getUserFcm&time=" + time + "&user_name=" + userName + "&uuid=" + imei + "&oaid=" + oaid + "&os=android&appid=" + appid + "&game_version=" + gameVersion;

        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", param, HttpUtility.HttpMethod.POST);
        Log.e("solsavio", "getUserFcm result : " + result.result);

        GrRequestSend.doGrRequestFinished(flag, result.result, requestCallback, getMainLoopHandler());
    }

    /**
     * 实名认证信息检测
     */
    public void getUserRealAuth(String imei, String oaid, String appid, String flag, final GrRequestCallback requestCallback) {
        long time = System.currentTimeMillis();
        final String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX", appid) + time);

        // Unlike the other two requests, this one sends the device id as imei and omits user_name,
        // os and game_version.
        String param = "sign=" + sign + "&do=getUserRealAuth&time=" + time + "&appid=" + appid + "&imei=" + imei
                + "&oaid=" + oaid;

        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", param, HttpUtility.HttpMethod.POST);
        Log.e("solsavio", "getUserRealAuth result : " + result.result);

        GrRequestSend.doGrRequestFinished(flag, result.result, requestCallback, getMainLoopHandler());
    }
}
