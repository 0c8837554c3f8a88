package com.swiftfintech.pay.bean;

/** Stand-in for the SwiftPass pay SDK's payment request (a billing service that no registry serves). */
public class RequestMsg {
    private String tokenId;
    private String appId;
    private String miniProgramId;
    private String miniProgramType;
    private String tradeType;
    private String isBack;
    private String pathVersion;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }

    public void setPathVersion(String pathVersion) {
        this.pathVersion = pathVersion;
    }
}
