package com.solsavio.gamesdk.net.model;

/**
 * 公告状态（SystemService.getMsgState）。调用方没有读取其中的内容。
 */
public class MsgPoolJBean {
}
