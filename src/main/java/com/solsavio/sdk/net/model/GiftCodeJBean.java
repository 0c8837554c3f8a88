package com.solsavio.sdk.net.model;

/**
 * 领取礼包码的返回结果（do=get_gamecode），ret 为字符串 "1" 表示成功
 */
public class GiftCodeJBean {

    private String ret;

    private String code;

    public String getRet() {
        return ret;
    }

    public String getCode() {
        return code;
    }
}
