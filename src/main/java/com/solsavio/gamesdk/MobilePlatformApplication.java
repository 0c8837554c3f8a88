/*
 * Makes itself the process-wide default handler for uncaught exceptions and sends SDK logging to a
 * new timestamped file in a log folder on external storage. getApp creates one shared instance on
 * first use. Its constructor cleans the log folder, opens the new file and sets Log to level 0.
 * When a thread dies, uncaughtException writes a crash file holding a logcat dump and then the
 * stack trace. It then passes the exception to the handler that was the default before this class
 * was built, or uploads the logs if there was none. isExternalStorageEnough is a separate
 * free-space check.
 */
package com.solsavio.gamesdk;

import android.app.Application;
import android.os.Environment;
import android.os.StatFs;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.PhoneBaseInfoHelper;
import com.solsavio.mobile.log.GrUploadLog;
import com.solsavio.mobile.log.Log;
import com.solsavio.gamesdk.net.status.GrBaseInfo;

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

/**
 * 处理程序未捕获的异常。
 */
public class MobilePlatformApplication extends Application implements
        Thread.UncaughtExceptionHandler {
    /**
     * Set only by getApp, on its first call; later calls return the same object.
     */
    private static MobilePlatformApplication app = null;
    private static final String TAG = "SolsaVio.App";
    private static final boolean DEBUG = false;
    /**
     * Field initialisers run before the constructor body, so this holds the default handler from
     * before this class replaced it. uncaughtException chains to it.
     */
    private Thread.UncaughtExceptionHandler originalHandler = Thread
            .getDefaultUncaughtExceptionHandler();

    public static MobilePlatformApplication getApp() {
        if (app == null) {
            app = new MobilePlatformApplication();
        }
        return app;
    }

    private MobilePlatformApplication() {
        // Registered first, so crashes are still caught even if the log setup below fails.
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Any failure here is caught and only written to the platform log, and Log output stays as
        // it was. This includes the NullPointerException from getPath when the log folder can't be
        // created.
        try {
            // 删除log目录下的文件
            CommonFunctionUtils.deleteSubFile(getLogExternalRoot().getPath());

            File fold = getLogExternalRoot();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS", Locale.getDefault());
            // The pattern uses dots in the time part and goes down to milliseconds, so each start
            // gets its own file name.
            String fileName = "gr" + sdf.format(new Date()) + ".log";

            File file = new File(fold, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            PrintStream ps = new PrintStream(fos);
            Log.setLevel(0);
            // The stream is never closed here, so it stays open for the rest of the process.
            Log.setLogOutput(ps);
        } catch (Exception ex) {
            android.util.Log.e(TAG, "Can not initialize log output", ex);
        }
    }

    /**
     * Returns the app folder on external storage, creating it if needed, or null if mkdirs fails;
     * getLogExternalRoot does the same for its log subfolder.
     */
    private File getExternalRoot() {
        File retVal = Environment.getExternalStorageDirectory();
        if (retVal != null) {
            retVal = new File(retVal, "com.solsavio.mobile");
            if (!retVal.exists()) {
                if (!retVal.mkdirs()) {
                    retVal = null;
                }
            }
        }
        return retVal;
    }

    private File getLogExternalRoot() {
        File retVal = Environment.getExternalStorageDirectory();
        if (retVal != null) {
            retVal = new File(retVal, "com.solsavio.mobile" + File.separator + "log");
            if (!retVal.exists()) {
                if (!retVal.mkdirs()) {
                    retVal = null;
                }
            }
        }
        return retVal;
    }

    /**
     * Returns true only when storage is mounted and desSize is strictly below free blocks times
     * block size. For example, 1000 free blocks of 4096 bytes give 4,096,000, so a request of
     * exactly 4,096,000 returns false. Any other storage state also returns false.
     */
    public boolean isExternalStorageEnough(long desSize) {
        boolean retval = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File root = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(root.getPath());
            long bSize = sf.getBlockSize();
            long bAvaliableCount = sf.getAvailableBlocks();
            if (desSize < bAvaliableCount * bSize) {
                retval = true;
            } else {
                retval = false;
            }
        }
        return retval;
    }

    /**
     * The -d flag makes logcat dump its current buffer and exit instead of streaming. The output
     * uses the long format with every tag at verbose, and each line is copied to ps with the
     * system line separator. An IOException is swallowed, keeping only what was copied before it.
     */
    private void logcat(PrintWriter ps) {
        try {
            ArrayList<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");// $NON-NLS-1$
            commandLine.add("-d");// $NON-NLS-1$
            commandLine.add("-v");// $NON-NLS-1$
            commandLine.add("long");// $NON-NLS-1$
            commandLine.add("*:V");

            Process process = Runtime.getRuntime().exec(
                    commandLine.toArray(new String[commandLine.size()]));

            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line;
            String SEPARATOR = System.getProperty("line.separator");

            while (true) {
                line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                ps.append(line);
                ps.append(SEPARATOR);
            }
            bufferedReader.close();

        } catch (IOException e) {
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The crash file goes into the app folder rather than the log folder. Despite the .html
        // name, it holds plain text: the logcat output first, then the stack trace.
        try {
            File fold = getExternalRoot();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA);
            // GrBaseInfo.gContext must already be set. Otherwise the NullPointerException is
            // swallowed and no crash file is written.
            String fileName = "crash_"
                    + PhoneBaseInfoHelper.getPhoneId(GrBaseInfo.gContext.getApplicationContext()) + "_"
                    + sdf.format(new Date()) + ".html";
            File file = new File(fold, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            PrintWriter ps = new PrintWriter(fos);
            logcat(ps);
            ex.printStackTrace(ps);
            ps.close();
        } catch (Exception e) {
        } finally {
            // The finally block runs even when writing the file fails, so the previous handler
            // still receives the crash. The log upload runs only when there was no previous
            // handler.
            if (originalHandler != null) {
                originalHandler.uncaughtException(thread, ex);
            } else
                GrUploadLog.uploadLogFile();
        }
    }
}
