/*
 * Saves the battery level from the broadcast, or 0 if the level extra is missing, then unregisters
 * so only one reading is recorded.
 */
package com.solsavio.gamesdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsavio.mobile.utils.ImageUtils;

public class GrBatteryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ImageUtils.setSharePreferences(context, "solsavio_phone_battery", intent.getIntExtra("level", 0));
		context.unregisterReceiver(this);
	}

}
