package com.jalvaro.mobile.ylh.lyzzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.activity.GrWebReActivity;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.dialog.GrPayDialog;
import com.solsavio.mobile.dialog.GrPayVivoDialog;
import com.solsavio.mobile.dialog.GrPayXiaomiDialog;
import com.solsavio.mobile.dialog.GrPayYsdkDialog;
import com.solsavio.mobile.widget.view.GrPayHuaweiDialog;
import com.solsavio.mobile.widget.view.GrPayOppoDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J11 pay through the SDK's own pay dialog. */
public class PayTest extends ShellTestBase {

    private MainActivity activity;
    private Game game;

    /** The shell started with the game's callback recording, logged in, WeChat on the device. */
    private void loggedIn() throws Exception {
        activity = startShell();
        game = new Game();
        GrAPI.getInstance().grInitSDK(activity, game);
        settle();
        logIn(shown(GrLoginDialog.class));
        pause();
        assertTrue(game.calls.toString(), game.calls.get(game.calls.size() - 1).startsWith("login "));
        game.calls.clear();
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wx);
    }

    private static GRPayParams order(int price) {
        GRPayParams params = new GRPayParams();
        params.setPrice(price).setProductId("p" + price).setProductName(price * 10 + "钻石");
        params.setRoleId("r1");
        params.setRoleName("勇者");
        params.setServerId("1");
        params.setServerName("一区");
        return params;
    }

    /** Pays an order with WeChat and closes the pay page (the order marked paid on the server first, if asked). */
    private void payWithWeChat(int price, boolean markPaid) {
        GrAPI.getInstance().grPay(activity, order(price));
        settle();
        Dialog pay = dialog();
        assertTrue(pay instanceof GrPayDialog);
        click(pay, "gr_pay_solsavio_layout_wechat");
        closePayPage(markPaid);
    }

    /** Opens the pay page the dialog started and closes it (the order marked paid on the server first, if asked). */
    private void closePayPage(boolean markPaid) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        GrWebReActivity page = Robolectric.buildActivity(GrWebReActivity.class, started).setup().get();
        String url = shadowOf((WebView) page.findViewById(id("gr_web_recharge"))).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/pay/page?orderid="));
        if (markPaid) assertTrue(server.markPaid(Uri.parse(url).getQueryParameter("orderid")));
        page.findViewById(id("gr_web_recharge_close")).performClick();
        settle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUnpaidOrderReportsMinus61AndAPaidOneMinus62() throws Exception {
        loggedIn();
        payWithWeChat(6, false);
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        payWithWeChat(30, true);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("pay -61", "pay -62"), game.calls);
    }

    @Test
    public void afterLogoutOrWhileAnOrderRunsPayOnlyToasts() throws Exception {
        activity = startLoggedIn();
        GrAPI.getInstance().grPay(activity, order(6));
        GrAPI.getInstance().grPay(activity, order(12));
        assertEquals("正在下单，请勿重复操作", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(1, shownOf(GrPayDialog.class));
        dialog().dismiss();

        GrAPI.getInstance().grLogout(activity);
        settle();
        GrAPI.getInstance().grPay(activity, order(6));
        settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shownOf(GrPayDialog.class));
    }

    private static int shownOf(Class<? extends Dialog> type) {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) n++;
        }
        return n;
    }

    @Test
    public void theChannelKeyPicksThePayDialog() throws Exception {
        loggedIn();
        Bundle meta = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        Object[][] channels = {{"YSDK", GrPayYsdkDialog.class}, {"Vivosdk", GrPayVivoDialog.class},
                {"Opposdk", GrPayOppoDialog.class}, {"Huaweisdk", GrPayHuaweiDialog.class},
                {"Xiaomisdk", GrPayXiaomiDialog.class}};
        try {
            for (Object[] c : channels) {
                meta.putString("SOLSAVIO_CHANNEL_KEY", (String) c[0]);
                GrAPI.getInstance().grPay(activity, order(6));
                settle();
                assertTrue(c[0] + " " + dialog(), ((Class<?>) c[1]).isInstance(dialog()) && dialog().isShowing());
                dialog().dismiss();
            }
            // a channel dialog's order, the game giving no server: the pay page finds the order the SDK stored
            // and reports its state; the server gets server 1 and the product name whole; loading ends
            GrAPI.getInstance().grPay(activity, order(6).setServerId(null).setProductName("60钻石&首充礼包"));
            settle();
            click(dialog(), "gr_xiaomi_pay_part_layout_weichat");
            click(dialog(), "gr_xiaomi_pay_comfirm");
            List<Map<String, String>> orders = server.reports("/pay/sdk/index.php");
            assertEquals("1", orders.get(orders.size() - 1).get("serverid"));
            assertEquals("60钻石&首充礼包", orders.get(orders.size() - 1).get("product_name"));
            assertEquals(0, shownOf(CustProgressDialog.class));
            closePayPage(true);
            assertEquals(Arrays.asList("pay -62"), game.calls);
        } finally {
            meta.putString("SOLSAVIO_CHANNEL_KEY", "GRSDK");
        }
    }
}
