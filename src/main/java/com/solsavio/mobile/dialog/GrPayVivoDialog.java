/*
 * Shows a recharge dialog where the player picks Alipay or WeChat, then asks a backend for a
 * payment page and opens it in a web activity. The constructor stores the order, the exchange
 * ratio and the two hide flags, and onCreate builds the views and caches the user and order
 * values. Taps reach enterSelect, which either moves the selection mark or starts a payment
 * request on a worker thread through GrControlAllPay, passing this dialog as the callback.
 * onGrRequestFinished closes the loading dialog and acts on the reply. A static instance keeps the
 * most recently constructed dialog; the close button and the popup anchor both use it.
 */
package com.solsavio.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.activity.GrWebReActivity;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.widget.view.GrControlAllPay;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

/**
 * 支付宝,微信,充值页面
 */
public class GrPayVivoDialog extends Dialog implements View.OnClickListener, GrRequestCallback {
    private static final String TAG = "GrPayVivoDialog";
    private Context context;
    /**
     * Overwritten by every constructor call, so it always refers to the newest dialog, not
     * necessarily the one currently on screen.
     */
    private static GrPayVivoDialog instance;
    private TextView titleText;
    private ImageView imageWeicaht;
    private ImageView imageAlipay;
    private ImageView closeBtn;
    private Dialog progressdialog = null;
    private TextView gameCoin;
    private Button confirmBtn;
    private LinearLayout layoutWeicaht;
    private LinearLayout layoutAlipay;
    private int payType = 1;//支付类型，0：支付宝，1：微信
    private ViewGroup.LayoutParams layoutParams;
    private SolsaVioCallBackListener.OnPayProcessListener onPayProcessListener;
    private GRPayParams payParams;
    private GRUserExtraData extraData;
    private GrControlAllPay payControl;
    private int ratio;//比例
    private int payMoney;
    private String serverId;
    private String orderid;
    private String userId;
    private String userName;
    private String agentId;

    //是否隐藏微信支付  0 显示   1隐藏
    private int hideWx = 0;
    //是否隐藏支付宝支付  0 显示   1隐藏  
    private int hideAlipay = 0;

    /**
     * A hide flag of 1 removes that method's row; any other value leaves it visible. Only the
     * combinations checked in onCreate and onClick change the default selection or block payment.
     */
    public GrPayVivoDialog(Activity context, SolsaVioCallBackListener.OnPayProcessListener onPayProcessListener, GRPayParams payParams, GRUserExtraData extraData, int ratio, int hideAlipay, int hideWx) {
        super(context, GrR.style.gr_PayDialog_vivo);
        this.context = context;
        // Default size is wrap_content. setViewSize can replace it, but only before the first
        // show(), because onCreate reads it once when the content view is set.
        this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        instance = this;
        this.onPayProcessListener = onPayProcessListener;
        this.payParams = payParams;
        this.extraData = extraData;
        this.ratio = ratio;

        this.hideAlipay = hideAlipay;
        this.hideWx = hideWx;
    }

    public static GrPayVivoDialog getInstance() {
        return instance;
    }


    /**
     * Runs on the first show(). It inflates the layout, wires the four clickable views to this
     * listener, fills the price labels and caches the values that the payment runnables read
     * later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setWindowAnimations(GrR.style.gr_dialogWindowAnim);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout frameLayouwt = (RelativeLayout) inflater.inflate(GrR.layout.gr_pay_frame_vivo, null);
        setContentView(frameLayouwt, layoutParams);

        titleText = (TextView) frameLayouwt.findViewById(GrR.id.gr_vivo_dialog_title_bar_titletext);

        imageAlipay = (ImageView) frameLayouwt.findViewById(GrR.id.gr_vivo_select_alipay);
        imageWeicaht = (ImageView) frameLayouwt.findViewById(GrR.id.gr_vivo_select_weichat);

        closeBtn = (ImageView) frameLayouwt.findViewById(GrR.id.gr_vivo_dialog_title_bar_button_close);
        closeBtn.setOnClickListener(this);

        confirmBtn = (Button) frameLayouwt.findViewById(GrR.id.gr_vivo_pay_comfirm);
        confirmBtn.setOnClickListener(this);

        layoutWeicaht = (LinearLayout) frameLayouwt.findViewById(GrR.id.gr_vivo_pay_part_layout_weichat);
        layoutWeicaht.setOnClickListener(this);

        layoutAlipay = (LinearLayout) frameLayouwt.findViewById(GrR.id.gr_vivo_pay_part_layout_alipay);
        layoutAlipay.setOnClickListener(this);

        gameCoin = (TextView) frameLayouwt.findViewById(GrR.id.gr_vivo_pay_game_coin);

        if (payParams != null) {
            // The coin label is price times ratio, so a price of 6 with a ratio of 10 shows
            // "60元宝", while the button reads "去充值6元并支付".
            gameCoin.setText(payParams.getPrice() * ratio + "元宝");
            confirmBtn.setText("去充值" + payParams.getPrice() + "元并支付");
        }

        titleText.setText("请先充值");

        setCanceledOnTouchOutside(false);

        Log.i("GrPayVivoDialog", "onCreate");

        payControl = new GrControlAllPay(context);

        // User name and id come from the SDK's current token, and the id is turned into a string
        // by concatenation.
        userName = GRSDK.getInstance().getUToken().getUsername();
        userId = GRSDK.getInstance().getUToken().getUserID() + "";

        // These cached values are captured by the worker runnables; payMoney is fixed here and is
        // not re-read when the user pays.
        payMoney = payParams.getPrice();
        serverId = payParams.getServerId()+"";
        orderid = payParams.getOrderID();

        agentId = CommonFunctionUtils.getAgentId(context);
        //是否隐藏微信,支付宝
        if (hideAlipay == 1) {
            layoutAlipay.setVisibility(View.GONE);
        }
        if (hideWx == 1) {
            layoutWeicaht.setVisibility(View.GONE);
        }

        // When exactly one method is hidden, the remaining one is selected so that confirm pays
        // with a visible option. With both shown, payType stays at its default of 1 and no icon is
        // changed here.
        if (hideAlipay == 1 && hideWx == 0) {//隐藏支付宝，仅显示微信
            payType = 1;
            enterSelect(payType, false);
        }

        if (hideAlipay == 0 && hideWx == 1) {
            payType = 0;
            enterSelect(payType, false);
        }

        Util.applyDialogCompat(this);
    }

    /**
     * The checks are separate ifs, but a tap matches at most one view, so only one branch runs.
     */
    @Override
    public void onClick(View view) {
        if (view == closeBtn) {
            if (instance != null) {
                instance.dismiss();
            }
        }

        if (view == layoutWeicaht) {
            payType = 1;
            enterSelect(payType, false);
        }

        if (view == layoutAlipay) {
            payType = 0;
            enterSelect(payType, false);
        }

        if (view == confirmBtn) {
            // With both methods hidden there is nothing valid to pay with, so confirm only shows a
            // maintenance toast and never starts a request.
            if (hideAlipay == 1 && hideWx == 1) {
                //两个同时隐藏了
                ToastUtils.toastShow(context, "支付系统正在维护");
            } else {
                enterSelect(payType, true);
            }
        }
    }

    /**
     * With isPay false, only the two selection icons are swapped according to mType. With isPay
     * true, the order is validated and a request is sent for the method stored in the payType
     * field. Every caller passes payType as mType, so the two always agree.
     */
    private void enterSelect(int mType, boolean isPay) {
        if (isPay == false) {
            if (mType == 0) {
                imageAlipay.setImageResource(GrR.drawable.gr_pay_select_true_vivo);
                imageWeicaht.setImageResource(GrR.drawable.gr_pay_select_false_vivo);
            } else {
                imageAlipay.setImageResource(GrR.drawable.gr_pay_select_false_vivo);
                imageWeicaht.setImageResource(GrR.drawable.gr_pay_select_true_vivo);
            }
        } else {
            if (payParams == null) {
                Log.i("GrPayVivoDialog", "toPay WdToBuyInfo is null");
                return;
            }

            // An empty server id is defaulted to "1" and a null description to "商品". serverId is
            // then re-read so the runnable sends the defaulted value rather than the one cached in
            // onCreate.
            if (TextUtils.isEmpty(payParams.getServerId())) {
                payParams.setServerId("1");
            }
            if (payParams.getProductDesc() == null) {
                payParams.setProductDesc("商品");
            }
            serverId = payParams.getServerId()+"";

            switch (payType) {
                case 0:
                    // If the Alipay app is not installed, a popup explains why and no request or
                    // loading dialog is started.
                    if (!CommonFunctionUtils.isAppInstalled(context, "com.eg.android.AlipayGphone")) {
                        dialog((Activity) context, "您未安装支付宝，请安装后重试！");
                        return;
                    }

                    // The loading dialog is shown before the background call and is closed in
                    // onGrRequestFinished. The "alipay" flag passed below comes back as the
                    // callback's flag and selects the matching branch there.
                    progressdialog = new CustProgressDialog(context,
                            GrR.style.gr_LoginDialog, "加载中...");
                    progressdialog.show();

                    SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            payControl.getAlipayId(serverId, String.valueOf(payMoney), userId, userName, orderid, extraData, payParams,
                                    "alipay", GrPayVivoDialog.this);
                        }
                    });

                    break;
                case 1:
                    // Same flow as the Alipay case, but it checks for the WeChat app, also sends
                    // agentId, and uses the "wechat" flag.
                    if (!CommonFunctionUtils.isAppInstalled(context, "com.tencent.mm")) {
                        dialog((Activity) context, "您未安装微信，请安装后重试！");
                        return;
                    }

                    progressdialog = new CustProgressDialog(context, GrR.style.gr_LoginDialog, "加载中...");
                    progressdialog.show();

                    SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            payControl.getWechatId(serverId, String.valueOf(payMoney), userId, userName,
                                    agentId, orderid, extraData, payParams, "wechat", GrPayVivoDialog.this);
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Has an effect only if it is called before the dialog is first shown, because onCreate
     * applies the stored params once.
     */
    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        Log.i("GrPayVivoDialog", "setViewSize");
    }

    /**
     * 弹出一个对话框
     *
     * @param ctx
     * @param msg
     */
    private void dialog(Activity ctx, String msg) {
        // Builds a transparent popup from the intercept layout with one OK button that dismisses
        // it. Touching outside the popup also closes it.
        PopupWindow popupWindow = new PopupWindow(ctx);

        // 获得布局填充器
        View view = ctx.getLayoutInflater().inflate(
                GrR.layout.gr_pay_intercept_ysdk, null);

        // 设置PopupWindow的视图内容
        popupWindow.setContentView(view);

        // 获得窗体的宽高，计算PopupWindow的弹出宽高
        DisplayMetrics dm = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Both width and height are taken from the screen height, so a 1080-pixel-high display
        // gives a popup of 594 by 378 pixels.
        popupWindow.setWidth((int) (dm.heightPixels * 0.55));
        popupWindow.setHeight((int) (dm.heightPixels * 0.35));

        // 设置PopupWindow点击空白处是否消失
        popupWindow.setOutsideTouchable(true);

        // 透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(dw);

        // 布局关联成员
        TextView tvMsgDialog = (TextView) view
                .findViewById(GrR.id.gr_pay_intercept_msg);
        tvMsgDialog.setText(msg);

        Button dialogBtn = (Button) view
                .findViewById(GrR.id.gr_pay_intercept_okButtom);
        // 关闭PopupWindow
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 居中显示
        popupWindow.showAtLocation(instance.getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The flag is the string given to GrControlAllPay, and the object is read as a
     * RechargeWebJavaBean. Both branches apply the same rules and differ only in the "bg" extra
     * and the log text.
     */
    @Override
    public void onGrRequestFinished(String flag, Object object) {
        if (progressdialog != null && progressdialog.isShowing()) {
            progressdialog.dismiss();
        }
        if (flag.equals("alipay")) {
            RechargeWebJavaBean params = (RechargeWebJavaBean) object;

            // A null reply, a null msg, a null orderid or an empty pay_url counts as a failed
            // order: the user is told to order again and the dialog closes.
            if (params == null || params.getMsg() == null
                    || params.getOrderid() == null
                    || "".equals(params.getPay_url())) {
                ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
                dismiss();
                Log.i("solsavio", "alipay params null , return");
            } else {
                // A ret of 1 opens GrWebReActivity with the pay_url and closes the dialog. Any
                // other nonzero ret shows the server's msg and leaves the dialog open so the user
                // can try again. A ret of 0 is treated as a failure and closes the dialog.
                if (params.getRet() != 0) {
                    if (params.getRet() == 1) {
                        //打开webreactivity
                        Intent intent = new Intent(context, GrWebReActivity.class);
                        // The "bg" extra tells GrWebReActivity which method started it: "alipay"
                        // here and "wei" in the WeChat branch.
                        intent.putExtra("bg", "alipay");
                        intent.putExtra("pay_url", params.getPay_url());
                        context.startActivity(intent);
                        dismiss();
                    } else {
                        ToastUtils.toastShow(getContext(), params.getMsg() + "");
                    }
                } else {
                    ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
                    dismiss();
                    Log.i("solsavio", "alipay params null , return");
                }
            }

        } else if (flag.equals("wechat")) {
            RechargeWebJavaBean params = (RechargeWebJavaBean) object;

            if (params == null || params.getMsg() == null
                    || params.getOrderid() == null
                    || "".equals(params.getPay_url())) {
                ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
                dismiss();
                Log.i("solsavio", "wx params null , return");
            } else {

                // Uses the same ret rules as the Alipay branch: 1 opens the web page, other
                // nonzero values show msg, and 0 closes the dialog as a failure.
                if (params.getRet() != 0) {
                    if (params.getRet() == 1) {
                        //打开webreactivity
                        Intent intent = new Intent(context, GrWebReActivity.class);
                        intent.putExtra("bg", "wei");
                        intent.putExtra("pay_url", params.getPay_url());
                        context.startActivity(intent);
                        dismiss();
                    } else {
                        ToastUtils.toastShow(getContext(), params.getMsg() + "");
                    }
                } else {
                    ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
                    dismiss();
                    Log.i("solsavio", "wx params null , return");
                }
            }

        }
    }
}
