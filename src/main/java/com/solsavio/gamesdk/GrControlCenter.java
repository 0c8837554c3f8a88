/*
 * Gives the game one shared object for SDK setup, login, account switching, payment, logout and
 * deep links. It keeps app settings and the session in static GrBaseInfo fields and reads account
 * data from preferences through ImageUtils. login() saves the context, shows a progress dialog and
 * asks for the account history in the background; the result returns to onGRRequestFinished under
 * the tag List.class.getName() and leads either to a stored-credential login or to the login
 * dialog. autoLogin() uses the tag "int", and its integer result goes to the registered login
 * listener. login() reads GrBaseInfo.gAppId, which inital() sets, and several methods cast the
 * passed context to Activity.
 */
package com.solsavio.gamesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrAppInfo;
import com.solsavio.mobile.base.PhoneBaseInfoHelper;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.custom.CustProgressDialog;
import com.solsavio.gamesdk.deeplink.floatlink.GrDeeplinkFloat;
import com.solsavio.gamesdk.dialog.GrLoginDialog;
import com.solsavio.gamesdk.dialog.GrPayDialog;
import com.solsavio.gamesdk.floatView.GrFloatView;
import com.solsavio.mobile.log.Log;
import com.solsavio.gamesdk.net.GRRequestCallback;
import com.solsavio.sdk.net.context.ApplicationContext;
import com.solsavio.sdk.net.model.CoinInfo;
import com.solsavio.sdk.net.model.LoginInfo;
import com.solsavio.sdk.net.model.PhoneModel;
import com.solsavio.gamesdk.net.service.LoginService;
import com.solsavio.gamesdk.net.service.SystemService;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.sdk.net.utilss.StringHelper;
import com.solsavio.statistics.util.NetUtils;
import com.solsavio.statistics.util.ScreenUtils;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.gamesdk.widget.GrTransferInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 平台控制中心顶层控制类
 */
public class GrControlCenter implements GRRequestCallback{

    private static final String TAG ="GrControlCenter";
    private static GrControlCenter instance;
    /**
     * Set in login() and read by its background task to get the device id that goes into the UDID.
     */
    private TelephonyManager teleManager = null;
    /**
     * Context saved by login(); onGRRequestFinished uses it when the history request completes, so
     * login() must have run before that callback.
     */
    private Context context;
    /**
     * Progress dialog shared by login, autoLogin and the request callback; setDialog and login
     * cancel any earlier one before replacing it.
     */
    private Dialog dialog;

    private GrControlCenter()
    {
    }

    /**
     * Starts true; apart from setContinue(), cancelDialog() is the only place here that changes
     * it, setting it to false.
     */
    private boolean isContinue = true;
    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    public void setDialog(Dialog dialog)
    {
        // Cancels the dialog currently held before storing the new one, so only one dialog is kept
        // at a time.
        CommonFunctionUtils.cancelDialog(this.dialog);

        this.dialog = dialog;
    }
    public void cancelDialog()
    {
        // The reference is kept after cancelling; only isContinue changes.
        CommonFunctionUtils.cancelDialog(dialog);
        isContinue = false;
    }

    public static GrControlCenter getInstance()
    {
        // Created lazily on the first call and the same instance is returned afterwards.
        if(instance == null)
        {
            instance = new GrControlCenter();
        }

        return instance;
    }

    /**
     * 切换账号是否重启生效判断
     * */
    public boolean isRestartSwitchAccount() {
        // The flag lives in GrBaseInfo; switchAccount() reads it to choose between restarting the
        // app and calling login() again.
        return GrBaseInfo.gIsRestartWhenSwitchAccount;
    }

    /**
    * 切换账号是否重启生效设置
    * */
    public void setRestartSwitchAccount(boolean isSwitchWork) {
        GrBaseInfo.gIsRestartWhenSwitchAccount = isSwitchWork;
    }

    /**
     * 判断用户是否是登陆状态
     * @param context
     * @return
     */
    public boolean isLogin(Context context){
        // Logged in here means a non-empty account is stored under solsavio_account; the session
        // object is not checked.
        String account = ImageUtils.getStringKeyForValue(context,"solsavio_account");
        if(account.equals("")){
            return false;
        }else{
            return true;
        }
    }

    /**
     * 获取账号
     * @param context
     * @return
     */
    public String getAccount(Context context){
        String account = ImageUtils.getStringKeyForValue(context,"solsavio_account");
        return account;
    }

    /**
     * 获取游戏帐号名
     * @param context
     * @return
     */
    public String getGameRoleName(Context context){
        String gameRoleName = ImageUtils.getStringKeyForValue(context,"game_role");
        return gameRoleName;
    }

    /**
     * 充值参数为游戏币
     *
     * @param needPayCoins
     * @param desc
     * @param listener
     */
    public void pay(Context context,int needPayCoins,
            String desc,String defChooseSubjectId,  SolsaVioCallBackListener.OnPayProcessListener listener) {

        // With no cached exchange rate a background refresh starts, and the pay dialog below is
        // still shown without waiting for it.
        if (ImageUtils.getCoinInfoFromSharePreferences(context).getExchange_rate() == null) {
            getCoinRate(context);
        }

        // Without a stored account only a toast appears and no listener is registered.
        if(!isLogin(context)){
			Toast.makeText(context, R.string.solsavio_no_login, Toast.LENGTH_SHORT)
					.show();
        } else{
            if(listener != null){
                // Kept in a static field so the pay flow can report back; a null listener leaves
                // the previous one in place.
                SolsaVioCallBackListener.payProcessListener = listener;
            }
            if (context != null) {

                // An empty or null id falls back to "1".
                if (TextUtils.isEmpty(defChooseSubjectId))
                    defChooseSubjectId = "1";

                // Negative counts are clamped, e.g. -5 becomes 0, while 0 and positive counts pass
                // through unchanged.
                needPayCoins = needPayCoins >= 0 ? needPayCoins : 0;
                // This variant sends only the count, order id and server id to
                // GrPayControl.createPayDialog.
                GrTransferInfo channelInfo = new GrTransferInfo(9001);
                channelInfo.addElement("productCount", needPayCoins);
                channelInfo.addElement("payCpOrderId", desc);
                channelInfo.addElement("payServerId", defChooseSubjectId);
                GrPayControl.createPayDialog((Activity) context,listener,channelInfo).show();
            }
        }

    }

    /**
     * 充值参数为人民币
     *
     * @param needPayCoins
     * @param desc
     * @param listener
     */
    public void pay(Context context, int needPayCoins,
                    String desc, String defChooseSubjectId, String roleName, String paidAmount,
                    String discount, GrTransferInfo customInfo, SolsaVioCallBackListener.OnPayProcessListener listener) {

        // Same steps as the other pay(), but the dialog is built directly as GrPayDialog and
        // receives full role and product details.
        if (ImageUtils.getCoinInfoFromSharePreferences(context).getExchange_rate() == null) {
            getCoinRate(context);
        }

        if(!isLogin(context)){
            Toast.makeText(context, R.string.solsavio_no_login, Toast.LENGTH_SHORT)
                    .show();
        } else{
            if(listener != null){
                SolsaVioCallBackListener.payProcessListener = listener;
            }
            if (context != null) {

                if (TextUtils.isEmpty(defChooseSubjectId))
                    defChooseSubjectId = "1";

                needPayCoins = needPayCoins >= 0 ? needPayCoins : 0;
                GrTransferInfo channelInfo = new GrTransferInfo(9001);
                channelInfo.addElement("productCount", needPayCoins);
                channelInfo.addElement("payServerId", defChooseSubjectId);
                channelInfo.addElement("payPaidAmount", paidAmount);
                channelInfo.addElement("payDiscount", discount);
                // Server, role, product and currency fields are copied by key from customInfo, so
                // customInfo must not be null; role name, paid amount, discount and order id come
                // from the direct parameters.
                channelInfo.addElement("payServerName", customInfo.getValueByKey("payServerName"));
                channelInfo.addElement("payRoleId", customInfo.getValueByKey("payRoleId"));
                channelInfo.addElement("payRoleName", roleName);
                channelInfo.addElement("payRoleLevel", customInfo.getValueByKey("payRoleLevel"));
                channelInfo.addElement("payVipLevel", customInfo.getValueByKey("payVipLevel"));
                channelInfo.addElement("payProductId", customInfo.getValueByKey("payProductId"));
                channelInfo.addElement("payProductName", customInfo.getValueByKey("payProductName"));
                channelInfo.addElement("payProductDesc", customInfo.getValueByKey("payProductDesc"));
                channelInfo.addElement("payCpOrderId", desc);
                channelInfo.addElement("payRoleCreateTime", customInfo.getValueByKey("payRoleCreateTime"));
                channelInfo.addElement("payRoleFight", customInfo.getValueByKey("payRoleFight"));
                channelInfo.addElement("payRoleCareer", customInfo.getValueByKey("payRoleCareer"));
                channelInfo.addElement("payRoleSex", customInfo.getValueByKey("payRoleSex"));
                channelInfo.addElement("payRemainCurrency", customInfo.getValueByKey("payRemainCurrency"));
                GrPayDialog dialog = new GrPayDialog((Activity) context,listener,channelInfo);
                dialog.show();
            }
        }

    }

    /**
     * 设置退出平台监听器
     *
     * @param listener
     */
    public void setOnExitPlatform(SolsaVioCallBackListener.OnExitPlatformListener listener) {

        // A null listener leaves any previously registered one unchanged.
        if (listener != null) {
            SolsaVioCallBackListener.exitPlatformListener = listener;
        }
    }

    /**
     * 平台初始化接口
     *
     * @param
     * @return int 参见错误码详细说明
     */
    public int inital(final GrAppInfo appInfo) {

        // Returns 0 on success and -5 when the app info, its context, app id or app key is
        // missing; nothing is stored in that case.
        int ret = 0;

        if(appInfo == null || appInfo.getCtx() == null || appInfo.getAppId() == null || appInfo.getAppKey() == null) {
            ret = -5;
            return ret;
        }
        // Stores the settings in static GrBaseInfo fields that the login, coin-rate and upload
        // code read, and clears any previous session.
        GrBaseInfo.gAppId = appInfo.getAppId();
        GrBaseInfo.gAppKey = appInfo.getAppKey();
        GrBaseInfo.gChannelId = appInfo.getChannelId();
        GrBaseInfo.gContext = appInfo.getCtx();
        GrBaseInfo.gSessionObj = null;
        // Application and resource setup runs on the shared thread pool, so inital returns before
        // R.init has finished.
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                MobilePlatformApplication.getApp();
                R.init(appInfo.getCtx());
            }
        });
		// When the solsavio_is_upload flag is set, device info is uploaded through GrLoginControl
		// straight away.
		if( ImageUtils.getStringKeyForBoolValue(appInfo.getCtx(), "solsavio_is_upload"))
			GrLoginControl.getInstance().upLoadInfo(appInfo.getCtx());

        return ret;
    }

    /**
     * 平台设置横竖屏接口
     *
     * @param
     * @return
     */
    public void setScreenOrientation(int screenOrientation) {
        int val = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Maps 0 to portrait, 1 to landscape, and 2 or any other value to sensor rotation, e.g. 5
        // gives SCREEN_ORIENTATION_SENSOR; the value is only stored in GrBaseInfo for other code
        // to apply.
        switch (screenOrientation) {
            case 0:
                val = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case 1:
                val = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case 2:
                val = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
            default:
                val = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
        }
        GrBaseInfo.screenOrientation = val;
    }

    /**
     * 打开平台登录接口
     */
    public void login(final Context context, boolean isRefreshToken, String reserve) {
        // The floating view is removed before the login flow starts.
        GrFloatView.getInstance().onDestroyFloatView();

        // The telephony service and the context are kept in fields because the background task and
        // the later request callback both need them.
        teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.context = context;
        CommonFunctionUtils.cancelDialog(this.dialog);
        // Login continues only when this stored update state is 0; with any other value nothing
        // happens after the old dialog is cancelled.
        int sdkVersionUpdateState = ImageUtils.getIntKeyForValue(context, "solsavio_sdkversion_update_state");
        if (sdkVersionUpdateState == 0) {
            try {
                // Stored in the shared field so onGRRequestFinished or the error path below can
                // cancel it.
                dialog = new CustProgressDialog(context, R.style.solsavio_LoginDialog, context.getString(R.string.solsavio_is_checking)) ;
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Log.i("GrControlCenter", "login: getHistoryAccount dialog onDismiss listener");
                    }
                });
                dialog.show();

                // Refreshes the coin rate alongside the history request.
                getCoinRate(context);

                SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            // The app's private key is fetched and installed in the shared
                            // ApplicationContext before the history request is sent.
                            String privateKey = SystemService.getInstance().getPrivateKey(GrBaseInfo.gAppId);

                            ApplicationContext.shareContext().constructPrivateKey(privateKey);

                            String deviceId = null;
                            // getDeviceId throws SecurityException without the phone permission;
                            // deviceId then stays null.
                            try {
                                deviceId = teleManager.getDeviceId();
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                            // UDID is ANDROID_ID, a dash, then the device id; with a null device
                            // id, Java string concatenation gives a value ending in "-null".
                            ApplicationContext.shareContext().UDID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "-" + deviceId;

                            HashMap<String, String> params = new HashMap<>();
                            // Request parameters are a fixed server id of 1, the app id, and agent
                            // and place ids derived from the context.
                            params.put("server_id","1");
                            params.put("appid", GrBaseInfo.gAppId);
                            params.put("agent_id", CommonFunctionUtils.getAgentId(context));
                            params.put("placeid", CommonFunctionUtils.getSiteId(context));
                            String platformType = ImageUtils.getStringKeyForValue(context, "SOLSAVIO_CHANNELID");
                            // The tag List.class.getName() is what onGRRequestFinished matches to
                            // take the history branch, and this object receives the result.
                            loginService.getHistoryAccount(GrBaseInfo.gAppId, params, platformType, List.class.getName(), GrControlCenter.this);

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure is handled on the main thread: the progress dialog is
                            // cancelled and the login dialog opens with no account list.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    CommonFunctionUtils.cancelDialog(dialog);
                                    GrLoginControl.createLoginDialog((Activity) context, null, true).show();
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取米币描述
     */
    public void getCoinRate(final Context context) { SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
        @Override
        public void run() {

            synchronized (this) {
                int tryCount = 0;
                boolean result = false;
                // At most three attempts. Only an exception leads to another try; a response with
                // ret 1 is saved to preferences and ends the loop, while a null response or any
                // other ret ends the task without saving.
                while (tryCount < 3 && !result) {
                    try {
                        CoinInfo coinInfo = SystemService.getInstance().getGameCoinInfo(GrBaseInfo.gAppId);
                        if (coinInfo != null && coinInfo.getRet() == 1) {
                            ImageUtils.setCoinInfoToSharePreferences(context, coinInfo);
                            result = true;
                            break;

                        } else {
                            result = true;
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        result = false;
                    }

                    tryCount++;
                }
            }


        }
    });
    }


    /**
     * 登出接口
     */
    public void logout(Context context, SolsaVioCallBackListener.OnCallbackListener listener) {

        // Clears the auto-login preference before the logout, which itself runs on a thread
        // started by GrLoginControl.
        ImageUtils.setSharePreferences(context, "solsavio_is_auto_login", false);

        if (listener != null)
            SolsaVioCallBackListener.logoutListener = listener;

        GrLoginControl.getInstance().startLogoutThread(context);
    }

    /**
     * 账号修改密码接口
     *
     * @param username
     * @param oldPsw
     * @param newPsw
     * @param listener
     */
    public void changePassword(Context context, String username, String oldPsw,
                               String newPsw, SolsaVioCallBackListener.OnCallbackListener listener) {

       // A null listener keeps the previous one; the password change itself runs through
       // GrLoginControl.
       if (listener != null)
            SolsaVioCallBackListener.changePasswordListener = listener;

        GrLoginControl.getInstance().startChangePasswordThread(context, username,
                oldPsw, newPsw);
    }

    /**
     * 切换账号接口
     *
     * @param listener
     */
    public void switchAccount(Context context, SolsaVioCallBackListener.OnLoginProcessListener listener) {

        // The listener stored here receives the result of the login that follows.
        if (listener != null)
            SolsaVioCallBackListener.loginProcessListener = listener;

        ImageUtils.setSharePreferences(context, "solsavio_is_auto_login", false);
        // In restart mode the context must be an Activity, and its launch intent is started with
        // FLAG_ACTIVITY_CLEAR_TOP; otherwise login() runs again in this process.
        if (isRestartSwitchAccount()) {
            Activity activity = (Activity) context;
            Intent mStartActivity = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
        } else {
            login(context, false, "");
        }
    }

    /**
     * 开启调试模式
     */
    public void setDebugMode(Context context)
    {
        // Debug logging is turned on only when CommonFunctionUtils.isEmulator reports a real
        // device.
        if(!CommonFunctionUtils.isEmulator(context))
            Log.setDebugMode();
    }

    /**
     * @param serverID
     *  上传游戏信息接口调用
     *
     */
    public void uploadGameInfo(final String serverID) {
        // Runs on a new thread and does nothing without a session; the upload uses the session's
        // user name and the given server id.
        new Thread(new Runnable() {
            @Override
            public void run() {

                synchronized (this) {
                    if (GrBaseInfo.gSessionObj != null)
                        GrLoginControl.getInstance().startUploadInfo(GrBaseInfo.gSessionObj.getUname(), serverID);
                }

            }
        }).start();
    }

    /**
     * 自动登录
     */

    public void autoLogin(final Context context, final String account, final  String psw, final boolean isRegister)
    {
        // Device details are gathered on the calling thread and handed, together with the
        // PhoneModel static values, to the pool task.
        final String mScreenResolution = ScreenUtils.getScreenWidth(context) +"x"+ ScreenUtils.getScreenHeight(context);
        final String battery = ImageUtils.getIntKeyForValue(context,"solsavio_phone_battery")+"";
        final String processor_model = PhoneBaseInfoHelper.getCpuName(context);
        final String baseband = PhoneBaseInfoHelper.getBaseband_Ver();

        // Reuses whatever dialog is currently held, e.g. one passed to setDialog; with none held,
        // no progress is shown.
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.i(TAG, "autoLogin: autoLogin dialog onDismiss listener");
                }
            });
            dialog.show();
        }

        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The tag "int" and this object as callback make the result arrive in the integer
                // branch of onGRRequestFinished.
                GrLoginControl.getInstance().startAutoLogin(context, account, psw, isRegister,  NetUtils.getNetworkStateName(context),
                        mScreenResolution, Build.VERSION.RELEASE, battery,
                        processor_model, baseband, PhoneModel.oaid, PhoneModel.device_model, PhoneModel.device_brand, PhoneModel.memory,
                        PhoneModel.remain_memory, PhoneModel.cpu_count, PhoneModel.cpu_max_frequency, PhoneModel.disk_size, PhoneModel.remain_disk_size, PhoneModel.app_version, "int",GrControlCenter.this);
            }
        });

    }

    /**
     * 获取sessionId
     *
     * @return
     */
    public String getSessionId(Context context) {
        // Returns null unless both a stored account and a session object exist.
        if(!isLogin(context) || GrBaseInfo.gSessionObj == null)
            return null;
        else {
            return GrBaseInfo.gSessionObj.getSessionid();
        }
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public String getUserID() {
        if(GrBaseInfo.gSessionObj == null)
            return null;
        else {
            return GrBaseInfo.gSessionObj.getUid();
        }
    }

    /**
    * 获取版本号
    *
    * @return
    */
    public String getVersion() {
        // A fixed string, not read from the build.
        return "1.0";
    }

    /**
     * 获取防沉迷标识
     *
     * @return
     */
    public String getFcm() {
        if(GrBaseInfo.gSessionObj == null)
            return null;
        else {
            return GrBaseInfo.gSessionObj.getFcm();
        }
    }

    /**
     * 设置防沉迷标识
     */
    public void setFcm(String fcm) {
        // Does nothing when there is no session.
        if(GrBaseInfo.gSessionObj != null)
            GrBaseInfo.gSessionObj.setFcm(fcm);
    }

    /**
     * 设置注册回调监听器
     *
     * @param listener
     */
    public void setRegisterListener(
            SolsaVioCallBackListener.OnRegisterCallbackListener listener) {
        if (listener != null)
            SolsaVioCallBackListener.registerListener = listener;
    }

    /**
     * 注册成功后自动登录
     */
    public void registerSuccess(Context context, String account, String psw, boolean isRegister)
    {
        // Registration reuses the auto-login path, so its result also reaches onGRRequestFinished
        // under the "int" tag.
        autoLogin(context, account, psw, isRegister);
    }

    /**
     * 深度链接
     * @param intent
     */
    public void setDeeplink(Intent intent){
        Uri uri = intent.getData();
        if (uri != null) {
            Log.i("grDeeplink", uri.toString()+":"+uri.getHost());
            try {
                // The float is shown only when the os and type query parameters both equal 1; a
                // missing or non-numeric value makes Integer.valueOf throw, which is logged and
                // ignored.
                int buffer = Integer.valueOf(uri.getQueryParameter("os"));
                int type = Integer.valueOf(uri.getQueryParameter("type"));
                Log.i("grDeeplink", "dispatchUribuffer:" + buffer+"type:"+type);
                if (buffer == 1 && type == 1){
                    //弹出悬浮窗
                    popupHandler.sendEmptyMessageDelayed(0,1000);
                    // Message 0 creates the float after one second and message 1 removes it after
                    // showDeeplinkFloatTime, so it stays for about 30 minutes.
                    popupHandler.sendEmptyMessageDelayed(1,showDeeplinkFloatTime);
                }
            } catch (Exception e){
                Log.e(TAG, "Uri Parse Error");
            }
        }
    }

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
     */
    private int showDeeplinkFloatTime = 30 * 60 * 1000;
    /**
     * what 0 builds the deep-link float on GrBaseInfo.gContext, which must be an Activity; what 1
     * destroys it; any other value is ignored.
     */
    private WeakHandler popupHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0){
                GrDeeplinkFloat.getInstance().createFloat((Activity) GrBaseInfo.gContext);
            } else if (msg.what == 1){
                GrDeeplinkFloat.getInstance().destroyLinkFloat();
            }
            return false;
        }
    });

    @Override
    public void onGRRequestFinished(String param1, Object object) {

        // Two tags reach here: List.class.getName() from the history request in login() and "int"
        // from autoLogin().
        if(param1.equals(List.class.getName()))
        {
            CommonFunctionUtils.cancelDialog(dialog);

            // This local handler posts to the main looper and hides the handler field; the field
            // is the one passed to GrLoginControl below.
            WeakHandler handler = new WeakHandler(Looper.getMainLooper());
            final List<LoginInfo> list = (List<LoginInfo>) object;
            // The last used account from the returned list decides which of the two dialog
            // branches runs.
            final LoginInfo ret = GrLoginControl.getLastLoginInfo(context, list);
            // When solsavio_login is set, the stored account and password are used for a direct
            // login without a dialog, and the result comes back through the handler field.
            if(ImageUtils.getStringKeyForBoolValue(context, "solsavio_login"))
            {
                final String mScreenResolution = ScreenUtils.getScreenWidth(context) + "x" + ScreenUtils.getScreenHeight(context);
                final String battery = ImageUtils.getIntKeyForValue(context,"solsavio_phone_battery")+"";
                final String processor_model = PhoneBaseInfoHelper.getCpuName(context);
                final String baseband = PhoneBaseInfoHelper.getBaseband_Ver();
                GrLoginControl.setHandler(this.handler);

                GrLoginControl
                        .getInstance()
                        .startLoginThread(
                                context,
                                ImageUtils.getStringKeyForValue(
                                        context, "solsavio_account"),
                                ImageUtils.getStringKeyForValue(
                                        context, "solsavio_password"),
                                true,
                                NetUtils.getNetworkStateName(context),
                                mScreenResolution,
                                Build.VERSION.RELEASE,
                                battery,
                                processor_model,
                                baseband
                                ,PhoneModel.oaid, PhoneModel.device_model, PhoneModel.device_brand, PhoneModel.memory, PhoneModel.remain_memory, PhoneModel.cpu_count, PhoneModel.cpu_max_frequency, PhoneModel.disk_size, PhoneModel.remain_disk_size, PhoneModel.app_version);


            } else if (ret == null || StringHelper.isBlank(ret.getU())) {
                // No previous account or a blank user name leads to the login dialog without an
                // account list.
                Log.i(TAG, "login: 自动登录,但未获取用户名");

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The update state is checked again when the post runs, so no dialog
                        // appears if it is no longer 0.
                        if(ImageUtils.getIntKeyForValue(context, "solsavio_sdkversion_update_state") == 0)
                        {
                            GrLoginDialog dialog = GrLoginControl.createLoginDialog((Activity) context,null,true);
                            dialog.show();
                        }
                    }
                });

            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(ImageUtils.getIntKeyForValue(context, "solsavio_sdkversion_update_state") == 0)
                        {
                            // With a known last account, the dialog receives the full history
                            // list.
                            GrLoginDialog dialog = GrLoginControl.createLoginDialog((Activity) context,list,false);
                            dialog.show();
                        }
                    }
                });
            }
        } else if (param1.equals("int")) {
            CommonFunctionUtils.cancelDialog(dialog);

            // The object is unboxed as an Integer and passed unchanged as the message code to the
            // login listener.
            int result = (int) object;
            if (SolsaVioCallBackListener.loginProcessListener != null)
                SolsaVioCallBackListener.loginProcessListener.sendEmptyMessage(result);
            else
                Log.i(TAG, "SolsaVioCallBackListener.mOnLoginProcessListener = null");
        }

    }

    /**
     * Handles the result of startLoginThread: what -95 becomes 0 and any other value becomes 1,
     * e.g. 2 gives 1. It then detaches itself from GrLoginControl before notifying the login
     * listener.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int loginResult = 1;
            switch (msg.what) {
                case -95:
                    loginResult = 0;
                    break;
                default:
                    break;
            }

            GrLoginControl.setHandler(null);

            if (SolsaVioCallBackListener.loginProcessListener != null)
                SolsaVioCallBackListener.loginProcessListener.sendEmptyMessage(loginResult);

            return false;
        }
    });

    private LoginService loginService;

    {
        // The instance initializer creates the service when the singleton is built, before login()
        // can use it.
        loginService = new LoginService();
    }
}
