/*
 * Sends form-encoded GET or POST requests over HttpURLConnection and returns the status code and
 * body text in an HttpCallResult. callHttpRequestAndResponse builds the request headers and
 * replays cookies saved from an earlier 200 response to the same host. It writes any parameters as
 * unprefixed modified-UTF-8 bytes through UTFwriter, then reads the body with readTextResponse or,
 * for gzip, readZipResponse and decompressGZIPContent. The cookie list and its host are static, so
 * every instance shares them. Failures are turned into status 408 or 444 with a message rather
 * than thrown, and getErrMsg maps those codes to user-facing text.
 */
package com.solsavio.gamesdk.net.net;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;

import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.sdk.net.cookie.CookieClient;
import com.solsavio.sdk.net.exception.NetworkException;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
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

@SuppressLint("NewApi")
public class HttpUtility {
	// 服务端调用结果代码
	public static final int CALLRESULT_OK = 200;
	/**
	 * 444 and 408 are set by the catch block of callHttpRequestAndResponse, and all three error
	 * codes have a message case in getErrMsgInner.
	 */
	public static final int CALLRESULT_USER_ERROR = 444;
	public static final int CALLRESULT_SERVER_ERROR = 555;
	public static final int CALLRESULT_TIMEOUT = 408;
	// 上次响应Cookie
	protected static List<String> currentCookie = null;
	// 上次响应Cookie所属主机
	private static String currentCookieHost = null;
	// 默认网络超时限制，单位毫秒
	protected static final int REQUEST_HTTP_TIMEOUT = 10 * 1000;
	// 自定义异常字典集合
	private TreeMap<Integer, Class<? extends Exception>> m_dicExceptionClass = new TreeMap<Integer, Class<? extends Exception>>();

	/**
	 * HTTP调用方法
	 */
	public enum HttpMethod {
		GET, POST
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public String getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(String proxyPort) {
		this.proxyPort = proxyPort;
	}

	String proxyHost;
	String proxyPort;

	/**
	 * 实例化调用类，并注册运行时异常列表
	 */
	public HttpUtility() {
		// Passing null leaves the empty map in place, so a new instance starts with no registered
		// exceptions.
		registerException(null);
	}

	/**
	 * 发送Http请求并返回响应内容
	 * 
	 * @param sUrl
	 *            请求链接
	 * @param sEncode
	 *            编码方式
	 * @param sParameter
	 *            提交参数
	 * @param method
	 *            GET或POST
	 * @param nTimeOut
	 *            超时时间
	 * @return HTTP返回调用结果
	 */
	public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl,
			String sEncode, String sParameter, HttpMethod method, int nTimeOut) {
		// Declared outside the try so the catch block can disconnect a connection that was opened
		// before the failure.
		HttpURLConnection objConn = null;
		HttpCallResult result = new HttpCallResult();
		new CookieClient();
		try {
			URL m_objURL = new URL(sUrl);
			objConn = (HttpURLConnection) m_objURL.openConnection();
			
			objConn.setDoInput(true);
			// The HttpMethod names GET and POST are the request method strings that
			// HttpURLConnection accepts.
			objConn.setRequestMethod(method.toString());
			objConn.setUseCaches(false);
			objConn.setRequestProperty("Accept-Charset", sEncode);
			objConn.setRequestProperty("Accept-Encoding", "gzip,deflate");
			objConn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
			objConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // WebSettings.getDefaultUserAgent exists from API 17. Older devices get a fixed
            // browser string, and both forms end with the SDK version suffix.
            if (Build.VERSION.SDK_INT >= 17) {  
                String userAgent = WebSettings.getDefaultUserAgent(GrBaseInfo.gContext.getApplicationContext());
                objConn.setRequestProperty("User-Agent", userAgent + "; SHGR SolsavioGame/" + GrPlatform.sharedInstance().getVersion());  
            }  
            else {  
            	objConn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.1-update1; de-de; HTC Desire 1.19.161.5 Build/ERE27) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17; SHGR SolsavioGame/" + GrPlatform.sharedInstance().getVersion());
            } 
			objConn.setRequestProperty("Cache-Control", "no-cache");
			objConn.setRequestProperty("Pragma", "no-cache");

			// Both timeouts use the same value in milliseconds. The four-argument overload passes
			// REQUEST_HTTP_TIMEOUT, which is 10000 ms.
			objConn.setReadTimeout(nTimeOut);
			objConn.setConnectTimeout(nTimeOut);

			objConn.setInstanceFollowRedirects(true);
			// Saved cookies are replayed when no host was recorded, or when the request host
			// equals the recorded host ignoring case.
			if (currentCookie != null && (currentCookieHost == null
					|| currentCookieHost.equalsIgnoreCase(m_objURL.getHost()))) {
				// 如果上次返回响应内容包含Cookie信息，请求时发送给服务端
				StringBuffer currentCookieBuffer = new StringBuffer();
				for (int i = 0; i < currentCookie.size(); i++) {
					String sCookie = currentCookie.get(i);
					// Each Set-Cookie value keeps only its name=value part before the first ';',
					// e.g. ["a=1; Path=/", "b=2"] becomes "a=1; b=2".
					int nSemi = sCookie.indexOf(';');
					currentCookieBuffer.append(nSemi >= 0 ? sCookie.substring(0, nSemi) : sCookie).append("; ");
				}
				// Drops the trailing "; ". The buffer is non-empty because this class assigns
				// currentCookie only from a Set-Cookie list with at least one entry.
				currentCookieBuffer.setLength(currentCookieBuffer.length() - 2);
				objConn.setRequestProperty("Cookie", currentCookieBuffer.toString());
			}

			// 有调用参数时写入请求体
			if (StringHelper.isNotBlank(sParameter)) {
				objConn.setDoOutput(true);
				// The parameter string is sent as-is, so callers supply key=value&... pairs to
				// match the declared form Content-Type.
				DataOutputStream objOutStream = new DataOutputStream(objConn.getOutputStream());
				UTFwriter utfWriter = new UTFwriter(objOutStream);
				utfWriter.writeUTF(sParameter);
				objOutStream.close();
			}

			// getResponseCode sends the request and blocks until the status line arrives or the
			// read timeout fires.
			result.state = objConn.getResponseCode();

			if (result.state == HttpUtility.CALLRESULT_OK) {
				Map<String, List<String>> dicResponseHeaders = objConn
						.getHeaderFields();
				// 若响应结果有Cookie信息，在下次请求时自动发回给服务端
				List<String> setCookies = dicResponseHeaders.get("Set-Cookie");
				// Cookies and their host are saved only from 200 responses, and an empty
				// Set-Cookie list keeps the earlier cookies.
				if (setCookies != null && setCookies.size() > 0) {
					currentCookie = setCookies;
					currentCookieHost = m_objURL.getHost();
				}

				// The header map is checked under both spellings. When neither is present, the
				// body is read as plain UTF-8 text.
				if (!dicResponseHeaders.containsKey("Content-Encoding")
						&& !dicResponseHeaders.containsKey("content-encoding")) {
					// 普通的响应结果，直接返回
					result.result = readTextResponse(objConn);
				} else {
					// 解压缩的响应结果
					List<String> lsContentEncoding = dicResponseHeaders
							.get("Content-Encoding");
					if (lsContentEncoding == null) {
						lsContentEncoding = dicResponseHeaders
								.get("content-encoding");
					}

					// Only the first encoding value is compared, case-sensitively. For any value
					// other than "gzip", result.result is left null.
					if (lsContentEncoding.get(0).equals("gzip")) {
						result.result = readZipResponse(objConn);
					}
				}
			} else {
				// 调用出错
				result.result = objConn.getHeaderField("Exception");
				if (result.result == null) {
					result.result = "";
				} else {
					result.result = URLDecoder.decode(result.result, "utf8");
				}
			}

			objConn.disconnect();
		} catch (Exception ex) {

			// A timeout is recognized either by exception type or by "timed out" in the message.
			// The result then gets state 408 and the text from getErrMsgInner.
			if (ex instanceof SocketTimeoutException
					|| (ex.getMessage() != null && ex.getMessage().indexOf("timed out") >= 0)) {
				result.state = CALLRESULT_TIMEOUT;
				result.result = this.getErrMsgInner(result);
				if (result.result == null)
					result.result = ex.getMessage();
			} else {
				// Any other failure, such as a malformed URL or a NetworkException from the body
				// read, is reported as 444 with the exception's own message.
				result.state = CALLRESULT_USER_ERROR;
				result.result = ex.getMessage();
			}

			if (objConn != null) {
				objConn.disconnect();
			}
		}
		return result;
	}

	/**
	 * 返回调用出错的提示信息
	 * 
	 * @param objResult
	 *            远程调用返回结果
	 * @return 错误的消息
	 */
	public String getErrMsg(HttpCallResult objResult) {
		// States without a case in getErrMsgInner, such as 200 or 404, fall back to "未知错误".
		String sResult = getErrMsgInner(objResult);
		if (sResult == null)
			sResult = "未知错误";
		return sResult;
	}

	private String getErrMsgInner(HttpCallResult objResult) {
		String s = null;
		switch (objResult.state) {
		case CALLRESULT_USER_ERROR:
			s = "客户端调用服务的方法出错，" + objResult.result;
			break;
		case CALLRESULT_SERVER_ERROR:
			s = "服务器出错," + objResult.result;
			break;
		case CALLRESULT_TIMEOUT:
			s = "访问网络超时";
			break;
		}
		return s;
	}

	/**
	 * 发送没有参数的HTTP请求，及没有Body部分的请求包体
	 * 
	 * @param sUrl
	 *            请求链接
	 * @param sEncode
	 *            编码方式
	 * @param nTimeOut
	 *            超时时间
	 * @param method
	 *            GET或POST
	 * @return HTTP返回调用结果
	 */
	public HttpCallResult callHttpRequestAndResponseWithoutParameter(
			String sUrl, String sEncode, int nTimeOut, HttpMethod method) {
		// Passes an empty parameter string and the caller's timeout, in a different argument order
		// from the main method.
		return callHttpRequestAndResponse(sUrl, sEncode, "", method, nTimeOut);
	}

	/**
	 * 发送Http请求并返回解析内容，超时时间为默认值
	 * 
	 * @param sUrl
	 *            请求链接
	 * @param sEncode
	 *            编码方式
	 * @param sParameter
	 *            提交参数
	 * @param method
	 *            GET或POST
	 * @return HTTP返回调用结果
	 */
	public synchronized HttpCallResult callHttpRequestAndResponse(String sUrl,
			String sEncode, String sParameter, HttpMethod method) {
		// URLs containing "sdk_passport" get "&channelID=" plus the channel id appended to the
		// parameters, e.g. "a=1" becomes "a=1&channelID=" followed by the id.
		if(sUrl.contains("sdk_passport")) {
			return callHttpRequestAndResponse(sUrl, sEncode, sParameter + "&channelID=" + GrBaseInfo.gChannelId,
					method, REQUEST_HTTP_TIMEOUT);
		} else {
			return callHttpRequestAndResponse(sUrl, sEncode, sParameter,
					method, REQUEST_HTTP_TIMEOUT);
		}
	}

	/**
	 * 解析HTTP响应内容
	 * 
	 * @param conn
	 *            连接控制对象
	 * @return 解析出的响应内容
	 * @throws NetworkException
	 *             读取的数据长度与响应长度不一致
	 */
	public static String readTextResponse(HttpURLConnection conn)
			throws IOException, UnsupportedEncodingException, NetworkException {
		
		// getContentLength returns -1 when the length is unknown, which sends the read to the
		// line-based branch below.
		int nlength = conn.getContentLength();
		RuntimeContext.writeDebugMsg("HttpUtility", String.format("readResponse http length %s", String.valueOf(nlength)));
		
		InputStream objInputStream = conn.getInputStream();
		
		int nReadLength = 0;
		
		// With a known length, the body is read into a buffer of exactly that size and must total
		// exactly nlength bytes.
		if (nlength > 0){
			byte[] tempBuffer=null;
			byte[] buffer = new byte[nlength];
			
			while (true)
			{
				int nStepReadLength=objInputStream.read(buffer, 0, nlength);
				RuntimeContext.writeDebugMsg("HttpUtility", String.format("InputStream read length %s", String.valueOf(nStepReadLength)));
				
				if (nStepReadLength>0){
					
					// A single read that is longer than the bytes still expected is treated as an
					// error.
					if (nStepReadLength>(nlength-nReadLength))
						throw new NetworkException("读取网络数据时出现数据逻辑错误");
					
					// The first chunk's array is kept as tempBuffer, and later chunks are copied
					// in at offset nReadLength. For example, with nlength 10 read as 6 then 4,
					// tempBuffer[0..5] is filled first and then [6..9].
					if (tempBuffer==null)
					{
						tempBuffer=buffer;
						buffer = new byte[nlength];
					}
					else{
						
						for (int i=0;i<nStepReadLength;i++)
							{
								tempBuffer[i+nReadLength] = buffer[i];
								buffer[i]=0;
							}
					}
					
					nReadLength+=nStepReadLength;
					
					if (nReadLength>=nlength)
						break;
				}
				
				if (nStepReadLength==-1){
					//处于流文件尾部，即将结束读取
					break;
				}
			}
			
			objInputStream.close();
			
			if (tempBuffer!=null) 
				buffer = tempBuffer;
			
			// An early end of stream leaves nReadLength short of nlength and raises
			// NetworkException.
			if (nReadLength!=nlength)
				throw new NetworkException("读取网络数据时出现数据不一致的缺陷");

			
			return new String(buffer,"utf-8");
			
		}else{
			// Without a length, the body is read line by line and rejoined with '\n', so
			// "a\r\nb\n" becomes "a\nb" and an empty body gives null.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					objInputStream, "utf-8"));
			StringBuilder sb = null;
			String line;
			while ((line = reader.readLine()) != null) {
				if (sb == null)
					sb = new StringBuilder();
				else
					sb.append('\n');
				sb.append(line);
			}
			objInputStream.close();
			return sb == null ? null : sb.toString();
		}
	}

	/**
	 * 解析压缩封装的HTTP响应内容
	 * 
	 * @param conn
	 *            连接控制对象
	 * @return 解析出的响应内容
	 * @throws IOException
	 *             读取或解压失败
	 */
	public static String readZipResponse(HttpURLConnection conn)
			throws IOException {
		// The whole compressed body is collected first, growing the array after each read of up to
		// 128 bytes, and is then decompressed in one pass.
		byte[] aryBuffer = new byte[128];
		byte[] aryContent = {};
		byte[] bTemp;

		InputStream objResponseStream = conn.getInputStream();

		while (true) {
			int bytesRead = objResponseStream.read(aryBuffer, 0,
					aryBuffer.length);
			if (bytesRead == -1) {
				break;
			}
			int startPos = aryContent.length;
			bTemp = aryContent;
			aryContent = new byte[aryContent.length + bytesRead];
			System.arraycopy(bTemp, 0, aryContent, 0, bTemp.length);
			System.arraycopy(aryBuffer, 0, aryContent, startPos, bytesRead);
		}
		objResponseStream.close();

		return decompressGZIPContent(aryContent);
	}

	/**
	 * 为HTTP调用注册自定义的运行时异常列表。
	 * 
	 * @param mapExceptionClass
	 *            自定义的异常列表
	 */
	public void registerException(
			TreeMap<Integer, Class<? extends Exception>> mapExceptionClass) {
		// A null map keeps the current one. Otherwise the old map is cleared and replaced by the
		// caller's map, which is then used directly.
		if (mapExceptionClass != null) {
			m_dicExceptionClass.clear();
			m_dicExceptionClass = mapExceptionClass;
		}
	}

	/**
	 * 动态添加自定义异常关联项
	 * 
	 * @param nErrCode 远程调用状态
	 * @param classException 异常的类
	 */
	protected void registerExceptionEntry(int nErrCode,
			Class<? extends Exception> classException) {
		// A later entry for the same code replaces the earlier one.
		m_dicExceptionClass.put(nErrCode, classException);
	}

	/**
	 * 解压GZIP数据流，并转化为String
	 * 
	 * @param gzipContent
	 *            GZIP压缩的字节流
	 * @return String 返回解压内容
	 * @throws IOException
	 *             解压失败
	 */
	private static String decompressGZIPContent(byte[] gzipContent)
			throws IOException {
		// Decompressed bytes are accumulated with the same grow-and-copy pattern as
		// readZipResponse. The finally block closes the stream on both success and failure.
		byte[] aryDecompressedContent = {};
		byte[] aryBuffer = new byte[128];
		byte[] aryTemp;
		GZIPInputStream gzipinputstream = null;
		try {
			try {
				gzipinputstream = new GZIPInputStream(new ByteArrayInputStream(
						gzipContent));
				while (true) {
					int bytesRead = gzipinputstream.read(aryBuffer);
					if (bytesRead == -1) {
						break;
					}
					int startPos = aryDecompressedContent.length;
					aryTemp = aryDecompressedContent;
					aryDecompressedContent = new byte[aryDecompressedContent.length
							+ bytesRead];
					System.arraycopy(aryTemp, 0, aryDecompressedContent, 0,
							aryTemp.length);
					System.arraycopy(aryBuffer, 0, aryDecompressedContent,
							startPos, bytesRead);
				}
			} catch (IOException e) {
				throw e;
			}
		} finally {
			if (gzipinputstream != null) {
				gzipinputstream.close();
			}
		}

		// The bytes are decoded as UTF-8 regardless of the Accept-Charset that was sent.
		return new String(aryDecompressedContent, "utf8");
	}

	/**
	 * Writes a string as modified UTF-8, the encoding of DataOutputStream.writeUTF, but without
	 * its two-byte length prefix.
	 */
	private class UTFwriter {

		public DataOutputStream dataOutputStream;

		public UTFwriter(DataOutputStream dataOutputStream) {
			this.dataOutputStream = dataOutputStream;
		}

		private long countUTFBytes(String str) {
			int utfCount = 0;
			int length = str.length();
			for (int i = 0; i < length; i++) {
				int charValue = str.charAt(i);
				// Characters 1 to 0x7F take one byte, 0 and up to 0x7FF take two, and every other
				// char, surrogates included, takes three.
				if (charValue > 0x0000 && charValue <= 0x007F) {
					utfCount += 1;
				} else if (charValue <= 0x07FF) {
					utfCount += 2;
				} else {
					utfCount += 3;
				}
			}
			return utfCount;
		}

		public final void writeUTF(String str) throws UTFDataFormatException {
			long utfCount = countUTFBytes(str);
			// Strings over 65535 encoded bytes are rejected before any byte is written.
			if (utfCount > 65535) {
				throw new UTFDataFormatException("UTFwrite");
			}
			writeUTFBytes(str, utfCount);
		}

		void writeUTFBytes(String str, long count) {
			int size = (int) count;
			int length = str.length();
			byte[] utfBytes = new byte[size];
			int utfIndex = 0;
			int i = 0;
			while (i < length) {
				int charValue = str.charAt(i);
				if (charValue > 0x0000 && charValue <= 0x007F) {
					utfBytes[utfIndex++] = (byte) charValue;
				} else if (charValue <= 0x07FF) {
					// Example: 'é' (0xE9) gives 0xC0|((0xE9>>6)&0x1F)=0xC3, then
					// 0x80|(0xE9&0x3F)=0xA9.
					utfBytes[utfIndex++] = (byte) (0xC0 | ((charValue >> 6) & 0x1F));
					utfBytes[utfIndex++] = (byte) (0x80 | ((charValue) & 0x3F));
				} else {
					utfBytes[utfIndex++] = (byte) (0xE0 | ((charValue >> 12) & 0x0F));
					utfBytes[utfIndex++] = (byte) (0x80 | ((charValue >> 6) & 0x3F));
					utfBytes[utfIndex++] = (byte) (0x80 | ((charValue) & 0x3F));
				}
				i++;
			}
			try {
				// A write failure is printed and not rethrown, so callHttpRequestAndResponse goes
				// on to read the response code.
				dataOutputStream.write(utfBytes, 0, utfIndex);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
