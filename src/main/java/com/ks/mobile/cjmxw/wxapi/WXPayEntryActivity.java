/*
 * Reuses GrWXEntryActivity unchanged under a second class name in the same package.
 */
package com.ks.mobile.cjmxw.wxapi;

import com.solsavio.gamesdk.activity.GrWXEntryActivity;

public class WXPayEntryActivity extends GrWXEntryActivity {

}
