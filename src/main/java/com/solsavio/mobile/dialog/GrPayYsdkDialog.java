/*
 * Shows a payment-method picker for one purchase described by GRPayParams, with the amount shown
 * as game currency (price times ratio) and as yuan. Tapping WeChat or Alipay checks that the
 * matching app is installed, shows a progress dialog, and asks GrControlAllPay on a pool thread
 * for a pay URL, passing this dialog as the request callback. onGrRequestFinished closes the
 * progress dialog; when the server result has ret 1, it opens GrWebReActivity with that URL and
 * closes the picker. Other outcomes show a toast. Methods that are not offered show a small popup
 * instead.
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

public class GrPayYsdkDialog extends Dialog implements View.OnClickListener,GrRequestCallback {
	/**
	 * log打印TAG
	 */
	private static final String TAG = "GrPayYsdDialog";
	private Context context;
	private android.view.ViewGroup.LayoutParams layoutParams;
	private SolsaVioCallBackListener.OnPayProcessListener onPayProcessListener;
	/**
	 * Overwritten by every constructor call. The close button and the popup anchor use this field
	 * rather than this, so they act on the most recently constructed dialog.
	 */
	private static GrPayYsdkDialog instance;
	private boolean isPaying = false;
	/**
	 * A new progress dialog is created for each WeChat or Alipay attempt and replaces this
	 * reference; onGrRequestFinished dismisses whichever one is current.
	 */
	private Dialog progressdialog = null;
	private GrControlAllPay payControl;
	private GRPayParams params;
	private GRUserExtraData extraData;
	// 充值等相关信息
	private String userName;
	private String userId;
	private int payMoney;
	private String serverId;
	private String orderid;
	private String agentId;
	private TextView gameCoin;
	private TextView rmbCoin;
	private ImageView closeBtn;
	private TextView titleText;
	private RelativeLayout layoutWeicaht;
	private RelativeLayout layoutAlipay;
	private RelativeLayout layoutQQWallet;
	private RelativeLayout layoutQQCoin;
	private RelativeLayout layoutQQCard;
	private RelativeLayout layoutPhoneCard;
	// 支付类型,0代表微信支付,1代表支付宝支付
	private int payType = 0;
	private boolean isChangeScreenOrientation = false;

	/**
	 * ratio multiplies the yuan price for the game-currency label. A nonzero hideAlipay shows the
	 * Alipay row and hides the phone-card row; zero does the reverse.
	 */
	private int ratio,hideAlipay;
	/**
	 * 创建支付方式选择对话框，并记录为当前实例
	 * @param activity
	 * @param onPayProcessListener
	 * @param params
	 * @param extraData
	 * @param ratio 元宝与人民币的兑换比例
	 * @param hideAlipay 非0时显示支付宝，否则显示话费卡
	 */
	public GrPayYsdkDialog(Activity activity,
                           SolsaVioCallBackListener.OnPayProcessListener onPayProcessListener,
                           GRPayParams params, GRUserExtraData extraData,int ratio,int hideAlipay) {
		super(activity, GrR.style.gr_PayDialog_ysdk);
		this.context = activity;
        // Used by setContentView in onCreate unless setViewSize replaces it before the dialog is
        // first shown.
        this.layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        GrPayYsdkDialog.instance = this;
        this.onPayProcessListener = onPayProcessListener;
		this.params = params;
		this.extraData = extraData;
		this.hideAlipay = hideAlipay;
		this.ratio = ratio;
    }

	/**
	 * 获取当前的实例
	 * @return GrPayYsdkDialog
	 */
	public static GrPayYsdkDialog getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setWindowAnimations(GrR.style.gr_dialogWindowAnim);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int id = GrR.layout.gr_pay_frame_ysdk;

		RelativeLayout frameView = (RelativeLayout) layoutInflater.inflate(id, null);
		setContentView(frameView, layoutParams);

		closeBtn = (ImageView) frameView.findViewById(GrR.id.gr_ysdk_dialog_title_bar_button_close);
		closeBtn.setOnClickListener(this);
		titleText = (TextView)frameView.findViewById(GrR.id.gr_ysdk_dialog_title_bar_titletext);
		layoutWeicaht = (RelativeLayout)frameView.findViewById(GrR.id.gr_ysdk_pay_part_layout_weichat);
		layoutWeicaht.setOnClickListener(this);
		layoutAlipay = (RelativeLayout)frameView.findViewById(GrR.id.gr_ysdk_pay_part_layout_alipay);
		layoutAlipay.setOnClickListener(this);
		layoutQQWallet = (RelativeLayout)frameView.findViewById(GrR.id.gr_ysdk_pay_part_layout_qqwallet);
		layoutQQWallet.setOnClickListener(this);
		layoutQQCoin = (RelativeLayout)frameView.findViewById(GrR.id.gr_ysdk_pay_part_layout_qqcoin);
		layoutQQCoin.setOnClickListener(this);
		layoutQQCard = (RelativeLayout)frameView.findViewById(GrR.id.gr_ysdk_pay_part_layout_qqcard);
		layoutQQCard.setOnClickListener(this);
		layoutPhoneCard = (RelativeLayout)frameView.findViewById(GrR.id.gr_ysdk_pay_part_layout_phonecard);
		layoutPhoneCard.setOnClickListener(this);

		gameCoin = (TextView)frameView.findViewById(GrR.id.gr_ysdk_pay_game_coin);
		rmbCoin = (TextView)frameView.findViewById(GrR.id.gr_ysdk_pay_rmb_coin);

		// Both amount labels are filled only when the product name is non-null. For example, price
		// 6 with ratio 10 gives "元宝 × 60" and "￥6.00".
		if (params.getProductName() != null) {
			gameCoin.setText("元宝"+" × "+params.getPrice()*ratio);
		}
		if (params.getProductName() != null) {
			rmbCoin.setText("￥"+params.getPrice() + ".00");
		}

		titleText.setText("确认支付方式");
		if(hideAlipay != 0){
			layoutAlipay.setVisibility(View.VISIBLE);
			layoutPhoneCard.setVisibility(View.GONE);
		}else{
			layoutAlipay.setVisibility(View.GONE);
			layoutPhoneCard.setVisibility(View.VISIBLE);
		}


		setCanceledOnTouchOutside(false);

		Log.i(TAG, "onCreate");
		payControl = new GrControlAllPay(context);
		// User, price, server, order and agent values are captured once here and reused by every
		// later pay request from this dialog.
		userName = GRSDK.getInstance().getUToken().getUsername();
		userId = GRSDK.getInstance().getUToken().getUserID() + "";
		payMoney = params.getPrice();
		serverId = params.getServerId() + "";
		orderid = params.getOrderID();
		agentId = CommonFunctionUtils.getAgentId(context);

		Util.applyDialogCompat(this);
	}

	/**
	 * Validates and fills defaults in params, then starts the request for the method chosen in
	 * payType. The result arrives later in onGrRequestFinished.
	 */
	private void enterSelect(final int mType) {

		if (params == null){
			Log.i(TAG, "toPay WdToBuyInfo is null");
		}else {
			// An empty server id becomes "1" and a null description becomes "商品". serverId is
			// re-read afterwards because onCreate may have captured the empty value.
			if (TextUtils.isEmpty(params.getServerId()))
				params.setServerId("1");
			if (params.getProductDesc() == null)
				params.setProductDesc("商品");
			serverId = params.getServerId() + "";


			switch (payType) {
				case 0:
					// Checks by package name. If the app is missing, only the popup is shown and
					// no request is made.
					boolean isInstallWx = CommonFunctionUtils.isAppInstalled(context, "com.tencent.mm");
					if (!isInstallWx){
						dialog((Activity)context,"您未安装微信，请安装后重试！");
					}
					else
					{
						// Shown on the calling thread before the request starts, so the user
						// cannot pick again while it is pending. The callback dismisses it.
						progressdialog = new CustProgressDialog(context,
								GrR.style.gr_LoginDialog, "加载中...");
						progressdialog.show();
						// Keeps the network request off the UI thread. The "wechat" flag is passed
						// back so onGrRequestFinished can choose its branch.
						SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
							@Override
							public void run() {
								// The WeChat request passes agentId; the Alipay request below does
								// not.
								payControl.getWechatId(serverId,
										String.valueOf(payMoney), userId, userName,agentId,orderid,extraData,params,"wechat",GrPayYsdkDialog.this);
							}
						});
					}
					break;
				case 1:
					boolean isInstallAli = CommonFunctionUtils.isAppInstalled(context, "com.eg.android.AlipayGphone");
					if (!isInstallAli){
						dialog((Activity)context,"您未安装支付宝，请安装后重试！");
					}
					else
					{
						progressdialog = new CustProgressDialog(context,
								GrR.style.gr_LoginDialog, "加载中...");
						progressdialog.show();

						SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
							@Override
							public void run() {
								// Uses flag "alipay" for the callback branch, with this dialog as
								// the callback.
								payControl.getAlipayId(serverId,
										String.valueOf(payMoney), userId, userName,
										orderid,extraData,params,"alipay",GrPayYsdkDialog.this);
							}
						});
					}
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// These are separate if statements, but a view matches at most one of them.
		if (v == layoutWeicaht) {
			payType = 0;
			enterSelect(payType);
		}
		if (v == layoutAlipay) {
			payType = 1;
			enterSelect(payType);
		}
		if (v == closeBtn) {
			if (instance != null) {
				// Dismisses the static instance, which is this dialog only when it was the last
				// one constructed.
				instance.dismiss();
			}
		}
		if(v ==layoutQQWallet || v == layoutQQCoin || v == layoutQQCard || v == layoutPhoneCard){
			dialog((Activity) context, "该支付方式暂未开通，请选择微信支付！");
		}
	}

	/**
	 * Has an effect only if called before onCreate, because layoutParams is read only by
	 * setContentView there.
	 */
	public void setViewSize(android.view.ViewGroup.LayoutParams layoutParams2) {
		this.layoutParams = layoutParams2;
		Log.i(TAG, "setViewSize");
	}



	private void dialog(Activity ctx,String msg) {

		// Sized from the screen metrics as half the width and 40% of the height; for example, a
		// 1080×1920 screen gives 540×768.
		final PopupWindow popupWindow = new PopupWindow(ctx);
		View view = ctx.getLayoutInflater().inflate(GrR.layout.gr_pay_intercept_ysdk, null);
		popupWindow.setContentView(view);
		DisplayMetrics dm = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);

		popupWindow.setWidth((int)(dm.widthPixels*0.5));
		popupWindow.setHeight((int)(dm.heightPixels*0.4));
		popupWindow.setOutsideTouchable(true);

		// A transparent background is set together with outside-touchable, so a tap outside the
		// popup can close it as well as the OK button.
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);

		TextView tView = (TextView)view.findViewById(GrR.id.gr_pay_intercept_msg);
		tView.setText(msg);
		Button button = (Button)view.findViewById(GrR.id.gr_pay_intercept_okButtom);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Anchored to the decor view of the static instance, so a dialog must have been
		// constructed and have a window.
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

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// Dismissed first so the spinner closes on every outcome, including failed or malformed
		// results.
		if (progressdialog != null) {
			progressdialog.dismiss();
		}

		// Both branches follow the same rules. They differ only in the "bg" extra passed to
		// GrWebReActivity ("alipay" or "wei") and in the log text.
		if(flag.equals("alipay")){
			RechargeWebJavaBean payResult = (RechargeWebJavaBean) object;
			// A usable result needs a non-null object, msg and orderid, a pay_url that is not the
			// empty string, and a nonzero ret. Anything else gives a generic toast and closes the
			// picker.
			if (payResult != null
					&& payResult.getMsg() != null
					&& payResult.getOrderid() != null
					&& !"".equals(payResult.getPay_url())
					&& payResult.getRet() != 0) {
				// ret 1 opens the web payment page and closes the picker. Any other nonzero ret
				// shows the server message and leaves the picker open so the user can try again.
				if (payResult.getRet() == 1) {
					Intent intent = new Intent(context, GrWebReActivity.class);
					intent.putExtra("bg", "alipay");
					intent.putExtra("pay_url", payResult.getPay_url());
					context.startActivity(intent);
					dismiss();
				} else {
					ToastUtils.toastShow(getContext(),payResult.getMsg()+"");
				}
			} else {
				ToastUtils.toastShow(getContext(),"提交数据失败，请重新下单");
				dismiss();
				Log.i("solsavio", "alipay params null , return");
			}
		}
		else if(flag.equals("wechat")){
			// Same checks as the Alipay branch, applied to the WeChat result.
			RechargeWebJavaBean payResult = (RechargeWebJavaBean) object;
			if (payResult != null
					&& payResult.getMsg() != null
					&& payResult.getOrderid() != null
					&& !"".equals(payResult.getPay_url())
					&& payResult.getRet() != 0) {
				if (payResult.getRet() == 1) {
					Intent intent = new Intent(context, GrWebReActivity.class);
					intent.putExtra("bg", "wei");
					intent.putExtra("pay_url", payResult.getPay_url());
					context.startActivity(intent);
					dismiss();
				} else {
					ToastUtils.toastShow(getContext(),payResult.getMsg()+"");
				}
			} else {
				ToastUtils.toastShow(getContext(),"提交数据失败，请重新下单");
				dismiss();
              	Log.i("solsavio", "wx params null , return");
			}
		}
	}
}
