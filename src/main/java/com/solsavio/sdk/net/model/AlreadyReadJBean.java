package com.solsavio.sdk.net.model;

/**
 * 消息已读的返回结果（do=notice_read）
 */
public class AlreadyReadJBean {

    private int ret;

    public int getRet() {
        return ret;
    }
}
