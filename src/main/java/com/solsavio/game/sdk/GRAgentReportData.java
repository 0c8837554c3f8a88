package com.solsavio.game.sdk;

/**
 * 渠道上报数据，type: reg / pay / login
 */
public class GRAgentReportData {

    private String type;

    public String getType() {
        return type;
    }
}
