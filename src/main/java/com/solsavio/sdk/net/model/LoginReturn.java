package com.solsavio.sdk.net.model;

/**
 * 登录返回结果，登录后作为会话对象保存在 GrBaseInfo.gSessionObj
 */
public class LoginReturn {

    private int ret;

    private int error;

    private String msg;

    private String sessionid;

    private String uid;

    private String uname;

    private String fcm;

    private String bindPhone;

    private int check_verified;

    private String red_packet_url;

    private String server_id;

    private String server_name;

    private String role_id;

    private String role_name;

    private String level;

    private String zhuansheng_lv;

    public int getRet() {
        return ret;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getFcm() {
        return fcm;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    public int getCheck_verified() {
        return check_verified;
    }

    public String getRed_packet_url() {
        return red_packet_url;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getZhuansheng_lv() {
        return zhuansheng_lv;
    }

    public void setZhuansheng_lv(String zhuansheng_lv) {
        this.zhuansheng_lv = zhuansheng_lv;
    }
}
