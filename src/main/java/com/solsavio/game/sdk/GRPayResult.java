package com.solsavio.game.sdk;

/**
 * 支付结果
 */
public class GRPayResult {
}
