package com.solsavio.statistics.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import com.solsavio.mobile.log.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

/**
 * 屏幕信息（尺寸、分辨率、英寸、OPPO刘海屏）以及把对话框截图保存到相册
 */
public class ScreenUtils {

	private static final String TAG = "ScreenUtils";

	private ScreenUtils() {
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** "宽x高"，单位像素 */
	public static String getScreenResolution(Activity activity) {
		return getScreenWidth(activity) + "x" + getScreenHeight(activity);
	}

	/** 屏幕对角线长度（英寸） */
	public static double getScreenInch(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		double width = dm.widthPixels / (double) dm.xdpi;
		double height = dm.heightPixels / (double) dm.ydpi;
		return Math.sqrt(width * width + height * height);
	}

	/** 是否为带刘海的OPPO手机（"heteromorphism"异形屏） */
	public static boolean hasNotchInScreenAtOppo(Context context) {
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	/** 对话框显示内容的截图 */
	public static Bitmap snapShotDialog(Activity activity, Dialog dialog) {
		View view = dialog.getWindow().getDecorView();
		int width = view.getWidth() > 0 ? view.getWidth() : getScreenWidth(activity);
		int height = view.getHeight() > 0 ? view.getHeight() : getScreenHeight(activity);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** 对话框显示内容的截图，按{@code scale}缩放 */
	public static Bitmap snapShotDialog(Activity activity, Dialog dialog, double scale) {
		Bitmap bitmap = snapShotDialog(activity, dialog);
		int width = Math.max(1, (int) (bitmap.getWidth() * scale));
		int height = Math.max(1, (int) (bitmap.getHeight() * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}

	/** 把图片以PNG保存到公共Pictures目录，并通知媒体扫描（相册） */
	public static void saveBitmap(Activity activity, Bitmap bitmap) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, "solsavio_" + System.currentTimeMillis() + ".png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		} catch (Exception e) {
			Log.e(TAG, "saveBitmap : " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/** 读取系统属性（android.os.SystemProperties是隐藏类） */
	public static class SystemProperties {

		/** 属性的值，未设置时为"" */
		public static String get(String key) {
			try {
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", String.class);
				return (String) get.invoke(null, key);
			} catch (Exception e) {
				Log.e(TAG, "SystemProperties.get " + key + " : " + e.getMessage());
				return "";
			}
		}
	}
}
