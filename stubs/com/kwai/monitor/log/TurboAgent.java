package com.kwai.monitor.log;

import android.app.Activity;
import android.os.SystemClock;

import com.kwai.monitor.turbo.EventReporter;
import com.kwai.monitor.turbo.TurboHelper;

/**
 * Stand-in for the Kuaishou monitor SDK's TurboAgent (an ad attribution service that no registry serves).
 * It hands each call on to the project's own TurboHelper / EventReporter.
 */
public class TurboAgent {
    private static long resumeTime;

    public static void init(TurboConfig config) {
        TurboHelper.init(config);
        EventReporter.start();
    }

    public static void onPageResume(Activity activity) {
        resumeTime = SystemClock.elapsedRealtime();
    }

    public static void onPagePause(Activity activity) {
        if (resumeTime > 0) {
            EventReporter.getInstance().reportGameDuration((SystemClock.elapsedRealtime() - resumeTime) / 1000);
            resumeTime = 0;
        }
    }

    public static void onRegister() {
        EventReporter.getInstance().onRegister();
    }

    public static void onPay(double price) {
        EventReporter.getInstance().onPay(price);
    }

    public static void onGameCreateRole(String roleName) {
        EventReporter.getInstance().onGameCreateRole(roleName);
    }

    public static void onGameUpgradeRole(int level) {
        EventReporter.getInstance().onGameUpgradeRole(level);
    }
}
