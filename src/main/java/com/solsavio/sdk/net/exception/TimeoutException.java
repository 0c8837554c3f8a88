package com.solsavio.sdk.net.exception;

/**
 * 网络请求超时（http状态408）
 */
public class TimeoutException extends Exception {

    public TimeoutException() {
        super("网络请求超时");
    }
}
