package com.solsavio.game.sdk;

/**
 * sdk初始化结果
 */
public class GRInitResult {
}
