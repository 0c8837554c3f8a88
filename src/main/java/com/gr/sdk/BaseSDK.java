/*
 * Template for a channel SDK. The public ...SDK methods log and delegate to abstract hooks, while
 * state tracks progress through SDKState and is compared by ordinal. loginSDK either calls init()
 * and flags loginAfterInit when the SDK is not yet inited, or moves to StateLogin and calls
 * login() when the network is available. This class itself only assigns StateLogin, so isInited()
 * and isLogined() change only when subclasses move state on. A single progress dialog is shared by
 * the show and hide helpers.
 */
package com.gr.sdk;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.solsavio.game.sdk.GRAddNewCallBack;
import com.solsavio.game.sdk.GRAgentReportData;
import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRSDKParams;
import com.solsavio.game.sdk.GRSDKTools;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.gamesdk.custom.GrProgressDialog;

public abstract class BaseSDK {
    protected SDKState state = SDKState.StateDefault;

    /**
     * 登录流程是否是先初始化，登录成功后再继续
     */
    private boolean loginAfterInit;
    /**
     * Non-null while a progress dialog is showing; it stays set if hiding was skipped.
     */
    private GrProgressDialog loadingActivity = null;

    protected abstract void getParams(GRSDKParams params);

    private void parseSDKParams(GRSDKParams sdkParams) {
        Log.i("solsavio", "f get params");
        getParams(sdkParams);

    }

    public void initSDK(GRSDKParams sdkParams) {
        parseSDKParams(sdkParams);
        Log.i("solsavio", "f init sdk");
        init();
        // Logs in right after init only when an earlier loginSDK found the SDK not yet inited.
        if (loginAfterInit) {
            loginSDK();
        }
    }

    public void loginSDK() {
        Log.i("solsavio", "f login sdk");
        // The token callback is registered again on every call, so the latest one replaces the
        // earlier one.
        GRSDK.getInstance().setTokenCallBack(new GRAddNewCallBack.GetTokenData() {
            @Override
            public void onGetTokenData() {
                Log.i("solsavio", "f gettoken success");
                getTokenSuccess();
            }
        });
        // When inited but offline, nothing happens: state is unchanged and login() is not called.
        if (!isInited()) {
            loginAfterInit = true;
            init();
        } else if (GRSDKTools.isNetworkAvailable(GRSDK.getInstance().getContext())) {
            state = SDKState.StateLogin;
            login();
        }
    }

    public void logoutSDK() {
        Log.i("solsavio", "f logout sdk");
        logout();
    }

    public void exitSDK() {
        Log.i("solsavio", "f exit sdk");
        exit();
    }

    public void submitExtraDataSDK(GRUserExtraData extraData) {
        Log.i("solsavio", "f submitExtraData sdk");
        submitExtraData(extraData);
    }

    public void reportAgentSDK(GRAgentReportData reportData) {
        Log.i("solsavio", "f reportAgent sdk");
        reportAgent(reportData);
    }

    public void paySDK(GRPayParams params) {
        Log.i("solsavio", "f pay sdk");
        pay(params);
    }

    private boolean isInited() {
        // StateLogin and StateLogined also count as inited because they come after StateInited.
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    public boolean isLogined() {
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }

    protected abstract void getTokenSuccess();

    protected abstract void init();

    protected abstract void login();

    protected abstract void logout();

    protected abstract void exit();

    protected abstract void submitExtraData(GRUserExtraData extraData);

    protected abstract void pay(GRPayParams params);

    protected abstract void reportAgent(GRAgentReportData reportData);

    /**
     * The declaration order is what isInited() and isLogined() compare, so reordering the
     * constants changes both results.
     */
    public enum SDKState {
        StateDefault, StateIniting, StateInited, StateLogin, StateLogined
    }

    protected void showProgressDialog(final Activity context, final String msg) {

        // While a dialog exists, later calls do nothing, even with a different message.
        if (null == loadingActivity) {
            loadingActivity = new GrProgressDialog(context, android.R.style.Theme_Dialog, msg);
            loadingActivity.setCancelable(false);
            loadingActivity.setCanceledOnTouchOutside(false);
            loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            loadingActivity.show();
        }
    }

    protected void hideProgressDialog(final Activity context) {

        // If the activity is destroyed the dialog is neither dismissed nor released, so the next
        // showProgressDialog stays a no-op.
        if (null != loadingActivity && !context.isDestroyed()) {
            loadingActivity.dismiss();
            loadingActivity = null;
        }
    }
}
