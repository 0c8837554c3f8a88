package com.kwai.monitor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/** Stand-in for the Kuaishou monitor SDK's device helper (not served by any registry); reads the framework. */
public class DeviceUtils {
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static List<String> getAppList(Context context) {
        List<String> apps = new ArrayList<String>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            apps.add(info.packageName);
        }
        return apps;
    }

    public static String getMac(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? "" : info.getMacAddress();
    }

    public static String getClientIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    public static int getDisplayHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getTimezone() {
        return TimeZone.getDefault().getRawOffset() / 3600000;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
