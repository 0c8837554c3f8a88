package com.solsavio.mobile.log;

import android.os.Environment;

import com.solsavio.gamesdk.GrDomainUtil;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.HttpCallResult;
import com.solsavio.sdk.net.HttpUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.net.URLEncoder;

/**
 * 把未捕获异常处理器（GrPlatformApplication、MobilePlatformApplication）写到外部存储
 * "com.solsavio.mobile/crash_*.html" 的崩溃报告上传到统计服务器（DOMAIN_TJ）；
 * 上传成功的报告会被删除
 */
public class GrUploadLog {

	private static final String TAG = "GrUploadLog";

	private static final String UPLOAD_PATH = "/upload_log.php";

	private GrUploadLog() {
	}

	public static void uploadLogFile() {
		// 处理器在崩溃的线程上调用这里（常是主线程，主线程不能访问网络）
		Thread uploader = new Thread(new Runnable() {
			@Override
			public void run() {
				uploadCrashFiles();
			}
		}, "GrUploadLog");
		uploader.start();
		try {
			uploader.join(15000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static void uploadCrashFiles() {
		File root = Environment.getExternalStorageDirectory();
		if (root == null) {
			return;
		}
		File[] files = new File(root, "com.solsavio.mobile").listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.startsWith("crash_");
			}
		});
		if (files == null || files.length == 0) {
			return;
		}
		String url = GrDomainUtil.getInstance().getDomainTj() + UPLOAD_PATH;
		for (File file : files) {
			try {
				String params = "appid=" + GrBaseInfo.gAppId
						+ "&channelID=" + GrBaseInfo.gChannelId
						+ "&os=android"
						+ "&file_name=" + URLEncoder.encode(file.getName(), "utf-8")
						+ "&content=" + URLEncoder.encode(readFile(file), "utf-8");
				HttpCallResult result = new HttpUtility().callHttpRequestAndResponse(url, "utf8", params,
						HttpUtility.HttpMethod.POST);
				Log.i(TAG, "upload " + file.getName() + " : " + result.state);
				if (result.state == HttpUtility.CALLRESULT_OK) {
					file.delete();
				}
			} catch (Exception e) {
				Log.e(TAG, "upload " + file.getName() + " failed : " + e.getMessage());
			}
		}
	}

	private static String readFile(File file) throws Exception {
		FileInputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("utf-8");
		} finally {
			in.close();
		}
	}
}
