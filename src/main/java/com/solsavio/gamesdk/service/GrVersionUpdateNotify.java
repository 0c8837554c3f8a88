/*
 * Handles the version-update notification broadcast: it reads the notification id, update task id,
 * download-finished flag and file path from the intent extras. With a non-zero notification id, it
 * passes the task id to GrCheckEnvironment.clearUrlConnection, cancels the notification, installs
 * the downloaded file when finished, and drops the id from GrVersionUpdateService.map.
 */
package com.solsavio.gamesdk.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solsavio.mobile.base.CommonFunctionUtils;

import java.io.File;

public class GrVersionUpdateNotify extends BroadcastReceiver {
    public final static String NOTIFY_ACTION = "android.intent.gr.sns.commplatform.versionupdate.notify";
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context.getApplicationContext();
        // Other actions pass through with no effect.
        if (intent.getAction().equals(GrVersionUpdateNotify.NOTIFY_ACTION)) {
            NotificationManager notifyManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // These defaults remain if reading the extras throws, so a failed read leads to the
            // zero-id case below.
            int notifyId = 0;
            int updateTaskId = 0;
            boolean downFinished = false;
            String filePath = null;
            Log.i("GrVersionUpdateNotify", "GrVersionUpdateNotify receive");
            try {
                notifyId = intent.getIntExtra("nd2snsNotifyId", 0);
                updateTaskId = intent.getIntExtra("nd2snsSessionid", 0);
                downFinished = intent.getBooleanExtra("nd2downfinishFlag",
                        false);
                filePath = intent.getStringExtra("nd2appFilePath");// 下载文件的路径，可以为null
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.i("GrVersionUpdateNotify", notifyId + "|" + updateTaskId + "|"
                    + downFinished + "|" + filePath);
            // Zero is the missing-extra default, so it means no notification to clear and every
            // cleanup step is skipped.
            if (notifyId != 0) {
                GrCheckEnvironment.getInsatnce().clearUrlConnection(updateTaskId,
                        null);

                notifyManager.cancel(notifyId);

                if (downFinished && null != filePath
                        && !filePath.trim().equals("".trim())) {
                    CommonFunctionUtils.install(new File(filePath), context);
                }
                GrVersionUpdateService.map.remove(notifyId);

                System.gc();
            }
        }
    }
}
