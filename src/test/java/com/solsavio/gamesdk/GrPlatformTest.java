package com.solsavio.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import com.gr.sdk.PluginTestBase;
import com.solsavio.gamesdk.dialog.GrForgetPwdDialog;
import com.solsavio.gamesdk.dialog.GrKeFuDialog;
import com.solsavio.gamesdk.dialog.GrLoginDialog;
import com.solsavio.gamesdk.dialog.GrSetPwdDialog;
import com.solsavio.gamesdk.dialog.common.GrExitDialog;
import com.solsavio.gamesdk.floatView.GrFloatView;
import com.solsavio.gamesdk.widget.view.GrBindingPhoneDialog;
import com.solsavio.gamesdk.widget.view.GrChangePwdDialog;
import com.solsavio.gamesdk.widget.view.GrGiftDialog;
import com.solsavio.gamesdk.widget.view.GrHomeDialog;
import com.solsavio.gamesdk.widget.view.GrOnlineServiceDialog;
import com.solsavio.gamesdk.widget.view.GrRedPacketDialog;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.utilss.MD5;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The older account UI's jobs as the channel plugin drives GrPlatform, from the program's start. */
public class GrPlatformTest extends PluginTestBase {

    @Test
    public void registeringCreatesTheAccountAndLogsItIn() throws Exception {
        startPluginShell();
        final List<Integer> registered = new ArrayList<Integer>();
        pause();
        GrPlatform.sharedInstance().grLogin(activity, null, new SolsaVioCallBackListener.OnCallbackListener() {
            @Override
            public void callback(int code) {
                registered.add(code);
            }
        });
        settle();
        String account = newAccountName();
        registerAndLogin(account, "secret123");

        assertEquals("[0]", registered.toString());
        assertEquals(MD5.getMD5String("secret123"), ImageUtils.getStringKeyForValue(activity, "solsavio_password"));
        assertEquals(Arrays.asList("login " + account), gameCalls);
        assertTrue(http(loadedUrl(), null).contains("欢迎 " + account));
        assertTrue(GrFloatView.getInstance().isShowing());
    }

    @Test
    public void homeShowsTheAccountAndChangesItsPassword() {
        startPluginShell();
        String account = newAccountName();
        registerAndLogin(account, "secret123");
        GrHomeDialog home = openHome();
        assertEquals(account, text(home, "solsavio_current_account"));

        click(home, "solsavio_personal_center_changepwd_layout");
        GrChangePwdDialog change = showing(GrChangePwdDialog.class);
        type(change, "solsavio_changepwd_old_pwd", "secret123");
        type(change, "solsavio_changepwd_new_pwd", "newpass456");
        type(change, "solsavio_changepwd_confirm_pwd", "newpass456");
        click(change, "solsavio_changepwd_confirm_btn");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        logout();
        loginAs(account, "secret123");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        loginAs(account, "newpass456");
        assertEquals(Arrays.asList("login " + account, "logout -81", "login " + account), gameCalls);
    }

    @Test
    public void homeBindsAPhoneWithTheSmsCode() {
        startPluginShell();
        registerAndLogin(newAccountName(), "secret123");
        GrHomeDialog home = openHome();
        assertEquals("未绑定", text(home, "solsavio_personal_center_changebindphone_status"));

        bindPhone(home, newPhone());

        assertEquals("已绑定", text(home, "solsavio_personal_center_changebindphone_status"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheBoundPhone() {
        startPluginShell();
        String account = newAccountName();
        String phone = newPhone();
        registerAndLogin(account, "secret123");
        bindPhone(openHome(), phone);
        logout();

        click(showing(GrLoginDialog.class), "solsavio_login_forget_password");
        GrForgetPwdDialog forget = showing(GrForgetPwdDialog.class);
        type(forget, "solsavio_forgetpwd_account_dialog", account);
        type(forget, "solsavio_forgetpwd_phone_dialog", phone);
        click(forget, "solsavio_getcode_forgetpwd_dialog");
        type(forget, "solsavio_code_forgetpwd_dialog", server.lastCode(phone));
        click(forget, "solsavio_account_forgetpwd_log_dialog");
        GrSetPwdDialog setPwd = showing(GrSetPwdDialog.class);
        type(setPwd, "solsavio_setpwd_account_dialog", "reset789");
        type(setPwd, "solsavio_setpwd_password_dialog", "reset789");
        click(setPwd, "solsavio_setpwd_log_dialog");
        assertEquals(MD5.getMD5String("reset789"), ImageUtils.getStringKeyForValue(activity, "solsavio_password"));

        loginAs(account, "reset789");
        assertEquals(Arrays.asList("login " + account, "logout -81", "login " + account), gameCalls);
    }

    @Test
    public void aFailedGiftReloadShowsTheListAgainAndTheMenusPagesRefuseMixedContent() {
        startPluginShell();
        login();
        menu("solsavio_float_menu_gift");
        GrGiftDialog gifts = showing(GrGiftDialog.class);
        offline(view(gifts, "solsavio_rbtn_gift_alreadygift")::performClick);
        ListView list = view(gifts, "solsavio_listview_fragment_gift");
        assertEquals(View.VISIBLE + " 0", list.getVisibility() + " " + list.getAdapter().getCount()); // none claimed yet
        assertNotNull(GrGiftControl.getmSetPwdDialog(activity, null, ""));

        menu("solsavio_float_menu_kf");
        click(showing(GrKeFuDialog.class), "solsavio_kefu_online_layout_dialog");
        GrRedPacketDialog.getInstance(activity, server.baseUrl() + "/kf/red").show();
        for (Dialog page : Arrays.asList(showing(GrOnlineServiceDialog.class), showing(GrRedPacketDialog.class))) {
            WebView web = view(page, "solsavio_webview_online_service");
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        }
    }

    @Test
    public void gameLogoutEndsTheSessionAndOpensTheLoginAgain() {
        startPluginShell();
        login();

        logout();

        assertEquals("logout -81", gameCalls.get(gameCalls.size() - 1));
        assertEquals("file:///android_asset/background.html", loadedUrl());
        assertFalse(GrFloatView.getInstance().isShowing());
        assertNotNull(showing(GrLoginDialog.class));
        GrAPI.getInstance().grPay(activity, payParams(6));
        settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyOpensThePluginsExitDialogWhichEndsTheGame() {
        startPluginShell();
        login();

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        Dialog exit = showing(GrExitDialog.class);
        assertNotNull(exit);
        assertEquals("exit 0", clickBlockingExit(exit, "solsavio_exit_sure"));

        assertTrue(activity.isFinishing());
    }

    /** The game logs out (GrAPI.grLogout); the shell then asks for a login again. */
    private void logout() {
        pause();
        GrAPI.getInstance().grLogout(activity);
        settle();
    }

    private GrHomeDialog openHome() {
        menu("solsavio_float_menu_homepage");
        return showing(GrHomeDialog.class);
    }

    /** Taps the float button, then an entry of its menu. */
    private void menu(String entry) {
        GrFloatView.getInstance().getContentView().findViewById(
                activity.getResources().getIdentifier("img_floatwindows", "id", activity.getPackageName())).performClick();
        settle();
        click(showing(com.solsavio.gamesdk.dialog.GrFloatMenuDialog.class), entry);
    }

    private void bindPhone(GrHomeDialog home, String phone) {
        click(home, "solsavio_personal_center_changebindphone_layout");
        GrBindingPhoneDialog bind = showing(GrBindingPhoneDialog.class);
        type(bind, "solsavio_bindingphone_phone_edit", phone);
        click(bind, "solsavio_bindingphone_phone_Btn");
        type(bind, "solsavio_bindingphone_code_edit", server.lastCode(phone));
        click(bind, "solsavio_bindingphone_code_btn");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    private static String newPhone() {
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** Clicks a view that ends the process; returns "exit <status>" instead of letting System.exit end the tests. */
    @SuppressWarnings("removal")
    private static String clickBlockingExit(Dialog dialog, String idName) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            view(dialog, idName).performClick();
            return "no exit";
        } catch (SecurityException e) {
            return e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
    }
}
