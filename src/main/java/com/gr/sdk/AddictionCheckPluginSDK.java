/*
 * Connects the addiction-check plugin interface to the dialogs and the GrAddictionCheckTask timer.
 * The constructor registers two message handlers and two register listeners with GrAPI and
 * GrPlatform. A successful registration sets isRegister, which the next start() consumes to show a
 * type-0 dialog once before it starts the task with this object as listener. The task reports back
 * through addiction(), which shows a tip text or a type-1 dialog depending on the state. Dialogs
 * post 100201 or 100202 back to the handlers, which track isFcmShow and restart the task, while a
 * main-looper Handler shows or hides the age warning view.
 */
package com.gr.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.solsavio.game.sdk.GRAddictionCheck;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.net.model.RegInfo;
import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.dialog.common.GrTipsContentDialog;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.statistics.util.GrRUtil;
import com.gr.sdk.addictioncheck.GrAddictionCheckTask;
import com.gr.sdk.addictioncheck.dialog.GrAddictionDialog;
import com.gr.sdk.addictioncheck.popupwindow.GrAgeWarnView;

public class AddictionCheckPluginSDK implements GRAddictionCheck, GrAddictionCheckTask.AddictionListener {

    /**
     * Stays null until start() or ageWarnTipsShow() sets it; the handlers, addiction() and the age
     * warning view all read whichever activity was stored last.
     */
    private Activity activity;
    /**
     * Set when a handler opens the type-1 dialog and cleared on 100202; dialog() reads it so it
     * does not open a second type-1 dialog over one already shown.
     */
    private boolean isFcmShow = false;
    /**
     * Set by either register listener on a zero result and cleared by start() once it has shown
     * the dialog, so one registration leads to at most one type-0 dialog.
     */
    private boolean isRegister = false;
    /**
     * Registered with GrAPI and passed into every GrAddictionDialog. 100201 opens the type-1
     * dialog, marks it shown and uploads behavior 13; 100202 marks it gone and restarts the task.
     */
    private WeakHandler tipHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 100201:
                GrAddictionDialog.getInstance(activity, 1, tipHandler, dTipHandler).show();
                isFcmShow = true;
                GrAPI.getInstance().grUploadSDKBehavior(activity, 13);
                break;
            case 100202:
                isFcmShow = false;
                // An arg1 of 2 restarts the task through start() with no arguments; any other arg1
                // goes through startFcm with 180.
                if (msg.arg1 == 2) {
                    GrAddictionCheckTask.getInstance().start();
                } else {
                    GrAddictionCheckTask.getInstance().startFcm(180l);
                }
                break;
            default:
                break;
            }
            // Under Handler.Callback rules, returning false leaves the message marked as not
            // handled.
            return false;
        }
    });

    /**
     * Runs the same switch as tipHandler but is registered with GrPlatform, so messages from
     * either source take the same path.
     */
    private com.solsavio.mobile.base.WeakHandler dTipHandler = new com.solsavio.mobile.base.WeakHandler(
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                    case 100201:
                        GrAddictionDialog.getInstance(activity, 1, tipHandler, dTipHandler)
                                .show();
                        isFcmShow = true;
                        GrAPI.getInstance().grUploadSDKBehavior(activity, 13);
                        break;
                    case 100202:
                        isFcmShow = false;
                        if (msg.arg1 == 2) {
                            GrAddictionCheckTask.getInstance().start();
                        } else {
                            GrAddictionCheckTask.getInstance().startFcm(180l);
                        }
                        break;
                    default:
                        break;
                    }
                    return false;
                }
            });

    public AddictionCheckPluginSDK(Activity activity) {
        GrAPI.getInstance().grSetFcmHandler(tipHandler);
        GrPlatform.sharedInstance().grSetFcmHandler(dTipHandler);
        GrAPI.getInstance().grSetRegisterListener(new SolsaVioCallBackListener.OnCallbackListener() {

            @Override
            public void callback(int ret) {
                // Only a zero result sets the flag; other results leave it as it was.
                if (ret == 0) {
                    isRegister = true;
                }

            }
        });
        GrPlatform.sharedInstance().grSetRegisterListener(new com.solsavio.gamesdk.SolsaVioCallBackListener.OnRegisterCallbackListener() {

            @Override
            public void callback(int ret, RegInfo regInfo) {
                if (ret == 0) {
                    isRegister = true;
                }
            }
        });
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Every method name is reported as supported.
        return true;
    }

    @Override
    public boolean start(Activity activity, int loginState) {
        this.activity = activity;
        if (isRegister) {
            GrAddictionDialog.getInstance(activity, 0, tipHandler, dTipHandler).show();
            isRegister = false;
        }
        // The task starts on every call, whether or not the dialog was shown, with this object as
        // the listener that receives addiction() callbacks.
        GrAddictionCheckTask.getInstance().start(activity, this, loginState);
        return true;
    }

    @Override
    public void pause() {
        // Only the buzzer timer is paused; the task itself is not stopped here.
        GrAddictionCheckTask.getInstance().pauseBuzzerTimer();
    }

    @Override
    public void addiction(int addictionState) {
        Log.d("solsavio", "addiction : " + addictionState);

        // The "solsavio_login" preference is cleared for every state, including values that match
        // no branch below.
        ImageUtils.setSharePreferences(activity, "solsavio_login", false);
        // State 1 shows the under-age tip, 2 and 3 put "3" and "1.5" into the hours-limit text,
        // and 4 opens the type-1 dialog; any other value shows nothing.
        if (addictionState == 1) {
            tipContentDialog(activity, activity.getString(GrRUtil.getString(activity, "gr_fcm_tips_0_17_years_limt")),
                    0);
        } else if (addictionState == 2) {
            String hh = "3";
            String addMsg = activity.getString(GrRUtil.getString(activity, "gr_fcm_tips_hours_limt"));
            // String.format fills the resource's format specifier with hh, here "3".
            String content = String.format(addMsg, hh);
            tipContentDialog(activity, content, 0);
        } else if (addictionState == 3) {
            String hh = "1.5";
            String addMsg = activity.getString(GrRUtil.getString(activity, "gr_fcm_tips_hours_limt"));
            String content = String.format(addMsg, hh);
            tipContentDialog(activity, content, 0);
        } else if (addictionState == 4) {
            dialog(activity, activity.getString(GrRUtil.getString(activity, "gr_fcm_tips")), 1);
        }
    }

    /**
     * The isFcmShow check runs on the main thread when the Runnable executes, not at the time of
     * the call, and this method does not set the flag itself; msg is not used.
     */
    private void dialog(final Activity act, final String msg, final int type) {
        GRSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                if (!isFcmShow) {
                    GrAddictionDialog.getInstance(act, type, tipHandler, dTipHandler).show();
                }

            }
        });
    }

    /**
     * Creates a new dialog on every call with no showing check, so repeated calls stack one dialog
     * per call.
     */
    private void tipContentDialog(final Activity act, final String msg, final int type) {
        GRSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GrTipsContentDialog tipsDialog = new GrTipsContentDialog(act, msg, type);
                tipsDialog.show();
            }
        });
    }

    /**
     * Bound to the main looper, so GrAgeWarnView is only touched on the UI thread whichever thread
     * sends the message.
     */
    @SuppressWarnings("deprecation")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 在此接收子线程发送的消息。
            switch (msg.what) {
            case 0:
                GrAgeWarnView.getInstance().startAgeWarnView(activity);
                break;
            case 1:
                // Dismissing is skipped when the view is not showing, so extra dismiss requests do
                // nothing.
                if (GrAgeWarnView.getInstance().isShowing()) {
                    GrAgeWarnView.getInstance().dismiss();
                }
                break;
            }
        }
    };

    /**
     * 关闭健康游戏忠告弹窗
     */
    @Override
    public void ageWarnTipsDismiss(Activity activity) {
        Log.i("solsavio", "ageWarnTipsDismiss");
        Message m = new Message();
        m.what = 1;
        handler.sendMessage(m);
    }

    /**
     * 打开健康游戏忠告弹窗
     */
    @Override
    public void ageWarnTipsShow(Activity activity) {
        Log.i("solsavio", "ageWarnTipsShow");
        // The activity is stored before posting because case 0 reads the field only when the
        // message is handled; a later call made before then replaces it.
        this.activity = activity;
        Message m = new Message();
        m.what = 0;
        handler.sendMessage(m);
    }

    /**
     * 打开健康忠告弹窗及游戏时间弹窗
     */
    @Override
    public void addictionShow(Activity activity, int type) {
        // Shows directly on the caller's thread, unlike dialog(), and without the isFcmShow check.
        GrAddictionDialog.getInstance(activity, type, tipHandler, dTipHandler).show();
    }

}
