package com.solsavio.gamesdk.net.model;

/**
 * 下单返回结果（银联等）：orderid 为支付流水号
 */
public class AlipayOrderResult {

    private int ret;

    private String msg;

    private String orderid;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderid() {
        return orderid;
    }
}
