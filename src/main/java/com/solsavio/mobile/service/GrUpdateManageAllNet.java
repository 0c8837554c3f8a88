package com.solsavio.mobile.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 网络下载
 */
@SuppressLint("UseSparseArrays")
public class GrUpdateManageAllNet {

    private static final String TAG = "GrUpdateManageAllNet";
    private static final int TIME_OUT = 30000;
    private static Map<Integer, HttpURLConnection> connectionMap = new HashMap<>();
    private static Map<Integer, String> filePathMap = new HashMap<>();
    private static Map<Integer, Long> downloadFilesSizeMap = new HashMap<>();
    private static Map<Integer, Thread> threadMap = new HashMap<>();
    private static Map<Integer, HashMap<String, Object>> httpHeaderMap = new HashMap<>();
    private static Map<Integer, Map<String, List<String>>> headerFieldsMap = new HashMap<>();
    private static long intervalTime = 0;
    private static boolean isAddHeadFieldsMap = false;
    private static int PERCENT = 100;

    public HttpURLConnection getConnection(int keyValue) {
        return connectionMap.get(keyValue);
    }

    public String getFilePath(int keyValue) {
        return filePathMap.get(keyValue);
    }

    protected void stopURLConnection(int keyValue, GrUpdateHandler handler) {
        HttpURLConnection connection = connectionMap.get(keyValue);
        if (connection != null) {
            try {
                clearDownload(connection, keyValue, handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handlerException(int key, Exception e, int errorCode,
                                  GrUpdateHandler handler) {
        if (threadMap.containsKey(key)) {
            e.printStackTrace();
            sendMessage(-1, key, errorCode, e, 0, handler);
        }
    }

    private void clearDownload(HttpURLConnection connection, int keyValue,
                               GrUpdateHandler handler) {
        if (connection != null) {
            synchronized (connection) {
                try {
                    Thread thread = threadMap.get(keyValue);
                    if (thread != null) {
                        thread.interrupt();
                        threadMap.remove(keyValue);
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    connectionMap.remove(keyValue);
                    if (handler != null) {
                        sendMessage(-2, keyValue, 0, null, 50, handler);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    protected int startDownload(final String url, final String path, final boolean isReload,
                                final HashMap<String, Object> httpHeader, final GrUpdateHandler handler,
                                final Context context) {
        final int taskKey = getRandomNumber();
        Thread thread = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        RandomAccessFile file = null;
                        HttpURLConnection connection = null;
                        try {
                            downlaod(url, path, isReload, httpHeader,
                                    handler, context, taskKey, file, connection);
                        } catch (ProtocolException e) {
                            handlerException(taskKey, e, -2, handler);
                        } catch (SocketTimeoutException e) {
                            handlerException(taskKey, e, -1, handler);
                        } catch (IOException e) {
                            handlerException(taskKey, e, -1, handler);
                        } catch (Exception e) {
                            handlerException(taskKey, e, -100, handler);
                        } finally {
                            if (file != null) {
                                try {
                                    file.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.i(TAG, "startDownload: clearDownload");
                            clearDownload(connectionMap.get(taskKey), taskKey, null);
                        }
                    }
                }
        );
        thread.start();
        threadMap.put(taskKey, thread);
        return taskKey;
    }

    private void downlaod(String url, String path, boolean isReload,
                          HashMap<String, Object> httpHeader, GrUpdateHandler handler,
                          Context context, int taskKey, RandomAccessFile fileRa, HttpURLConnection connection) throws IOException {
        HttpURLConnection conn = createHttpURLConnection(context, url, httpHeader, taskKey, handler);
        if (conn == null) {
            Log.e(TAG, "downlaod createHttpURLConnection fail");
            return;
        }

        conn.setInstanceFollowRedirects(false);

        String pathUp = handlerUrlAndPath(url, path);

        long fileLength = getCurrentFileLength(pathUp, isReload, taskKey, handler);
        Log.i(TAG, "downlaod getCurrentFileLength:" + fileLength);
        if (fileLength == -1) {
            Log.e(TAG, "downlaod create dowaload file fail");
            return;
        }

        RandomAccessFile raFile = createRandomAccessFile(pathUp, taskKey,
                "CNetHttpTransfer.netGetFile", handler);
        if (raFile == null) {
            Log.e(TAG, "downlaod createRandomAccessFile fail");
            return;
        }

        try {
            conn.setRequestMethod("GET");

            if (fileLength > 0) {
                --fileLength;
                conn.setRequestProperty("RANGE", "bytes=" + fileLength + "-");
            }

            connectionMap.put(taskKey, conn);

            Map<String, List<String>> map = conn.getRequestProperties();
            int rc = getResponseCode(taskKey, conn, "CNetHttpTransfer.netGetFile", handler);
            conn = getRedirectConnection(context, url, conn, rc, taskKey, handler, "GET", map);
            addHeaderFields2Map(taskKey, conn.getHeaderFields());
            writeDownLoadFile(pathUp, raFile, conn, fileLength, taskKey, handler);
        } finally {
            raFile.close();
        }
    }

    private void writeDownLoadFile(String path, RandomAccessFile raFile, HttpURLConnection connection, long fileSeek, int taskKey, GrUpdateHandler handler) throws IOException {
        boolean isGzip = false;
        boolean onlySize = true;
        long fileSize;
        httpHeaderMap.remove(taskKey);

        int responseCode = connection.getResponseCode();
        Log.d("netengine", "the connect code is " + responseCode);

        if ((responseCode != 200) && (responseCode != 206)) {
            sendMessage(-1, taskKey, -1, null, 0, handler);
            return;
        }
        if (responseCode == 200) {
            fileSeek = 0;
        }
        fileSize = connection.getContentLength();
        if (isMemoryEnough(path, fileSize, handler, taskKey) == false) {
            Log.e(TAG, "writeDownLoadFile disk size is not enough.");
            return;
        }
        Log.i("writeFile", "fileSize is" + fileSize);
        Log.i("writeFile", "fileSeek is" + fileSeek);
        fileSize += fileSeek;

        InputStream in = connection.getInputStream();
        // 获取返回的输入流

        if (in instanceof GZIPInputStream) {
            isGzip = true;
        }

        String contentEncode = connection.getContentEncoding();
        int ava = in.available();
        if ((contentEncode != null) && (contentEncode.toLowerCase().indexOf("gzip") != -1)
                && (ava > 0)) {
            in = new GZIPInputStream(in);
            isGzip = true;
            onlySize = false;
        }

        if (fileSize < 1) {
            onlySize = false;
        } else {
            downloadFilesSizeMap.put(taskKey, fileSize);
        }
        byte[] buff = new byte[8 * 1024];
        long readCount = fileSeek;
        int oProgress = 0;
        int nProgress = 0;
        Log.i("writeFile", "readCount is" + readCount);
        if (fileSeek >= 0) {
            long len = raFile.length();
            if (len > fileSeek) {
                raFile.setLength(fileSeek);
            }
            raFile.seek(fileSeek);
        }
        while (true) {
            int c = in.read(buff);
            if (c <= 0) {
                break;
            }
            raFile.write(buff, 0, c);
            readCount += c;
            if (onlySize && ((handler.onlyPercentCallback != null) || (handler.detailPercentCallback != null))) {
                nProgress = (int) (PERCENT * readCount / fileSize);
                if (nProgress > oProgress) {
                    if (intervalTime > 0) {
                        SystemClock.sleep(intervalTime);
                    }
                    oProgress = nProgress;
                    sendMessage(2, taskKey, nProgress, null, 0, handler);
                    if (handler.detailPercentCallback != null) {
                        sendPercnet(nProgress, fileSize, taskKey, handler);
                    }
                }
            }

        }
        filePathMap.put(taskKey, path);
        raFile.close();
        in.close();
        Log.d("writeFile", "readCount is" + readCount + " and fileSize is " + fileSize);
        if ((readCount != fileSize) && (fileSize > 0) && (!isGzip)) {
            Log.w("writeFile", "file error!");
            sendMessage(-1, taskKey, -4, null, 0, handler);
        } else {
            Log.d("writeFile", "success!");
            sendMessage(3, taskKey, 0, null, 0, handler);
        }
    }

    private void sendPercnet(long progress, long total, int keyValue, GrUpdateHandler handler) {
        Long[] os = new Long[2];
        os[0] = progress;
        os[1] = total;
        sendMessage(4, keyValue, 0, os, 0, handler);
    }

    private boolean isMemoryEnough(String path, long fileSize, GrUpdateHandler handler, int taskKey) {
        StatFs sf = new StatFs(path);
        long blockSize = 0;
        long blockCount = 0;
        if (sf == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT < 18) {
            blockSize = sf.getBlockSize();
            blockCount = sf.getAvailableBlocks();
            long surplusSize = blockSize * blockCount;
            Log.i(TAG, "isMemoryEnough Memory Available: " + surplusSize + " = " + fileSize + "B");
            if (sf.getBlockCount() > 0) {
                if (surplusSize < fileSize) {
                    sendMessage(-1, taskKey, -7, null, 0, handler);
                    return false;
                }
            }
        } else {
            blockSize = sf.getBlockSizeLong();
            blockCount = sf.getAvailableBlocksLong();
            long surplusSize = blockSize * blockCount;
            Log.i(TAG, "isMemoryEnough Memory Available: " + surplusSize + " = " + fileSize + "B");
            if (sf.getBlockCountLong() > 0) {
                if (surplusSize < fileSize) {
                    sendMessage(-1, taskKey, -7, null, 0, handler);
                    return false;
                }
            }
        }
        return true;
    }

    private void addHeaderFields2Map(int taskKey, Map<String, List<String>> headerFields) {
        if (isAddHeadFieldsMap)
            headerFieldsMap.put(taskKey, headerFields);
    }

    private HttpURLConnection getRedirectConnection(Context context, String url, HttpURLConnection connection, int rc,
                                                    int keyValue, GrUpdateHandler handler, String method, Map<String, List<String>> map) throws IOException {
        if ((rc == HttpURLConnection.HTTP_MOVED_PERM)
                || (rc == HttpURLConnection.HTTP_MOVED_TEMP)) {
            connection.disconnect();
            String locationUrl = connection.getHeaderField("location");
            locationUrl = getRedirectUrl(locationUrl, url);
            locationUrl = locationUrl.replace(" ", "%20");

            HashMap<String, Object> httpHeader = httpHeaderMap.get(keyValue);
            connection = createHttpURLConnection(context, locationUrl, httpHeader, keyValue, handler);
            Iterator<Map.Entry<String, List<String>>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> entry = iterator.next();
                connection.setRequestProperty(entry.getKey(), entry.getValue().get(0));
            }
            sendMessage(5, keyValue, 0, connection.getURL().toString(), 0, handler);
            connection.setRequestMethod(method);
            connection.connect();
            rc = connection.getResponseCode();
            sendMessage(1, keyValue, rc, null, 0, handler);
        }
        connectionMap.put(keyValue, connection);
        return connection;
    }

    private String getRedirectUrl(String url, String preUrl) {
        if (((url != null) && (!(url.startsWith("http://")))) && (!(url.startsWith("https://")))
                && ((preUrl.startsWith("http://")) || (preUrl.startsWith("https://")))) {
            String[] urls = preUrl.split("//");
            String[] urlTemps = urls[1].split("/");
            url = urls[0] + "//" + urlTemps[0] + "/" + url;
        }
        return url;
    }

    private int getResponseCode(int keyValue, HttpURLConnection connection, String tag, GrUpdateHandler handler) throws IOException {
        connection.connect();
        int rc = connection.getResponseCode();
        if (rc != -1) {
            sendMessage(1, keyValue, rc, null, 0, handler);
        }
        return rc;
    }

    private HttpURLConnection createHttpURLConnection(Context context, String pUrl, HashMap<String, Object> httpHeader,
                                                      int keyValue, GrUpdateHandler handler) {
        URL url = null;
        HttpURLConnection connection = null;
        pUrl = pUrl.replace(" ", "%20");
        pUrl = handlerString(pUrl);
        try {
            url = new URL(pUrl);
            String host = url.getHost();
            if (host != null && host.indexOf(":") != -1) {
                String[] temp = host.split(":");
                url = new URL(url.getProtocol(), temp[0], Integer.parseInt(temp[1]), url.getFile());
            }

            connection =  GrBaseNet.createConnection(context, url);
            if (connection != null) {
                sendMessage(0, keyValue, 0, null, 0, handler);
                connection.setConnectTimeout(TIME_OUT);
                connection.setReadTimeout(TIME_OUT);

                HashMap<String, Object> head = getHttpHeadMap(httpHeader);
                Iterator<Map.Entry<String, Object>> iterator = head.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    Object obj = entry.getValue();
                    String key = entry.getKey().toUpperCase();
                    if (obj instanceof Boolean) {
                        if (key.equals("DOINPUT")) {
                            connection.setDoInput(Boolean.valueOf(obj.toString()));
                        } else if (key.equals("DOOUTPUT")) {
                            connection.setDoOutput(Boolean.valueOf(obj.toString()));
                        } else if (key.equals("USECACHES")) {
                            connection.setUseCaches(Boolean.valueOf(obj.toString()));
                        } else if (key.equals("ALLOWUSERINTERACTION")) {
                            connection.setAllowUserInteraction(Boolean.valueOf(obj.toString()));
                        }
                    } else {
                        connection.setRequestProperty(key, (String) obj);
                    }
                }
                httpHeaderMap.put(keyValue, head);
            } else {
                sendMessage(0, keyValue, -5, null, 0, handler);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return connection;
    }

    private HashMap<String, Object> getHttpHeadMap(HashMap<String, Object> httpHeader) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ACCEPT", "*/*");
        map.put("CONNECTION", "Keep-Alive");
        map.put("CONTENT-TYPE", "application/x-www-form-urlencoded");
        map.put("ACCEPT-LANGUAGE", "zh-cn");
        map.put("ACCEPT-CHARSET", "UTF-8");
        if (httpHeader != null && !httpHeader.isEmpty()) {
            Iterator<Map.Entry<String, Object>> iterator = httpHeader.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                map.put(entry.getKey().toUpperCase(), entry.getValue());
            }
        }
        return map;
    }

    private RandomAccessFile createRandomAccessFile(String pUrl, int keyValue, String tag, GrUpdateHandler handler) {
        RandomAccessFile raFile;
        try {
            raFile = new RandomAccessFile(pUrl, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            sendMessage(-1, keyValue, -4, e, 0, handler);
            raFile = null;
        }
        return raFile;
    }

    private long getCurrentFileLength(String pUrl, boolean isReload, int keyValue, GrUpdateHandler handler) {
        long fileSize = 0;
        File file = new File(pUrl);
        if (file.exists()) {
            if (isReload) {
                file.delete();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    sendMessage(-1, keyValue, -4, e, 0, handler);
                    fileSize = -1;
                }
            } else {
                String length = String.valueOf(file.length());
                fileSize = Long.parseLong(length);
                Log.i(TAG, "getCurrentFileLength:" + fileSize);
            }
        } else {
            try {
                File cfile = new File(file.getParent());
                if (!cfile.exists()) {
                    cfile.mkdirs();
                    file.createNewFile();
                }
            } catch (IOException e) {
                sendMessage(-1, keyValue, -4, e, 0, handler);
                fileSize = -1;
            }
        }
        return fileSize;
    }

    private String handlerUrlAndPath(String url, String path) {
        int point = path.lastIndexOf("/");
        String subPath = null;
        if (point != -1) {
            subPath = path.substring(point + 1);
            if (subPath.indexOf(".") != -1) {
                subPath = path.substring(0, point + 1);
                if (subPath == null || subPath.length() <= 0) {
                    return path;
                }
                File file = new File(subPath);
                if (file.exists()) {
                    return path;
                }
                file.mkdirs();
                return path;
            }
        }

        if (path != null && path.length() > 0) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        point = url.lastIndexOf("?");
        if (point != -1) {
            subPath = url.substring(point + 1);
            if (subPath.indexOf(".") != -1) {
                path = path + "/" + subPath;
                return path;
            }
        } else {
            point = url.lastIndexOf("/");
            if (point != -1) {
                subPath = url.substring(point + 1);
                path = path + "/" + subPath;
                return path;
            }
        }
        path = path + "/" + "untitle";
        return path;
    }

    private String handlerString(String str) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= 0 && c <= 127) {
                sb.append(c);
            } else {
                byte[] b = new byte[0];
                try {
                    b = Character.toString(c).getBytes("UTF-8");
                } catch (Exception ex) {
                }
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    if (k < 0) {
                        k += 256;
                    }
                    b[j] = (byte) k;
                }
                String tempString = new String(b);
                sb.append(URLEncoder.encode(tempString));
            }
        }
        return sb.toString();
    }

    private int getRandomNumber() {
        int temp = (int) (Math.random() * 1000);
        while (connectionMap.containsKey(temp) || (temp == 0)) {
            temp++;
        }
        return temp;
    }

    private void sendMessage(int what, int arg1, int arg2, Object obj, long delayMillis, GrUpdateHandler handler) {
        if (handler != null) {
            Message message = handler.obtainMessage(what, arg1, arg2, obj);
            if (delayMillis == 0) {
                handler.sendMessageDelayed(message, 10);
            } else {
                handler.sendMessageDelayed(message, delayMillis);
            }
        }
    }
}
