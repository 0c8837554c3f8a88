package com.jalvaro.mobile.ylh.lyzzb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.service.GrVersionUpdateNotify;
import com.solsavio.mobile.service.GrVersionUpdateService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** J4: the version check before the login. */
public class VersionCheckTest extends ShellTestBase {

    @Test
    public void anOptionalUpdateAsksFirstAndCancellingLogsIn() {
        server.setUpdate("optional", "2.0.0");
        startShell();
        AlertDialog ask = (AlertDialog) dialog();
        assertEquals("发现新版本 2.0.0", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(dialog() instanceof GrLoginDialog);
    }

    @Test
    public void aForcedUpdateOpensTheDownloadPageAndEndsTheGame() {
        server.setUpdate("forced", "2.1.0");
        MainActivity activity = startShell();
        AlertDialog ask = (AlertDialog) dialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(server.baseUrl() + "/download/game-2.1.0.apk", page.getDataString());
        assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(GrLoginDialog.class.isInstance(dialog()));
    }

    @Test
    public void aDownloadUpdateRunsTheUpdateServiceWithAProgressNotification() throws Exception {
        server.setUpdate("download", "2.2.0");
        ShadowProcess.setPid(4242); // the notification's id (a device's pid is never 0)
        startShell();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(ShadowToast.showedToast("开始下载..."));
        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(GrVersionUpdateService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(GrVersionUpdateService.class, start).create().startCommand(0, 1);
        settle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        File apk = new File(start.getStringExtra("sdCardPath"));
        assertArrayEquals("solsavio game update package (stand-in)\n".getBytes("UTF-8"), Files.readAllBytes(apk.toPath()));

        // tapping the finished download's notification installs it through a content URI (Android 7+)
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        shadowOf(app).clearNextStartedActivities();
        new GrVersionUpdateNotify().onReceive(app, tap);
        new com.solsavio.gamesdk.service.GrVersionUpdateNotify().onReceive(app, tap);
        for (int i = 0; i < 2; i++) {
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals("content", install.getData().getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }
}
