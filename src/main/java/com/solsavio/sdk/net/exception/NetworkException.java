package com.solsavio.sdk.net.exception;

/**
 * 网络异常：服务器返回非200状态，或读取返回数据出错
 */
public class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }
}
