package com.pribetra.plugin.device;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pribetra.plugin.exception.PluginException;

/**
 * Sources of the device identifier, in priority order.
 */
enum IdentifierSource {
    IMEI {
        @Override
        String read(Context ctx) throws PluginException {
            try {
                DeviceIdentity.enforcePermission(ctx, Manifest.permission.READ_PHONE_STATE);
                TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                return tm == null || TextUtils.isEmpty(tm.getDeviceId()) ? null : tm.getDeviceId();
            } catch (SecurityException e) {
                throw new PluginException();
            }
        }
    },
    ANDROID_ID {
        @Override
        String read(Context ctx) {
            String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            return TextUtils.isEmpty(id) ? null : id;
        }
    };

    static IdentifierSource[] all() {
        return values();
    }

    abstract String read(Context ctx) throws PluginException;
}
