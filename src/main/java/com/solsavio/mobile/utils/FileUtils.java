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
 * 文件工具：在后台把assets目录复制到存储（结果在主线程通过FileOperateCallback返回），
 * 以及上传前压缩图片
 */
public class FileUtils {

	/** compressFile后图片最长边的像素数 */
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

	/** 在后台线程把assets目录（或文件）assetDir复制到destDir */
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
	 * 把图片srcPath缩小（最长边不超过1280像素）后写到destPath：destPath以.png结尾时为PNG，
	 * 否则为JPEG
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
