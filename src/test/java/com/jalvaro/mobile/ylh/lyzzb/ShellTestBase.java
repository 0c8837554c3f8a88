package com.jalvaro.mobile.ylh.lyzzb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solsavio.game.sdk.GrSDKCallBack;
import com.solsavio.game.sdk.verify.GRToken;
import com.solsavio.mobile.dialog.GrFloatMenuDialog;
import com.solsavio.mobile.floatView.GrFloatView;
import com.solsavio.mobile.utils.Constants;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.webui.activity.WebViewJsInterfaceImp;

import gameserver.GameServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the program as Android would (GRApplication, then MainActivity) against the stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTestBase {
    protected static GameServer server;
    /** The guest account that {@link #startLoggedIn()} logged in with. */
    protected String account, password;

    @BeforeClass
    public static void startServer() {
        server = GameServer.start(18910);
    }

    /** Closes what a test left open, as the user would, so that the SDK's dialog singletons start afresh. */
    @After
    public void closeDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) d.dismiss();
        }
        server.setLoginPlatform("1");
        server.setUpdate("none", null);
        settle();
    }

    /** Starts the shell with every permission the SDK checks already granted, and lets its start run. */
    protected MainActivity startShell() {
        pause(); // the last test's taps are still within the SDK's double-tap guard (a static of the process)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.SOLSAVIO_PERMISSIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Waits out the SDK's guard against double taps (Util.isFastDoubleClick: 500 ms since the last one). */
    protected static void pause() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the shell and logs in with the guest account its login dialog offers. */
    protected MainActivity startLoggedIn() throws InterruptedException {
        MainActivity activity = startShell();
        Dialog login = dialog();
        account = text(login, "gr_account_login_account");
        password = text(login, "gr_account_login_password");
        logIn(login);
        pause();
        return activity;
    }

    /** Taps the float button, then an entry of its menu (e.g. "gr_float_menu_homepage"). */
    protected static void openMenu(String entry) {
        GrFloatView.getInstance().getContentView().findViewById(id("img_floatwindows")).performClick();
        settle();
        click(shown(GrFloatMenuDialog.class), entry);
    }

    /**
     * Lets the SDK's worker threads (its pool and the plain threads it starts) and the main looper run until idle.
     */
    protected static void settle() {
        ThreadPoolExecutor pool = SolsaVioThreadManager.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        for (int i = 0; i < 300 && quiet < 4; i++) {
            // the main looper's clock moves on as the wall clock does, so short delayed posts run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle() && !appCodeRunsElsewhere();
            quiet = idle ? quiet + 1 : 0;
        }
    }

    /** True while another thread (the SDK also starts plain threads, e.g. for the version check) runs app code. */
    private static boolean appCodeRunsElsewhere() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().matches("com\\.(solsavio|gr|kwai)\\..*")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The URL the shell's WebView loaded last. */
    protected static String webUrl(Activity activity) {
        return shadowOf(findWebView(activity.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /** What the shell registered on its WebView as "AndroidCallBack", as the page's script reaches it. */
    protected static WebViewJsInterfaceImp bridge(Activity activity) {
        return (WebViewJsInterfaceImp) shadowOf(findWebView(activity.getWindow().getDecorView()))
                .getJavascriptInterface("AndroidCallBack");
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog of this type shown last (another may have opened on top of it). */
    protected static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d)) found = type.cast(d);
        }
        return found;
    }

    protected static int id(String name) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }

    protected static <T extends View> T view(Dialog d, String id) {
        return view(d.getWindow().getDecorView(), id);
    }

    protected static <T extends View> T view(View parent, String id) {
        return parent.findViewById(id(id));
    }

    protected static String text(Dialog d, String id) {
        return ((TextView) view(d, id)).getText().toString();
    }

    protected static void type(Dialog d, String id, String value) {
        ((TextView) view(d, id)).setText(value);
    }

    protected static void click(Dialog d, String id) {
        view(d, id).performClick();
        settle();
    }

    /** Ticks the agreement box of the login dialog and taps "登录". */
    protected static void logIn(Dialog login) {
        ((CheckBox) view(login, "gr_cbox_showpwd")).setChecked(true);
        click(login, "gr_account_login_log");
    }

    /** What the stand-in server answers to a GET, or to a POST when a form is given. */
    protected static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs a step, and lets it finish, with the network down: every connection the app opens is refused. */
    protected static void offline(Runnable step) {
        ProxySelector normal = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            step.run();
            settle();
        } finally {
            ProxySelector.setDefault(normal);
        }
    }

    /** A game's callback that records what the SDK tells it, e.g. "init 0", "userPlugin 34", "login 10001". */
    protected static class Game extends GrSDKCallBack {
        public final List<String> calls = new ArrayList<String>();

        @Override public void onInitResult(int code) { calls.add("init " + code); }
        @Override public void onLoginResult(GRToken t) { calls.add("login " + t.getUserID()); }
        @Override public void onLogoutResult(int code) { calls.add("logout " + code); }
        @Override public void onPayResult(int code) { calls.add("pay " + code); }
        @Override public void onInitUserPluginResult(int code) { calls.add("userPlugin " + code); }
        @Override public void onExit() { calls.add("exit"); }
        @Override public void onPermissionsResult(int code) { calls.add("permissions " + code); }
    }
}
