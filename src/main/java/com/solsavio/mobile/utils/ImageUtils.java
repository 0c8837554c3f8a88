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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
 * SDK的SharedPreferences存储（不存在的键读作""、0或false）和图片工具：外部存储"SolsavioDownload/"下的
 * 图片缓存、图标下载、dp转换、弹窗背景变暗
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

	/** 保存的字符串，键不存在时为"" */
	public static String getStringKeyForValue(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	/** 保存的int值，键不存在时为0 */
	public static int getIntKeyForValue(Context context, String key) {
		return preferences(context).getInt(key, 0);
	}

	/** 保存的boolean值，键不存在时为false */
	public static boolean getStringKeyForBoolValue(Context context, String key) {
		return preferences(context).getBoolean(key, false);
	}

	/** 保存游戏币信息（只保存ret为1的），以能读回bean的JSON形式保存 */
	public static void setCoinInfoToSharePreferences(Context context, CoinInfo coinInfo) {
		if (coinInfo.getRet() != 1) {
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("ret", coinInfo.getRet());
			json.put("exchange_rate", coinInfo.getExchange_rate());
			preferences(context).edit().putString(KEY_COIN_INFO, json.toString()).apply();
		} catch (JSONException e) {
			Log.e(TAG, "setCoinInfoToSharePreferences : " + e.getMessage());
		}
	}

	/** 保存的游戏币信息；没有保存过时为空对象（兑换比例为null） */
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

	/** 应用名称 */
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

	/** 是否安装了QQ（或QQ轻聊版） */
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

	/** 弹窗显示期间把后面的窗口变暗，弹窗关闭后恢复 */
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

	/** 图片的缓存文件：外部存储 + "/SolsavioDownload/" + fileName */
	private static File cacheFile(String fileName) {
		return new File(Environment.getExternalStorageDirectory() + Constants.SOLSAVIO_PATH + fileName);
	}

	/** 把bitmap保存为缓存图片fileName */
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
	 * 在后台下载列表第{@code position}行的图片，以fileName保存到缓存（adapter从那里读取），
	 * 并显示在imageView中
	 */
	public static void downLoadAndSetBitmap(final int position, final ImageView imageView, final ViewGroup parent,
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
						if (isShowingRow(parent, imageView, position)) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** imageView当前是否仍显示列表第position行 */
	private static boolean isShowingRow(ViewGroup parent, ImageView imageView, int position) {
		if (!(parent instanceof AdapterView)) {
			return true;
		}
		int shown = ((AdapterView<?>) parent).getPositionForView(imageView);
		if (shown == AdapterView.INVALID_POSITION) {
			return false;
		}
		if (parent instanceof ListView) {
			shown -= ((ListView) parent).getHeaderViewsCount();
		}
		return shown == position;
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
