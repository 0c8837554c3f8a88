package com.solsavio.sdk.net.model;

/**
 * 论坛地址（do=bbsUrl）。只作为结果对象传给回调，调用方没有读取其中的内容。
 */
public class BBSUrl {
}
