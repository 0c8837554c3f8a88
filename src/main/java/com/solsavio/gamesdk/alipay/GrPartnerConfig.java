/*
 * Holds one constant string shared by the payment code; nothing in this class reads or changes it.
 */
package com.solsavio.gamesdk.alipay;

/**
 * RSA_ALIPAY_PUBLIC 支付宝公钥
 * 
 */
public class GrPartnerConfig {

	public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDI6d306Q8fIfCOaTXyiUeJHkrIvYISRcc73s3vF1ZT7XN8RNPwJxo8pWaJMmvyTn9N4HQ632qJBVHf8sxHi/fEsraprwCtzvzQETrNRwVxLO5jVmRGi60j8Ue1efIlzPXV9je9mkjzOmdssymZkh2QhUrCmZYI/FCEa3/cNMW0QIDAQAB";
	
}
