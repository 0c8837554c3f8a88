package com.jalvaro.mobile.ylh.lyzzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavio.mobile.activity.GrOnlineServiceActivity;
import com.solsavio.mobile.dialog.GrKeFuDialog;
import com.solsavio.mobile.dialog.common.GrGetGiftCodeDialog;
import com.solsavio.mobile.webui.activity.GrOnlineActivity;
import com.solsavio.mobile.webui.activity.WebViewJsInterfaceImp;
import com.solsavio.mobile.widget.view.GrGiftDialog;
import com.solsavio.mobile.widget.view.GrMsgDialog;
import com.solsavio.mobile.widget.view.GrOnlineServiceDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J17 messages, J18 gifts, J19 customer service: the float menu's other entries. */
public class MenuServicesTest extends ShellTestBase {

    private static final String PASSPORT = "/user/sdk_passport.php?appid=1001&username=";

    /** The rows a list shows, as its adapter builds them. */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void aMessageIsListedShownAndMarkedRead() throws Exception {
        startLoggedIn();
        openMenu("gr_float_menu_msg");
        Dialog messages = shown(GrMsgDialog.class);
        ListView list = view(messages, "gr_listview_fragment_msg");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("欢迎来到游戏", ((TextView) view(row(list, 0), "gr_tv_msg_title")).getText().toString());

        list.performItemClick(row(list, 0), 0, 0);
        settle();
        WebView detail = view(messages, "gr_tv_msg_content_detail");
        assertTrue(shadowOf(detail).getLastLoadDataWithBaseURL().data.contains("欢迎加入"));
        JSONArray held = new JSONObject(http(server.baseUrl() + PASSPORT + account + "&do=notice", null)).getJSONArray("data");
        assertEquals(1, held.getJSONObject(0).getInt("read"));
        assertEquals(0, held.getJSONObject(1).getInt("read"));
    }

    @Test
    public void aGiftIsListedShownAndItsCodeClaimedToTheClipboard() throws Exception {
        startLoggedIn();
        openMenu("gr_float_menu_gift");
        Dialog gifts = shown(GrGiftDialog.class);
        ListView list = view(gifts, "gr_listview_fragment_gift");
        assertEquals("新手礼包", ((TextView) view(row(list, 0), "gr_tv_gift_name")).getText().toString());
        offline(view(gifts, "gr_rbtn_gift_alreadygift")::performClick); // a failed reload ends its loading
        assertEquals(View.VISIBLE + " 0", list.getVisibility() + " " + list.getAdapter().getCount()); // none claimed yet
        click(gifts, "gr_rbtn_gift_allgift");
        list.performItemClick(row(list, 0), 0, 0);
        settle();
        assertEquals("新手礼包", text(gifts, "gr_tv_gift_name_detail"));
        click(gifts, "gr_tv_back_detail");

        view(row(list, 0), "gr_btn_getgift").performClick();
        settle();
        Dialog claim = shown(GrGetGiftCodeDialog.class);
        String code = text(claim, "gr_tv_giftcode");
        assertTrue(code, code.startsWith("GIFT1"));
        assertFalse(gifts.isShowing());
        click(claim, "gr_getgiftcode_copy");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("礼包码已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        JSONObject held = new JSONObject(http(server.baseUrl() + PASSPORT + account + "&do=gamecode", null))
                .getJSONArray("data").getJSONObject(0);
        assertEquals(code, held.getString("code"));

        // 已领取 → 查看 → 领取礼包: the claimed code is shown again
        openMenu("gr_float_menu_gift");
        gifts = shown(GrGiftDialog.class);
        click(gifts, "gr_rbtn_gift_alreadygift");
        list = view(gifts, "gr_listview_fragment_gift");
        list.performItemClick(row(list, 0), 0, 0);
        settle();
        click(gifts, "gr_btn_lookforgamecode");
        claim = shown(GrGetGiftCodeDialog.class);
        assertTrue(view(claim, "gr_relat_giftcode").isShown());
        assertEquals(code, text(claim, "gr_tv_giftcode"));
    }

    @Test
    public void customerServiceOffersThePhoneTheOnlinePageAndQq() throws Exception {
        MainActivity activity = startLoggedIn();
        openMenu("gr_float_menu_kf");
        Dialog kf = shown(GrKeFuDialog.class);
        assertEquals("400-800-1001", text(kf, "gr_kefu_phone_tv_dialog"));
        click(kf, "gr_kefu_phone_layout_dialog");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:400-800-1001", dial.getAction() + " " + dial.getData());

        click(kf, "gr_kefu_online_layout_dialog");
        Intent online = shadowOf(activity).getNextStartedActivity();
        GrOnlineServiceActivity page = Robolectric.buildActivity(GrOnlineServiceActivity.class, online).setup().get();
        WebView pageView = page.findViewById(id("gr_webview_online_service"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, pageView.getSettings().getMixedContentMode());
        String url = shadowOf(pageView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/kf/chat?gameid=1001"));

        click(kf, "gr_kefu_qqonline_layout_dialog");
        assertEquals("请先安装QQ客户端", ShadowToast.getTextOfLatestToast());
        installQq(activity);
        click(kf, "gr_kefu_qqonline_layout_dialog");
        Dialog qq = shown(GrOnlineServiceDialog.class);
        WebView qqView = view(qq, "gr_webview_online_service");
        assertEquals(server.baseUrl() + "/kf/qq", shadowOf(qqView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, qqView.getSettings().getMixedContentMode());
    }

    /** The URL of the online page the shell started last. */
    private static String onlinePage(MainActivity activity) {
        settle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        GrOnlineActivity online = Robolectric.buildActivity(GrOnlineActivity.class, started).setup().get();
        return shadowOf((WebView) online.findViewById(id("gr_online_webview"))).getLastLoadedUrl();
    }

    private static void installQq(MainActivity activity) {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
    }

    @Test
    public void thePageOpensQqAndOnlineServiceThroughTheBridge() throws Exception {
        MainActivity activity = startShell();
        WebViewJsInterfaceImp page = bridge(activity);
        page.grQQOnline("http://wpa.qq.com/msgrd?uin=10001");
        settle();
        assertEquals("请先安装QQ客户端", ShadowToast.getTextOfLatestToast());
        installQq(activity);
        page.grQQOnline("http://wpa.qq.com/msgrd?uin=10001");
        assertEquals("http://wpa.qq.com/msgrd?uin=10001", onlinePage(activity));
        page.gr53Online(server.baseUrl() + "/kf/53");
        assertEquals(server.baseUrl() + "/kf/53", onlinePage(activity));
    }
}
