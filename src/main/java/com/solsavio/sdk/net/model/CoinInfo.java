package com.solsavio.sdk.net.model;

/**
 * 游戏币信息（do=gameInfo）：exchange_rate 为游戏币兑换比例
 */
public class CoinInfo {

    private int ret;

    private String exchange_rate;

    public int getRet() {
        return ret;
    }

    public String getExchange_rate() {
        return exchange_rate;
    }

    @Override
    public String toString() {
        return "CoinInfo{ret=" + ret + ", exchange_rate=" + exchange_rate + "}";
    }
}
