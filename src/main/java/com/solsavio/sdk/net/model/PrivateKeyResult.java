package com.solsavio.sdk.net.model;

/**
 * 通信私钥（do=getprivkey）：pri_k2 为PKCS#8编码私钥的Base64
 */
public class PrivateKeyResult {

    private String pri_k2;

    public String getPri_k2() {
        return pri_k2;
    }
}
