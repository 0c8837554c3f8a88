/*
 * Application hook that starts BuglySDK when the proxy application is created; the attach and
 * configuration callbacks only log.
 */
package com.gr.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.solsavio.game.sdk.GRApplicationListener;
import com.gr.sdk.control.BuglySDK;

public class BuglyProxyApplication implements GRApplicationListener {
	@Override
	public void onProxyCreate() {
		Log.i("solsavio", "plugin--bugly--onProxyCreate");
		BuglySDK.getInstance().initSDK();
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		Log.i("solsavio", "plugin--bugly--onProxyAttachBaseContext");
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		Log.i("solsavio", "plugin--bugly--onProxyConfigurationChanged");
	}

}
