package com.jalvaro.mobile.ylh.lyzzb;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavio.mobile.dialog.GrLoginDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start to watch (README "Start": {@code mvn -B test -Dtest=ProgramStart}); the default test run
 * leaves it out (its name does not end in "Test"). Prints the app's log lines, the dialogs and toasts it shows and
 * the URLs its WebView loads: first the start, then a login with the account the login dialog offers.
 */
public class ProgramStart extends ShellTestBase {
    private int dialogs;
    private int toasts;
    private String url;

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        say("stand-in game server on " + server.baseUrl());
        say("GRApplication, then MainActivity (permissions granted)");
        MainActivity activity = startShell();
        show(activity);
        GrLoginDialog login = shown(GrLoginDialog.class);
        if (login != null && login.isShowing()) {
            say("tap 登录 with the offered account");
            logIn(login);
            show(activity);
        }
    }

    private void show(MainActivity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog d : shown.subList(dialogs, shown.size())) {
            StringBuilder texts = new StringBuilder();
            texts(d.getWindow().getDecorView(), texts);
            say("dialog " + d.getClass().getSimpleName() + (d.isShowing() ? "" : " (closed)") + texts);
        }
        dialogs = shown.size();
        if (ShadowToast.shownToastCount() > toasts) say("toast " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        if (!webUrl(activity).equals(url)) say("webview " + webUrl(activity));
        url = webUrl(activity);
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(" [").append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void say(String what) {
        System.out.println(">>> " + what);
    }
}
