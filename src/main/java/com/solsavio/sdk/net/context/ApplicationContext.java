package com.solsavio.sdk.net.context;

import com.solsavio.sdk.net.utilss.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 网络层的全局上下文：设备标识与服务器下发的通信私钥（BaseService.encryptUDID 用它们加密设备标识）
 */
public class ApplicationContext {

    private static ApplicationContext instance;

    /**
     * 设备唯一标识
     */
    public String UDID;

    /**
     * 服务器下发的RSA私钥
     */
    public PrivateKey privateKey;

    public static synchronized ApplicationContext shareContext() {
        if (instance == null) {
            instance = new ApplicationContext();
        }
        return instance;
    }

    /**
     * 由服务器返回的私钥文本（PKCS#8编码的Base64）生成私钥
     *
     * @param keyText 私钥文本
     * @throws Exception 私钥文本无效
     */
    public void constructPrivateKey(String keyText) throws Exception {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(keyText));
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
    }
}
