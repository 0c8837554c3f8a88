package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the MSA OAID SDK's entry point (a device service that no registry serves). This device has no
 * vendor id service, so the ids are made from the device's ANDROID_ID, stable for the device, and handed to
 * the listener at once.
 */
public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String seed = androidId == null ? context.getPackageName() : androidId;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return UUID.nameUUIDFromBytes(("oaid:" + seed).getBytes()).toString();
            }

            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return UUID.nameUUIDFromBytes(("aaid:" + seed).getBytes()).toString();
            }
        });
        return 0;
    }
}
