/*
 * Lazily creates one shared manager whose activateGame hands Util.activate to a background thread
 * pool, skipping it when Util.isNetworkConnected reports no connection.
 */
package com.solsavio.statistics;

import android.app.Activity;

import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.statistics.util.Util;

public class SolsavioManage {

    private static SolsavioManage activate;

    private SolsavioManage() {
    }

    public static SolsavioManage getInstance() {
        if (activate == null) {
            activate = new SolsavioManage();
        }
        return activate;
    }

    public void activateGame(final Activity activity) {
        if (Util.isNetworkConnected(activity)){
            // activateGame returns before activation runs, and the task holds the activity until
            // it executes.
            SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Log.i("feng1","solsavio...activate");
                    Util.activate(activity);
                }
            });
        }

    }
}
