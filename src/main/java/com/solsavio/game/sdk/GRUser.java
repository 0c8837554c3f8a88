package com.solsavio.game.sdk;

/**
 * 用户插件接口
 */
public interface GRUser extends GRPlugin {
    public static final int PLUGIN_TYPE = 1;

    void login();

    void logout();

    void exit();

    void submitExtraData(GRUserExtraData extraData);

    void reportAgent(GRAgentReportData reportData);
}
