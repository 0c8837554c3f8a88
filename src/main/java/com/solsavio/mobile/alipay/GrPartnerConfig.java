package com.solsavio.mobile.alipay;

/**
 * <p>
 * 支付配置参数
 * </p>
 * 
 */
public class GrPartnerConfig {
	// 合作身份者id
	public static final String PARTNER = "";
	// 收款支付宝账号
	public static final String SELLER = "";
	// 商户的私钥
	public static final String RSA_PRIVATE = "";
	// 支付宝的公钥
	public static final String RSA_ALIPAY_PUBLIC = "";
	// 商户的公钥
	public static final String RSA_PUBLIC = "";

	/**
	 * File name of the payment security plugin package.
	 */
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";// 支付安全控件
}
