/*
 * Integer codes for plugin categories. For the interfaces here that declare PLUGIN_TYPE, the value
 * equals the matching constant, such as GRPay 2 or GRIM 10; GRPluginFactory compares against 1, 2
 * and 7 as literals.
 */
package com.solsavio.game.sdk;

public class GRConstants {
    public static final int PLUGIN_TYPE_USER = 1;
    public static final int PLUGIN_TYPE_PAY = 2;
    public static final int PLUGIN_TYPE_PUSH = 3;
    public static final int PLUGIN_TYPE_SHARE = 4;
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
    public static final int PLUGIN_TYPE_X5WEBVIEW = 7;
    public static final int PLUGIN_TYPE_MSAID = 8;
    public static final int PLUGIN_TYPE_ADDICTIONCHECK = 9;
    public static final int PLUGIN_TYPE_IM = 10;
}
