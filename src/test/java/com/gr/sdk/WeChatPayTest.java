package com.gr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ks.mobile.cjmxw.wxapi.WXPayEntryActivity;
import com.solsavio.gamesdk.dialog.GrPayDialog;
import com.solsavio.mobile.GrAPI;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J29: WeChat's answer to a pay (sent the way WeChat sends it, real OpenSDK) becomes the game's pay result. */
public class WeChatPayTest extends PluginTestBase {

    @Test
    public void weChatsPaySuccessBecomesTheGamesPaySuccess() {
        server.setPayRouting("0");
        startPluginShell();
        login();
        enterGame();
        pause();
        GrAPI.getInstance().grPay(activity, payParams(6));
        settle();
        assertTrue(showing(GrPayDialog.class) != null);
        gameCalls.clear();

        Intent response = weChatPayResponse(0);
        assertEquals(WXPayEntryActivity.class.getName(),
                activity.getPackageManager().resolveActivity(response, 0).activityInfo.targetActivity);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, response).setup().get();
        settle();

        assertEquals(Arrays.asList("pay -62"), gameCalls);
        assertTrue(entry.isFinishing());
    }

    /** What WeChat starts in the app after a pay: the PayResp, with WeChat's token, over the SDK's channel. */
    private static Intent weChatPayResponse(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=wx";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
