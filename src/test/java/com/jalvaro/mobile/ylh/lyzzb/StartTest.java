package com.jalvaro.mobile.ylh.lyzzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.solsavio.game.sdk.GRPluginFactory;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.gamesdk.GrDomainUtil;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.activity.GrCheckPermissionsActivity;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.utils.Constants;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.statistics.util.Util;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J1 start, J2 permissions, J3 init. */
public class StartTest extends ShellTestBase {

    @Test
    public void startLoadsTheConfigsRunsTheProxiesAndInitsBehindTheBackground() {
        MainActivity activity = startShell();
        GRSDK sdk = GRSDK.getInstance();
        assertEquals("http://127.0.0.1:18910", sdk.getDomain());
        assertEquals(67, sdk.getCurrChannel());
        assertNotNull(GRPluginFactory.getInstance().initPluginWithoutActivity(8));
        // application proxies: Kuaishou (gamesdk domains), Bugly (crash report), MSA (OAID)
        assertEquals("http://127.0.0.1:18910/tj", GrDomainUtil.getInstance().getDomainTj());
        assertEquals("lyzzb_bugly_app_id", CrashReport.getAppID());
        assertEquals("67", CrashReport.getAppChannel());
        assertFalse(Util.getMSADeviceParams(activity).isEmpty());

        assertEquals("file:///android_asset/background.html", webUrl(activity));
        // grInitSDK: game info set, kf address stored, then the login platform "1" opens the SDK's own login
        assertEquals("400-800-1001", ImageUtils.getStringKeyForValue(activity, "solsavio_kfaddress_phonenum"));
        assertTrue(dialog() instanceof GrLoginDialog && dialog().isShowing());
    }

    @Test
    public void missingPermissionsAreAskedForGrantedGoOnDeniedFinishTheGame() {
        ActivityController<MainActivity> denied = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertFalse(dialog() instanceof GrLoginDialog);
        answerPermissions(denied.get(), PackageManager.PERMISSION_DENIED);
        assertTrue(denied.get().isFinishing());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Game game = new Game();
        GrAPI.getInstance().grCheckPermissions(activity, game);
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList("permissions -270", "init 0", "userPlugin 34"), game.calls);
    }

    /** Runs GrCheckPermissionsActivity as Android would for the request the game made, and hands its result back. */
    private void answerPermissions(MainActivity game, int answer) {
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(GrCheckPermissionsActivity.class.getName(), request.getComponent().getClassName());
        GrCheckPermissionsActivity asking = Robolectric.buildActivity(GrCheckPermissionsActivity.class, request).setup().get();
        String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        int[] answers = new int[asked.length];
        Arrays.fill(answers, answer);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        asking.onRequestPermissionsResult(Constants.REQUEST_PERMISSIONS_ACTIVITY_CODE, asked, answers);
        assertTrue(asking.isFinishing());
        shadowOf(game).receiveResult(request, shadowOf(asking).getResultCode(), null);
        settle();
    }

    @Test
    public void initOnTheOwnPlatformReportsSuccessAndTheShellLogsIn() {
        MainActivity activity = startShell();
        assertTrue(dialog() instanceof GrLoginDialog);
        Game game = new Game();
        GrAPI.getInstance().grInitSDK(activity, game);
        settle();
        assertEquals(Arrays.asList("permissions -280", "init 0", "userPlugin 34"), game.calls);
    }

    @Test
    public void initOnTheChannelPlatformGoesThePluginWay() {
        server.setLoginPlatform("0");
        MainActivity activity = startShell();
        Game game = new Game();
        GrAPI.getInstance().grInitSDK(activity, game);
        settle();
        assertTrue(game.calls.toString(), game.calls.contains("userPlugin 33"));
        assertFalse(game.calls.contains("userPlugin 34"));
    }
}
