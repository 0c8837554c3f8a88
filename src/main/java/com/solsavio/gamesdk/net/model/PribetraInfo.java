package com.solsavio.gamesdk.net.model;

/**
 * 微信下单结果（PayService.pribetraWechatUpload）。调用方没有读取其中的内容。
 */
public class PribetraInfo {
}
