package com.solsavio.game.sdk;

/**
 * X5内核初始化回调
 */
public interface GRX5InitListener {
    void onInitFail();
}
