package com.jalvaro.mobile.ylh.lyzzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.dialog.GrForgetPwdDialog;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.dialog.GrRegisterDialog;
import com.solsavio.mobile.dialog.GrSetPwdDialog;
import com.solsavio.mobile.floatView.GrFloatView;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.view.GrRegisterAgreementDialog;
import com.solsavio.sdk.net.utilss.MD5;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J5 login, J6 guest account and auto-login, J7 register, J8 reset password, J9 agreement: the SDK's own UI. */
public class LoginTest extends ShellTestBase {

    private static final String GAME = "http://127.0.0.1:18910/h5/login_skip.php?uid=";

    @Test
    public void theRightPasswordLogsInAndTheShellLoadsTheGame() throws Exception {
        MainActivity activity = startShell();
        Dialog login = dialog();
        String account = text(login, "gr_account_login_account");
        logIn(login);
        assertFalse(login.isShowing());
        String url = webUrl(activity);
        assertTrue(url, url.startsWith(GAME) && url.contains("&uname=" + account + "&appid=1001&sessionid="));
        // the server knows the token that the game page was opened with
        assertTrue(http(url, null).contains("欢迎 " + account));
        assertTrue(GrFloatView.getInstance().isShowing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnEmptyFieldTheCodesOwn() {
        MainActivity activity = startShell();
        Dialog login = dialog();
        type(login, "gr_account_login_password", "wrong-password");
        logIn(login);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(login, "gr_account_login_password", "");
        logIn(login);
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isShowing());
        assertEquals("file:///android_asset/background.html", webUrl(activity));
    }

    @Test
    public void aGuestAccountIsOfferedAndASavedOneLogsInWithoutTheDialogNextTime() throws Exception {
        startShell();
        Dialog login = dialog();
        String guest = text(login, "gr_account_login_account");
        String password = text(login, "gr_account_login_password");
        assertTrue(guest.matches("gr\\d{6}") && password.length() >= 6);
        logIn(login);
        assertEquals(MD5.getMD5String(password), ImageUtils.getStringKeyForValue(login.getContext(), "solsavio_password"));

        int dialogs = ShadowDialog.getShownDialogs().size();
        pause();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertTrue(webUrl(again).startsWith(GAME) && webUrl(again).contains("&uname=" + guest + "&"));
        for (Dialog d : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
            assertFalse(d instanceof GrLoginDialog);
        }
    }

    @Test
    public void registeringCreatesTheAccountAndLogsIn() throws Exception {
        MainActivity activity = startShell();
        final List<Integer> registered = new ArrayList<Integer>();
        GrAPI.getInstance().grSetRegisterListener(new SolsaVioCallBackListener.OnCallbackListener() {
            @Override
            public void callback(int code) {
                registered.add(code);
            }
        });
        Dialog login = dialog();
        click(login, "gr_account_login_reg");
        Dialog register = dialog();
        assertTrue(register instanceof GrRegisterDialog);
        register.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        register.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertEquals("[-1]", registered.toString()); // one back, one exit
        registered.clear();
        click(login, "gr_account_login_reg");
        register = dialog();
        String name = "player" + System.nanoTime() % 1000000;
        type(register, "gr_account_register_account_dialog", name);
        type(register, "gr_account_register_password_dialog", "secret77");
        click(register, "gr_account_register_log_dialog");
        assertEquals("[0]", registered.toString());
        assertFalse(register.isShowing());
        assertTrue(http(webUrl(activity), null).contains("欢迎 " + name));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSentToTheBoundPhone() throws Exception {
        MainActivity activity = startShell();
        Dialog login = dialog();
        String account = text(login, "gr_account_login_account");
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        bindPhone(account, text(login, "gr_account_login_password"), phone);

        click(login, "gr_login_forget_password");
        Dialog forgot = dialog();
        assertTrue(forgot instanceof GrForgetPwdDialog);
        type(forgot, "gr_forgetpwd_account_dialog", account);
        type(forgot, "gr_forgetpwd_phone_dialog", phone);
        click(forgot, "gr_getcode_forgetpwd_dialog");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(forgot, "gr_code_forgetpwd_dialog", server.lastCode(phone));
        click(forgot, "gr_account_forgetpwd_log_dialog");
        Dialog set = dialog();
        assertTrue(set instanceof GrSetPwdDialog);
        type(set, "gr_setpwd_account_dialog", "newpass88");
        type(set, "gr_setpwd_password_dialog", "newpass88");
        click(set, "gr_setpwd_log_dialog");
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MD5.getMD5String("newpass88"), ImageUtils.getStringKeyForValue(activity, "solsavio_password"));
        assertFalse(set.isShowing() || forgot.isShowing());

        type(login, "gr_account_login_account", account);
        type(login, "gr_account_login_password", "newpass88");
        logIn(login);
        assertTrue(http(webUrl(activity), null).contains("欢迎 " + account));
    }

    /** Binds a phone to the account through the server's own API, as the bind-phone page would. */
    private static void bindPhone(String account, String password, String phone) throws Exception {
        String api = server.baseUrl() + "/user/sdk_passport.php";
        String sid = new JSONObject(http(api, "do=login&appid=1001&type=1&uname=" + account + "&pwd=" + password))
                .getString("sessionid");
        http(api, "do=bind_phone_code&appid=1001&phpsessid=" + sid + "&phone=" + phone);
        String bound = http(api, "do=bind_phone&appid=1001&phpsessid=" + sid + "&code=" + server.lastCode(phone));
        assertEquals(1, new JSONObject(bound).getInt("ret"));
    }

    @Test
    public void theAgreementLinkOpensTheUserProtocolPage() {
        startShell();
        click(dialog(), "gr_tv_login_agreement");
        Dialog agreement = dialog();
        assertTrue(agreement instanceof GrRegisterAgreementDialog);
        WebView page = view(agreement, "gr_webview_register_agreement");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "/user_protocol.php?gameid=1001&"));
    }
}
