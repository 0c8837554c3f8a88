package com.solsavio.sdk.net.model;

/**
 * 下单返回结果（支付宝/微信下单）：pay_url 为支付页地址，pay_way 为支付方式
 * （如 weixin_h5、joinpay_weixin_app、wft_weixin_sdk、weixin_app），result 为APP/小程序支付参数
 */
public class RechargeWebJavaBean {

    private int ret;

    private String msg;

    private String orderid;

    private String pay_url;

    private String pay_way;

    private String referer_url;

    private Result result;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getReferer_url() {
        return referer_url;
    }

    public Result getResult() {
        return result;
    }

    /**
     * APP/小程序支付参数
     */
    public static class Result {

        private String app_id;

        private String prepay_id;

        private String original_id;

        private String token_id;

        private String mini_appid;

        private String mini_program_id;

        private String mini_programtype;

        private String appId;

        private String partnerId;

        private String prepayId;

        private String nonceStr;

        private String timeStamp;

        private String packageValue;

        private String paySign;

        public String getApp_id() {
            return app_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getOriginal_id() {
            return original_id;
        }

        public String getToken_id() {
            return token_id;
        }

        public String getMini_appid() {
            return mini_appid;
        }

        public String getMini_program_id() {
            return mini_program_id;
        }

        public String getMini_programtype() {
            return mini_programtype;
        }

        public String getAppId() {
            return appId;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getPaySign() {
            return paySign;
        }
    }
}
