/*
 * Shared base for the SDK's HTTP services. It holds the endpoint addresses and the sign-key
 * template that subclasses use to build request bodies, plus two helpers they call around each
 * request. A subclass posts its form body through the inherited HttpUtility call and then passes
 * the HttpCallResult to transformsException, which lets only status 200 through. encryptUDID reads
 * the private key and the UDID from the shared ApplicationContext, so both must be set before any
 * request that carries the device id is built.
 */
package com.solsavio.sdk.net.service;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.sdk.net.HttpCallResult;
import com.solsavio.sdk.net.HttpUtility;
import com.solsavio.sdk.net.context.ApplicationContext;
import com.solsavio.sdk.net.exception.NetworkException;
import com.solsavio.sdk.net.exception.TimeoutException;
import com.solsavio.sdk.net.utilss.Base64;
import com.solsavio.gamesdk.net.utilss.RuntimeContext;
import com.solsavio.sdk.net.utilss.StringHelper;

import javax.crypto.Cipher;

public class BaseService extends HttpUtility {
	/**
	 * 登录提交秘钥
	 */
	public static final String KEY = "YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX";

	/**
	 * 根地址
	 */
	protected static final String BASE_URL = GRSDK.getInstance().getDomain()
			+ "/user/sdk_passport.php";

	/**
	 * 更新地址
	 */
	protected static final String UPDATE_URL = GRSDK.getInstance().getDomain()
			+ "/user/version_update.php";

	/**
	 * Every address here is a static final built from GRSDK's domain when this class is first
	 * loaded, so the domain must already be set by then; later changes to the domain are not
	 * picked up.
	 */
	protected static final String BASE_PAY_URL = GRSDK.getInstance()
			.getDomain() + "/pay/sdk/index.php";

	public static final String BASE_PAY_CALLBACK_URL = GRSDK.getInstance()
			.getDomain() + "/api/get_order_state.php";

	/**
	 * msdk数据上传接口地址
	 */
	protected static final String BASE_DATAUP_URL = GRSDK.getInstance()
			.getDomainMsdk() + "/getUserInfo.php";

	/**
	 * sdk行为数据上传接口地址
	 */
	protected static final String BASE_SDK_BEHAVIOR_UP_URL = GRSDK
			.getInstance().getDomainMsdk() + "/event.php";

	/**
	 * 渠道的配置请求接口
	 */
	protected static final String BASE_PLATFORMSTATE = GRSDK.getInstance()
			.getDomain() + "/user/state.php";

	protected static final String PAY_WFT_WAY = GRSDK.getInstance()
			.getDomain() + "/user/p_change.php";

	/**
	 * 获取订单号接口
	 */
	protected static final String GETORDER_URL = GRSDK.getInstance()
			.getDomain() + "/pay/sdk/getOrderID.php";

	/**
	 * 获取客服地址接口
	 */
	protected static final String KF_ADDRESS_URL = GRSDK.getInstance()
			.getDomain() + "/api/kf.php";

	/**
	 * 对状态码转化错误
	 * 
	 * 200 - OK 请求成功。一般用于GET和POST请求，
	 * 
	 * @param objResult
	 * @throws Exception
	 */
	protected void transformsException(HttpCallResult objResult)
			throws Exception {
		if (objResult.state == 200) {
			return;
		}
		// 408 is the HTTP request-timeout status and gets its own exception type. Any other
		// non-200 code, for example 500, becomes a NetworkException whose message holds both the
		// status and the raw body.
		if (objResult.state == 408)
			throw new TimeoutException();

		throw new NetworkException("服务器异常:" + objResult.state + "|result:"
				+ objResult.result);
	}

	/**
	 * 对udid加密
	 * 
	 * @return
	 * @throws Exception
	 */
	protected String encryptUDID() throws Exception {
		if (ApplicationContext.shareContext().privateKey == null)
			throw new IllegalArgumentException("私钥不能为空");

		if (StringHelper.isBlank(ApplicationContext.shareContext().UDID))
			throw new IllegalArgumentException("UDID不能为空");

		// PKCS#1 v1.5 padding limits the input to the key length minus 11 bytes, for example 117
		// bytes with a 1024-bit key, so a longer UDID makes doFinal throw.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				ApplicationContext.shareContext().privateKey);
		byte[] enBytes = cipher.doFinal(ApplicationContext.shareContext().UDID
				.getBytes());
		RuntimeContext.writeDebugMsg("SolsavioSDK", new String(enBytes));
		// Base64 turns the binary cipher output into text, which callers append as the uuid field.
		String encryptedUdid = Base64.encode(enBytes);
		RuntimeContext.writeDebugMsg("SolsavioSDK", "encrypted:" + encryptedUdid);
		return encryptedUdid;
	}
}
