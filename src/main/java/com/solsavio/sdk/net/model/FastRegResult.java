package com.solsavio.sdk.net.model;

/**
 * 快速注册返回的随机账号（do=fastreg）
 */
public class FastRegResult {

    private String uname;

    private String pwd;

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }
}
