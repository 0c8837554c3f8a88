package com.gr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solsavio.gamesdk.dialog.GrLoginDialog;
import com.solsavio.gamesdk.floatView.GrFloatView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J10: login through the channel plugin and the older account UI. */
public class PluginLoginTest extends PluginTestBase {

    @Test
    public void loginThroughThePluginLoadsTheGameWithTheServersToken() throws Exception {
        startPluginShell();
        String account = login();

        assertEquals(Arrays.asList("login " + account), gameCalls);
        assertTrue(loadedUrl().contains("&uname=" + account + "&"));
        assertTrue(http(loadedUrl(), null).contains("欢迎 " + account));
        assertTrue(GrFloatView.getInstance().isShowing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndKeepsTheLoginDialog() {
        startPluginShell();
        loginAs(text(showing(GrLoginDialog.class), "solsavio_account_login_account"), "wrong123");

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNotNull(showing(GrLoginDialog.class));
        assertTrue(gameCalls.isEmpty());
    }
}
