/*
 * Holds the process-wide configuration and the device facts used when events are built, plus the
 * persisted registration state. init copies the values from a TurboConfig into static fields and
 * sets up logging. The other methods assume init has already run, because they read appContext.
 * getInfoByKey maps a string key to one value, which may be a string, a boxed int or a boxed long.
 * The registration flag, the global id and the time of the last global-id check share one private
 * preferences file, which the first accessor to need it opens.
 */
package com.kwai.monitor.turbo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboConfig;
import com.kwai.monitor.oaid.OaidHelper;
import com.kwai.monitor.util.DeviceUtils;
import com.kwai.monitor.util.HashUtils;
import com.kwai.monitor.util.KsLogger;
import com.kwai.monitor.util.NetworkUtils;
import com.kwai.monitor.util.RomInfo;

import java.util.Locale;

public class TurboHelper {
    /**
     * Holds the application context rather than the caller's, so the static field does not keep an
     * Activity alive.
     */
    private static Context appContext;
    /**
     * Optional fallback source for the OAID; it may be null, and then getOAID relies on OaidHelper
     * alone.
     */
    private static OAIDProxy mOAIDProxy;
    private static String mAppId;

    private static String mAppName;
    private static String mChannel;
    /**
     * Created lazily by whichever preference method runs first; later calls reuse it.
     */
    private static SharedPreferences prefs;


    public static void init(TurboConfig config) {
        appContext = config.mContext.getApplicationContext();
        mAppId = config.mAppId;
        mAppName = config.mAppName;
        mChannel = config.mChannel;
        mOAIDProxy = config.mOAIDProxy;
        // The version string passed here matches getSdkVersionName, so the two must be changed
        // together.
        KsLogger.init("KS_LOG", "1.0.5", config.mEnableDebug, false);
    }


    public static Context getContext() {
        return appContext;
    }


    /**
     * Unknown keys fall through the switch and return null, and a null key throws
     * NullPointerException, because a switch on a String dereferences it. For example, "displayW"
     * returns an Integer pixel width and "eventTimestamp" returns a Long of the current epoch
     * milliseconds.
     */
    public static Object getInfoByKey(String type) {
        Object result = null;
        switch (type) {
            case "appId":
                result = getAppId();
                break;
            case "appName":
                result = getAppName();
                break;
            case "appChannel":
                result = getChannel();
                break;
            case "imei":
                result = getImei();
                break;
            case "oaid":
                result = getOAID();
                break;
            case "mac":
                result = getMac();
                break;
            case "clientIp":
                result = getClientIp();
                break;
            case "androidId":
                result = getAndroidId();
                break;
            case "sdkVersion":
                result = getSdkVersionCode();
                break;
            case "sdkVersionName":
                result = getSdkVersionName();
                break;
            case "packageName":
                result = getPackageName();
                break;
            case "osType":
                result = getOsType();
                break;
            case "osVersion":
                result = getOsVersion();
                break;
            case "deviceModel":
                result = getDeviceModel();
                break;
            case "deviceBrand":
                result = getDeviceBrand();
                break;
            case "deviceManufacturer":
                result = getDeviceManufacturer();
                break;
            case "densityDpi":
                result = getDensityDpi();
                break;
            case "displayH":
                result = getDisplayHeight();
                break;
            case "displayW":
                result = getDisplayWidth();
                break;
            case "language":
                result = getLanguage();
                break;
            case "timezone":
                result = getTimezone();
                break;
            case "cpuAbi":
                result = getCpuAbi();
                break;
            case "region":
                result = getRegion();
                break;
            case "rom":
                result = getRom();
                break;
            case "appList":
                // The only key that calls DeviceUtils directly instead of going through a private
                // getter.
                result = DeviceUtils.getAppList(appContext);
                break;
            case "eventTimestamp":
                result = getEventTimestamp();
                break;
            case "netType":
                result = getNetType();
                break;
            case "globalId":
                result = getGlobalId();
                break;
        }
        return result;
    }

    private static String getAppId() {
        return mAppId;
    }

    private static String getAppName() {
        return mAppName;
    }

    private static String getChannel() {
        return mChannel;
    }

    private static String getImei() {
        // The raw value is logged before hashing, and callers receive only the hashed form.
        String imei = DeviceUtils.getImei(appContext);
        KsLogger.info("TurboHelper", "imei:" + imei);
        return HashUtils.hash(imei);
    }

    private static String getOAID() {
        String oaid = OaidHelper.getOAID();

        // The proxy is consulted only when OaidHelper returns an empty value. An empty proxy
        // result becomes "", while a null from OaidHelper with no proxy set is returned as null.
        if (TextUtils.isEmpty(oaid) && mOAIDProxy != null) {
            oaid = mOAIDProxy.getOAID();
            KsLogger.info("TurboHelper", "getOAID by OAIDProxy: " + oaid);

            if (TextUtils.isEmpty(oaid)) {
                oaid = "";
            }
        }
        KsLogger.info("TurboHelper", "oaid:" + oaid);
        return oaid;
    }

    private static String getMac() {
        return DeviceUtils.getMac(appContext);
    }

    private static String getClientIp() {
        return DeviceUtils.getClientIp();
    }

    private static String getAndroidId() {
        return DeviceUtils.getAndroidId(appContext);
    }

    private static int getSdkVersionCode() {
        // Fixed integer code reported under the sdkVersion key.
        return 1;
    }

    private static String getSdkVersionName() {
        return "1.0.5";
    }

    private static String getPackageName() {
        return appContext.getPackageName();
    }

    private static String getOsType() {
        return "Android";
    }

    private static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private static String getDeviceModel() {
        return Build.MODEL;
    }

    private static String getDeviceBrand() {
        return Build.BRAND;
    }

    private static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    private static String getCpuAbi() {
        // Reports only the primary ABI string from Build.
        return Build.CPU_ABI;
    }

    private static int getDensityDpi() {
        return DeviceUtils.getDensityDpi(appContext);
    }

    private static int getDisplayHeight() {
        return DeviceUtils.getDisplayHeight(appContext);
    }

    private static int getDisplayWidth() {
        return DeviceUtils.getDisplayWidth(appContext);
    }

    private static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    private static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    private static int getTimezone() {
        return DeviceUtils.getTimezone();
    }

    private static String getRom() {
        // Joins the name and the version with one space, so a name N and a version V give "N V".
        return RomInfo.getName() + " " + RomInfo.getVersion();
    }

    private static long getEventTimestamp() {
        // Read when the key is requested, so each call returns a fresh time.
        return System.currentTimeMillis();
    }

    private static String getNetType() {
        return NetworkUtils.getNetType(appContext);
    }

    private static String getGlobalId() {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
        }
        // Returns an empty string rather than null when no id has been saved, and
        // shouldRequestGlobalId relies on that.
        return prefs.getString("ks_global_id", "");
    }

    public static void saveGlobalId(String globalId) {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
        }
        // apply() writes to disk asynchronously, but getGlobalId sees the new value in memory at
        // once.
        prefs.edit().putString("ks_global_id", globalId).apply();
    }

    public static void markRegisterSuccess() {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
        }
        // Set once and never cleared in this class, so after the first successful registration
        // every later launch skips the registration request.
        prefs.edit().putBoolean("ks_register_success", true).apply();
    }

    public static boolean isRegisterSuccess() {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
        }
        // Defaults to false on a fresh install or after app data is cleared, and that blocks every
        // event send.
        return prefs.getBoolean("ks_register_success", false);
    }

    /**
     * Global Id 为空时，首次调用只记录时间；距记录时间满 3 天则更新时间并返回 true
     *
     * @return 是否需要重新请求 Global Id
     */
    public static boolean shouldRequestGlobalId() {
        boolean shouldRequest = false;
        String globalId = getGlobalId();
        // When an id is stored, the method returns false without touching the timestamp, so no
        // retry is ever scheduled.
        if (TextUtils.isEmpty(globalId)) {
            if (prefs == null) {
                prefs = appContext.getSharedPreferences("ks_turbo_sdk_pref", Context.MODE_PRIVATE);
            }
            long lastGetTime = prefs.getLong("ks_register_get_global_id_time", 0L);
            long currentTime = System.currentTimeMillis();
            // For example, the first call with no id stores time T and returns false. A call at T
            // plus two days also returns false. A call at T plus three days stores the new time
            // and returns true, which starts the wait again.
            if (lastGetTime == 0L) {
                prefs.edit().putLong("ks_register_get_global_id_time", currentTime).apply();
            } else if (currentTime - lastGetTime >= 259200000L) {
                prefs.edit().putLong("ks_register_get_global_id_time", currentTime).apply();
                shouldRequest = true;
            }
        }
        return shouldRequest;
    }
}
