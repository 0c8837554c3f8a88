package com.swiftfintech.pay;

/**
 * Stand-in for the SwiftPass (威富通) pay SDK's settings (a billing service that no registry serves).
 * MINI_PROGRAM_TAG is set only while a mini-program payment is under way, which never happens here.
 */
public class MainApplication {
    public static final String PAY_MINI_PROGRAM = "pay.weixin.miniprogram";
    public static boolean MINI_PROGRAM_TAG = false;
}
