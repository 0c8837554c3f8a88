package com.solsavio.game.sdk.verify;

/**
 * 登录验证结果 (服务器 /user/getToken/ 返回)
 */
public class GRToken {

    private boolean suc;
    private String msg;
    private int userID;
    private String sdkUserID;
    private String username;
    private String sdkUserName;
    private String token;
    private String extension;
    private String channelID;
    private int check_verified;
    private int verified_pop;

    public GRToken() {
        this.suc = false;
    }

    public GRToken(String msg) {
        this.suc = false;
        this.msg = msg;
    }

    public GRToken(int userID, String sdkUserID, String username, String sdkUserName, String token,
                   String extension, String channelID, int check_verified, int verified_pop) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUserName = sdkUserName;
        this.token = token;
        this.extension = extension;
        this.channelID = channelID;
        this.check_verified = check_verified;
        this.verified_pop = verified_pop;
        this.suc = true;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getMsg() {
        return msg;
    }

    public int getCheck_verified() {
        return check_verified;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSdkUsername(String sdkUserName) {
        this.sdkUserName = sdkUserName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
