package com.solsavio.sdk.net.model;

/**
 * 登录密码的加密方式：no 明文（用户输入），md5 已是MD5
 */
public enum EncryptType {
    no,
    md5
}
