package com.solsavio.statistics.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solsavio.game.sdk.plugin.SolsavioMSAID;
import com.solsavio.gamesdk.GrDomainUtil;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.PhoneBaseInfoHelper;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.Constants;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.HttpCallResult;
import com.solsavio.sdk.net.HttpUtility;
import com.solsavio.sdk.net.model.PhoneModel;

import java.net.URLEncoder;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 统计工具：manifest meta-data、设备标识、设备信息（PhoneModel）、激活上报、悬浮按钮的
 * 初始位置以及一些界面小工具
 */
public class Util {

	private static final String TAG = "Util";

	/** 每次安装只上报一次激活；此配置项记录已上报 */
	private static final String KEY_ACTIVATED = "solsavio_activated";

	/** 设备没有ANDROID_ID时生成并保存的设备标识 */
	private static final String KEY_DEVICE_UUID = "solsavio_device_uuid";

	/** 保存的悬浮按钮位置（"x|y"，单位像素），由各界面的GrFloatViewOntouch保存 */
	private static final String KEY_FLOAT_LOCATION = "solsavio_float_location";

	private static final String KEY_FLOAT_LOCATION_GAMESDK = "SOLSAVIO_FLOAT_LOCATION";

	/** 许多旧设备共用的ANDROID_ID */
	private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

	private static final long FAST_CLICK_INTERVAL = 500;

	private static final Pattern CHINESE_NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

	private static long lastClickTime;

	protected Util() {
	}

	private static Bundle metaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "metaData : " + e.getMessage());
			return null;
		}
	}

	/** manifest中int类型的meta-data，没有时返回0 */
	public static int getIntFromMateData(Context context, String key) {
		Bundle metaData = metaData(context);
		return metaData == null ? 0 : metaData.getInt(key, 0);
	}

	/** manifest中meta-data的文本值，没有时返回"" */
	public static String getStringFromMateData(Context context, String key) {
		Bundle metaData = metaData(context);
		Object value = metaData == null ? null : metaData.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	/** 设备的固定标识：ANDROID_ID，没有时为生成一次并保存在配置中的UUID */
	public static String getDeviceParams(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId != null && androidId.length() > 0 && !BROKEN_ANDROID_ID.equals(androidId)) {
			return androidId;
		}
		synchronized (Util.class) {
			String uuid = ImageUtils.getStringKeyForValue(context, KEY_DEVICE_UUID);
			if (uuid.length() == 0) {
				uuid = UUID.randomUUID().toString();
				ImageUtils.setSharePreferences(context, KEY_DEVICE_UUID, uuid);
			}
			return uuid;
		}
	}

	/** MSA（OAID）插件取得的设备标识，没有插件或不支持时为"" */
	public static String getMSADeviceParams(Context context) {
		SolsavioMSAID msaid = SolsavioMSAID.getInstance();
		if (!msaid.isSupported()) {
			return "";
		}
		String id = msaid.getDeviceID();
		return id == null ? "" : id;
	}

	/**
	 * 悬浮按钮的初始位置，为屏幕的百分比{x, y}：玩家上次松手时保存的位置，
	 * 没有时为meta-data SOLSAVIO_FLOAT_POSITION（"x|y"，百分比），再没有时为左上角
	 */
	public static int[] getFloatPosition(Activity activity) {
		String saved = ImageUtils.getStringKeyForValue(activity, KEY_FLOAT_LOCATION);
		if (saved.length() == 0) {
			saved = ImageUtils.getStringKeyForValue(activity, KEY_FLOAT_LOCATION_GAMESDK);
		}
		int[] pixels = parsePair(saved);
		if (pixels != null) {
			int width = GetScreenParams.getWidth(activity);
			int height = GetScreenParams.getHeight(activity);
			int x = width > 0 ? Math.min(100, Math.max(0, pixels[0] * 100 / width)) : 0;
			int y = height > 0 ? Math.min(100, Math.max(0, pixels[1] * 100 / height)) : 0;
			return new int[]{x, y};
		}
		int[] percent = parsePair(getStringFromMateData(activity, Constants.SOLSAVIO_FLOAT_POSITION));
		if (percent != null) {
			return percent;
		}
		return new int[]{0, 0};
	}

	private static int[] parsePair(String value) {
		String[] parts = value.split("\\|");
		if (parts.length != 2) {
			return null;
		}
		try {
			return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** 软键盘是否正在向该输入框输入 */
	public static boolean checkInputMethodVisible(Activity activity, EditText editText) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm != null && imm.isActive(editText);
	}

	/** 隐藏输入框所在窗口的软键盘 */
	public static void hideSoftInputForDialogFragment(EditText editText, Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/** 隐藏对话框窗口的软键盘 */
	public static void hideSoftInputForDialogFragment(Dialog dialog, Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		Window window = dialog.getWindow();
		if (imm != null && window != null) {
			imm.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
		}
	}

	/** 名字是否全部由汉字组成 */
	public static boolean checkNameChese(String name) {
		return CHINESE_NAME.matcher(name).matches();
	}

	/** 距上次有效点击不到500毫秒的再次点击返回true */
	public static synchronized boolean isFastDoubleClick(Context context) {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < FAST_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 让全屏游戏上的对话框也保持全屏：不显示系统栏，
	 * 并像游戏一样延伸到刘海区域
	 */
	public static void applyDialogCompat(Dialog dialog) {
		Window window = dialog.getWindow();
		if (window == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 28) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			window.setAttributes(params);
		}
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	/**
	 * 激活上报：每次安装只把设备参数POST到DOMAIN_TJ + "/activate.php"一次。在线程池的
	 * 线程上执行（SolsavioManage.activateGame）
	 */
	public static void activate(Activity activity) {
		if (ImageUtils.getStringKeyForBoolValue(activity, KEY_ACTIVATED)) {
			Log.i(TAG, "activate : already reported");
			return;
		}
		int channelId = getIntFromMateData(activity, "SOLSAVIO_CHANNELID");
		StringBuilder params = new StringBuilder();
		params.append("appid=").append(getIntFromMateData(activity, "SOLSAVIO_GAME_ID"));
		params.append("&channelID=").append(channelId == 0 ? 67 : channelId);
		params.append("&agent_id=").append(CommonFunctionUtils.getAgentId(activity));
		params.append("&site_id=").append(CommonFunctionUtils.getSiteId(activity));
		params.append("&uuid=").append(getDeviceParams(activity));
		params.append("&oaid=").append(getMSADeviceParams(activity));
		params.append("&game_version=").append(CommonFunctionUtils.getSolsavioGameVersion(activity));
		params.append("&os=android");
		params.append("&device_brand=").append(encode(Build.BRAND));
		params.append("&device_model=").append(encode(Build.MODEL));
		params.append("&system_version=").append(encode(Build.VERSION.RELEASE));
		params.append("&network=").append(NetUtils.getNetworkStateName(activity));
		params.append("&resolution=").append(ScreenUtils.getScreenResolution(activity));
		params.append("&time=").append(System.currentTimeMillis() / 1000);
		String url = GrDomainUtil.getInstance().getDomainTj() + "/activate.php";
		HttpCallResult result = new HttpUtility().callHttpRequestAndResponse(url, "utf8", params.toString(),
				HttpUtility.HttpMethod.POST);
		Log.i(TAG, "activate : " + result.state + " " + result.result);
		if (result.state == HttpUtility.CALLRESULT_OK) {
			ImageUtils.setSharePreferences(activity, KEY_ACTIVATED, true);
		}
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "utf-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** 填写上报用的PhoneModel设备信息 */
	public static void setGrPhoneModel(Activity activity) {
		PhoneModel.device_id = getDeviceParams(activity);
		PhoneModel.device_brand = Build.BRAND;
		PhoneModel.device_model = Build.MODEL;
		PhoneModel.system = Build.VERSION.RELEASE;
		PhoneModel.network = NetUtils.getNetworkStateName(activity);
		PhoneModel.app_version = CommonFunctionUtils.getVersion(activity);
		PhoneModel.oaid = getMSADeviceParams(activity);
		PhoneModel.processor_model = PhoneBaseInfoHelper.getCpuName(activity);
		PhoneModel.cpu_count = String.valueOf(PhoneBaseInfoHelper.getNumCores());
		PhoneModel.cpu_max_frequency = PhoneBaseInfoHelper.getMaxCpuFreq();
		PhoneModel.screen_resolution = ScreenUtils.getScreenResolution(activity);

		// 内存和存储，单位MB
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		PhoneModel.memory = String.valueOf(memoryInfo.totalMem / (1024 * 1024));
		PhoneModel.remain_memory = String.valueOf(memoryInfo.availMem / (1024 * 1024));
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		PhoneModel.disk_size = String.valueOf(statFs.getTotalBytes() / (1024 * 1024));
		PhoneModel.remain_disk_size = String.valueOf(statFs.getAvailableBytes() / (1024 * 1024));
	}

	/** dp转px */
	public static class DensityUtil {

		public static int dip2px(Context context, float dpValue) {
			float scale = context.getResources().getDisplayMetrics().density;
			return (int) (dpValue * scale + 0.5f);
		}
	}

	/** 屏幕尺寸，单位像素 */
	public static class GetScreenParams {

		public static int getWidth(Context context) {
			return context.getResources().getDisplayMetrics().widthPixels;
		}

		public static int getHeight(Context context) {
			return context.getResources().getDisplayMetrics().heightPixels;
		}
	}
}
