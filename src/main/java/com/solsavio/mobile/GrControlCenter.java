/*
 * Single instance that coordinates login, logout, password change and session queries. It keeps
 * global state in GrBaseInfo static fields and listeners in SolsaVioCallBackListener static
 * fields. login shows a progress dialog, fetches a private key and the account history on the
 * thread pool, and passes itself as the request callback. onGrRequestFinished then routes on the
 * "login" or "autoLogin" tag: it either starts a login with the saved credentials, reported
 * through weakHandler, or shows the login dialog on the main thread. Session values come from
 * GrBaseInfo.gSessionObj and are null while there is no session.
 */
package com.solsavio.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrAppInfo;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.floatView.GrFloatView;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.utils.StringHelper;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.context.ApplicationContext;
import com.solsavio.sdk.net.model.CoinInfo;
import com.solsavio.sdk.net.model.LoginInfo;
import com.solsavio.sdk.net.service.LoginService;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.NetUtils;
import com.solsavio.statistics.util.Util;

import java.util.HashMap;
import java.util.List;

/**
 * 功能/用途等: 
 * 控制中心，主要控制调用GRSDK接口，提供登录，获取账号，注销账号等；
 */
@SuppressWarnings("deprecation")
public class GrControlCenter implements GrRequestCallback {
    private static final String TAG = "GrControlCenter";
    private static GrControlCenter instance;
    /**
     * The current progress dialog, shared by login, autoLogin and the request callback; it is
     * cancelled when a result arrives and replaced through setDialog.
     */
    private Dialog dialog;
    /**
     * Set by login and read by onGrRequestFinished, so login must run before a "login" result is
     * handled.
     */
    private Context context;
    private TelephonyManager teleManager = null;
    /**
     * Cleared by cancelDialog and set again only through setContinue.
     */
    private boolean isContinue = true;
    /**
     * 功能：判断是否继续
     */
    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean flag) {
        this.isContinue = flag;
    }

    public void setDialog(Dialog dialog) {
        // The old dialog is cancelled before it is replaced, so two dialogs are never left open.
        CommonFunctionUtils.cancelDialog(this.dialog);
        this.dialog = dialog;
    }

    public void cancelDialog() {
        CommonFunctionUtils.cancelDialog(dialog);
        isContinue = false;
    }
    
    public static GrControlCenter getInstance(){
        if(instance == null) {
            instance = new GrControlCenter();
        }
        return instance;
    }

    private GrControlCenter() {
    }
    
    /**
     * 功能描述：判断切换账号时是否重启
     */
    public boolean isRestartSwitchAccount() {
        return GrBaseInfo.gIsRestartWhenSwitchAccount;
    }
    /**
     * 功能描述：切换账号是否重启应用
     */
    public void setRestartSwitchAccount(boolean isRestart) {
        // Stored in a static GrBaseInfo field, so the value is shared across the process.
        GrBaseInfo.gIsRestartWhenSwitchAccount = isRestart;
    }
    
    /**
     * Receives the result of the saved-credential login started in onGrRequestFinished. Code -95
     * becomes 0 and every other code becomes 1 for the login-process listener. It also clears
     * GrLoginControl's handler, so later results no longer reach this handler.
     */
    private WeakHandler weakHandler = new WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            int flag = -1;
            switch (msg.what) {
                case -95:
                    flag = 0;
                    break;
                default:
                    flag = 1;
            }

            GrLoginControl.getInstance().setHandler(null);
            if (SolsaVioCallBackListener.onLoginProcessListener != null) {
                SolsaVioCallBackListener.onLoginProcessListener.sendEmptyMessage(flag);
            }
            return false;
        }
    });

    /**
     * 功能描述：判断当前是否登录
     */
    public boolean isLogin(Context context) {
        // A user counts as logged in only when a token exists and its user id is non-zero; the
        // context argument is not read.
        return (GRSDK.getInstance().getUToken() != null)&&(GRSDK.getInstance().getUToken() .getUserID() != 0);
    }
    /**
     * 功能描述：获取当前登录账号
     */
    public String getAccount(Context context) {
        // Reads the account saved under "solsavio_account".
        String account = ImageUtils.getStringKeyForValue(context, "solsavio_account");
        return account;
    }
    /**
     * 功能描述：获取游戏登录角色名称
     */
    public String getGameRoleName(Context context) {
        // Reads the role name that GrAPI.grPay caches under "game_role".
        String account = ImageUtils.getStringKeyForValue(context, "game_role");
        return account;
    }
    /**
     * 功能描述：设置点击返回事件监听
     */
    public void setOnExitPlatform(SolsaVioCallBackListener.OnExitPlatformListener listener) {
        // A null listener is ignored, and the previously set one stays.
        if(listener != null) {
            SolsaVioCallBackListener.exitPlatformListener = listener;
        }
    }
    
    /**
     * 初始化
     */
    public int inital(final GrAppInfo appInfo) {
        // Returns 0 on success, or -5 when appInfo, its context, its app id or its key is null;
        // the channel id may be null. For example, a null app key returns -5 and leaves GrBaseInfo
        // untouched.
        int flag = 0;
        if (appInfo == null || appInfo.getCtx() == null
                || appInfo.getAppId() == null || appInfo.getAppKey() == null) {
            flag = -5;
        } else {
            GrBaseInfo.gAppId = appInfo.getAppId();
            GrBaseInfo.gAppKey = appInfo.getAppKey();
            GrBaseInfo.gContext = appInfo.getCtx();
            GrBaseInfo.gChannelId = appInfo.getChannelId();
            // Any session from an earlier init is dropped.
            GrBaseInfo.gSessionObj = null;
            // Resource init runs asynchronously, so GrR may not be ready yet when inital returns.
            SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    GrPlatformApplication.getApp();
                    GrR.init(appInfo.getCtx());
                }
            });
            // Account info is uploaded only when the "solsavio_is_upload" preference is true.
            boolean isUpload = ImageUtils.getStringKeyForBoolValue(appInfo.getCtx(), "solsavio_is_upload");
            if(isUpload){
                GrLoginControl.getInstance().uploadInfo(appInfo.getCtx());
            }
        }
        return flag;
    }

    /**
     * 设置屏幕方向
     */
    public void setScreenOrientation(int defaultScreenOrientation) {
        // For example, 1 becomes SCREEN_ORIENTATION_LANDSCAPE, while 2 or any unknown value
        // becomes SCREEN_ORIENTATION_SENSOR.
        switch (defaultScreenOrientation) {
            case GrAPI.SCREEN_ORIENTATION_LANDSCAPE:
                defaultScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;

            case GrAPI.SCREEN_ORIENTATION_PORTRAIT:
                defaultScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case GrAPI.SCREEN_ORIENTATION_AUTO:
                defaultScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
            default:
                defaultScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
        }
        GrBaseInfo.screenOrientation = defaultScreenOrientation;
    }
    /**
     * start login
     */
    public void login(final Context ctx, boolean bLastLogin, String lastAccount) {
        // 关闭悬浮窗
        GrFloatView.getInstance().onDestroyFloatView();
        teleManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        this.context = ctx;
        // Any dialog left from an earlier flow is closed before the new one is created.
        CommonFunctionUtils.cancelDialog(dialog);

        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (systemService == null) {
                        systemService = new SystemService();
                    }
                    // The private key for this app and channel is installed in the shared
                    // ApplicationContext, along with the device id, before the history request is
                    // sent.
                    String privateKey = systemService.getPrivateKey(
                    		GrBaseInfo.gAppId, GrBaseInfo.gChannelId);
                    ApplicationContext.shareContext().constructPrivateKey(privateKey);
                    ApplicationContext.shareContext().UDID = Util.getDeviceParams(ctx);

                    // 获取历史帐号filter参数
                    HashMap<String, String> filter = new HashMap<String, String>();
                    // Query parameters for the history request: a fixed server id of "1", the app
                    // id, agent, site and network type.
                    filter.put("server_id",
                            "1");
                    filter.put("appid",
                    		GrBaseInfo.gAppId);
                    filter.put("agent_id",CommonFunctionUtils.getAgentId(ctx));
                    filter.put("placeid",CommonFunctionUtils.getSiteId(ctx));

                    // 获取网络类型
                    String networkName = NetUtils.getNetworkStateName(ctx);
                    filter.put("network", networkName);

                    // Uses the platform type that GrAPI.grSavePlatformType stored, or the
                    // preference default if it was never saved.
                    int platformType = ImageUtils.getIntKeyForValue(ctx, "solsavio_login_platformType");
                    // The result comes back through onGrRequestFinished with the tag "login".
                    loginService.getHistoryAccount(GrBaseInfo.gAppId, filter,
                            platformType + "", "login", GrControlCenter.this,GrBaseInfo.gChannelId);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any failure the main thread closes the dialog and shows an empty login
                    // dialog; ctx must be an Activity for this cast.
                    new WeakHandler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            CommonFunctionUtils.cancelDialog(dialog);
                            GrLoginControl.createLoginDialog((Activity) ctx, null, true).show();
                        }
                    });
                }

            }
        });
        // Shown while the history request runs; onGrRequestFinished cancels it through this field.
        dialog = new CustProgressDialog(context,GrR.style.gr_LoginDialog,"检测账号");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
        // The coin rate is fetched on its own thread, in parallel with the login request.
        getCoinRate(ctx);
    }

    /**
     * Makes up to three attempts and stops after the first response with ret == 1, which is saved
     * to preferences. A null response ends the loop at once, and an exception just moves on to the
     * next attempt. For example, ret 0, then 0, then 1 saves the info on the third try.
     */
    public void getCoinRate(final Context ctx) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    boolean flag = false;
                    for (int i = 0; i < 3 && !flag; i++) {
                        try {
                            CoinInfo coinInfo = SystemService.getInstance().getGameCoinInfo(
                            		GrBaseInfo.gAppId);
                            if (coinInfo == null) {
                                return;
                            }
                            if (coinInfo.getRet() == 1) {
                                Log.d(TAG,"CoinInfo:" + coinInfo);
                                ImageUtils.setCoinInfoToSharePreferences(ctx, coinInfo);
                                flag = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 功能：注销当前账号
     */
    public void logout(final Context ctx, final SolsaVioCallBackListener.OnCallbackListener listener) {
        // The listener is stored globally only when it is non-null; otherwise an earlier one stays
        // in place.
        if (listener != null) {
            SolsaVioCallBackListener.logoutListener = listener;
        }
        GrLoginControl.getInstance().startLogoutThread(ctx);
    }
    
    /**
     * 功能：修改密码
     */
    public void changePassword(final Context ctx, String account,
                               String password, String newPassword, final SolsaVioCallBackListener.OnCallbackListener listener) {
        // Same rule as logout: a null listener keeps the previously stored one.
        if (listener != null) {
            SolsaVioCallBackListener.changePasswordListener = listener;
        }
        GrLoginControl.getInstance()
                .startChangePasswordThread(ctx, account, password, newPassword);
    }
    
    private LoginService loginService = new LoginService();
    private SystemService systemService = new SystemService();

    /**
     * 功能：自动调用
     */
    public void autoLogin(final Context context, final String account,
                          final String password, final boolean is_input) {
        // Reuses the existing dialog, if there is one; autoLogin never creates a dialog itself.
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.i(TAG, "autoLogin: autoLogin dialog onDismiss listener");
                }
            });
            dialog.show();
        }
        // The login runs on the pool with the stored battery value and the tag "autoLogin", and
        // its result arrives in onGrRequestFinished.
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // 继续登录
                GrLoginControl.getInstance().startAutoLogin(context, account,
                        password, is_input, ImageUtils.getIntKeyForValue(context, "solsavio_phone_battery") + "", "autoLogin",
                        GrControlCenter.this);
            }
        });
    }

    /**
     * 功能：功能描述：获取sessionid
     */
    public String getSessionId(Context ctx) {
        // Returns null unless the user is logged in and a session object exists.
        String sessionId = null;
        if (isLogin(ctx)) {
            if (GrBaseInfo.gSessionObj != null) {
                sessionId = GrBaseInfo.gSessionObj.getSessionid();
            }
        }
        return sessionId;
    }

    /**
     * 功能：功能描述：获取用户id
     */
    public String getUserID() {
        // Unlike getSessionId, this does not check the login state; it only needs a session
        // object.
        if (GrBaseInfo.gSessionObj != null) {
            return GrBaseInfo.gSessionObj.getUid();
        }
        return null;
    }
    /**
     * 功能：功能描述：获取FCM实体类
     */
    public String getFcm() {
        if (GrBaseInfo.gSessionObj != null) {
            return GrBaseInfo.gSessionObj.getFcm();
        }
        return null;
    }

    /**
     * 功能：功能描述：修改FCM实体类
     */
    public void setFcm(String fcm) {
        // Does nothing when there is no session.
        if (GrBaseInfo.gSessionObj != null) {
            GrBaseInfo.gSessionObj.setFcm(fcm);
        }
    }

    /**
     * 功能：功能描述：设置注册监听器
     */
    public void setRegisterListener(SolsaVioCallBackListener.OnCallbackListener listener) {
        if (listener != null) {
            SolsaVioCallBackListener.registerListener = listener;
        }
    }
    
    /**
     * 功能：注册成功方法
     * @param context 上下文信息
     * @param userName 用户名
     * @param passWord 密码
     * @param showDialog 传给自动登录的 is_input 参数
     * 返回值：void
     */
    public void registerSuccess(final Context context, String userName,
                                String passWord, boolean showDialog) { 
        // Signs in right after registration, with showDialog passed on as is_input.
        autoLogin(context, userName, passWord, showDialog);
    }
    
    @Override
    public void onGrRequestFinished(String url, Object object) {
        // For "login", the object is cast to a list of history accounts without checking its type.
        if (url.equals("login")) {
            CommonFunctionUtils.cancelDialog(dialog);
            WeakHandler handler = new WeakHandler(Looper.getMainLooper());
            final List<LoginInfo> list = (List<LoginInfo>) object;
            LoginInfo lastLoginInfo = GrLoginControl.getLastLoginInfo(context, list);
            // When the "solsavio_login" preference is true, it logs in straight away with the
            // saved account and password and skips the dialog; weakHandler reports the result.
            if (ImageUtils.getStringKeyForBoolValue(context, "solsavio_login")) {
                GrLoginControl.getInstance().setHandler(weakHandler).startLoginThread(context,
                        ImageUtils.getStringKeyForValue(context, "solsavio_account"),
                        ImageUtils.getStringKeyForValue(context, "solsavio_password"), true, ImageUtils.getIntKeyForValue(context, "solsavio_phone_battery") + "");
            } else {
                // Otherwise, a last login with a non-blank u opens the dialog with the history
                // list, and anything else opens an empty dialog. Both are posted to the main
                // looper because this callback may run on a worker thread.
                if ((lastLoginInfo != null) && (!StringHelper.isBlank(lastLoginInfo.getU()))) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            GrLoginControl.createLoginDialog((Activity) context, list, false).show();
                        }
                    });
                } else {
                    Log.i("list is 0");
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            GrLoginControl.createLoginDialog((Activity) context, null, true).show();
                        }
                    });
                }
            }

        } else if (url.equals("autoLogin")) {
            CommonFunctionUtils.cancelDialog(dialog);
            // For "autoLogin", the object is an Integer result that is passed to the login-process
            // listener; if no listener is set, it is only logged.
            Integer result = (Integer) object;
            if (SolsaVioCallBackListener.onLoginProcessListener != null) {
                SolsaVioCallBackListener.onLoginProcessListener.sendEmptyMessage(result);
            } else {
                Log.d(TAG, "SolsaVioCallBackListener.mOnLoginProcessListener = null");
            }

        }
    }
}
