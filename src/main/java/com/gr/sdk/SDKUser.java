/*
 * User plugin that starts the SolsavioKuaiShouSDK singleton as soon as it is built and forwards
 * each user action to the matching ...SDK method on that singleton.
 */
package com.gr.sdk;

import android.app.Activity;

import com.solsavio.game.sdk.GRAgentReportData;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRUserAdapter;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.game.sdk.utils.GRArrays;
import com.gr.sdk.control.SolsavioKuaiShouSDK;

public class SDKUser extends GRUserAdapter {

    /**
     * Must hold the exact method names callers ask about; "pay" is not listed, so
     * isSupportMethod("pay") is false.
     */
    private String[] supportedMethods = new String[]{"login", "logout", "exit", "submitExtraData", "reportAgent"};

    public SDKUser(Activity activity) {
        // Runs initSDK with the shared GRSDK parameters on every construction, so a second SDKUser
        // starts the singleton again.
        SolsavioKuaiShouSDK.getInstance().initSDK(GRSDK.getInstance().getSDKParams());
    }

    @Override
    public void login() {
        SolsavioKuaiShouSDK.getInstance().loginSDK();
    }

    @Override
    public void logout() {
        SolsavioKuaiShouSDK.getInstance().logoutSDK();
    }

    @Override
    public void exit() {
        SolsavioKuaiShouSDK.getInstance().exitSDK();
    }

    @Override
    public void submitExtraData(GRUserExtraData userExtraData) {
        SolsavioKuaiShouSDK.getInstance().submitExtraDataSDK(userExtraData);
    }

    @Override
    public void reportAgent(GRAgentReportData agentData) {
        SolsavioKuaiShouSDK.getInstance().reportAgentSDK(agentData);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return GRArrays.contain(supportedMethods, methodName);
    }
}
