/*
 * Application subclass that runs the framework's own attach, configuration-change and create
 * handling first, then hands each event to the GrAPI singleton, and exposes itself through a
 * static accessor.
 */
package com.jalvaro.mobile.ylh.lyzzb;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.solsavio.mobile.GrAPI;

public class GRApplication extends Application {

    private static Application instance;

    public static Application getApplication() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        GrAPI.getInstance().grOnAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GrAPI.getInstance().grOnAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GrAPI.getInstance().grOnAppCreate(this);
        // Assigned only after grOnAppCreate returns, so getApplication yields null before onCreate
        // and during that call.
        instance = this;
    }
    
}
