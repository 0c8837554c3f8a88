package com.gr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solsavio.gamesdk.activity.GrWebReActivity;
import com.solsavio.gamesdk.dialog.GrPayDialog;
import com.solsavio.mobile.GrAPI;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J12: pay routed to the channel plugin; the order state decides the game's result. */
public class PluginPayTest extends PluginTestBase {

    @Test
    public void payResultFollowsTheOrderStateOnTheServer() {
        server.setPayRouting("0");
        startPluginShell();
        login();
        enterGame();
        gameCalls.clear();

        Activity payPage = payByWeChatH5(6);
        assertTrue(payPage.getIntent().getStringExtra("pay_url").startsWith(server.baseUrl() + "/pay/page?"));
        List<Map<String, String>> orders = server.reports("/pay/sdk/index.php");
        assertEquals("120", orders.get(orders.size() - 1).get("remain_currency")); // the role's money
        closePayPage(payPage);
        assertEquals(Arrays.asList("pay -61"), gameCalls);
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());

        payPage = payByWeChatH5(30);
        assertTrue(server.markPaid(payPage.getIntent().getStringExtra("order_id")));
        closePayPage(payPage);
        assertEquals(Arrays.asList("pay -61", "pay -62"), gameCalls);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    private void closePayPage(Activity payPage) {
        pause();
        view(payPage.getWindow().getDecorView(), "solsavio_web_recharge_close").performClick();
        settle();
        assertTrue(payPage.isFinishing());
    }

    /** The game asks to pay; the plugin's pay dialog opens and the player picks WeChat: its H5 pay page opens. */
    private Activity payByWeChatH5(int price) {
        pause();
        GrAPI.getInstance().grPay(activity, payParams(price));
        settle();
        click(showing(GrPayDialog.class), "solsavio_pay_solsavio_layout_wechat");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrWebReActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GrWebReActivity.class, next).setup().get();
    }
}
