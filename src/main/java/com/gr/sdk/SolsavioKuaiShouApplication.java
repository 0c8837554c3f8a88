/*
 * Application hook for the main SDK. It sets the activity callback when the proxy application is
 * created, and at attach time it passes both contexts to GrPlatform and then runs
 * closeAndroidPDialog. That method uses reflection to mark the current ActivityThread's
 * mHiddenApiWarningShown field as true. The configuration callback only logs.
 */
package com.gr.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.solsavio.game.sdk.GRApplicationListener;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.gamesdk.GrPlatform;
import com.gr.sdk.control.SolsavioKuaiShouActivityListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SolsavioKuaiShouApplication implements GRApplicationListener {

    @Override
    public void onProxyCreate() {
        Log.i("solsavio", "Gr--onProxyCreate");
        GRSDK.getInstance().setActivityCallback(new SolsavioKuaiShouActivityListener());
    }

    @Override
    public void onProxyAttachBaseContext(Context context) {
        Log.i("solsavio", "Gr--onProxyAttachBaseContext");
        // Passes the proxied Application together with the newly attached base context.
        GrPlatform.sharedInstance().grOnAppAttachBaseContext(GRSDK.getInstance().getApplication(), context);

        closeAndroidPDialog();

    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        Log.i("solsavio", "Gr--onProxyConfigurationChanged");

    }

    /**
     * Each block has its own try, so if the first class or constructor cannot be found, the field
     * change below still runs; failures are only printed.
     */
    private void closeAndroidPDialog() {
        try {
            // Only makes the constructor accessible; no instance is created.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // The static currentActivityThread method is invoked with a null receiver to get the
            // running ActivityThread instance, which is the object whose field is then set.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
