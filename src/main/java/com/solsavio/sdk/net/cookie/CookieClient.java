package com.solsavio.sdk.net.cookie;

/**
 * Cookie客户端。HttpUtility 每次请求都会创建一个；请求之间的 Cookie 由
 * HttpUtility.currentCookie 保存（Set-Cookie 取回，Cookie 头送出），这里没有别的状态。
 */
public class CookieClient {

    public CookieClient() {
    }
}
