package com.solsavio.mobile.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.content.FileProvider;

import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.Constants;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Static helpers shared by the SDK screens and controllers: dialogs, app/package info, channel ids, network state.
 */
public final class CommonFunctionUtils {

	private static final String TAG = "CommonFunctionUtils";

	/** Agent (channel), site (sub-channel) and corps id of a package that carries no channel information. */
	private static final String NO_CHANNEL_ID = "0";

	private CommonFunctionUtils() {
	}

	/** Dismisses the dialog if it is showing; null is allowed. */
	public static void cancelDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** Deletes everything below the directory, keeping the directory itself. */
	public static void deleteSubFile(String dirPath) {
		File[] files = new File(dirPath).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteSubFile(file.getPath());
			}
			file.delete();
		}
	}

	/** Closes the game (after a forced update was refused). */
	public static void exitApp(Context context) {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		Process.killProcess(Process.myPid());
	}

	/** Agent (channel) id of the package; the package ships no channel file, so the default "0". */
	public static String getAgentId(Context context) {
		return NO_CHANNEL_ID;
	}

	/** Site (sub-channel) id of the package; the package ships no channel file, so the default "0". */
	public static String getSiteId(Context context) {
		return NO_CHANNEL_ID;
	}

	/** Corps id of the package; the package ships no channel file, so the default "0". */
	public static String getCorpsId(Context context) {
		return NO_CHANNEL_ID;
	}

	/** The configured channel (agent) id, as GrAPI.grGetAgentId reports it. */
	public static String getConfigIni(Context context) {
		return getAgentId(context);
	}

	/** Application label. */
	public static String getAppName(Context context) {
		PackageManager pm = context.getPackageManager();
		return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
	}

	/** versionName of the app. */
	public static String getVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "getVersion : " + e.getMessage());
			return "";
		}
	}

	/** Game version sent to the server: meta-data SOLSAVIO_GAME_VERSION, else the app's versionName. */
	public static String getSolsavioGameVersion(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;
			if (metaData != null && metaData.get(Constants.SOLSAVIO_GAME_VERSION) != null) {
				return String.valueOf(metaData.get(Constants.SOLSAVIO_GAME_VERSION));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "getSolsavioGameVersion : " + e.getMessage());
		}
		return getVersion(context);
	}

	/** IPv4 address of the device in dotted form ("0.0.0.0" when it has none). */
	public static String getStringIPAdress(Context context) {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getStringIPAdress : " + e.getMessage());
		}
		return "0.0.0.0";
	}

	/** Dotted IPv4 address as a number (a.b.c.d = a*2^24 + b*2^16 + c*2^8 + d). */
	public static long ip2int(String ip) {
		String[] parts = ip.split("\\.");
		long result = 0;
		for (int i = 0; i < parts.length; i++) {
			result = (result << 8) | (Long.parseLong(parts[i].trim()) & 0xFF);
		}
		return result;
	}

	/** Opens the system installer for the downloaded apk. */
	public static void install(File apk, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apk);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isNetWorkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiNetWork(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** True on an emulator (build properties of the SDK images). */
	public static boolean isEmulator(Context context) {
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for x86")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| "google_sdk".equals(Build.PRODUCT);
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
