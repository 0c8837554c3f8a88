package com.solsavio.mobile;

import android.content.Context;
import android.util.Log;

import com.solsavio.mobile.utils.FileUtils;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.statistics.util.GrFixDexUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载热修复包，实现热修复
 */
public class GrInjectInit {  
	public static final String DEX_DIR = "odex";
    
	/**
	 * 复制assets中的dex并加载
	 * @param context
	 */
    public static void init(Context context){
	    Log.i("FIX", "fixed下载");
        final File dexPath = new File(context.getFilesDir() + "/assets_classes");
        FileUtils.getInstance(context).copyAssetsToSD("dex" , dexPath.getAbsolutePath())
                 .setFileOperateCallback(new FileUtils.FileOperateCallback() {
                     @Override
                     public void onSuccess() {
                    	 Log.i("FIX", "外部加载dex！success");
                         //执行fixdex
                         GrFixDexUtils.loadFixedDex(context ,dexPath);
                         //存储获取热修复状态值
                         ImageUtils.setSharePreferences(context , "solsavio_hotfix_open" , true);
                     }

                     @Override
                     public void onFailed(String error) {
                                              
                     }
                 });
	
    }
    
    static Boolean downLoad = false;
    /**
     * downlaodFile 下载方法，最多等待3秒
     * @param urlStr
     * @param path
     * @param fileName
     * @return
     */
    public static boolean downlaodFile(final String urlStr, final String path,final String fileName){
    	
    	new Thread(new Runnable() {
				
			public void run() {
				OutputStream output = null;
				try {
					URL url = new URL(urlStr);
				    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				    String pathName = path + "/" + fileName;
					File file = new File(pathName);
					InputStream inputStream = conn.getInputStream();
					System.out.println("FIXpathName:"+pathName);
					if (file.exists()){
				    	System.out.println("exits");
				    	file.delete();
				    }
					File dir = new File(path);
					if (!dir.exists()){
						dir.mkdir();
					}
					file.createNewFile();
					output = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len = 0;
					while((len = inputStream.read(buffer)) != -1){                
						output.write(buffer, 0, len);
					}
					output.flush();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (output != null) {
						try {
							output.close();
							
							downLoad = true;
							System.out.println("success");
						} catch (IOException e) {
							System.out.println("fail");
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
		
    	long st = System.currentTimeMillis();
    	while(!downLoad && ((System.currentTimeMillis() - st) < 3000)){
    		try {
				Thread.sleep(10);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
    	}
    	return downLoad;
    }
	
}
