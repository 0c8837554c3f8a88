package com.solsavio.mobile.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.solsavio.mobile.log.Log;
import com.solsavio.statistics.util.NetUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;

/**
 * 上报服务器的设备信息（设备上传、角色数据、崩溃文件名）
 */
public class PhoneBaseInfoHelper {

	private static final String TAG = "PhoneBaseInfoHelper";

	private PhoneBaseInfoHelper() {
	}

	/** 从电话服务取得的IMEI，设备不提供时为"" */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			Log.e(TAG, "getIMEI : " + e.getMessage());
			return "";
		}
	}

	/** 当前网络类型名称（wifi、2g、3g、4g……） */
	public static String getNetWorkType(Context context) {
		return NetUtils.getNetworkStateName(context);
	}

	/** cpu0的最高频率（kHz），未知时为"" */
	public static String getMaxCpuFreq() {
		String freq = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
		return freq == null ? "" : freq.trim();
	}

	public static int getNumCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	/** 总内存，已格式化（"3.72 GB"） */
	public static String getTotalMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return Formatter.formatFileSize(context, info.totalMem);
	}

	/** {内核版本, Android版本, 型号, build display id} */
	public static String[] getSysVersion(Context context) {
		String[] version = {"null", "null", "null", "null"};
		String kernel = readFirstLine("/proc/version");
		if (kernel != null) {
			String[] parts = kernel.split("\\s+");
			if (parts.length > 2) {
				version[0] = parts[2];
			}
		}
		version[1] = Build.VERSION.RELEASE;
		version[2] = Build.MODEL;
		version[3] = Build.DISPLAY;
		return version;
	}

	/** 从/proc/cpuinfo读取的处理器名称（"Hardware"或"model name"），没有时为Build.HARDWARE */
	public static String getCpuName(Context context) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("Hardware") || line.startsWith("model name")) {
					int index = line.indexOf(':');
					if (index >= 0) {
						return line.substring(index + 1).trim();
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getCpuName : " + e.getMessage());
		} finally {
			close(reader);
		}
		return Build.HARDWARE;
	}

	/** 基带（无线固件）版本，没有时为"" */
	public static String getBaseband_Ver() {
		try {
			Class<?> systemProperties = Class.forName("android.os.SystemProperties");
			Method get = systemProperties.getMethod("get", String.class, String.class);
			return (String) get.invoke(null, "gsm.version.baseband", "");
		} catch (Exception e) {
			Log.e(TAG, "getBaseband_Ver : " + e.getMessage());
			return "";
		}
	}

	/** 崩溃文件名用的手机标识：ANDROID_ID，没有context时为型号 */
	public static String getPhoneId(Context context) {
		String id = null;
		if (context != null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? Build.MODEL.replace(' ', '_') : id;
	}

	private static String readFirstLine(String path) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(path));
			return reader.readLine();
		} catch (Exception e) {
			return null;
		} finally {
			close(reader);
		}
	}

	private static void close(BufferedReader reader) {
		if (reader != null) {
			try {
				reader.close();
			} catch (Exception ignored) {
			}
		}
	}
}
