package com.solsavio.gamesdk.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;

public class GrVersionUpdateNotify extends BroadcastReceiver {
    public final static String NOTIFY_ACTION = "android.intent.gr.sns.commplatform.versionupdate.notify";
    private Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context.getApplicationContext();
        if (intent.getAction().equals(GrVersionUpdateNotify.NOTIFY_ACTION)) {
            NotificationManager notifyManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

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
            if (notifyId != 0) {
                GrCheckEnvironment.getInsatnce().clearUrlConnection(updateTaskId,
                        null);

                notifyManager.cancel(notifyId);

                if (downFinished && null != filePath
                        && !filePath.trim().equals("".trim())) {
                    String type = "application/vnd.android.package-archive";
                    Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath)) : Uri.fromFile(new File(filePath));
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    install.setDataAndType(uri, type);
                    context.startActivity(install);
                }
                GrVersionUpdateService.map.remove(notifyId);

                System.gc();
            }
        }
    }
}
