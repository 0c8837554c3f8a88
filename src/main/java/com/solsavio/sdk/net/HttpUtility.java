/*
 * Performs blocking HTTP GET or POST calls over HttpURLConnection and reduces each one to an
 * HttpCallResult holding a status code and a text body. callHttpRequestAndResponse sets fixed
 * headers, replays the last stored cookies, writes the parameter string as a UTF-8 body, and then
 * reads the response through readTextResponse or, for gzip bodies, readZipResponse and
 * decompressGZIPContent. Cookies from a 200 response are kept in static fields, so all instances
 * share them and each new set replaces the last. Exceptions thrown during a call are caught and
 * turned into state 408 or 444 with a message, and getErrMsg turns a result into display text.
 */
package com.solsavio.sdk.net;

import android.os.Build;
import android.webkit.WebSettings;

import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.Constants;
import com.solsavio.sdk.net.cookie.CookieClient;
import com.solsavio.sdk.net.exception.NetworkException;
import com.solsavio.gamesdk.net.utilss.RuntimeContext;
import com.solsavio.sdk.net.utilss.StringHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

public class HttpUtility
{
    String proxyHost;
    String proxyPort;

    /**
     * 取代理服务器的上机
     * @ return
     */
    public String getProxyHost(){
        return proxyHost;
    }

    /**
     * 设代理服务器的上机
     * @ param s
     */
    public void setProxyHost(String s){
        proxyHost = s;
    }

    /**
     * 取代理服务器的端口
     * @ return
     */
    public String getProxyPort(){
        return proxyPort;
    }

    /**
     * 取设理服务器的端口
     * @ param s
     */
    
    public void setProxyPort(String s){
        proxyPort = s;
    }

    /**
     * Maps error codes to exception classes; registerException may replace the whole map with the
     * caller's own instance.
     */
    private TreeMap<Integer, Class<? extends Exception>> dicExceptionClass = new TreeMap<Integer, Class<? extends Exception>>();

    public static enum HttpMethod
    {

        GET, //GET请求
        POST //POST请求
    }

    /**
     * Compared directly against the HTTP response code, so only an exact 200 counts as success and
     * has its body and cookies read.
     */
    public static final int CALLRESULT_OK = 200;

    public static final int CALLRESULT_TIMEOUT = 408;

    /**
     * getErrMsgInner maps this state to a server-error message with the result text appended.
     */
    public static final int CALLRESULT_SERVER_ERROR = 555;

    public static final int CALLRESULT_USER_ERROR = 444;

    /**
     * Default connect and read timeout in milliseconds, used by the four-argument overload.
     */
    protected static final int REQUEST_HTTP_TIMEOUT = 20000;

    /**
     * 当前Cookie
     */
    protected static List<String> currentCookie = null;
    // 当前Cookie所属主机
    private static String currentCookieHost = null;

    /**
     * 初始化
     */
    public HttpUtility()
    {
        // With null, registerException leaves the initial empty map in place.
        registerException(null);
    }

    /**
     * Encodes a string to UTF-8-style bytes and writes them raw; unlike DataOutputStream.writeUTF,
     * it writes no two-byte length prefix, so the server receives only the encoded text.
     */
    private class UTFwriter
    {
        public DataOutputStream dataOutputStream;

        public UTFwriter(DataOutputStream inputStream) {
            dataOutputStream = inputStream;
        }

        /**
         * Counts the encoded size before writing. For example, "a中" gives 1 + 3 = 4. Char 0 counts
         * as 2 bytes, and each half of a surrogate pair counts as 3 bytes.
         */
        private long countUTFBytes(String s) {
            int utfCount = 0;
            int length = s.length();
            for (int index = 0; index < length; index++) {
                int charValue = s.charAt(index);
                if (charValue > 0 && charValue <= 127)
                    utfCount++;
                else if (charValue <= 2047)
                    utfCount += 2;
                else {
                    utfCount += 3;
                }
            }
            return utfCount;
        }

        public final void writeUTF(String str) throws UTFDataFormatException {
            long count = countUTFBytes(str);
            // Caps the body at 65535 encoded bytes; the UTFDataFormatException is caught by
            // callHttpRequestAndResponse and reported as state 444.
            if (count > 65535) {
                throw new UTFDataFormatException("UTFwrite");
            } else {
                writeUTFBytes(str, count);
                return;
            }
        }

        /**
         * The count must come from countUTFBytes for the same string, because the array is sized
         * from it and every char writes exactly the bytes counted there.
         */
        void writeUTFBytes(String str, long count) {
            int utfLength = (int) count;
            int strLength = str.length();
            byte byteArray[] = new byte[utfLength];

            int strIndex = 0;
            int byteCount = 0;
            while (strIndex < strLength) {
                int charCode = str.charAt(strIndex);
                if (charCode > 0 && charCode <= 127) {
                    byteArray[byteCount++] = (byte) charCode;
                } else if (charCode <= 2047) {
                    // Two-byte form: 110 plus the top 5 bits, then 10 plus the low 6 bits. For
                    // char 0 this gives 0xC0 0x80 instead of a zero byte.
                    byteArray[byteCount++] = (byte) (0xc0 | 0x1f & charCode >> 6);
                    byteArray[byteCount++] = (byte) (0x80 | 0x3f & charCode);
                } else {
                    // Three-byte form: 1110 plus the top 4 bits, then two bytes each holding 6
                    // bits. For example, U+4E2D gives E4 B8 AD.
                    byteArray[byteCount++] = (byte) (0xe0 | 0xf & charCode >> 12);
                    byteArray[byteCount++] = (byte) (0x80 | 0x3f & charCode >> 6);
                    byteArray[byteCount++] = (byte) (0x80 | 0x3f & charCode);
                }
                strIndex++;
            }
            // A write failure is only printed here, so the call goes on to read a response code
            // for a body that may be incomplete.
            try {
                dataOutputStream.write(byteArray, 0, byteCount);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 同步调用（阻塞时阻塞）
     * @param sUrl 调用统一URL. 例：http://127.0.0.1:8080/WebApp/Service
     * @param sEncode 采用的通讯编码字符串
     * @param sParameter 参数
     * @param method 通讯方法
     * @param nTimeOut 超时时间
     * @return 调用结果
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl, String sEncode, String sParameter,
            HttpMethod method, int nTimeOut){

        HttpCallResult result;
        HttpURLConnection objConn = null;
        result = new HttpCallResult();
        new CookieClient();
        try
        {
            URL m_objURL = new URL(sUrl);

            objConn = (HttpURLConnection) m_objURL.openConnection();
            objConn.setDoInput(true); //允许输入
            objConn.setRequestMethod(method.toString());
            objConn.setUseCaches(false);

            // sEncode only goes into Accept-Charset; the request body and responses are always
            // encoded and decoded as UTF-8 whatever it says.
            objConn.setRequestProperty("Accept-Charset", sEncode);
            objConn.setRequestProperty("Accept-Encoding", "gzip");
            objConn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            objConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            
            // From API 17 the WebView's default user agent, read with the global context, is used
            // with the SDK tag appended; older devices get a fixed browser string with the same
            // tag.
            if(Build.VERSION.SDK_INT>=17){
            	objConn.setRequestProperty("User-Agent", new StringBuilder(String.valueOf(WebSettings.getDefaultUserAgent(GrBaseInfo.gContext))).append("; ").append(Constants.SOLSAVIO_USER_AGENT).toString());
            }else{
                objConn.setRequestProperty( "User-Agent", "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; " + Constants.SOLSAVIO_USER_AGENT);
            }
            objConn.setRequestProperty("Cache-Control", "no-cache");
            objConn.setRequestProperty("Pragma", "no-cache");

            // The same value in milliseconds bounds both the connection setup and each blocking
            // read.
            objConn.setReadTimeout(nTimeOut);
            objConn.setConnectTimeout(nTimeOut);
            objConn.setInstanceFollowRedirects(true);
            
            // Stored cookies are sent only when the host matches the one that set them, compared
            // case-insensitively, or when no host was recorded.
            if (currentCookie != null && (currentCookieHost == null
                    || currentCookieHost.equalsIgnoreCase(m_objURL.getHost()))) { 
                StringBuffer currentCookieBuffer = new StringBuffer(); 
                for(int i = 0; i < currentCookie.size(); i++) 
                { 
                    // Keeps only the name=value part before the first semicolon of each Set-Cookie
                    // line, so "sid=abc; Path=/" contributes "sid=abc".
                    currentCookieBuffer.append(currentCookie.get(i).split(";")[0].trim()); 
                    currentCookieBuffer.append("; "); 
                } 
                // Removes the trailing "; " left by the loop. This class only stores a non-empty
                // cookie list, so there is always something to trim.
                currentCookieBuffer.setLength(currentCookieBuffer.length() - 2);
                objConn.setRequestProperty("Cookie", currentCookieBuffer.toString());
            }    

            // A body is written only for a non-blank parameter string, so the WithoutParameter
            // overload sends headers only.
            if (StringHelper.isNotBlank(sParameter))
            {
                objConn.setDoOutput(true); //允许输出
                DataOutputStream objOutStream = new DataOutputStream(objConn.getOutputStream());
                UTFwriter utfWriter = new UTFwriter(objOutStream);
                // The parameter string goes out as-is and is not URL-encoded here, so the caller
                // has to pass it already form-encoded to match the Content-Type header.
                utfWriter.writeUTF(sParameter);
                objOutStream.close();
            }

            //读取返回的http状态
            result.state = objConn.getResponseCode();

            // Any status other than 200 skips body reading and takes its text from the response's
            // Exception header instead.
            if (result.state == HttpUtility.CALLRESULT_OK)
            {
                //取得返回的数据头
                Map<String, List<String>> dicResponseHeaders = objConn.getHeaderFields();
                // Only a 200 response with at least one Set-Cookie line replaces the stored
                // cookies and their host; other responses keep the previous cookies.
                List<String> setCookies = dicResponseHeaders.get("Set-Cookie");
                if (setCookies != null && setCookies.size() > 0) { 
                    currentCookie = setCookies; 
                    currentCookieHost = m_objURL.getHost();
                } 
                // Both spellings are checked because header-map keys are looked up
                // case-sensitively; the value has to equal "gzip" exactly, or the body is read as
                // plain text.
                if (dicResponseHeaders.containsKey("Content-Encoding") || dicResponseHeaders.containsKey("content-encoding"))
                {
                    //判断返回数据是否经过压缩
                    List<String> lsContentEncoding = dicResponseHeaders.get("Content-Encoding");
                    if (lsContentEncoding == null)
                        lsContentEncoding = dicResponseHeaders.get("content-encoding");
                    String str = lsContentEncoding.get(0);
                    if (str.equals("gzip"))
                    {
                        result.result = readZipResponse(objConn);
                    }
                    else
                    {
                        result.result = readTextResponse(objConn);
                    }
                }
                else
                {
                    result.result = readTextResponse(objConn);
                }
            }
            else
            {
                // The server's Exception header is URL-decoded as UTF-8. When it is absent the
                // result is an empty string rather than null.
                result.result = objConn.getHeaderField("Exception");
                if (result.result == null)
                    result.result = "";
                else
                    result.result = URLDecoder.decode(result.result, "utf8");
            }
            objConn.disconnect();
        }
        catch (Exception ex)
        {
            // A timeout is detected by the exception type or by "timed out" in its message;
            // because the state is set to 408 first, the lookup below gives the fixed timeout
            // text.
            if (ex instanceof SocketTimeoutException || (ex.getMessage() != null && ex.getMessage().indexOf("timed out") >= 0))
            {
                result.state = HttpUtility.CALLRESULT_TIMEOUT;
                result.result = getErrMsgInner(result);
                if (result.result == null)
                    result.result = ex.getMessage();
            }
            else
            {
                // Every other failure, including a malformed URL, an I/O error, a body that is too
                // long or a NetworkException from reading, becomes 444 with the raw exception
                // message, which may be null.
                result.state = HttpUtility.CALLRESULT_USER_ERROR;
                result.result = ex.getMessage();

            }
            // objConn is still null if the URL could not be parsed or opened, so the check
            // prevents a second exception here.
            if (objConn != null)
                objConn.disconnect();
        }
        return result;
    }

    /**
     * 获取错误消息
     * @ param objResult
     * @ return
     */
    public String getErrMsg(HttpCallResult objResult) {
        // Falls back to "未知错误" for any state without a fixed message, such as 200 or 404.
        String sResult = getErrMsgInner(objResult);
        if (sResult == null)
            sResult = "未知错误";
        return sResult;
    }

    /**
     * Returns null for states it does not know, so callers can tell that no fixed message applies.
     */
    private String getErrMsgInner(HttpCallResult objResult) {

        switch (objResult.state) {
            case CALLRESULT_TIMEOUT:
                return "访问网络超时";
            case CALLRESULT_USER_ERROR:
                return "客户端调用服务的方法出错，" + objResult.result;
            case CALLRESULT_SERVER_ERROR:
                return "服务器出错," + objResult.result;
            default:
                return null;
        }
    }

    /**
     *  同步调用（阻塞时阻塞）
     * @param sUrl 调用统一URL. 例：http://127.0.0.1:8080/WebApp/Service
     * @param sEncode 通讯编码字符串
     * @param nTimeOut 超时时间
     * @param method 通讯方法
     * @return 调用结果
     */
    public HttpCallResult callHttpRequestAndResponseWithoutParameter(String sUrl, String sEncode, int nTimeOut,
            HttpMethod method)
            {
        // Passes an empty parameter string, so no request body is written.
        return callHttpRequestAndResponse(sUrl, sEncode, "", method, nTimeOut);
    }

    /**
     * 同步调用（阻塞时阻塞）
     * @param sUrl 调用统一URL. 例：http://127.0.0.1:8080/WebApp/Service
     * @param sEncode 采用的通讯编码字符串
     * @param sParameter 参数
     * @return 调用结果
     */
    public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl, String sEncode, String sParameter,
            HttpMethod method)
    {
        // Uses the 20000 ms default timeout.
        return callHttpRequestAndResponse(sUrl, sEncode, sParameter, method, REQUEST_HTTP_TIMEOUT);
    }

    /**
     * 接收返回的纯文本结果
     * @param objConn
     * @return
     * @throws IOException
     * @throws UnsupportedEncodingException
     * @throws NetworkException 
     */
    public static String readTextResponse(HttpURLConnection objConn) throws IOException, UnsupportedEncodingException, NetworkException
    {
        // getContentLength returns -1 when the length is unknown; that case and a declared length
        // of 0 both take the character-reading path below.
        int nlength = objConn.getContentLength(); /*只有头中明确给出长度，才能为非负数*/

        RuntimeContext.writeDebugMsg("HttpUtility", String.format("readResponse http length %s", String.valueOf(nlength)));
        InputStream objInputStream;
        byte[] aryBuffer;
        byte[] tempBuffer = null;
        int nStepReadLength, nReadLength = 0;
        objInputStream = objConn.getInputStream();
        // With a known length, the body must arrive as exactly that many bytes; a shorter stream
        // or an over-long read throws NetworkException.
        if (nlength > 0)
        {
            tempBuffer = null;
            aryBuffer = new byte[nlength];
            // read the incoming data stream.
            do
            {
                nStepReadLength = objInputStream.read(aryBuffer, 0, nlength);
                RuntimeContext.writeDebugMsg("HttpUtility",
                        String.format("InputStream read length %s", String.valueOf(nStepReadLength)));
                if (nStepReadLength > 0)
                {
                    if (nStepReadLength > (nlength - nReadLength))
                        throw new NetworkException("读取网络数据时出现数据逻辑错误");
                    // The first non-empty read takes over the whole buffer as the result, and
                    // later reads are copied in at the current offset. For example, with length
                    // 10, a 4-byte read fills result[0..3] and a following 6-byte read is copied
                    // to result[4..9].
                    if (tempBuffer == null)
                    {
                        tempBuffer = aryBuffer;
                        aryBuffer = new byte[nlength];
                    }
                    else
                    {
                        // The read buffer is zeroed after copying, although each later read
                        // overwrites only the bytes it reports anyway.
                        for (int i = 0; i < nStepReadLength; i++)
                        {
                            tempBuffer[nReadLength + i] = aryBuffer[i];
                            aryBuffer[i] = 0;
                        }
                    }
                    nReadLength += nStepReadLength;
                }
            } while ((nReadLength < nlength) && (nStepReadLength != -1));
            objInputStream.close();
            if (tempBuffer != null)
                aryBuffer = tempBuffer;
            // Reached when the stream ended early; a read that returns 0 does not end the loop,
            // but EOF (-1) does.
            if (nReadLength != nlength)
                throw new NetworkException("读取网络数据时出现数据不一致的缺陷");
            return new String(aryBuffer, "utf-8");
        }
        // With an unknown length, the stream is decoded as UTF-8 in chunks of 1024 chars until end
        // of stream.
        BufferedReader objBuffReader = new BufferedReader(new InputStreamReader(objInputStream, "utf-8"));
        StringBuilder sbText = new StringBuilder();
        char[] aryChars = new char[1024];
        int nCharCount;
        while ((nCharCount = objBuffReader.read(aryChars)) != -1)
            sbText.append(aryChars, 0, nCharCount);
        // An empty body gives null here, not "", which differs from the empty string used for a
        // missing Exception header.
        String inputLine = sbText.length() > 0 ? sbText.toString() : null;
        objInputStream.close();

        return inputLine;
    }

    /**
     * 接收并解压接收数据
     * @param objConn
     * @return
     * @throws IOException
     */
    public static String readZipResponse(HttpURLConnection objConn) throws IOException
    {
        // Reads the whole compressed body into memory in 128-byte chunks before decompressing; a
        // non-gzip stream fails in decompressGZIPContent with an IOException.
        byte[] aryBuffer = new byte[128];
        byte[] aryContent = new byte[0];
        InputStream objResponseStream;
        objResponseStream = objConn.getInputStream();
        while (true)
        {
            int nReadLength = objResponseStream.read(aryBuffer, 0, aryBuffer.length);
            if (nReadLength == -1)
            {
                break;
            }
            int nCount = aryContent.length;
            byte[] bTemp = aryContent;
            // Each chunk allocates a new array one chunk longer and copies the old bytes over, so
            // the total copying grows roughly with the square of the body size.
            aryContent = new byte[aryContent.length + nReadLength];
            System.arraycopy(bTemp, 0, aryContent, 0, bTemp.length);
            System.arraycopy(aryBuffer, 0, aryContent, nCount, nReadLength);
        }
        objResponseStream.close();
        String sContent = decompressGZIPContent(aryContent);
        return sContent;

    }

    /**
     * 注册异常
     * @param mapExceptionClass
     */
    public void registerException(TreeMap<Integer, Class<? extends Exception>> mapExceptionClass) {
        // A non-null map replaces the current one as the same instance, so later
        // registerExceptionEntry calls write into the caller's map.
        if (mapExceptionClass != null) {
            dicExceptionClass.clear();
            dicExceptionClass = mapExceptionClass;
        }
    }

    /**
     * Adds to or overwrites one entry of whichever map is currently held.
     */
    protected void registerExceptionEntry(int nErrCode, Class<? extends Exception> classException) {
        dicExceptionClass.put(nErrCode, classException);
    }

    /**
     * gzip的返回结果进行解压
     * @param aryContent
     * @return
     * @throws IOException
     */
    private static String decompressGZIPContent(byte[] aryContent) throws IOException
    {
        byte[] aryBuffer = new byte[128];
        GZIPInputStream objContentStream = null;
        byte[] aryDecompressedContent = new byte[0];
        try
        {
            // Decompresses in 128-byte steps using the same grow-and-copy pattern as
            // readZipResponse; the finally block closes the gzip stream even when data is corrupt.
            objContentStream = new GZIPInputStream(new ByteArrayInputStream(aryContent));
            while (true)
            {
                int nReadLength = objContentStream.read(aryBuffer);
                if (nReadLength == -1)
                {
                    break;
                }
                int nCount = aryDecompressedContent.length;
                byte[] aryTemp = aryDecompressedContent;
                aryDecompressedContent = new byte[aryDecompressedContent.length + nReadLength];
                System.arraycopy(aryTemp, 0, aryDecompressedContent, 0, aryTemp.length);
                System.arraycopy(aryBuffer, 0, aryDecompressedContent, nCount, nReadLength);
            }

        }
        finally
        {
            if (objContentStream != null)
                objContentStream.close();
        }
        // The decompressed bytes are always decoded as UTF-8, whatever charset the server
        // declared.
        return new String(aryDecompressedContent, "utf8");

    }

}
