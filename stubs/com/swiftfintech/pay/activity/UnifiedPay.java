package com.swiftfintech.pay.activity;

import android.app.Activity;

import com.swiftfintech.pay.MainApplication;

/**
 * Stand-in for the SwiftPass pay SDK's return hook (a billing service that no registry serves): it ends the
 * mini-program payment state; nothing was paid.
 */
public class UnifiedPay {
    public static void sendTag(Activity activity) {
        MainApplication.MINI_PROGRAM_TAG = false;
    }
}
