package com.solsavio.game.sdk;

/**
 * 用户插件适配器，默认空实现
 */
public abstract class GRUserAdapter implements GRUser {

    @Override
    public void login() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exit() {
    }

    @Override
    public void submitExtraData(GRUserExtraData extraData) {
    }

    @Override
    public void reportAgent(GRAgentReportData reportData) {
    }
}
