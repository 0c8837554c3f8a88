package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's pay entry (a billing service that no registry serves).
 * No payment can be made here: every order comes back not paid (resultStatus 6001), as Alipay answers
 * when the user leaves the payment.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Alipay's result string for the order: always "not paid". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
