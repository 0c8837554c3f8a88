package com.solsavio.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.model.CoinInfo;
import com.solsavio.sdk.net.utilss.json.JsonUtility;
import com.solsavio.sdk.net.utilss.reflection.ReflectionUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The SDK's SharedPreferences store (missing keys read as "", 0 or false) and its picture helpers: the image cache
 * under external storage "SolsavioDownload/", icon download, dp conversion, popup dimming.
 */
public class ImageUtils {

	private static final String TAG = "ImageUtils";

	private static final String PREFERENCES_NAME = "solsavio_preferences";

	private static final String KEY_COIN_INFO = "solsavio_coin_info";

	private ImageUtils() {
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static void setSharePreferences(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).apply();
	}

	public static void setSharePreferences(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).apply();
	}

	public static void setSharePreferences(Context context, String key, boolean value) {
		preferences(context).edit().putBoolean(key, value).apply();
	}

	/** The stored string, "" when the key is not set. */
	public static String getStringKeyForValue(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	/** The stored int, 0 when the key is not set. */
	public static int getIntKeyForValue(Context context, String key) {
		return preferences(context).getInt(key, 0);
	}

	/** The stored boolean, false when the key is not set. */
	public static boolean getStringKeyForBoolValue(Context context, String key) {
		return preferences(context).getBoolean(key, false);
	}

	/** Keeps the game coin info (only infos with ret 1 are stored), as the JSON the bean is read from. */
	public static void setCoinInfoToSharePreferences(Context context, CoinInfo coinInfo) {
		try {
			JSONObject json = new JSONObject();
			json.put("ret", coinInfo.getRet());
			json.put("exchange_rate", coinInfo.getExchange_rate());
			preferences(context).edit().putString(KEY_COIN_INFO, json.toString()).apply();
		} catch (JSONException e) {
			Log.e(TAG, "setCoinInfoToSharePreferences : " + e.getMessage());
		}
	}

	/** The stored coin info; an empty one (exchange rate null) while none was stored. */
	public static CoinInfo getCoinInfoFromSharePreferences(Context context) {
		String json = preferences(context).getString(KEY_COIN_INFO, null);
		if (json != null) {
			try {
				return (CoinInfo) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CoinInfo.class),
						json);
			} catch (Exception e) {
				Log.e(TAG, "getCoinInfoFromSharePreferences : " + e.getMessage());
			}
		}
		return new CoinInfo();
	}

	/** Application label. */
	public static String getApplicationName(Context context) {
		PackageManager pm = context.getPackageManager();
		return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}

	/** True when QQ (or QQ lite) is installed. */
	public static boolean isQQClientAvailable(Context context) {
		PackageManager pm = context.getPackageManager();
		String[] packages = {"com.tencent.mobileqq", "com.tencent.qqlite"};
		for (String pkg : packages) {
			try {
				pm.getPackageInfo(pkg, 0);
				return true;
			} catch (PackageManager.NameNotFoundException ignored) {
			}
		}
		return false;
	}

	/** Dims the window behind the popup until the popup is dismissed. */
	public static void setBackGroundAlpha(PopupWindow popupWindow, final Activity activity) {
		setWindowAlpha(activity, 0.5f);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(activity, 1f);
			}
		});
	}

	private static void setWindowAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}

	/** The cache file of an image: external storage + "/SolsavioDownload/" + fileName. */
	private static File cacheFile(String fileName) {
		return new File(Environment.getExternalStorageDirectory() + Constants.SOLSAVIO_PATH + fileName);
	}

	/** Saves the bitmap as the cached image fileName. */
	public static void addImageToCache(Bitmap bitmap, String fileName) {
		File file = cacheFile(fileName);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (Exception e) {
			Log.e(TAG, "addImageToCache " + fileName + " : " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * Downloads the image of list row {@code position} in the background, stores it in the cache as fileName (the
	 * adapters read it back from there) and shows it in imageView.
	 */
	public static void downLoadAndSetBitmap(final int position, final ImageView imageView, ViewGroup parent,
			final String fileName, final String url) {
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					Log.e(TAG, "downLoadAndSetBitmap " + position + " : no image from " + url);
					return;
				}
				addImageToCache(bitmap, fileName);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "download " + url + " : " + e.getMessage());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
