package com.gr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import com.jalvaro.mobile.ylh.lyzzb.MainActivity;
import com.jalvaro.mobile.ylh.lyzzb.ShellTestBase;
import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.game.sdk.GrSDKCallBack;
import com.solsavio.game.sdk.connect.GrConnectSDK;
import com.solsavio.game.sdk.verify.GRToken;
import com.gr.sdk.addictioncheck.dialog.GrAddictionDialog;
import com.solsavio.gamesdk.dialog.GrFloatMenuDialog;
import com.solsavio.gamesdk.dialog.GrLoginDialog;
import com.solsavio.gamesdk.widget.view.GrBindingPhoneDialog;
import com.solsavio.gamesdk.widget.view.GrChangePwdDialog;
import com.solsavio.gamesdk.widget.view.GrHomeDialog;
import com.solsavio.mobile.GrAPI;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shell started with the server answering the login platform "0": GrConnectSDK takes the channel plugin
 * (com.gr.sdk), which drives the older account UI (com.solsavio.gamesdk) through GrPlatform.
 */
public abstract class PluginTestBase extends ShellTestBase {
    /** What the game's GrSDKCallBack got, e.g. "pay -62", "logout -81". */
    protected final List<String> gameCalls = new ArrayList<String>();
    protected MainActivity activity;

    /** Starts the shell on the plugin path; the plugin's login dialog is then showing. */
    protected MainActivity startPluginShell() {
        server.setLoginPlatform("0");
        activity = startShell();
        recordGameCallbacks();
        settleUntil(() -> showing(GrLoginDialog.class) != null);
        assertTrue(showing(GrLoginDialog.class) != null);
        return activity;
    }

    /** Logs in with the account the login dialog shows (a fast-registered one); returns its name. */
    protected String login() {
        String account = text(showing(GrLoginDialog.class), "solsavio_account_login_account");
        loginAs(account, text(showing(GrLoginDialog.class), "solsavio_account_login_password"));
        settleUntil(() -> loadedUrl().startsWith(server.baseUrl() + "/h5/login_skip.php?"));
        assertEquals(server.baseUrl() + "/h5/login_skip.php", loadedUrl().split("\\?")[0]);
        return account;
    }

    /** Registers a new account through the login dialog's register dialog (the plugin then logs it in). */
    protected void registerAndLogin(String account, String password) {
        click(showing(GrLoginDialog.class), "solsavio_account_login_reg");
        Dialog register = ShadowDialog.getLatestDialog();
        type(register, "solsavio_account_register_account_dialog", account);
        type(register, "solsavio_account_register_password_dialog", password);
        ((CheckBox) view(register, "solsavio_cbox_register_agreement")).setChecked(true);
        click(register, "solsavio_account_register_log_dialog");
    }

    /** A name no account has yet. */
    protected static String newAccountName() {
        return "u" + System.nanoTime() % 1000000000L;
    }

    /** Types the account and password into the showing login dialog and presses login. */
    protected void loginAs(String account, String password) {
        Dialog dialog = showing(GrLoginDialog.class);
        type(dialog, "solsavio_account_login_account", account);
        type(dialog, "solsavio_account_login_password", password);
        ((CheckBox) view(dialog, "solsavio_cbox_showpwd")).setChecked(true);
        click(dialog, "solsavio_account_login_log");
    }

    /** The game enters with a role (the plugin's pay needs the role data); WeChat is on the device. */
    protected void enterGame() {
        GRUserExtraData role = new GRUserExtraData();
        role.setDataType(3);
        role.setServerID("1");
        role.setServerName("s1");
        role.setRoleID("r1");
        role.setRoleName("hero");
        role.setRoleLevel("5");
        role.setMoneyNum("120");
        role.setGender("男");
        GrAPI.getInstance().grSubmitExtendData(activity, role);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        settle();
    }

    protected static GRPayParams payParams(int price) {
        return new GRPayParams().setPrice(price).setProductId("p1").setProductName("gems").setProductDesc("gems")
                .setRoleId("r1").setRoleName("hero").setRoleLevel(5).setServerId("1").setServerName("s1")
                .setVip("1").setExtension("cp-" + price);
    }

    /** Settles again while the condition is false (on a busy machine a chain of the SDK's threads can lag). */
    protected static void settleUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    /** The last shown dialog of this class that still shows, or null. */
    protected static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    protected String loadedUrl() {
        return webUrl(activity);
    }

    /** Puts a recorder in front of the shell's GrSDKCallBack (GrConnectSDK holds the one of grInitSDK). */
    private void recordGameCallbacks() {
        try {
            Field field = GrConnectSDK.class.getDeclaredField("SDKCallBack");
            field.setAccessible(true);
            final GrSDKCallBack shell = (GrSDKCallBack) field.get(null);
            field.set(null, new GrSDKCallBack() {
                public void onInitResult(int code) {
                    gameCalls.add("init " + code);
                    shell.onInitResult(code);
                }

                public void onLoginResult(GRToken token) {
                    gameCalls.add("login " + token.getUsername());
                    shell.onLoginResult(token);
                }

                public void onLogoutResult(int code) {
                    gameCalls.add("logout " + code);
                    shell.onLogoutResult(code);
                }

                public void onPayResult(int code) {
                    gameCalls.add("pay " + code);
                    shell.onPayResult(code);
                }

                public void onInitUserPluginResult(int code) {
                    gameCalls.add("userPlugin " + code);
                    shell.onInitUserPluginResult(code);
                }

                public void onExit() {
                    gameCalls.add("exit");
                    shell.onExit();
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Restores the server's pay routing. The older UI keeps some dialogs in statics, made
     * once for the one game activity of the process; each test has a new activity, so they are dropped too.
     */
    @After
    public void closeDialogsAndResetServer() throws ReflectiveOperationException {
        for (Class<?> type : Arrays.asList(GrLoginDialog.class, GrFloatMenuDialog.class, GrHomeDialog.class,
                GrBindingPhoneDialog.class, GrChangePwdDialog.class, GrAddictionDialog.class)) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server.setPayRouting("1");
    }
}
