package com.solsavio.sdk.net.model;

/**
 * 应用新版本信息（版本检查接口返回）
 * state：0 无需升级，其余为需要升级（升级方式由 state 决定）
 */
public class GrNewAppVersionInfo {

    private int state;

    private String message;

    private String url;

    private String game_name;

    private String game_version;

    private String filename;

    private int softsize;

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_version() {
        return game_version;
    }

    public String getFilename() {
        return filename;
    }

    public int getSoftsize() {
        return softsize;
    }

    @Override
    public String toString() {
        return "GrNewAppVersionInfo{state=" + state + ", message=" + message + ", url=" + url
                + ", game_name=" + game_name + ", game_version=" + game_version
                + ", filename=" + filename + ", softsize=" + softsize + "}";
    }
}
