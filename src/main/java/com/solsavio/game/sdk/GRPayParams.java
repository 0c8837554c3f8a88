/*
 * Mutable holder for one payment request: product, price, quantity, server and role details, order
 * data and per-method hide flags. Each setter stores its value without checks and returns this, so
 * calls chain, e.g. new GRPayParams().setProductId(id).setPrice(600).setBuyNum(1). Int fields that
 * are never set stay 0, and strings stay null. getPayInfo is the only member that does more than
 * store or return a value; it builds a small JSON string from two values looked up through the
 * Activity.
 */
package com.solsavio.game.sdk;

import android.app.Activity;

import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.mobile.utils.ImageUtils;

public class GRPayParams {
    private String productId;// 商品id
    private String productName;// 商品名称
    private String productDesc;// 商品描述
    /**
     * Whole-number amount; the class does not check its sign or relate it to buyNum, coinNum or
     * ratio.
     */
    private int price;// 支付金额
    private int buyNum;// 购买数量
    private int coinNum;// 角色可交易、获取的代币数量
    private String serverId;// 区服Id
    private String roleId;// 角色id
    private String roleName;// 角色名称
    private int roleLevel;// 角色等级
    private int ratio;// 游戏币对价比

    private String serverName;// 区服名称
    private String vip;// vip等级
    private String payNotifyUrl; // 游戏服务端接收支付结果通知的URL
    private String orderID;//订单号
    /**
     * paid_amount and discount are kept as text and returned exactly as set, unlike the int price.
     */
    private String paid_amount;//已付金额
    private String discount;//折扣
    private String extension;//扩展参数
    /**
     * The three hide fields are plain ints stored as given, and they are 0 when never set.
     */
    private int hideAlipay;//隐藏支付宝支付方式
    private int hideWx;//隐藏微信支付方式
    private int hideUpmp;//隐藏银联支付方式


    public String getProductId() {
        return productId;
    }

    /**
     * Returns this so that setters chain; every setter in this class follows the same pattern.
     */
    public GRPayParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public GRPayParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public GRPayParams setProductDesc(String productDesc) {
        this.productDesc = productDesc;
        return this;
    }

    public int getPrice() {
        return price;
    }

    public GRPayParams setPrice(int price) {
        this.price = price;
        return this;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public GRPayParams setBuyNum(int buyNum) {
        this.buyNum = buyNum;
        return this;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public GRPayParams setCoinNum(int coinNum) {
        this.coinNum = coinNum;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public GRPayParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * 角色唯一标识
     * */
    public GRPayParams setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public GRPayParams setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public GRPayParams setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    /**
     * 用户额外信息
     * */
    public String getExtension() {
        return extension;
    }

    public GRPayParams setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public int getRatio() {
        return ratio;
    }

    public GRPayParams setRatio(int ratio) {
        this.ratio = ratio;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public GRPayParams setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getVip() {
        return vip;
    }

    public GRPayParams setVip(String vip) {
        this.vip = vip;
        return this;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    /**
     * 游戏服务端接收支付结果通知的URL
     * */
    public GRPayParams setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
        return this;
    }

    public String getOrderID() {
        return orderID;
    }

    public GRPayParams setOrderID(String orderID) {
        this.orderID = orderID;
        return this;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public GRPayParams setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
        return this;
    }

    public String getDiscount() {
        return discount;
    }

    public GRPayParams setDiscount(String discount) {
        this.discount = discount;
        return this;
    }

    public int getHideAlipay() {
        return hideAlipay;
    }

    public GRPayParams setHideAlipay(int hideAlipay) {
        this.hideAlipay = hideAlipay;
        return this;
    }

    public int getHideWx() {
        return hideWx;
    }

    public GRPayParams setHideWx(int hideWx) {
        this.hideWx = hideWx;
        return this;
    }

    public int getHideUpmp() {
        return hideUpmp;
    }

    public GRPayParams setHideUpmp(int hideUpmp) {
        this.hideUpmp = hideUpmp;
        return this;
    }

    /**
     * Concatenates two looked-up values into a JSON object with the string fields appID and
     * channelID. If they come back as 12 and 3, the result is {"appID":"12","channelID":"3"}. The
     * string is rebuilt on each call and not cached.
     */
    public String getPayInfo(Activity activity) {
        String str_payinfo = "{\"appID\":\"" + GRHttpUtils.getIntFromMateData(activity, GRCode.SOLSAVIO_GAME_ID) + "\",\"channelID\":\"" + ImageUtils.getIntKeyForValue(activity,"solsavio_login_platformType") + "\"}";
        return str_payinfo;
    }
}
