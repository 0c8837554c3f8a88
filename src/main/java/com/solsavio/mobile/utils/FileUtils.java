package com.solsavio.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: copying an assets directory to storage in the background (result through FileOperateCallback on the
 * main thread) and shrinking a picture before it is uploaded.
 */
public class FileUtils {

	/** Longest side, in pixels, of a picture after compressFile. */
	private static final int MAX_IMAGE_SIDE = 1280;

	private static final int IMAGE_QUALITY = 80;

	private static FileUtils instance;

	private final Context context;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private FileOperateCallback callback;

	public interface FileOperateCallback {
		void onSuccess();

		void onFailed(String error);
	}

	private FileUtils(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized FileUtils getInstance(Context context) {
		if (instance == null) {
			instance = new FileUtils(context);
		}
		return instance;
	}

	/** Copies the assets directory (or file) assetDir to destDir on a background thread. */
	public FileUtils copyAssetsToSD(final String assetDir, final String destDir) {
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String error = null;
				try {
					copyAssets(assetDir, new File(destDir));
				} catch (IOException e) {
					error = e.getMessage() == null ? e.toString() : e.getMessage();
				}
				final String result = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (callback == null) {
							return;
						}
						if (result == null) {
							callback.onSuccess();
						} else {
							callback.onFailed(result);
						}
					}
				});
			}
		});
		return this;
	}

	public void setFileOperateCallback(FileOperateCallback callback) {
		this.callback = callback;
	}

	private void copyAssets(String assetPath, File dest) throws IOException {
		String[] children = context.getAssets().list(assetPath);
		if (children != null && children.length > 0) {
			if (!dest.exists() && !dest.mkdirs()) {
				throw new IOException("can not create " + dest);
			}
			for (String child : children) {
				copyAssets(assetPath + "/" + child, new File(dest, child));
			}
			return;
		}
		File parent = dest.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		InputStream in = context.getAssets().open(assetPath);
		try {
			copy(in, new FileOutputStream(dest));
		} finally {
			in.close();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * Writes a down-scaled copy (longest side at most 1280 px) of the picture srcPath to destPath: PNG if destPath
	 * ends in .png, JPEG otherwise.
	 */
	public static File compressFile(String srcPath, String destPath) throws Exception {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int sample = 1;
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			throw new IOException("can not decode " + srcPath);
		}
		File dest = new File(destPath);
		File parent = dest.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		Bitmap.CompressFormat format = destPath.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream out = new FileOutputStream(dest);
		try {
			bitmap.compress(format, IMAGE_QUALITY, out);
			out.flush();
		} finally {
			out.close();
			bitmap.recycle();
		}
		return dest;
	}
}
