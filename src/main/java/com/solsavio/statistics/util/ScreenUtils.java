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
 * Screen facts (size, resolution, inches, OPPO notch) and the screenshot of a dialog saved to the gallery.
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

	/** "widthxheight" in pixels. */
	public static String getScreenResolution(Activity activity) {
		return getScreenWidth(activity) + "x" + getScreenHeight(activity);
	}

	/** Diagonal of the screen in inches. */
	public static double getScreenInch(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
		double width = dm.widthPixels / (double) dm.xdpi;
		double height = dm.heightPixels / (double) dm.ydpi;
		return Math.sqrt(width * width + height * height);
	}

	/** True on an OPPO phone with a notch ("heteromorphism" screen). */
	public static boolean hasNotchInScreenAtOppo(Context context) {
		return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
	}

	/** Picture of what the dialog shows. */
	public static Bitmap snapShotDialog(Activity activity, Dialog dialog) {
		View view = dialog.getWindow().getDecorView();
		int width = view.getWidth() > 0 ? view.getWidth() : getScreenWidth(activity);
		int height = view.getHeight() > 0 ? view.getHeight() : getScreenHeight(activity);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Picture of what the dialog shows, scaled by {@code scale}. */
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

	/** Saves the picture as a PNG in the public Pictures folder and tells the media scanner (gallery) about it. */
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

	/** Read access to the system properties (android.os.SystemProperties is hidden). */
	public static class SystemProperties {

		/** The property's value, "" when it is not set. */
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
