package com.solsavio.gamesdk.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 校验支付宝结果串 "resultStatus={..};memo={..};result={..&sign_type="RSA"&sign=".."}" 中 result 的签名
 */
public class GrResultChecker {

	private static final int RESULT_INVALID_PARAM = 0;
	private static final int RESULT_CHECK_SIGN_FAILED = 1;
	private static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private String content;

	public GrResultChecker(String content) {
		this.content = content;
	}

	/**
	 * @return 1 签名校验失败；2 校验通过；0 结果串中没有可校验的内容
	 */
	public int checkSign() {
		int retVal = RESULT_CHECK_SIGN_SUCCEED;
		try {
			int start = content.indexOf("result={") + "result={".length();
			String result = content.substring(start, content.lastIndexOf("}"));
			int signContentEnd = result.indexOf("&sign_type=");
			String signContent = result.substring(0, signContentEnd);
			int signStart = result.indexOf("&sign=");
			String signType = result.substring(signContentEnd + "&sign_type=".length(), signStart).replace("\"", "");
			String sign = result.substring(signStart + "&sign=".length()).replace("\"", "");
			if (signType.equalsIgnoreCase("RSA") && !verify(signContent, sign)) {
				retVal = RESULT_CHECK_SIGN_FAILED;
			}
		} catch (Exception e) {
			retVal = RESULT_INVALID_PARAM;
		}
		return retVal;
	}

	private boolean verify(String signContent, String sign) throws Exception {
		byte[] key = Base64.decode(GrPartnerConfig.RSA_ALIPAY_PUBLIC, Base64.DEFAULT);
		PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initVerify(publicKey);
		signature.update(signContent.getBytes("UTF-8"));
		return signature.verify(Base64.decode(sign, Base64.DEFAULT));
	}
}
