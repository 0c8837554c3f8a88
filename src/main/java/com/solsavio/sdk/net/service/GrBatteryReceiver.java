/*
 * Reads the "level" int extra of each broadcast it receives, using 0 if the extra is absent, and
 * saves it under "solsavio_phone_battery" through ImageUtils.setSharePreferences; the raw level is
 * stored, not a percentage.
 */
package com.solsavio.sdk.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsavio.mobile.utils.ImageUtils;

public class GrBatteryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// level
		int level = intent.getIntExtra("level", 0);
		ImageUtils.setSharePreferences(context, "solsavio_phone_battery", level);
	}
}
