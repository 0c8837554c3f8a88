package com.jalvaro.mobile.ylh.lyzzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.dialog.GrPayDialog;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.webui.activity.WebViewJsInterfaceImp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J24: what the game page calls on window.AndroidCallBack reaches the SDK's API. */
public class JsBridgeTest extends ShellTestBase {

    @Test
    public void thePageSubmitsRolesPaysAndLogsOut() throws Exception {
        MainActivity activity = startLoggedIn();
        WebViewJsInterfaceImp page = bridge(activity);
        assertEquals(GrAPI.getInstance().getVersion(), page.grSDKVersion());

        page.playerInfo("r7", "法师", "2", "二区");
        settle();
        assertTrue(ImageUtils.getStringKeyForValue(activity, ReportsTest.KF).endsWith("&user=" + account));
        String role = "js" + System.nanoTime();
        page.grSubmitExtendData("{\"dataType\":2,\"roleID\":\"" + role + "\",\"roleName\":\"法师\",\"serverID\":\"2\",\"gender\":\"女\"}");
        settle();
        assertEquals("2", ReportsTest.reports("/msdk/getUserInfo.php", "roleID", role).get(0).get("dataType"));

        page.pay("{\"price\":18,\"productId\":\"p18\",\"productName\":\"180钻石\",\"roleId\":\"r7\",\"roleName\":\"法师\",\"serverId\":\"2\"}");
        settle();
        assertTrue(dialog() instanceof GrPayDialog);
        assertEquals("法师", text(dialog(), "gr_pay_rolename_solsavio"));
        dialog().dismiss();

        page.grLogout();
        settle();
        assertEquals("file:///android_asset/background.html", webUrl(activity));
        assertTrue(dialog() instanceof GrLoginDialog && dialog().isShowing());
    }

    @Test
    public void thePageLogsInAgainWhenAskedOrAfterAFailedLogin() throws Exception {
        MainActivity activity = startShell();
        WebViewJsInterfaceImp page = bridge(activity);
        Dialog first = dialog();
        first.dismiss();
        pause();
        page.grLogin();
        settle();
        assertTrue(dialog() instanceof GrLoginDialog && dialog().isShowing() && dialog() != first);
        Dialog second = dialog();
        second.dismiss();
        pause();
        page.grReLogin();
        settle();
        assertEquals("登录失败，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog() instanceof GrLoginDialog && dialog().isShowing() && dialog() != second);
    }
}
