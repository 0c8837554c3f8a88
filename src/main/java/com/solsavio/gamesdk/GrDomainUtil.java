/*
 * Holds one process-wide copy of the SDK domain settings and the Application, both filled by
 * onAppAttachBaseContext through GRPluginFactory. Each domain getter returns the string for one
 * key, or an empty string when the settings are not loaded or lack that key.
 */
package com.solsavio.gamesdk;

import android.app.Application;
import android.content.Context;

import com.solsavio.game.sdk.GRPluginFactory;
import com.solsavio.game.sdk.GRSDKDomain;

/**
 * sdk域名类
 */
public class GrDomainUtil {
    private static GrDomainUtil instance;
    public GRSDKDomain domainInfo;
    public Application application;
    private GrDomainUtil(){
    }
    public static GrDomainUtil getInstance() {
        if (instance == null) {
            instance = new GrDomainUtil();
        }
        return instance;
    }

    public GRSDKDomain getSDKDomain() {
        return domainInfo;
    }
    public String getDomain(){
        // Example: before onAppAttachBaseContext has run, or when DOMAIN is absent, this returns
        // an empty string.
        return domainInfo != null && domainInfo.contains("DOMAIN") ? domainInfo.getString("DOMAIN") : "";
    }
    public String getDomains(){
        return domainInfo != null && domainInfo.contains("DOMAINS") ? domainInfo.getString("DOMAINS") : "";
    }
    public String getDomainMsdk(){
        return domainInfo != null && domainInfo.contains("DOMAIN_MSDK") ? domainInfo.getString("DOMAIN_MSDK") : "";
    }
    public String getDomainXXXXMsdk(){
        return domainInfo != null && domainInfo.contains("DOMAIN_XXXX_MSDK") ? domainInfo.getString("DOMAIN_XXXX_MSDK") : "";
    }
    public String getDomainTj(){
        return domainInfo != null && domainInfo.contains("DOMAIN_TJ") ?domainInfo.getString("DOMAIN_TJ") : "";
    }

    public Application getApplication(){
        return application;
    }
    /**
     * Must run before the getters are useful; until then getSDKDomain and getApplication return
     * null.
     */
    public void onAppAttachBaseContext(final Application app, final Context context){
        application = app;
        domainInfo = GRPluginFactory.getInstance().getSDKDomain(context);
    }
}
