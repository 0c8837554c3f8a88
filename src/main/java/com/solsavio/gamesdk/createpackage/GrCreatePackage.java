/*
 * Copies the bundled asset WXPayEntryActivity.txt byte for byte into the app's private files
 * directory, saved as WXPayEntryActivity.java. createPackage on the lazily created shared instance
 * hands off to wirteData. wirteData gets the asset stream from getInputStr and stops with a log
 * line when that comes back null. Otherwise it streams the asset out in 1024-byte chunks.
 */
package com.solsavio.gamesdk.createpackage;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GrCreatePackage {
	private static GrCreatePackage createPackage=null;
	private final String TAG ="GrCreatePackage";
	/**
	 * Synchronized so that two threads calling at once cannot both see null and each build their
	 * own instance.
	 */
	public static synchronized GrCreatePackage getInstance() {
		if (createPackage==null) {
			createPackage=new GrCreatePackage();
		}
		return createPackage;
	}
	
	/**
	 * 将assets中的WXPayEntryActivity.txt写出到应用files目录
	 * @param activity
	 */
	public void createPackage(Activity activity) {
		wirteData(activity);
	}

	/**
	 * 写入数据到应用files目录
	 * @param activity 
	 */
	private void wirteData(Activity activity) {
		
		try {
			//将assets文件  输入流InputStream写出到目标文件 
			InputStream is=getInputStr(activity);
			// getInputStr catches the open failure and returns null, so this check is the only
			// sign here that the asset could not be opened.
			if (is==null) {
				Log.i(TAG, "资源文件不存在！");
				return;
			}
			 
			OutputStream os=new FileOutputStream(activity.getFilesDir()+"/WXPayEntryActivity.java");
			
			byte[] buffer=new byte[1024];
			int len=0;
			// read returns -1 only at end of stream. Writing just len bytes keeps a short final
			// chunk (say 300 bytes) from also writing the 724 stale bytes left in the buffer.
			while ((len=is.read(buffer)) != -1 ) {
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


	/**
	 * 从assets文件夹下获取WXPayEntryActivity.txt的输入流，失败时返回null
	 * @param activity
	 */
	private InputStream getInputStr(Activity activity) {
		AssetManager am=activity.getAssets();
		InputStream is=null;
		try {
			is=am.open("WXPayEntryActivity.txt");
		} catch (IOException e) {
			Log.i(TAG, "出异常了");
		}
		return is;
		
	}

	/**
	 * 获取目标文件
	 * @param activity
	 */
	private File getOutputFile(Activity activity) {
		String pName=activity.getPackageName();
		// Turns the package name into a relative path; for example, com.a.b becomes
		// com/a/b/wxapii/.
		String desPath=pName.replace(".", "/")+"/wxapii/";
		File file=new File(desPath);
		Log.i(TAG, "desPath="+desPath);
		if (!file.exists()) {
			file.mkdir();
		}
		File dirFile=new File("");
		Log.i(TAG, "dirFile="+dirFile.toString());
		return dirFile;
	}

}
