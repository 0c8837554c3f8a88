/*
 * Opens a WeChat mini program for payment and turns the outcome into a result code for
 * SolsaVioCallBackListener.payProcessListener. onCreate registers the SDK API with the app ID from
 * manifest metadata and shows a progress dialog. It calls pay when the intent carries both path
 * and userName. A mini program response reaches onResp. If the user comes back with no response
 * while type is still 1, onResume takes over. Both show showAlertDialog, and dismissing it posts
 * the code to handler. A pay response goes to handler directly. The handler closes the progress
 * dialog, notifies the listener and finishes.
 */
package com.solsavio.gamesdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solsavio.gamesdk.SolsaVioCallBackListener;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.custom.GrProgressDialog;
import com.solsavio.gamesdk.statistics.util.Util;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.UnifiedPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 使用小程序支付后回调
 */
public class GrWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private String wxAppID;
    private GrProgressDialog loadingActivity = null;
    private String path;
    private String userName;
    private IWXAPI api;
    /**
     * -1 before any launch, 1 once pay has sent the request, and 2 once onResp receives a mini
     * program response. Only 1 makes onResume show the failure dialog.
     */
    private int type = -1;
    /**
     * isPause becomes true in onPause and is cleared in onResume, so onResume sees it true only
     * when the activity is coming back after a pause.
     */
    private boolean isPause = false;
    private boolean isResume = false;
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // -79 maps to 0, and every other code, including -78, maps to -150 before the listener
            // is notified.
            int result;
            switch (msg.what) {
                case -79:
                    result = 0;
                    break;
                case -78:
                    result = -150;
                    break;
                default:
                    result = -150;
                    break;
            }
            hideProgressDialog(GrWXEntryActivity.this);
            if (SolsaVioCallBackListener.payProcessListener != null) {
                SolsaVioCallBackListener.payProcessListener.sendEmptyMessage(result);
            }
            finish();
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solsavio_black);
        // finish does not return early, so sendTag runs and the rest of onCreate still runs after
        // it.
        if (MainApplication.MINI_PROGRAM_TAG) {
            finish();
            UnifiedPay.sendTag(GrWXEntryActivity.this);
        }
        wxAppID = Util.getStringFromMateData(this, "SOLSAVIO_WX_APP_ID");
        showProgressDialog(this, "请稍等...");
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        userName = intent.getStringExtra("userName");
        api = WXAPIFactory.createWXAPI(this, wxAppID, false);
        api.registerApp(wxAppID);
        // Passing the launch intent lets a response delivered at start reach onResp.
        api.handleIntent(getIntent(), this);
        if (path != null && userName != null) {
            pay(path, userName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        // isResume was just set, so this test depends only on isPause. Coming back after a pause
        // while type is still 1 means onResp has not arrived, so the failure dialog is shown.
        if (isPause && isResume) {
            if (type == 1) {
                showAlertDialog(-78);
            }
        }

        if (isPause) {
            isPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        if (isResume) {
            isResume = false;
        }
    }


    private void pay(String path, String userName) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;     // 填小程序原始id
        req.path = path;     //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;  // 可选打开 开发版，体验版和正式版
        api.sendReq(req);
        // Set after sendReq so onResume can tell that a launch is pending.
        type = 1;
    }

    public void showProgressDialog(Activity context, String btnText) {
        // Only one dialog at a time: a call while one is showing does nothing. hideProgressDialog
        // clears the field so a later call can show a new dialog.
        if (loadingActivity == null) {
            loadingActivity = new GrProgressDialog(context,
                    android.R.style.Theme_Dialog, btnText);
            loadingActivity.setCancelable(false);
            loadingActivity.setCanceledOnTouchOutside(false);
            loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                }
            });
            loadingActivity.show();
        }
    }

    public void hideProgressDialog(Activity context) {
        if (loadingActivity != null) {
            loadingActivity.dismiss();
            loadingActivity = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
        hideProgressDialog(this);
        // 19: 拉起小程序返回，5: 微信支付返回
        if (resp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProResp.extMsg; //对应JsApi navigateBackApplication中的extraData字段数据
            Log.e("solsavio", "extraData : " + extraData);
            // Moving type off 1 stops onResume from adding a second failure dialog.
            type = 2;
            // Only the text "true", in any case, counts as success; null or any other value takes
            // the failure path.
            if ("true".equalsIgnoreCase(extraData)) {
                showAlertDialog(-79);
            } else {
                showAlertDialog(-78);
            }
        } else if (resp.getType() == 5) {
            Log.i("solsavio", "onPayFinish,errCode=" + resp.errCode);
            if (resp.errCode == 0) {
                // Pay responses skip the alert and go straight to the handler.
                handler.sendEmptyMessage(-79);
            } else {
                handler.sendEmptyMessage(-78);
            }
        }
    }

    private void showAlertDialog(final int payCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果");
        // Cancelable, so back or a tap outside also dismisses it. Every dismiss path posts payCode
        // through the dismiss listener, and the button listener adds nothing.
        builder.setCancelable(true);
        if (payCode == -79) {
            builder.setMessage("支付成功");
        } else if (payCode == -78) {
            builder.setMessage("支付失败");
        }

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.sendEmptyMessage(payCode);
            }
        });
        builder.show();
    }
}
