package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.widget.Toast;

import com.swiftfintech.pay.bean.RequestMsg;

/**
 * Stand-in for the SwiftPass pay SDK's pay entry (a billing service that no registry serves).
 * No payment can be made here: the order stays unpaid and the user is told so.
 */
public class PayPlugin {
    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Toast.makeText(activity, "暂不支持威富通支付", Toast.LENGTH_SHORT).show();
    }
}
