package com.jalvaro.mobile.ylh.lyzzb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solsavio.mobile.utils.Constants;
import com.solsavio.mobile.utils.SolsaVioThreadManager;

import gameserver.GameServer;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the program as Android would (GRApplication, then MainActivity) against the stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTestBase {
    protected static GameServer server;

    @BeforeClass
    public static void startServer() {
        server = GameServer.start(18910);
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

    /** Lets the SDK's worker threads and the main looper run until both stay idle. */
    protected static void settle() {
        ThreadPoolExecutor pool = SolsaVioThreadManager.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        for (int i = 0; i < 300 && quiet < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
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
}
