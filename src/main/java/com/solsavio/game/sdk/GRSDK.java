package com.solsavio.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solsavio.game.sdk.plugin.SolsavioPay;
import com.solsavio.game.sdk.plugin.SolsavioUser;
import com.solsavio.game.sdk.verify.GRToken;
import com.solsavio.game.sdk.verify.GRVerify;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.sdk.net.GrRequestCallback;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * sdk核心类：保存配置和状态，分发application、activity生命周期及sdk回调
 */
public class GRSDK {

    private static final String APP_PROXY_NAME = "SOLSAVIO_APPLICATION_PROXY_NAME";
    private static final String AUTH_REQUEST = "auth";

    private static GRSDK instance;

    public Application application;
    public GRSDKParams developInfo;
    public GRSDKDomain domainInfo;

    private Activity context;
    private Handler mainThreadHandler;
    private GRToken tokenData;
    private GRAddNewCallBack.GetTokenData tokenCallBack;

    private List<GRSDKListener> listeners;
    private List<GRActivityCallback> activityCallbacks;
    private List<GRApplicationListener> applicationListeners;

    private GRSDK() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
        listeners = new ArrayList<GRSDKListener>();
        activityCallbacks = new ArrayList<GRActivityCallback>();
        applicationListeners = new ArrayList<GRApplicationListener>();
    }

    public static GRSDK getInstance() {
        if (instance == null) {
            instance = new GRSDK();
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public GRSDKParams getSDKParams() {
        return developInfo;
    }

    /**
     * 当前渠道号 (开发者配置 SOLSAVIO_CHANNELID)
     */
    public int getCurrChannel() {
        return developInfo != null && developInfo.contains("SOLSAVIO_CHANNELID") ? developInfo.getInt("SOLSAVIO_CHANNELID") : 0;
    }

    /**
     * sdk版本号 (开发者配置 SOLSAVIO_SDK_VERSION_CODE)
     */
    public String getSDKVersionCode() {
        return developInfo != null && developInfo.contains("SOLSAVIO_SDK_VERSION_CODE") ? developInfo.getString("SOLSAVIO_SDK_VERSION_CODE") : "";
    }

    public String getDomain() {
        return domainInfo != null && domainInfo.contains("DOMAIN") ? domainInfo.getString("DOMAIN") : "";
    }

    public String getDomains() {
        return domainInfo != null && domainInfo.contains("DOMAINS") ? domainInfo.getString("DOMAINS") : "";
    }

    public String getDomainMsdk() {
        return domainInfo != null && domainInfo.contains("DOMAIN_MSDK") ? domainInfo.getString("DOMAIN_MSDK") : "";
    }

    public void setMainContext(Activity activity) {
        this.context = activity;
    }

    public Activity getContext() {
        return context;
    }

    public GRToken getUToken() {
        return tokenData;
    }

    public void runOnMainThread(Runnable runnable) {
        mainThreadHandler.post(runnable);
    }

    // ======================== application ========================

    public void onAppAttachBaseContext(Application application, Context context) {
        this.application = application;
        applicationListeners.clear();
        try {
            GRPluginFactory.getInstance().loadPluginInfo(context);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        developInfo = GRPluginFactory.getInstance().getSDKParams(context);
        domainInfo = GRPluginFactory.getInstance().getSDKDomain(context);

        Bundle metaData = GRPluginFactory.getInstance().getMetaData(context);
        String proxyAppNames = metaData.getString(APP_PROXY_NAME);
        if (!TextUtils.isEmpty(proxyAppNames)) {
            for (String proxyApp : proxyAppNames.split(",")) {
                GRApplicationListener listener = newApplicationInstance(proxyApp.trim());
                if (listener != null) {
                    applicationListeners.add(listener);
                }
            }
        }
        for (GRApplicationListener listener : applicationListeners) {
            listener.onProxyAttachBaseContext(context);
        }
    }

    private GRApplicationListener newApplicationInstance(String proxyAppName) {
        if (TextUtils.isEmpty(proxyAppName)) {
            return null;
        }
        try {
            Log.d("solsavio", "add a new application listener:" + proxyAppName);
            return (GRApplicationListener) Class.forName(proxyAppName).newInstance();
        } catch (Exception e) {
            Log.e("solsavio", "create application proxy failed:" + proxyAppName + " " + e.toString());
        }
        return null;
    }

    public void onAppCreate(Application application) {
        this.application = application;
        for (GRApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (GRApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    // ======================== sdk ========================

    /**
     * 初始化用户插件和支付插件 (第三方登录时调用)
     */
    public void init(Activity activity) {
        this.context = activity;
        SolsavioUser.getInstance().init();
        SolsavioPay.getInstance().init();
        onResult(GRCode.CODE_INIT_USERPLUGIN_SUCCESS, "init userPlugin success");
    }

    public void setSDKListener(GRSDKListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void clearSDKListener() {
        listeners.clear();
    }

    public void setTokenCallBack(GRAddNewCallBack.GetTokenData callBack) {
        this.tokenCallBack = callBack;
    }

    public void onResult(int code, String msg) {
        Log.i("solsavio", "onResult code:" + code + " msg:" + msg);
        for (GRSDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    /**
     * 登录成功，通知监听并到服务器验证登录，得到token
     */
    public void onLoginResult(final String loginJson, final Activity activity) {
        for (GRSDKListener listener : listeners) {
            listener.onLoginResult(loginJson);
        }
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                GRVerify.auth(activity, loginJson, AUTH_REQUEST, new GrRequestCallback() {
                    @Override
                    public void onGrRequestFinished(String request, Object result) {
                        onAuthResult((GRToken) result);
                    }
                });
            }
        });
    }

    private void onAuthResult(GRToken token) {
        if (token.isSuc()) {
            this.tokenData = token;
            // 服务器返回的check_verified：该账号是否进行防沉迷检查（插件登录时也一样）
            GrAPI.getInstance().grSetCheckVerified(token.getCheck_verified() == 1);
        }
        for (GRSDKListener listener : listeners) {
            listener.onAuthResult(token);
        }
        if (token.isSuc() && tokenCallBack != null) {
            tokenCallBack.onGetTokenData();
        }
    }

    public void onLogout() {
        tokenData = null;
        for (GRSDKListener listener : listeners) {
            listener.onLogout();
        }
    }

    // ======================== activity ========================

    public void setActivityCallback(GRActivityCallback callback) {
        if (!activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        for (GRActivityCallback callback : activityCallbacks) {
            callback.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        for (GRActivityCallback callback : activityCallbacks) {
            callback.onStart();
        }
    }

    public void onResume() {
        for (GRActivityCallback callback : activityCallbacks) {
            callback.onResume();
        }
    }

    public void onPause() {
        for (GRActivityCallback callback : activityCallbacks) {
            callback.onPause();
        }
    }

    public void onStop() {
        for (GRActivityCallback callback : activityCallbacks) {
            callback.onStop();
        }
    }

    public void onRestart() {
        for (GRActivityCallback callback : activityCallbacks) {
            callback.onRestart();
        }
    }

    public void onDestroy() {
        for (GRActivityCallback callback : activityCallbacks) {
            callback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (GRActivityCallback callback : activityCallbacks) {
            callback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (GRActivityCallback callback : activityCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (GRActivityCallback callback : activityCallbacks) {
            callback.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (GRActivityCallback callback : activityCallbacks) {
            callback.onConfigurationChanged(newConfig);
        }
    }
}
