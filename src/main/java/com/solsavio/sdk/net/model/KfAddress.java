package com.solsavio.sdk.net.model;

/**
 * 客服地址（/api/kf.php）
 */
public class KfAddress {

    private int ret;

    private String phonenum;

    private String contact_url;

    private String qq_url;

    private int state;

    public int getRet() {
        return ret;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public String getContact_url() {
        return contact_url;
    }

    public String getQq_url() {
        return qq_url;
    }

    public int getState() {
        return state;
    }
}
