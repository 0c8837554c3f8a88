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
 * SDK界面和控制类共用的静态工具：对话框、应用/包信息、渠道号、网络状态
 */
public final class CommonFunctionUtils {

	private static final String TAG = "CommonFunctionUtils";

	/** 不带渠道信息的包的agent（渠道）、site（子渠道）和corps标识 */
	private static final String NO_CHANNEL_ID = "0";

	private CommonFunctionUtils() {
	}

	/** 对话框正在显示时关闭它，可以传null */
	public static void cancelDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** 删除目录下的所有内容，保留目录本身 */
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

	/** 关闭游戏（拒绝强制更新后） */
	public static void exitApp(Context context) {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		Process.killProcess(Process.myPid());
	}

	/** 包的agent（渠道）标识；包里没有渠道文件，所以为默认值"0" */
	public static String getAgentId(Context context) {
		return NO_CHANNEL_ID;
	}

	/** 包的site（子渠道）标识；包里没有渠道文件，所以为默认值"0" */
	public static String getSiteId(Context context) {
		return NO_CHANNEL_ID;
	}

	/** 包的corps标识；包里没有渠道文件，所以为默认值"0" */
	public static String getCorpsId(Context context) {
		return NO_CHANNEL_ID;
	}

	/** 配置的渠道（agent）标识，即GrAPI.grGetAgentId返回的值 */
	public static String getConfigIni(Context context) {
		return getAgentId(context);
	}

	/** 应用名称 */
	public static String getAppName(Context context) {
		PackageManager pm = context.getPackageManager();
		return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
	}

	/** 应用的versionName */
	public static String getVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "getVersion : " + e.getMessage());
			return "";
		}
	}

	/** 上报服务器的游戏版本：meta-data SOLSAVIO_GAME_VERSION，没有时为应用的versionName */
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

	/** 设备的点分IPv4地址（没有时为"0.0.0.0"） */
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

	/** 点分IPv4地址转成数字（a.b.c.d = a*2^24 + b*2^16 + c*2^8 + d） */
	public static long ip2int(String ip) {
		String[] parts = ip.split("\\.");
		long result = 0;
		for (int i = 0; i < parts.length; i++) {
			result = (result << 8) | (Long.parseLong(parts[i].trim()) & 0xFF);
		}
		return result;
	}

	/** 打开系统安装程序安装下载的apk */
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

	/** 是否模拟器（根据SDK镜像的build属性判断） */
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
