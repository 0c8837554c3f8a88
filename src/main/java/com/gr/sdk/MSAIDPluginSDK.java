/*
 * Keeps the device identifiers reported by MiitHelper. isInited() is what starts the request: it
 * builds a MiitHelper with this object as updater, asks it for the device ids, then marks the
 * plugin inited. Results arrive later through OnIdsAvalid and isSupport, which getDeviceID() and
 * isSupported() read.
 */
package com.gr.sdk;

import android.util.Log;

import com.solsavio.game.sdk.GRMSAID;
import com.solsavio.game.sdk.GRSDK;
import com.gr.sdk.msa.MiitHelper;

public class MSAIDPluginSDK implements GRMSAID, MiitHelper.AppIdsUpdater {
	private boolean inited = false;
	private String oaid = null;
	private String vaid = null;
	private String aaid = null;
	private boolean isSupport = false;
	private MiitHelper miitHelper;

	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}

	@Override
	public boolean isInited() {
		// Each call builds a new MiitHelper and requests the ids again.
		miitHelper = new MiitHelper(this);
		miitHelper.getDeviceIds(GRSDK.getInstance().getApplication());
		inited = true;
		Log.e("solsavio", "msa id inited");
		return inited;
	}

	@Override
	public String getDeviceID() {
		// Before OnIdsAvalid runs, both ids are null and Java concatenation yields
		// "null_solsavio_null"; vaid is not part of the result.
		String device_id = oaid + "_solsavio_" + aaid;
		return device_id;
	}

	// ============================传递ID获取结果=================================
	@Override
	public void OnIdsAvalid(String s, String vid, String aid) {
		oaid = s;
		vaid = vid;
		aaid = aid;
		Log.i("solsavio", "msa ids oaid ： " + oaid);
		Log.i("solsavio", "msa ids vaid ： " + vaid);
		Log.i("solsavio", "msa ids aaid ： " + aaid);
	}

	@Override
	public void isSupport(boolean support) {
		this.isSupport = support;
		Log.i("solsavio", "msa id isSupport ： " + this.isSupport);
	}

	@Override
	public boolean isSupported() {
		boolean flag;
		// Returns false until isInited() has run, then whatever isSupport last reported, which is
		// false by default.
		if (!inited) {
			Log.e("solsavio", "msa id is not init");
			flag = false;
		} else {
			flag = isSupport;
		}
		return flag;
	}
}
