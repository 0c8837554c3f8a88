package com.solsavio.gamesdk.net.model;

/**
 * 注册/快速注册得到的账号信息，交给注册回调：u 账号，p 密码的MD5
 */
public class RegInfo {

    private String u;

    private String p;

    public void setU(String u) {
        this.u = u;
    }

    public void setP(String p) {
        this.p = p;
    }
}
