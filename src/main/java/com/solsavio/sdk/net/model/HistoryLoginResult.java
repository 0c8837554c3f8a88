package com.solsavio.sdk.net.model;

import java.util.List;

/**
 * 设备上的历史登录账号（do=getuuid）
 */
public class HistoryLoginResult {

    private List<LoginInfo> data;

    public List<LoginInfo> getData() {
        return data;
    }
}
