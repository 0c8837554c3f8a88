package com.solsavio.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载classes.dex的服务类
 */
public class GrDownLoadDexService extends Service {
	private int mApkLength;//记录文件的总长
	
	public static final String ACTION = "android.intent.action.UpdateSoftService";
	public static final String KEY_URL = "url";
	//单例
	private static GrDownLoadDexService downLoadService = null;
	
	/*(non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	//单例
	public static GrDownLoadDexService getInstance() {
		if (downLoadService == null) {
			downLoadService = new GrDownLoadDexService();
		}
		return downLoadService;
	}
	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
	}

	/*(non-Javadoc)
	 * @see android.app.Service#onStart(android.content.Intent, int)
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if(intent != null){
			final String url = intent.getStringExtra(KEY_URL);
			
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				
				@Override
				public void run() {
					String mPath = getStoragePath() + "/" + getFileNameOfTailFromUrl(url);
					File file = new File(mPath);
					boolean res = download(url, file);
					if(res){
						Log.i("solsavio", "load classes file success");
					}
					GrDownLoadDexService.this.stopSelf();
				}
			});
		}
	}
	 
	private boolean download(String fileUrl, File file) {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		HttpURLConnection mConn = null;
		int currPos = 0;
		try {
			URL url = new URL(fileUrl);
			mConn = (HttpURLConnection) url.openConnection();
			mConn.setRequestMethod("GET");
			mApkLength = mConn.getContentLength();// 获取文件大小
			byte[] buff = new byte[1024];
			int len = 0;
			if (!file.exists()) {
				file.createNewFile();
			} else if ((int) file.length() == mApkLength) {
				return true;
			} else {
				currPos = (int) file.length();
				url = new URL(fileUrl);
				mConn = (HttpURLConnection) url.openConnection();
				mConn.setRequestMethod("GET");
				// 断点
				mConn.setRequestProperty("Range", "bytes=" + currPos + "-"
						+ mApkLength);
			}
				int mResCode = mConn.getResponseCode();
				if (mResCode == 200 || mResCode == 206) {
					inputStream = mConn.getInputStream();
					outputStream = new FileOutputStream(file, true);
					do {
						len = inputStream.read(buff);
						if (len > 0) {
							outputStream.write(buff, 0, len);
							currPos += len;
						}
					} while (len != -1);
         			return true;

				}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
		return false;
	}
	
	/*(non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 
	 *@描述：获取存储路径
	 */
	private String getStoragePath(){
		String path = null;
		String state = Environment.getExternalStorageState();
		File rootFile = null;
		if(state != null && Environment.MEDIA_SHARED.equals(state)){
		}else {
			if(state != null && Environment.MEDIA_MOUNTED.equals(state)){//获取外部存储路径
				rootFile = Environment.getExternalStorageDirectory();
			}else {
				if(isExitInternalStorage()){//如果外部存储失效,查看内部存储是否可用
					//获取内置储存路径
					rootFile = GrDownLoadDexService.this.getApplication().getFilesDir();
				}
			}
			if(rootFile != null){
				path = rootFile.getPath() + "/";
			}
		}
		return path;
	}
	
	/**
	 * 
	 *@描述：判断内置存储是否存在
	 */
	private boolean isExitInternalStorage(){
		//获取内置储存路径
		File file = GrDownLoadDexService.this.getApplication().getFilesDir();
		return file != null ? true : false;
	}
	
	/**
	 * 
	 *@描述：从url地址中获取文件名
	 */
	private String getFileNameOfTailFromUrl(String url) {
		String name = "";
		if(url != null && url.trim().length() > 0){
			int start = url.lastIndexOf("/") + 1;// 截取字符串中最后斜杠之后的字符作为下载文件的名字
			int end = url.length();
			if(start > 0 && end > 0 && end > start){
				name = url.substring(start, end);
			}
		}
		return name;
	}
}
