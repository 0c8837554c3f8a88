/*
 * Captures crashes the same way as GrPlatformApplication, but the object is made on demand rather
 * than by the system. getApp builds it through the private constructor and gives it a base context
 * borrowed from GrBaseInfo.gContext. Construction installs the crash handler, clears the log
 * folder and opens a new log file. Crash handling writes logcat and the stack trace to a file,
 * then forwards to the previous handler or uploads the logs.
 */
package com.solsavio.mobile;

import android.app.Application;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.PhoneBaseInfoHelper;
import com.solsavio.mobile.log.GrUploadLog;
import com.solsavio.mobile.status.GrBaseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MobilePlatformApplication extends Application implements Thread.UncaughtExceptionHandler
{
	private static final String TAG = "SolsaVio.App";
	private static MobilePlatformApplication app = null;
	
	private static final boolean DEBUG = false;
	private Thread.UncaughtExceptionHandler originalHandler;

	/**
	 * Lazily creates the single instance; when GrBaseInfo.gContext is set, its application context
	 * becomes the base context, so inherited Context calls delegate to it. If gContext is still
	 * null at that moment the instance stays without a base, and later calls do not attach one
	 * because the instance already exists.
	 */
	public static MobilePlatformApplication getApp()
	{
		if(app == null){
			app = new MobilePlatformApplication();
			if(GrBaseInfo.gContext != null){
				app.attachBaseContext(GrBaseInfo.gContext.getApplicationContext());
			}
		}
		
		return app;
	}
	
	/**
	 * Private, so getApp is the only way to create it; the previous default handler is kept so
	 * crashes can be chained to it.
	 */
	private MobilePlatformApplication()
	{
		originalHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);

		try
		{
			// If the log folder can't be made, the null result throws here and the catch below
			// only logs it, so no log file is opened.
			CommonFunctionUtils.deleteSubFile(getLogExternalRoot().getPath());
			File fold = getLogExternalRoot();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS",Locale.getDefault());
			String fileName = "gr" + sdf.format(new Date()) + ".log";
			File file = new File(fold, fileName);
			FileOutputStream fos = new FileOutputStream(file);
			new PrintStream(fos);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "Can not initialize log output", ex);
		}
	}
	
	/**
	 * Folder that receives crash files; null when storage gives no directory or the folder can't
	 * be created.
	 */
	private File getExternalRoot()
	{
		File retVal = Environment.getExternalStorageDirectory();

		if (retVal != null)
		{
			retVal = new File(retVal, "com.solsavio.mobile");
			if (!retVal.exists())
			{
				if (!retVal.mkdirs())
				{
					retVal = null;
				}
			}
		}

		return retVal;
	}

	/**
	 * Log subfolder inside the app folder; its contents are deleted each time the object is
	 * constructed.
	 */
	private File getLogExternalRoot()
	{
		File retVal = Environment.getExternalStorageDirectory();

		if (retVal != null)
		{
			retVal = new File(retVal, "com.solsavio.mobile"+File.separator+"log");
			if (!retVal.exists())
			{
				if (!retVal.mkdirs())
				{
					retVal = null;
				}
			}
		}

		return retVal;
	}

	/**
	 * Worked case: 500 available blocks of 8192 bytes give 4,096,000 free bytes, so any desSize
	 * below that returns true and an unmounted state returns false.
	 */
	public boolean isExternalStorageEnough(long desSize)
	{
		boolean retval = false;

		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			File root = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(root.getPath());

			long bSize = sf.getBlockSize();
			long bAvaliableCount = sf.getAvailableBlocks();

			if (desSize < (bAvaliableCount * bSize))
			{
				retval = true;
			}
			else
			{
				retval = false;
			}
		}

		return retval;
	}
	
	/**
	 * Dumps the whole logcat buffer once (-d) in the long format for every tag at verbose level,
	 * appending each line and a line separator to ps.
	 */
	private void logcat(PrintWriter ps)
	{
		try
		{
			ArrayList<String> commandLine = new ArrayList<String>();
			commandLine.add("logcat");
			commandLine.add("-d");
			commandLine.add("-v");
			commandLine.add("long");
			commandLine.add("*:V");

			Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			String line;
			final String lineSeparator = System.getProperty("line.separator");

			while ((line = bufferedReader.readLine()) != null)
			{
				ps.append(line);
				ps.append(lineSeparator);
			}

			bufferedReader.close();
		}
		catch (IOException e)
		{
		}
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		try{
			File fold = getExternalRoot();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS",Locale.CHINA);
			// File name holds the phone id and a millisecond timestamp, so repeated crashes get
			// separate files.
			String fileName = "crash_" + PhoneBaseInfoHelper.getPhoneId(GrBaseInfo.gContext) + "_" + sdf.format(new Date()) + ".html";
			File file = new File(fold, fileName);
			FileOutputStream fos = new FileOutputStream(file);
			PrintWriter ps = new PrintWriter(fos);
			logcat(ps);
			
			ex.printStackTrace(ps);

			ps.close();
		}catch (Exception ee){
			if(originalHandler != null){
				originalHandler.uncaughtException(thread,ex);
			}else{
				GrUploadLog.uploadLogFile();
			}
			return;
		}catch(Throwable e2){
			if(originalHandler != null){
				originalHandler.uncaughtException(thread,ex);
			}else{
				GrUploadLog.uploadLogFile();
			}
			throw e2;
		}
		
		// Normal path: forward to the saved handler, or upload the logs when there was none.
		if(originalHandler != null){
			originalHandler.uncaughtException(thread,ex);
		}else{
			GrUploadLog.uploadLogFile();
		}
	}
}
