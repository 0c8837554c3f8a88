/*
 * Application hook for the MSA identifier plugin. It runs JLibrary.InitEntry when the base context
 * is attached, then initializes SolsavioMSAID and calls isInited() when the proxy application is
 * created.
 */
package com.gr.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.solsavio.game.sdk.GRApplicationListener;
import com.solsavio.game.sdk.plugin.SolsavioMSAID;

public class MSAApplication implements GRApplicationListener {

	@Override
	public void onProxyCreate() {
		Log.i("solsavio", "plugin--msaid--onProxyCreate");
		SolsavioMSAID.getInstance().init();
		// The returned value is not used; only the call is made.
		SolsavioMSAID.getInstance().isInited();
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		Log.i("solsavio", "plugin--msaid--onProxyAttachBaseContext");
		// Any exception from InitEntry is printed and swallowed, so the attach callback always
		// completes.
		try {
			JLibrary.InitEntry(base);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		Log.i("solsavio", "plugin--msaid--onProxyConfigurationChanged");
	}

}
