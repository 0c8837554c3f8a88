package com.gr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.ks.mobile.cjmxw.wxapi.WXEntryActivity;
import com.ks.mobile.cjmxw.wxapi.WXPayEntryActivity;
import com.solsavio.gamesdk.dialog.GrPayDialog;
import com.solsavio.mobile.GrAPI;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J12/J29: the older UI's pay dialog pays through WeChat as the server's pay way says; WeChat's answer (sent the
 * way WeChat sends it, real OpenSDK) becomes the game's pay result.
 */
public class WeChatPayTest extends PluginTestBase {

    @After
    public void resetPayWay() {
        server.setWxPayWay("weixin_h5");
    }

    /** The game pays 6 through the plugin's pay dialog and the player picks WeChat, the server answering this way. */
    private void payByWeChat(String way) {
        server.setPayRouting("0");
        server.setWxPayWay(way);
        startPluginShell();
        login();
        enterGame();
        pause();
        GrAPI.getInstance().grPay(activity, payParams(6));
        settle();
        click(showing(GrPayDialog.class), "solsavio_pay_solsavio_layout_wechat");
        assertNull(showing(GrPayDialog.class));
        gameCalls.clear();
    }

    @Test
    public void weChatsPaySuccessBecomesTheGamesPaySuccess() {
        payByWeChat("weixin_app");

        Intent response = weChatAnswers(new PayResp(), "WXPayEntryActivity");
        assertEquals(WXPayEntryActivity.class.getName(),
                activity.getPackageManager().resolveActivity(response, 0).activityInfo.name);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, response).setup().get();
        settle();

        assertEquals(Arrays.asList("pay -62"), gameCalls);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void theMiniProgramsPaySuccessIsReportedOnce() {
        payByWeChat("joinpay_weixin_app");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("path"), started.getStringExtra("path").startsWith("pages/index/index?appId=wx1001&prepayId=wx"));
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, started).setup();

        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "true";
        entry.pause().stop(); // the mini program in front, then WeChat answers to the entry on top
        entry.newIntent(weChatAnswers(resp, "WXEntryActivity")).restart().start().resume();
        settle();
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("支付成功", shadowOf(result).getMessage().toString());
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(Arrays.asList("pay -62"), gameCalls);
        assertTrue(entry.get().isFinishing());
    }

    /** What WeChat starts in the app with its answer: the response, with WeChat's token, over the SDK's channel. */
    private static Intent weChatAnswers(BaseResp resp, String entry) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi." + entry;
        args.content = "weixin://sendresp?appid=wx";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
