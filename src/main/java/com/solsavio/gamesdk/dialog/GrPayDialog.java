/*
 * Shows a payment-choice dialog for one purchase and starts an order request for the channel the
 * player taps. The constructor reads the purchase details from the transfer info, plus per-app
 * switches that hide channels or pick the Alipay route. updata fills in the amounts and builds a
 * GrControlAllPay bound to the handler. Each tap shows a progress dialog and asks payControl for
 * an order on a pool thread, passing this dialog as the listener. onGRRequestFinished then picks
 * how to launch payment from the biz key. The handler turns result codes into one code for the
 * SDK-wide pay listener and then dismisses.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.gamesdk.SolsaVioCallBackListener;
import com.solsavio.gamesdk.GrControlCenter;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.activity.GrWebReActivity;
import com.solsavio.gamesdk.alipay.GrResultChecker;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.gamesdk.base.GrSmallDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.custom.CustProgressDialog;
import com.solsavio.gamesdk.dialog.common.GrInterceptDialog;
import com.solsavio.gamesdk.net.model.AlipayOrderResult;
import com.solsavio.sdk.net.model.CoinInfo;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.gamesdk.widget.GrTransferInfo;
import com.solsavio.gamesdk.widget.view.GrControlAllPay;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付流程
 *  1，点击立即支付，执行 getAlipayId方法，得到orderString 返回后执行 alipay 方法
 *  2，根据得到的orderString 进行支付
 * */
public class GrPayDialog extends GrSmallDialog {
    private static final String TAG = "GrPayDialog";
    private TextView titleText, gameName, gameMoney, phoneText, versionText, wechatDiscountText, alipayDiscountText,roleName;
    private ImageView closeBtn;
    private RelativeLayout layoutWeicaht, layoutAlipay,layoutUpmp;
    private Context context;
    /**
     * Replaced by a new progress dialog on each channel tap; it is cancelled by both the handler
     * and onGRRequestFinished, so every reply path closes the latest one.
     */
    private Dialog progressDialog = null;

    private GrTransferInfo toBuyInfo;

    // 微信支付接口
    private IWXAPI api;
    /**
     * Product count from the transfer info; divided by the exchange rate to get payCount, the
     * amount sent with every order request.
     */
    private int coinCount;
    private SolsaVioCallBackListener.OnPayProcessListener payProcessListener;

    /**
     * orderid, serverId and wxAppID are fixed at construction; userName and agentId are read in
     * updata, so a tap relies on updata having run first.
     */
    private String orderid, userName, discount, paidAmount, wxAppID, agentId,serverId;
    /**
     * alipayWay 0 asks for an orderString (reply keyed by String's class name); any other value
     * takes the web route keyed "alipay". Each hide flag hides its channel only when it equals 1.
     */
    private int payCount, alipayWay = 0,hideAlipay = 0,hideWx = 0,hideUpmp = 0;//支付宝的支付方式  alipayWay=0时走orderString支付

    private CoinInfo coinInfo;
    private GrControlAllPay payControl;
    /**
     * Order arguments copied into an array on the UI thread before the pool task reads them.
     */
    private String[] wxResultParams;

    /**
     * Each constructor call overwrites this, so it always refers to the most recently built
     * dialog, even after that dialog is dismissed.
     */
    private static GrPayDialog instance;

    public static GrPayDialog getInstance() {
        return instance;
    }

    /**
     * p_toBuyInfo must be non-null and its "productCount" must be an Integer; a null count fails
     * when it is unboxed to int.
     */
    public GrPayDialog(Activity context,
                       SolsaVioCallBackListener.OnPayProcessListener payProcessListener, GrTransferInfo p_toBuyInfo) {
        super(context);
        wxAppID = Util.getStringFromMateData(context, "SOLSAVIO_WX_APP_ID");

        // The WeChat API is created and registered with the app id from manifest meta-data, so the
        // later sendReq in the weixin_app branch targets that app.
        api = WXAPIFactory.createWXAPI(context, wxAppID, false);
        api.registerApp(wxAppID);
        this.context = context;
        instance = this;
        this.payProcessListener = payProcessListener;
        coinCount = (Integer) p_toBuyInfo.getValueByKey("productCount");
        serverId = (String) p_toBuyInfo.getValueByKey("payServerId");
        orderid = (String) p_toBuyInfo.getValueByKey("payCpOrderId");
        toBuyInfo = p_toBuyInfo;
        //获取支付宝的支付方式
        alipayWay = ImageUtils.getIntKeyForValue(context, "solsavio_alipay_way");
        //是否隐藏支付方式 hideAlipay=1 隐藏支付宝支付
        hideAlipay = ImageUtils.getIntKeyForValue(context, "solsavio_hide_alipay");
        //是否隐藏支付方式 hideWx=1 隐藏微信支付
        hideWx = ImageUtils.getIntKeyForValue(context, "solsavio_hide_wx");
        //是否隐藏支付方式 hideUpmp=1 隐藏银联支付
        hideUpmp = ImageUtils.getIntKeyForValue(context, "solsavio_hide_upmp");
    }

    @Override
    protected void onStart() {
        // Sizing runs after the base onStart so the window already exists when its attributes are
        // changed.
        super.onStart();
        WindowManager    wm             = getActivity().getWindowManager();
        Window           window         = getWindow();
        WindowManager.LayoutParams lp;
        int gravity                     = Gravity.CENTER;
        window.setGravity(gravity);

        Display display = wm.getDefaultDisplay();
        Point   size    = new Point();
        display.getSize(size);
        int width  = size.x;
        int height = size.y;

        // In landscape the dialog is as wide as the screen is tall, e.g. 1920x1080 gives width
        // 1080 with 10dp side padding; in portrait it wraps its content with 15dp padding.
        if (width > height) {
            window.getDecorView().setPadding(Util.DensityUtil.dip2px(getActivity(),10), 0, Util.DensityUtil.dip2px(getActivity(),10), 0);
            lp       = window.getAttributes();
            lp.width = height * 100 / 100;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        } else {
            window.getDecorView().setPadding(Util.DensityUtil.dip2px(getActivity(),15), 0, Util.DensityUtil.dip2px(getActivity(),15), 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(
                R.layout.solsavio_pay_frame_solsavio, null);
        return layout;
    }

    @Override
    protected void initView(View layout) {
        // This dialog is the click listener for the close button and the three channel rows, and
        // onClick tells them apart by identity; the discount labels get no listener.
        titleText = (TextView) layout.findViewById(R.id.solsavio_solsavio_dialog_title_bar_titletext);
        closeBtn = (ImageView) layout.findViewById(R.id.solsavio_solsavio_dialog_title_bar_button_close);
        closeBtn.setOnClickListener(this);
        layoutWeicaht = (RelativeLayout) layout.findViewById(R.id.solsavio_pay_solsavio_layout_wechat);
        layoutWeicaht.setOnClickListener(this);
        layoutAlipay = (RelativeLayout) layout.findViewById(R.id.solsavio_pay_solsavio_layout_alipay);
        layoutAlipay.setOnClickListener(this);
        layoutUpmp = (RelativeLayout) layout.findViewById(R.id.solsavio_pay_solsavio_layout_upmp);
        layoutUpmp.setOnClickListener(this);
        gameMoney = (TextView) layout.findViewById(R.id.solsavio_pay_paymoney_solsavio);
        gameName = (TextView) layout.findViewById(R.id.solsavio_pay_gamename_solsavio);
        roleName = (TextView) layout.findViewById(R.id.solsavio_pay_rolename_solsavio);
        phoneText = (TextView) layout.findViewById(R.id.solsavio_pay_solsavio_kf_phone);
        versionText = (TextView) layout.findViewById(R.id.solsavio_pay_sdkversion);
        wechatDiscountText = (TextView) layout.findViewById(R.id.solsavio_pay_solsavio_layout_wechat_discount);
        alipayDiscountText = (TextView) layout.findViewById(R.id.solsavio_pay_solsavio_layout_alipay_discount);
    }

    @Override
    protected void updata(View view) {

        coinInfo = ImageUtils.getCoinInfoFromSharePreferences(context);
        // Only when compareVersion returns 1 against "1.5.0" does the dialog show the
        // server-supplied paid amount and discount; otherwise it shows coins divided by the
        // exchange rate.
        if(GrPlatform.sharedInstance().compareVersion(GrPlatform.sharedInstance().getVersion(),"1.5.0")==1){

            paidAmount = (String) toBuyInfo.getValueByKey("payPaidAmount");
            discount = (String) toBuyInfo.getValueByKey("payDiscount")+"";
            gameMoney.setText(paidAmount + "");
            // An empty discount hides both discount labels; any other value is shown on both the
            // WeChat and Alipay rows.
            if (discount.equals("")) {
                wechatDiscountText.setVisibility(View.GONE);
                alipayDiscountText.setVisibility(View.GONE);
            } else {
                wechatDiscountText.setVisibility(View.VISIBLE);
                alipayDiscountText.setVisibility(View.VISIBLE);
                wechatDiscountText.setText(discount);
                alipayDiscountText.setText(discount);
            }
        }else{
            // Integer division truncates, e.g. coinCount 250 at rate 100 shows "2.00元". A
            // non-numeric rate throws NumberFormatException and a rate of 0 throws
            // ArithmeticException.
            gameMoney.setText(coinCount / Integer.parseInt(coinInfo.getExchange_rate()) + ".00元");
        }

        versionText.setText("D" + GrPlatform.sharedInstance().getVersion());
        roleName.setText(GrControlCenter.getInstance().getGameRoleName(context) + "");
        phoneText.setText("客服电话：" + ImageUtils.getStringKeyForValue(context, "solsavio_kfaddress_phonenum"));
        gameName.setText(ImageUtils.getApplicationName((Activity) context) + "");
        titleText.setText("支付中心");
        setCanceledOnTouchOutside(false);
        com.solsavio.mobile.log.Log.i(TAG, "onCreate");
        userName = GrControlCenter.getInstance().getAccount(context);
        agentId = CommonFunctionUtils.getAgentId(context);
        // The same truncated quotient becomes the order amount sent to the server, whichever
        // amount the label shows.
        payCount = coinCount / Integer.parseInt(coinInfo.getExchange_rate());
        // payControl is given the handler, so its results come back through handleMessage below.
        payControl = new GrControlAllPay(context, handler);

        if(hideAlipay==1){
            layoutAlipay.setVisibility(View.GONE);
        }
        if(hideWx==1){
            layoutWeicaht.setVisibility(View.GONE);
        }
        if(hideUpmp==1){
            layoutUpmp.setVisibility(View.GONE);
        }

    }

    /**
     * The branches are separate ifs, but a given view matches at most one of them.
     */
    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            // Closes through the static instance, which normally is this dialog.
            if (instance != null) instance.dismiss();
        }

        if (v == layoutWeicaht) {//微信支付
            // The WeChat install check runs before the progress dialog, so a missing app only
            // shows the intercept message.
            if (!CommonFunctionUtils.isAppInstalled(context, "com.tencent.mm")) {
                dialog((Activity) context, "您尚未安装微信，请安装后重试！");
                return;
            }

            if (toBuyInfo == null) {
                com.solsavio.mobile.log.Log.i(TAG, "toPay wechat WdToBuyInfo is null");
                return;
            }
            progressDialog = new CustProgressDialog(context, R.style.solsavio_LoginDialog, context.getString(R.string.solsavio_is_loading));
            progressDialog.show();
            wxResultParams = new String[]{serverId, String.valueOf(payCount), userName, agentId, orderid};
            //获取微信支付订单的入口
            SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // The biz key "wechat" routes the reply to the WeChat branch of
                    // onGRRequestFinished.
                    payControl.getWechatId(wxResultParams[0], wxResultParams[1],
                            wxResultParams[2], wxResultParams[3], wxResultParams[4],
                            toBuyInfo, "wechat", GrPayDialog.this);

                }
            });

        }

        if (v == layoutAlipay) {
            //支付宝支付
            if (toBuyInfo == null) {
                com.solsavio.mobile.log.Log.i("solsavio", "toPay WdToBuyInfo is null");
                return;
            }
            progressDialog = new CustProgressDialog(context, R.style.solsavio_LoginDialog, context.getString(R.string.solsavio_is_loading));
            progressDialog.show();
            // With alipayWay 0 the request carries agentId and is tagged with String's class name,
            // so the reply is parsed as a JSON string holding orderString.
            if (alipayWay == 0) {
                SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        payControl.getAlipayId(serverId, String.valueOf(payCount),
                                userName, agentId, orderid, String.class.getName(), GrPayDialog.this);

                    }
                });
            } else {
                // The web route needs the Alipay app installed; otherwise the progress dialog just
                // shown is cancelled before the message appears.
                if (CommonFunctionUtils.isAppInstalled(context, "com.eg.android.AlipayGphone")) {
                    //获取支付宝订单
                    SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            // This overload is not passed agentId; its "alipay" key sends the
                            // reply to the web-page branch.
                            payControl.getAlipayId(serverId, String.valueOf(payCount),
                                    userName, orderid, "alipay", GrPayDialog.this);

                        }
                    });
                } else {
                    CommonFunctionUtils.cancelDialog(progressDialog);
                    dialog((Activity) context, "您未安装支付宝，请安装后重试！");


                }
            }

        }
        //银联支付
        if (v == layoutUpmp) {
            if (toBuyInfo == null) {
                com.solsavio.mobile.log.Log.i(TAG, "toPay WdToBuyInfo is null");
                return;
            }
            progressDialog = new CustProgressDialog(context, R.style.solsavio_LoginDialog, context.getString(R.string.solsavio_is_loading));
            progressDialog.show();

            SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // The UnionPay order is tagged with AlipayOrderResult's class name, and its
                    // reply is handled in that branch.
                    payControl.getUpmpOrderInfo(serverId, String.valueOf(payCount),
                            userName, agentId, orderid,  AlipayOrderResult.class.getName(),GrPayDialog.this);

                }
            });
        }

    }

    /**
     * Shows a message in a GrInterceptDialog; the payment dialog stays open behind it.
     */
    private void dialog(Activity ctx, final String msg) {

        new GrInterceptDialog(ctx, msg).show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Maps payControl's message codes to one result: -79 becomes 0, -75 becomes -151, and -78,
     * -76, -77 or any unknown code becomes -150.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String strRet;
            int result = 1;
            switch (msg.what) {
                case -79:
                    result = 0;
                    break;
                // msg.obj holds the raw result string. The status is the text between
                // "resultStatus={" and "};memo=", e.g. "resultStatus={9000};memo={}" starts at
                // 0+14 and ends at 18, giving "9000".
                case -73:
                    strRet = (String) msg.obj;
                    try {
                        String resultStatus = "resultStatus={";
                        int imemoStart = strRet.indexOf("resultStatus=");
                        imemoStart += resultStatus.length();
                        int imemoEnd = strRet.indexOf("};memo=");
                        resultStatus = strRet.substring(imemoStart, imemoEnd);

                        // A checkSign result of 1 forces failure whatever the status. Only status
                        // "9000" counts as success, and it also sets the global recharge-success
                        // flag.
                        GrResultChecker resultChecker = new GrResultChecker(strRet);
                        int retVal = resultChecker.checkSign();
                        if (retVal == 1) {
                            result = -150;
                        } else {
                            if (resultStatus.equals("9000")) {
                                result = 0;
                                GrBaseInfo.gIsPayCallback = true; //置充值成功标识

                            } else {
                                result = -150;
                            }
                        }
                    } catch (Exception e) {
                        // If parsing throws, result keeps its initial value of 1, and that value
                        // is forwarded.
                        e.printStackTrace();
                    }
                    break;
                case -75:
                    result = -151;
                    break;
                case -80:
                    // -80 only closes the progress dialog; nothing is reported and the payment
                    // dialog stays open.
                    CommonFunctionUtils.cancelDialog(progressDialog);
                    return false;
                case -78:
                case -76:
                case -77:
                    result = -150;
                    break;
                default:
                    result = -150;
                    break;
            }
            // The result goes to the static listener on SolsaVioCallBackListener, not to the
            // payProcessListener field passed to the constructor.
            CommonFunctionUtils.cancelDialog(progressDialog);
            if (SolsaVioCallBackListener.payProcessListener != null)
                SolsaVioCallBackListener.payProcessListener.sendEmptyMessage(result);
            dismiss();
            return false;
        }
    });

    @Override

    public void onGRRequestFinished(String biz, Object object) {
        // The progress dialog is cancelled first, so every branch below runs with it closed.
        CommonFunctionUtils.cancelDialog(progressDialog);
        if (biz.equals(String.class.getName())) {
            String result = (String) object;
            // "-1" becomes -78, which the handler reports as -150 before dismissing.
            if (!result.equals("-1")) {
                int ret=-100;
                String msg = null;
                String orderString = null;

                // Non-JSON text leaves ret at -100 and msg null, so the player sees a "null" toast
                // and the dialog stays open.
                if (result!=null && result.startsWith("{")) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        ret = obj.optInt("ret");
                        msg = obj.optString("msg");
                        orderString = obj.optString("orderString");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(ret != 1) {
                    ToastUtils.toastShow(context, msg + "");
                }else{
                    // Only ret 1 goes on to pay with the returned orderString, using request code
                    // 9001.
                    payControl.alipay(9001, toBuyInfo, orderString);
                }
            } else {
                handler.sendEmptyMessage(-78);
            }
        } else if (biz.equals(AlipayOrderResult.class.getName())) {
            AlipayOrderResult result =(AlipayOrderResult) object;
            // A missing result, message or order id closes the dialog before the toast, and no
            // result code is sent.
            if(result == null || result.getMsg()==null || result.getOrderid()==null){
                dismiss();
                ToastUtils.toastShow(context,"提交数据失败，请重新下单");
                return;
            }
            if(result.getRet()!=1){
                ToastUtils.toastShow(context, result.getMsg());
                // A ret other than 1 shows the server message; -78 then reports -150 and
                // dismisses.
                handler.sendEmptyMessage(-78);
            }else {
                // The order id is stored on payControl before upmpPay is called.
                payControl.setAlipayId(result.getOrderid());
                payControl.upmpPay(context, 9001, toBuyInfo);
                dismiss();
            }
        }else if (biz.equals("alipay")) {
            RechargeWebJavaBean result =(RechargeWebJavaBean) object;
            // A ret of 0 is rejected here along with missing fields, so the ret != 1 check below
            // only sees other non-1 values.
            if(result == null || result.getMsg()==null || result.getOrderid() == null || result.getPay_url()=="" || result.getRet()==0) {
                ToastUtils.toastShow(context,"提交数据失败，请重新下单");
                dismiss();
                com.solsavio.mobile.log.Log.i("solsavio", "alipay params null , return");
                return;
            }
            if (result.getRet() != 1) {
                ToastUtils.toastShow(context, result.getMsg());
            } else {
                // Success opens GrWebReActivity with the pay URL, tagged "alipay" through the "bg"
                // extra and carrying the game's order id.
                Intent intent = new Intent(context, GrWebReActivity.class);
                intent.putExtra("order_id", orderid + "");
                intent.putExtra("bg", "alipay");
                intent.putExtra("pay_url", result.getPay_url());
                context.startActivity(intent);
                dismiss();
            }
        } else if (biz.equals("wechat")) {
            RechargeWebJavaBean result =(RechargeWebJavaBean) object;
            if(result == null || result.getMsg()==null || result.getOrderid() == null || result.getPay_url()=="" || result.getRet()==0) {
                ToastUtils.toastShow(context,"提交数据失败，请重新下单");
                dismiss();
                com.solsavio.mobile.log.Log.i("solsavio", "wx params null , return");
                return;
            }

            if (result.getRet() != 1) {
                ToastUtils.toastShow(context, result.getMsg());
                // A ret other than 1 returns before the final dismiss, so the dialog stays open
                // for another try.
                return;
            } else if(result.getPay_way()==null) {

                    Intent intent = new Intent(context, GrWebReActivity.class);
                    intent.putExtra("order_id", orderid + "");
                    intent.putExtra("bg", "wei");
                    intent.putExtra("pay_url", result.getPay_url());
                    context.startActivity(intent);
            } else if(result.getPay_way().equals("weixin_h5") ) {
                        Intent intent = new Intent(context, GrWebReActivity.class);
                        // The referer is passed only when the server supplied one; "weixin_h5" is
                        // set in the same step.
                        if (result.getReferer_url() != null) {
                            intent.putExtra("weixin_h5", result.getPay_way() + "");
                            intent.putExtra("referer_url", result.getReferer_url() + "");
                        }
                        intent.putExtra("order_id", orderid + "");
                        intent.putExtra("bg", "wei");
                        intent.putExtra("pay_url", result.getPay_url());
                        context.startActivity(intent);
            } else if(result.getPay_way().equals("joinpay_weixin_app") ) {
                    if(result.getResult()==null){
                        ToastUtils.toastShow(context,"提交数据失败，请重新下单");
                        dismiss();
                        return;
                    }
                    // Missing ids show the server message and leave the dialog open.
                    if(result.getResult().getApp_id() == null ||result.getResult().getPrepay_id() == null || result.getResult().getOriginal_id() == null ) {
                        ToastUtils.toastShow(context,result.getMsg());
                        return;
                    } else {
                        // Path built from the ids, e.g. app id "a" and prepay id "p" give
                        // "pages/index/index?appId=a&prepayId=p".
                        String path = "pages/index/index?appId="+result.getResult().getApp_id() + "&prepayId=" + result.getResult().getPrepay_id();
                        try {
                            // The activity is looked up by name under the host app's own package.
                            // If it is absent, the exception is printed, nothing launches, and the
                            // dialog is still dismissed below.
                            Intent intent = new Intent(context, Class.forName(context.getPackageName() + ".wxapi.WXEntryActivity"));
                            intent.putExtra("path", path);
                            intent.putExtra("userName",result.getResult().getOriginal_id());
                            context.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
            } else if(result.getPay_way().equals("wft_weixin_sdk")){
                    // Each required result field must be present, or the server message is shown
                    // and the dialog stays open.
                    if(result.getResult() == null || result.getResult().getToken_id() == null ||result.getResult().getMini_appid() == null || result.getResult().getMini_program_id() == null ) {
                        ToastUtils.toastShow(context,result.getMsg());
                        return;
                    } else {
                        // Builds a mini-program pay request from the result's token and program
                        // ids and hands it to PayPlugin with this dialog's activity.
                        RequestMsg msg = new RequestMsg();
                        msg.setTokenId(result.getResult().getToken_id());
                        msg.setAppId(result.getResult().getMini_appid());
                        msg.setMiniProgramId(result.getResult().getMini_program_id());
                        msg.setMiniProgramType(result.getResult().getMini_programtype());
                        msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
                        msg.setIsBack("1");
                        msg.setPathVersion("1");
                        PayPlugin.unifiedH5Pay((Activity) context, msg);
                    }
            } else if(result.getPay_way().equals("weixin_app")) {
                if(result.getResult()==null){
                    ToastUtils.toastShow(context,"提交数据失败，请重新下单");
                    dismiss();
                    return;
                }
                // Result fields are copied one to one into the PayReq and sent through the api
                // registered in the constructor.
                PayReq req = new PayReq();
                req.appId = result.getResult().getAppId();
                req.partnerId = result.getResult().getPartnerId();
                req.prepayId = result.getResult().getPrepayId();
                req.nonceStr = result.getResult().getNonceStr();
                req.timeStamp = result.getResult().getTimeStamp();
                req.packageValue = result.getResult().getPackageValue();
                req.sign = result.getResult().getPaySign();
                req.extData = "app data"; // optional
                api.sendReq(req);
            }else {
                // Any other pay_way falls back to the web-page launch, like the null case.
                Intent intent = new Intent(context, GrWebReActivity.class);
                if(result.getPay_way()!=null && result.getPay_way().equals("weixin_h5") && result.getReferer_url() != null) {
                    intent.putExtra("weixin_h5", result.getPay_way() + "");
                    intent.putExtra("referer_url", result.getReferer_url() + "");
                }
                intent.putExtra("order_id", orderid + "");
                intent.putExtra("bg", "wei");
                intent.putExtra("pay_url", result.getPay_url());
                context.startActivity(intent);
            }
            // Reached after every WeChat launch path that did not return early, including a failed
            // activity lookup.
            dismiss();
        }
    }


}
