/*
 * Shows a payment sheet where the player picks Alipay or WeChat, places the order on a background
 * pool thread through GrControlAllPay, and opens GrWebReActivity with the returned pay URL when
 * the request callback reports success. The constructor stores the pay parameters and two hide
 * flags, onCreate builds the views, and onClick drives enterSelect, which either restyles the
 * chosen row or starts the order. The progress dialog shown in enterSelect is closed in
 * onGrRequestFinished. The most recently constructed dialog is kept in a static field that
 * getInstance returns and that the notice popup anchors to.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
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
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.view.GrControlAllPay;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;
import com.solsavio.statistics.util.Util.DensityUtil;

public class GrPayXiaomiDialog extends Dialog implements OnClickListener,
		GrRequestCallback {

	/**
	 * Overwritten by every constructor call, so it holds the last dialog built; dialog() shows its
	 * popup over this instance's window.
	 */
	private static GrPayXiaomiDialog instance;
	/**
	 * Wrap-content defaults; setViewSize replaces them, but the change only applies if it is
	 * called before onCreate passes them to setContentView.
	 */
	private LayoutParams layoutParams;
	private Dialog mProgressdialog = null;
	private GrControlAllPay payControl;
	private GRUserExtraData extraData;
	private GRPayParams params;
	private SolsaVioCallBackListener.OnPayProcessListener onPayProcessListener;
	private ImageView imageAlipay;// 支付宝选择
	private ImageView imageWeicaht;// 微信选择
	private LinearLayout confirmBtn; // 确认按钮
	private LinearLayout layoutAlipay;
	private LinearLayout layoutWeicaht;
	private TextView gameCoin;
	private TextView gameCoinPrice;
	private TextView confirmBtnPrice;

	/**
	 * 0 means Alipay and 1 WeChat; the value indexes payTypeText and picks the order branch in
	 * enterSelect.
	 */
	private int payType = 1; // 支付方式

	private String userName;
	private String userId;
	private int payMoney;
	private String serverId;
	private String orderid;
	private String agentId;

	/**
	 * Index order matches payType, so payTypeText[0] is the Alipay label and payTypeText[1] the
	 * WeChat label.
	 */
	private String[] payTypeText = { "支付宝", "微信" };

	private static final String TAG = "GrPayXiaomiDialog";

	private Context context;

	/**
	 * A value of 1 hides the matching payment row; any other value leaves it shown.
	 */
	private int hideAlipay = 0;
	private int hideWx = 0;
	private int ratio;

	public GrPayXiaomiDialog(Activity activity,
			SolsaVioCallBackListener.OnPayProcessListener onPayProcessListener,
			GRPayParams params, GRUserExtraData extraData, int ratio,int hideAlipay,int hideWx) {
		// 构造函数
		super(activity, GrR.style.gr_PayDialog_vivo);
		this.context = activity;
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Publishes this dialog for getInstance and for the popup anchor in dialog().
		instance = this;
		this.onPayProcessListener = onPayProcessListener;
		this.params = params;
		this.extraData = extraData;
		this.ratio = ratio;
		this.hideAlipay = hideAlipay;
		this.hideWx = hideWx;
	}

	public static GrPayXiaomiDialog getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				GrR.layout.gr_pay_frame_xiaomi, null);

		// Uses whatever layoutParams holds at this moment, so a setViewSize call after this point
		// has no effect on the content.
		setContentView(layout, layoutParams);
		// 控制面板的底部位置
		MarginLayoutParams relativeLayoutParams = (MarginLayoutParams) layout
				.getLayoutParams();
		// Keeps the sheet 8dp above the bottom edge, converted to pixels for the current density.
		relativeLayoutParams.bottomMargin = DensityUtil.dip2px(context, 8);
		layout.setLayoutParams(relativeLayoutParams);

		imageAlipay = (ImageView) layout
				.findViewById(GrR.id.gr_xiaomi_pay_select_iv_alipay);
		imageWeicaht = (ImageView) layout
				.findViewById(GrR.id.gr_xiaomi_pay_select_iv_weichat);

		confirmBtn = (LinearLayout) layout
				.findViewById(GrR.id.gr_xiaomi_pay_comfirm);
		confirmBtn.setOnClickListener(this);

		layoutWeicaht = (LinearLayout) layout
				.findViewById(GrR.id.gr_xiaomi_pay_part_layout_weichat);
		layoutWeicaht.setOnClickListener(this);
		layoutAlipay = (LinearLayout) layout
				.findViewById(GrR.id.gr_xiaomi_pay_part_layout_alipay);
		layoutAlipay.setOnClickListener(this);

		gameCoin = (TextView) layout
				.findViewById(GrR.id.gr_xiaomi_pay_game_coin);
		gameCoinPrice = (TextView) layout
				.findViewById(GrR.id.gr_xiaomi_pay_game_price);
		confirmBtnPrice = (TextView) layout
				.findViewById(GrR.id.gr_xiaomi_pay_comfirm_text);

		if (params != null) {
			// Produces a label such as "<app name>-<product name>"; with price 6, the next lines
			// show "6.00元" and "使用微信支付6.00元" for the default payType of 1.
			gameCoin.setText(new StringBuilder(String.valueOf(ImageUtils.getApplicationName((Activity) context))).append("-").append(params.getProductName()).toString());
			gameCoinPrice.setText(params.getPrice()+ ".00元");
			confirmBtnPrice.setText("使用" + payTypeText[payType] + "支付"
					+ params.getPrice() + ".00元");
		}

		// 触摸控制面板外侧时不控制面板的关闭
		setCanceledOnTouchOutside(false);
		Log.i(TAG, "onCreate");
		payControl = new GrControlAllPay(context);

		// User and order fields are cached here once and read later by the background order
		// requests.
		userName = GRSDK.getInstance().getUToken().getUsername();
		userId = GRSDK.getInstance().getUToken().getUserID()+"";
		payMoney = params.getPrice();
		serverId = params.getServerId()+"";
		orderid = params.getOrderID();
		agentId = CommonFunctionUtils.getAgentId(context);
		
		// With neither flag set, payType stays 1 and no selection styling is applied until the
		// player taps a row; with both set, both rows are hidden and the confirm button only shows
		// a maintenance toast.
		if (hideAlipay == 1) {
			layoutAlipay.setVisibility(View.GONE);
		}
		if (hideWx == 1) {
			layoutWeicaht.setVisibility(View.GONE);
		}
		// When exactly one channel is hidden, the other one is preselected so confirm pays through
		// the visible option.
		if(hideAlipay == 1 && hideWx == 0){
			payType = 1;
			enterSelect(payType, false);
		}
		if(hideAlipay == 0 && hideWx == 1){
			payType = 0;
			enterSelect(payType, false);
		}
		Util.applyDialogCompat(this);
	}

	@Override
	public void onClick(View v) {
		// 监听点击事件
		if (v == layoutWeicaht) {
			payType = 1;
			enterSelect(payType, false);
		}
		if (v == layoutAlipay) {
			payType = 0;
			enterSelect(payType, false);
		}
		if (v == confirmBtn) {
			// Both channels hidden means no payment can start, so no order request is made.
			if (hideAlipay == 1 && hideWx == 1) {
				ToastUtils.toastShow(context, "支付系统正在维护");
			} else {
				enterSelect(payType, true);
			}
		}
	}

	/**
	 * With isPay false, highlights the row for mType and rewrites the confirm label; with isPay
	 * true, it ignores mType and places an order for the current payType.
	 */
	private void enterSelect(int mType, boolean isPay) {
		if (!isPay) {
			if (mType == 0) {// 如果不发起支付，设置选择颜色
				imageAlipay.setVisibility(View.VISIBLE);
				imageWeicaht.setVisibility(View.GONE);
				layoutAlipay
						.setBackground(context
								.getResources()
								.getDrawable(
										GrR.drawable.gr_xiaomi_pay_select_background));
				layoutWeicaht
						.setBackground(context
								.getResources()
								.getDrawable(
										GrR.drawable.gr_xiaomi_pay_unselected_background));
			} else {
				imageAlipay.setVisibility(View.GONE);
				imageWeicaht.setVisibility(View.VISIBLE);
				layoutAlipay
						.setBackground(context
								.getResources()
								.getDrawable(
										GrR.drawable.gr_xiaomi_pay_unselected_background));
				layoutWeicaht
						.setBackground(context
								.getResources()
								.getDrawable(
										GrR.drawable.gr_xiaomi_pay_select_background));
			}
			// For example, mType 0 with price 30 gives "使用支付宝支付30.00元".
			confirmBtnPrice.setText("使用" + payTypeText[mType] + "支付"
					+ params.getPrice() + ".00元");
		} else {// 发起支付
			if(params == null){
				Log.i(TAG, "toPay WdToBuyInfo is null");
			} else{
				// Fills a default server id of "1" and a default description before the request,
				// writing them back into params.
				if (TextUtils.isEmpty(params.getServerId())) {
					params.setServerId("1");
				}
				if (params.getProductDesc() == null) {
					params.setProductDesc("商品");
				}
				// Re-read after the possible default above so the request carries the filled-in
				// server id.
				serverId = params.getServerId()+"";
				switch (payType) {
				case 0:// 支付宝
					// Checks for the Alipay client by package name; when it is missing, a notice
					// popup is shown and no progress dialog or request is started.
					if (!CommonFunctionUtils.isAppInstalled(context, "com.eg.android.AlipayGphone")) {
						dialog((Activity)context, "您未安装支付宝，请安装后重试！");
						return;
					}
					// The progress dialog stays up until onGrRequestFinished dismisses it.
					mProgressdialog = new CustProgressDialog(context,
							GrR.style.gr_LoginDialog, "加载中...");
					mProgressdialog.show();
					// The order request runs on the shared thread pool; this dialog is passed as
					// the callback with the flag "alipay" so the result is routed to the matching
					// branch.
					SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
						
						@Override
						public void run() {
							// 支付宝支付
							payControl.getAlipayId(serverId,String.valueOf(payMoney),
									userId, userName, orderid, extraData, params,
									"alipay", GrPayXiaomiDialog.this);
						}
					});
					
					break;
				case 1:// 微信
					if (!CommonFunctionUtils.isAppInstalled(context, "com.tencent.mm")) {
						dialog((Activity)context, "您未安装微信，请安装后重试！");
						return;
					}
					mProgressdialog = new CustProgressDialog(context,
							GrR.style.gr_LoginDialog, "加载中...");
					mProgressdialog.show();
					// Same flow as Alipay, but the WeChat request also sends agentId and uses the
					// flag "wechat".
					SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
						
						@Override
						public void run() {
							// 微信支付
							payControl.getWechatId(serverId,String.valueOf(payMoney), 
									userId, userName, agentId, 
									orderid, extraData, params, "wechat", GrPayXiaomiDialog.this);
						}
					});
					
					break;

				default:
					break;
				}
			}
			
		}
	}


	/**
	 * Must be called before the dialog is first shown, because onCreate reads layoutParams only
	 * once.
	 */
	public void setViewSize(LayoutParams params) {
		layoutParams = params;
		Log.i(TAG, "setViewSize");
	}

	// 弹出提示信息dialog
	private void dialog(Activity ctx, String msg) {
		PopupWindow popupWindow = new PopupWindow(ctx);
		View view = ctx.getLayoutInflater().inflate(
				GrR.layout.gr_pay_intercept_ysdk, null);
		popupWindow.setContentView(view);
		DisplayMetrics dm = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width and height are both taken from the screen height; on a 1080-pixel-high screen the
		// popup is 594 by 378 pixels.
		popupWindow.setWidth((int) (dm.heightPixels * 0.55));
		popupWindow.setHeight((int) (dm.heightPixels * 0.35));
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so the outside-touchable setting can close the popup when
		// the player taps outside it.
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		TextView tv = (TextView) view.findViewById(GrR.id.gr_pay_intercept_msg);
		tv.setText(msg);
		Button button = (Button) view
				.findViewById(GrR.id.gr_pay_intercept_okButtom);
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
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
	 * Called with the flag given to the pay request; it closes the progress dialog first, then
	 * acts on the returned RechargeWebJavaBean.
	 */
	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// payType --- 0:支付宝 --- 1:微信
		if (mProgressdialog != null && mProgressdialog.isShowing()) {
			mProgressdialog.dismiss();
		}
		if (flag.equals("alipay")) {//---返回支付宝接口
			RechargeWebJavaBean result = (RechargeWebJavaBean) object;
			// Accepts a result only if it is non-null, has a message and an order id, has a
			// pay_url that is not the empty string, and has a non-zero ret; anything else falls to
			// the generic failure toast and closes the sheet.
			if (result != null && result.getMsg() !=null && result.getOrderid() != null && !"".equals(result.getPay_url()) && result.getRet() != 0) 
			{
				// ret 1 means the order was created; any other non-zero value, for example 2,
				// shows the server message and leaves the sheet open so the player can retry.
				if(result.getRet() != 1){//---下单失败
					ToastUtils.toastShow(getContext(), result.getMsg()+"");
				} else{//---下单成功，打开支付页面
					Intent intent = new Intent(context,GrWebReActivity.class);
					// The "bg" extra tells GrWebReActivity which channel opened it; here it is
					// "alipay", and the WeChat branch passes "wei".
					intent.putExtra("bg", "alipay");
					intent.putExtra("pay_url",result.getPay_url());
					context.startActivity(intent);
					dismiss();
				}
			} else{
				// A rejected or empty result closes the sheet, so the player has to start a new
				// order.
				ToastUtils.toastShow(getContext(),"提交数据失败，请重新下单");
				dismiss();
				Log.i("solsavio","alipay params null , return");
			}
		} else if (flag.equals("wechat")) {//---返回微信支付接口
			RechargeWebJavaBean result = (RechargeWebJavaBean) object;
			if (result != null && result.getMsg() !=null && result.getOrderid() != null && !"".equals(result.getPay_url()) && result.getRet() != 0) 
			{
				if (result.getRet() != 1) {//---下单失败
					ToastUtils.toastShow(getContext(), result.getMsg()+"");
				} else{//---下单成功，打开支付页面
					Intent intent = new Intent(context, GrWebReActivity.class);
					intent.putExtra("bg", "wei");
					intent.putExtra("pay_url", result.getPay_url());
					context.startActivity(intent);
					dismiss();
				}
			}else{
				ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
				dismiss();
				Log.i("solsavio","wx params null , return");
			}
		}

	}
}
