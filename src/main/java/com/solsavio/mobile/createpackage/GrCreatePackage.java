/*
 * Copies the bundled asset WXPayEntryActivity.txt byte for byte into the app's internal files
 * directory, saving it as WXPayEntryActivity.java. A caller gets the shared instance from
 * getInstance and calls createPackage, which hands the activity to wirteData. wirteData opens the
 * asset through getInputStr and streams it out in 1 KB chunks. It returns quietly, writing
 * nothing, when the asset can't be opened.
 */
package com.solsavio.mobile.createpackage;

import android.app.Activity;
import android.content.res.AssetManager;

import com.solsavio.mobile.log.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GrCreatePackage {
	private final String TAG = "GrCreatePackage";
	private static GrCreatePackage createPackage;

	/**
	 * Synchronized so two threads racing on the first call still end up sharing one instance.
	 */
	public static synchronized GrCreatePackage getInstance() {
		if (createPackage == null) {
			createPackage = new GrCreatePackage();
		}
		return createPackage;
	}

	public void createPackage(Activity activity) {
		wirteData(activity);
	}

	private void wirteData(Activity activity) {
		try {
			InputStream is = getInputStr(activity);
			// getInputStr logs and returns null when the asset can't be opened, so no output file
			// is created in that case.
			if (is == null) {
				return;
			}
			OutputStream os = new FileOutputStream(activity.getFilesDir() + "/WXPayEntryActivity.java");

			byte[] buffer = new byte[1024];
			int len;
			while (true) {
				// read yields -1 at end of stream, and writing only len bytes keeps a short last
				// chunk exact: a 2500-byte asset goes out as 1024, 1024 and 452 bytes.
				len = is.read(buffer);
				if (len == -1) {
					break;
				}
				os.write(buffer, 0, len);
			}
			os.close();
			Log.i(TAG, "写入完成！");
		} catch (FileNotFoundException e) {
			Log.i(TAG, "IO异常！");
			e.printStackTrace();
		} catch (IOException e) {
			Log.i(TAG, "IO异常！");
			e.printStackTrace();
		}
	}

	private InputStream getInputStr(Activity activity) {
		AssetManager manager = activity.getAssets();
		InputStream in = null;
		try {
			in = manager.open("WXPayEntryActivity.txt");

		} catch (IOException e) {
			Log.i(TAG, "出异常了");
		}
		return in;
	}

	private File getOutputFile(Activity activity) {
		String packname = activity.getPackageName();
		String desPath = packname.replace(".", "/") + "/wxapii/";
		File file = new File(desPath);
		Log.i(TAG, "desPath=" + desPath);
		if (!file.exists()) {
			file.mkdir();
		}
		File dirFile = new File("");
		Log.i(TAG, "dirFile=" + dirFile.toString());
		return dirFile;
	}

}
