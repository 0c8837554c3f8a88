/*
 * Shows a centred payment dialog where the player picks one of two channels, "wechat" or "alipay",
 * for the order described by the given pay parameters. Three overrides prepare the view.
 * bindLayout inflates the frame, initView finds the views and makes this dialog their click
 * listener, and updata fills in the amount, role, discount labels and hidden channels. When a
 * channel is tapped, the dialog checks that the matching app is installed, shows a progress dialog
 * and sends the pay request on a pool thread, with this dialog as the callback.
 * onGrRequestFinished closes the progress dialog, then either shows a toast or opens
 * GrWebReActivity with the returned pay URL.
 */
package com.solsavio.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.mobile.SolsaVioCallBackListener.OnPayProcessListener;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.activity.GrWebReActivity;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.GrSmallDialog;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.view.GrControlAllPay;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

public class GrPayDialog extends GrSmallDialog {

	private static final String TAG = "GrPayDialog";
	/**
	 * Holds the Activity given to the constructor; updata and onClick cast it back to Activity for
	 * the app name and the install popup.
	 */
	private Context context;
	private GrControlAllPay payControl;
	private ImageView closeBtn;
	private RelativeLayout layoutWeicaht, layoutAlipay;
	private TextView titleText, gameMoney, gameName, roleName, phoneText, versionText,wechatDiscountText,alipayDiscountText;
	/**
	 * Replaced on every channel tap that starts a request, and cancelled when that request's
	 * result arrives.
	 */
	private Dialog progressdialog =null;
	private GRPayParams payParams;
	private GRUserExtraData extraData;
	/**
	 * Copied from payParams and the SDK user token in updata, then read by the pool thread in
	 * onClick.
	 */
	private String userName, userId, serverId, agentId, orderid;
	/**
	 * Holds the price sent to the server, which is separate from the paid amount shown in
	 * gameMoney.
	 */
	private int payMoney;
	private OnPayProcessListener onPayProcessListener;

	public GrPayDialog(Activity ctx, OnPayProcessListener onPayProcessListener, GRPayParams payParams, GRUserExtraData extraData) {
		super(ctx, GrR.style.gr_PayDialog_vivo);
		this.context = ctx;
		this.onPayProcessListener = onPayProcessListener;
		this.payParams = payParams;
		this.extraData = extraData;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Sizes the window from the screen size in pixels, so the layout depends on the current
		// orientation.
		WindowManager wm = (WindowManager) getActivity().getWindowManager();
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
		
		Display display = wm.getDefaultDisplay();
		Point point = new Point();
		
		display.getSize(point);
		
		int width = point.x;
		int height = point.y;
		
		// In landscape the width equals the screen height, so a 1920x1080 screen gives a
		// 1080px-wide dialog with 10dp side padding; in portrait the dialog wraps its content with
		// 15dp padding.
		if(width > height) {
			window.getDecorView().setPadding(Util.DensityUtil.dip2px(getActivity(), 10f), 0, Util.DensityUtil.dip2px(getActivity(), 10f), 0);
			LayoutParams lp = window.getAttributes();
			lp.width = height * 100 / 100;
			lp.height = LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		} else {
			window.getDecorView().setPadding(Util.DensityUtil.dip2px(getActivity(), 15f), 0, Util.DensityUtil.dip2px(getActivity(), 15f), 0);
			LayoutParams lp = window.getAttributes();
			lp.width = LayoutParams.WRAP_CONTENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}
	}

	@Override
	protected View bindLayout(LayoutInflater inflater,Bundle savedInstanceState) {
		// The layout's root must be a RelativeLayout, or this cast throws.
		RelativeLayout view = (RelativeLayout) inflater.inflate(
				GrR.layout.gr_pay_frame_solsavio, null);
		return view;
	}

	@Override
	protected void initView(View layout) {
		titleText = (TextView) layout
				.findViewById(GrR.id.gr_solsavio_dialog_title_bar_titletext);
		closeBtn = (ImageView) layout
				.findViewById(GrR.id.gr_solsavio_dialog_title_bar_button_close);
		closeBtn.setOnClickListener(this);
		layoutWeicaht = (RelativeLayout) layout
				.findViewById(GrR.id.gr_pay_solsavio_layout_wechat);
		layoutWeicaht.setOnClickListener(this);

		layoutAlipay = (RelativeLayout) layout
				.findViewById(GrR.id.gr_pay_solsavio_layout_alipay);
		layoutAlipay.setOnClickListener(this);

		gameMoney = (TextView) layout
				.findViewById(GrR.id.gr_pay_paymoney_solsavio);
		gameName = (TextView) layout.findViewById(GrR.id.gr_pay_gamename_solsavio);
		roleName = (TextView) layout.findViewById(GrR.id.gr_pay_rolename_solsavio);
		phoneText = (TextView) layout
				.findViewById(GrR.id.gr_pay_solsavio_kf_phone);
		versionText = (TextView) layout.findViewById(GrR.id.gr_pay_sdkversion);
		wechatDiscountText = (TextView) layout.findViewById(GrR.id.gr_pay_solsavio_layout_wechat_discount);
		alipayDiscountText = (TextView) layout.findViewById(GrR.id.gr_pay_solsavio_layout_alipay_discount);

	}

	@Override
	protected void updata(View view) {
		
		// If payParams is null, serverId and orderid stay null and payMoney stays 0, and these
		// values are still passed to the request later.
		if(payParams != null) {
			gameMoney.setText(payParams.getPaid_amount() + "");
			roleName.setText(payParams.getRoleName() + "");
			payMoney = payParams.getPrice();
			serverId = payParams.getServerId() + "";
			orderid = payParams.getOrderID();
			
			// Only an exact empty string hides both discount labels; any other value shows the
			// same text on both channels.
			if("".equals(payParams.getDiscount())) {
				wechatDiscountText.setVisibility(View.GONE);
				alipayDiscountText.setVisibility(View.GONE);
			} else {
				wechatDiscountText.setVisibility(View.VISIBLE);
				alipayDiscountText.setVisibility(View.VISIBLE);
				wechatDiscountText.setText(payParams.getDiscount() + "");
				alipayDiscountText.setText(payParams.getDiscount() + "");
			}
		}
		
		versionText.setText("Y" + GrAPI.getInstance().getVersion());
		phoneText.setText("客服电话："+ImageUtils.getStringKeyForValue(context, "solsavio_kfaddress_phonenum"));
		gameName.setText(ImageUtils.getApplicationName(((Activity)context))+"");
		titleText.setText("支付中心");
		
		// A tap outside the dialog does not close it; only the close button or a result path
		// dismisses it.
		setCanceledOnTouchOutside(false);
		Log.i(TAG, "onCreate");
		// Created here because the pool-thread runnables in onClick use it, so updata must run
		// before any channel tap.
		payControl = new GrControlAllPay(context);

		// The user name and id are read once, when the dialog is filled, and are not refreshed
		// later.
		userName = GRSDK.getInstance().getUToken().getUsername();
		userId = GRSDK.getInstance().getUToken().getUserID()+"";
		agentId = CommonFunctionUtils.getAgentId(context);
		
		// A flag equal to 1 hides its channel; any other value leaves the channel visible.
		if(payParams != null && payParams.getHideAlipay() == 1) {
			layoutAlipay.setVisibility(View.GONE);
		}
		
		if(payParams != null && payParams.getHideWx() == 1) {
			layoutWeicaht.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// There is no return here, but the later checks compare against other views, so nothing
		// else runs.
		if (v == closeBtn) {
			dismiss();
		}
		if (v == layoutWeicaht) {
			if (payParams == null) {
				Log.i(TAG, "toPay WdToBuyInfo is null");
				return ;
			} else {
				// These defaults are written into payParams itself, which is passed to the request
				// along with the copied fields.
				if (TextUtils.isEmpty(payParams.getServerId())) {
					payParams.setServerId("1");
				}
	
				if (payParams.getProductDesc() == null) {
					payParams.setProductDesc("商品");
				}
			}
			
			// Checks for the app by package name; when the app is missing, only the popup is shown
			// and no request is sent.
			if (!CommonFunctionUtils.isAppInstalled(context, "com.tencent.mm")) {
				dialog((Activity) context, "您未安装微信，请安装后重试！");
			} else {
				// The progress dialog is shown on the UI thread before the background work starts;
				// onGrRequestFinished cancels it.
				progressdialog = new CustProgressDialog(context, GrR.style.gr_LoginDialog, "加载中...");
				progressdialog.show();
				SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

					@Override
					public void run() {
						// The "wechat" module id decides which branch of onGrRequestFinished
						// handles the result; unlike the alipay call, this call also sends
						// agentId.
						payControl.getWechatId(serverId, payMoney+"", userId, userName, agentId, orderid,  extraData, payParams, "wechat", GrPayDialog.this);
					}
				});
			}
		}
		if (v == layoutAlipay) {
			if (payParams == null) {
				Log.i(TAG, "toPay WdToBuyInfo is null");
				return ;
			} else {
				if (TextUtils.isEmpty(payParams.getServerId())) {
					payParams.setServerId("1");
				}
	
				if (payParams.getProductDesc() == null) {
					payParams.setProductDesc("商品");
				}
			}
			
			if (!CommonFunctionUtils.isAppInstalled(context, "com.eg.android.AlipayGphone")) {
				dialog((Activity) context, "您未安装支付宝，请安装后重试！");
			} else {
				progressdialog = new CustProgressDialog(context, GrR.style.gr_LoginDialog, "加载中...");
				progressdialog.show();
				SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

					@Override
					public void run() {
						// The "alipay" module id routes the result; this call sends no agentId.
						payControl.getAlipayId(serverId, payMoney+"", userId, userName, orderid, extraData, payParams, "alipay", GrPayDialog.this);
					}
				});
			}
		}
	}

	/**
	 * Shows a popup with the message and an OK button that closes it. Its size comes from the
	 * display: landscape 1920x1080 gives 702x486, and portrait 1080x1920 gives 672x480, since both
	 * branches scale the height.
	 */
	private void dialog(Activity ctx, String showMsg) {
		final PopupWindow popupWindow = new PopupWindow(ctx);

		View view = ctx.getLayoutInflater().inflate(
				GrR.layout.gr_pay_intercept, null);

		popupWindow.setContentView(view);

		DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
		if(dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels) {
			popupWindow.setWidth((int) (dmDisplayMetrics.heightPixels * 0.65));
			popupWindow.setHeight((int) (dmDisplayMetrics.heightPixels * 0.45));
		} else {
			popupWindow.setWidth((int) (dmDisplayMetrics.heightPixels * 0.35));
			popupWindow.setHeight((int) (dmDisplayMetrics.heightPixels * 0.25));
		}
		popupWindow.setOutsideTouchable(true);

		// 设置点击PopupWindow之外的地方能关闭对话框
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);

		((TextView) view.findViewById(GrR.id.gr_pay_intercept_msg))
				.setText(showMsg);

		Button button = (Button) view
				.findViewById(GrR.id.gr_pay_intercept_okButtom);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// The popup is anchored to this dialog's decor view, so it appears centred over the pay
		// dialog.
		popupWindow.showAtLocation(getWindow().getDecorView(),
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
	public void onGrRequestFinished(String moduleID, Object result) {
		// The progress dialog is cancelled first on every result, so a failure never leaves the
		// spinner on screen.
		CommonFunctionUtils.cancelDialog(progressdialog);
		
		// The moduleID is the string given to getAlipayId or getWechatId; any other id only
		// cancels the progress dialog.
		if(moduleID.equals("alipay")) {
			RechargeWebJavaBean preOrder = (RechargeWebJavaBean) result;
			// A null bean, a null msg or orderid, an empty pay URL, or a ret of 0 counts as a
			// failed submit: a generic toast is shown and the dialog closes. A ret other than 0 or
			// 1 shows the server's message and keeps the dialog open for another try. Only a ret
			// of 1 opens the pay page.
			if (preOrder == null || preOrder.getMsg()==null
					|| preOrder.getOrderid() ==null
					|| "".equals(preOrder.getPay_url())
					|| preOrder.getRet()==0) {
				ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
				dismiss();
				Log.i("solsavio", "alipay params null , return");
			} else if (preOrder.getRet() != 1) {
				ToastUtils.toastShow(getContext(), preOrder.getMsg() + "");
	
			} else {
				Intent intent = new Intent(context,
						GrWebReActivity.class);
				// The order id comes from payParams, not from the returned bean; "bg" tells the
				// activity which channel is in use.
				intent.putExtra("order_id", payParams.getOrderID() + "");
				intent.putExtra("bg", "alipay");
				intent.putExtra("pay_url", preOrder.getPay_url());
				context.startActivity(intent);
				dismiss();
			}
		}
		else if(moduleID.equals("wechat")) {
			RechargeWebJavaBean preOrder = (RechargeWebJavaBean) result;
			if (preOrder == null || preOrder.getMsg()==null
					|| preOrder.getOrderid() ==null
					|| "".equals(preOrder.getPay_url())
					|| preOrder.getRet()==0) {
				ToastUtils.toastShow(getContext(), "提交数据失败，请重新下单");
				dismiss();
				Log.i("solsavio", "wx params null , return");
			} else if (preOrder.getRet() != 1) {
				ToastUtils.toastShow(getContext(), preOrder.getMsg() + "");
	
			} else {
				Intent intent = new Intent(context, GrWebReActivity.class);
				
				// The H5 extras are added only when pay_way is exactly "weixin_h5" and a referer
				// URL is present; otherwise only the common extras are sent.
				if( preOrder.getPay_way() != null && preOrder.getPay_way().equals("weixin_h5") && preOrder.getReferer_url() != null) {
					intent.putExtra("weixin_h5", preOrder.getPay_way()+"");
					intent.putExtra("referer_url", preOrder.getReferer_url()+"");
				}
				
				intent.putExtra("order_id", payParams.getOrderID() + "");
				intent.putExtra("bg", "wei");
				intent.putExtra("pay_url", preOrder.getPay_url());
				context.startActivity(intent);
				dismiss();
			}
		}
		
	}
}
