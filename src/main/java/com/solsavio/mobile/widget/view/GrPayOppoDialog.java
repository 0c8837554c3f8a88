/*
 * Shows a full-screen payment chooser for one order, showing the in-game currency amount the price
 * buys, lets the user pick Alipay or WeChat, and then opens the returned payment URL in
 * GrWebReActivity. The constructor keeps the order parameters, the conversion ratio and two flags
 * that can hide either method. initView looks up the views and sends their clicks to onClick;
 * updata fills the labels, caches user and order values and preselects the method if only one is
 * visible. Confirming checks the chosen app is installed, shows a loading dialog and queues the
 * request on SolsaVioThreadManager's pool with this dialog as callback, and onGrRequestFinished
 * handles the reply keyed by "alipay" or "wechat".
 */
package com.solsavio.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.solsavio.mobile.base.GrFullScreenDialog;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.statistics.util.ToastUtils;

public class GrPayOppoDialog extends GrFullScreenDialog {

	/**
	 * 返回按钮
	 */
	private ImageView backBtn;

	/**
	 * 实付款
	 */
	private TextView payMoneyTv;
	/**
	 * 选中支付宝，显示true，未选中支付宝，显示false
	 */
	private ImageView imageAlipay;
	/**
	 * 选中微信，显示true，未选中微信，显示false
	 */
	private ImageView imageWeicaht;
	/**
	 * 显示或隐藏支付宝
	 */
	private RelativeLayout layoutAlipay;
	/**
	 * 显示或隐藏微信
	 */
	private LinearLayout layoutWeicaht;
	/**
	 * 确认支付按钮
	 */
	private Button comfirmBtn;
	/**
	 * 请求支付
	 */
	private GrControlAllPay payControl;
	/**
	 * loading对话框
	 */
	private Dialog progressdialog = null;
	/**
	 * 支付类型，支付宝或微信
	 */
	private int payType = 1;
	/**
	 * 隐藏支付宝
	 */
	private int hideAlipay = 0;
	/**
	 * 隐藏微信
	 */
	private int hideWx = 0;
	/**
	 * Copied in updata and read by the queued request when it runs on the pool.
	 */
	private String userName;
	private String userId;
	private int payMoney;
	private String serverId;
	private String orderid;
	private String agentId;
	private SolsaVioCallBackListener.OnPayProcessListener onPayProcessListener;
	/**
	 * The caller's own object; enterSelect may write a default server id and product description
	 * into it before paying.
	 */
	private GRPayParams params;
	private GRUserExtraData extraData;
	/**
	 * Multiplier from the price to the currency amount shown in updata.
	 */
	private int ratio;

	/**
	 * hideAlipay and hideWx hide their method only when equal to 1.
	 */
	public GrPayOppoDialog(Activity activity, SolsaVioCallBackListener.OnPayProcessListener mOnPayProcessListener,
                           GRPayParams params, GRUserExtraData extraData, int ratio,
						   int hideAlipay, int hideWx) {
		super(activity);
		onPayProcessListener = mOnPayProcessListener;
		this.params = params;
		this.extraData = extraData;
		this.ratio = ratio;
		this.hideAlipay = hideAlipay;
		this.hideWx = hideWx;
	}

        @SuppressLint("SetJavaScriptEnabled")
	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(GrR.layout.gr_pay_frame_oppo, null);
		return view;
	}

	@Override
	protected void initView(View view) {
		// updata uses these views, so they must be looked up first; the four clickable ones all
		// report to onClick.
		backBtn = (ImageView) view.findViewById(GrR.id.gr_oppo_dialog_title_bar_button_back);
		payMoneyTv = (TextView) view.findViewById(GrR.id.gr_oppo_dialog_pay_money);
		imageAlipay = (ImageView) view.findViewById(GrR.id.gr_oppo_select_alipay);
		imageWeicaht = (ImageView) view.findViewById(GrR.id.gr_oppo_select_weichat);
		layoutAlipay = (RelativeLayout) view.findViewById(GrR.id.gr_oppo_pay_part_layout_alipay);
		layoutWeicaht = (LinearLayout) view.findViewById(GrR.id.gr_oppo_pay_part_layout_weichat);
		comfirmBtn = (Button) view.findViewById(GrR.id.gr_oppo_pay_comfirm);
		backBtn.setOnClickListener(this);
		layoutAlipay.setOnClickListener(this);
		layoutWeicaht.setOnClickListener(this);
		comfirmBtn.setOnClickListener(this);
	}

	@Override
	protected void updata(View view) {
		if (params != null) {
			// The label shows the converted amount and the button the price, e.g. price 6 with
			// ratio 10 gives "60元宝" and "支付6元".
			payMoneyTv.setText((params.getPrice()*ratio) + "元宝");
			comfirmBtn.setText("支付"+params.getPrice()+"元");
		}
		// User name and id come from the SDK's current token, the agent id from the activity.
		payControl = new GrControlAllPay(getActivity());
		userName = GRSDK.getInstance().getUToken().getUsername();
		userId = GRSDK.getInstance().getUToken().getUserID()+"";
		payMoney = params.getPrice();
		serverId = params.getServerId()+"";
		orderid = params.getOrderID();
		agentId = CommonFunctionUtils.getAgentId(getActivity());
		// 隐藏支付宝
		if (hideAlipay == 1) {
			layoutAlipay.setVisibility(View.GONE);
		}
		// 隐藏微信
		if (hideWx == 1) {
			layoutWeicaht.setVisibility(View.GONE);
		}
		// 无支付宝，有微信
		if (hideAlipay == 1 && hideWx == 0) {
			payType = 1;
			enterSelect(payType, false);
		}
		// 有支付宝，无微信
		if (hideAlipay == 0 && hideWx == 1) {
			payType = 0;
			enterSelect(payType, false);
		}
	}

	@Override
	public void onClick(View v) {
		// Separate ifs, but any view equals at most one of these, so a click takes one action.
		if (v == backBtn) {
			dismiss();
		}
		if (v == layoutWeicaht) {
			payType = 1;
			enterSelect(payType, false);
		}
		if (v == layoutAlipay) {
			payType = 0;
			enterSelect(payType, false);
		}
		if (v == comfirmBtn) {
			// When both methods are hidden nothing is requested; only a maintenance toast appears.
			if (hideAlipay == 1 && hideWx == 1) {
				ToastUtils.toastShow(getActivity(), "支付系统正在维护");
			} else {
				enterSelect(payType, true);
			}
		}
	}

	/**
	 * 点击选择payType为0或1,
	 * @param mType		payType为0支付宝支付 payType为1微信支付
	 */
	private void enterSelect(int mType, boolean isPay) {
		// 未点击确认支付
		if (!isPay) {
			// isPay false only swaps the selection icons: 0 marks Alipay, any other value marks
			// WeChat.
			if (mType == 0) {
				imageAlipay.setImageResource(GrR.drawable.gr_pay_select_true_oppo);
				imageWeicaht.setImageResource(GrR.drawable.gr_pay_select_false_oppo);
			} else {
				imageAlipay.setImageResource(GrR.drawable.gr_pay_select_false_oppo);
				imageWeicaht.setImageResource(GrR.drawable.gr_pay_select_true_oppo);
			}
		} else {
			// 点击确认支付
			if (null == this.params) {
				Log.i(GrPayOppoDialog.class.getName() + "", "toPay WdToBuyInfo is null");
				return;
			}

			// Missing server id defaults to "1" and a null description to a placeholder, written
			// back into params, which the request also receives.
			if (TextUtils.isEmpty(this.params.getServerId())) {
				this.params.setServerId("1");
			}
			if (this.params.getProductDesc() == null) {
				this.params.setProductDesc("商品");
			}
			// Re-read because the default above may have replaced the value updata cached.
			serverId = this.params.getServerId()+"";
			// Switches on the field payType; callers always pass it as mType too.
			switch (payType) {
			case 0:
				// 支付宝支付控制
				if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.eg.android.AlipayGphone")) {
					dialog(getActivity(),"您未安装支付宝，请安装后重试！");
					return;
				}
				// 加载progress
				progressdialog = new CustProgressDialog(getActivity(), GrR.style.gr_LoginDialog,
						"加载中...");
				// Closed again by onGrRequestFinished when the request reports back.
				progressdialog.show();
				SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						// Sent from the pool thread with the price as a decimal string, e.g. 6 as
						// "6", and the flag "alipay" that selects the result branch later.
						payControl.getAlipayId(serverId, String.valueOf(payMoney),
								userId, userName, orderid,extraData,params,"alipay", GrPayOppoDialog.this);
					}
				});
				break;
			case 1:
				// 微信支付控制
				if (!CommonFunctionUtils.isAppInstalled(getActivity(), "com.tencent.mm")) {
					dialog(getActivity(),"您未安装微信，请安装后重试！");
					return;
				}
				// 加载progress
				progressdialog = new CustProgressDialog(getActivity(), GrR.style.gr_LoginDialog,
						"加载中...");
				progressdialog.show();
				SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
					@Override
					public void run() {
						// The WeChat request additionally carries agentId and uses the flag
						// "wechat".
						payControl.getWechatId(serverId,
								String.valueOf(payMoney), userId, userName, agentId,
								orderid,extraData,params,"wechat", GrPayOppoDialog.this);
					}
				});
				break;
			}
		}
	}
	/**
     * 微信、支付宝没安装给予提示
     * @param msg 提示内容
     */
	private void dialog(final Activity ctx, String msg) {

		// Anchored below to this dialog's decor view, centered.
		final PopupWindow popupWindow = new PopupWindow(ctx);

		View view = ctx.getLayoutInflater().inflate(
				GrR.layout.gr_pay_intercept_ysdk, null);

		popupWindow.setContentView(view);
		DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay()
				.getMetrics(dmDisplayMetrics);
		// Width and height both scale the screen width, so a 720-pixel-wide screen gives 432 by
		// 288 pixels.
		popupWindow.setWidth((int) (dmDisplayMetrics.widthPixels * 0.6));
		popupWindow.setHeight((int) (dmDisplayMetrics.widthPixels * 0.4));
		popupWindow.setOutsideTouchable(true);
		// Transparent background plus outside touch lets a tap outside dismiss the popup as well
		// as the OK button.
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);

		TextView iftextvi = (TextView) view
				.findViewById(GrR.id.gr_pay_intercept_msg);
		iftextvi.setText(msg);
		Button button = (Button) view
				.findViewById(GrR.id.gr_pay_intercept_okButtom);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// Done first so the loading dialog is hidden whatever the outcome.
		if (progressdialog != null && progressdialog.isShowing()) {
			progressdialog.dismiss();
		}
	    if(flag.equals("alipay")) {
            RechargeWebJavaBean result = (RechargeWebJavaBean)object;
            // Null result, message or order id, an empty pay URL, or ret 0 means the order failed:
            // toast, then close this dialog.
            if (result == null|| result.getMsg() == null || result.getOrderid() == null || "".equals(result.getPay_url())|| result.getRet() == 0) {
                ToastUtils.toastShow(getActivity(),"提交数据失败，请重新下单");
                dismiss();
                Log.i("solsavio", "alipay params null , return");
            } else {
                // A ret other than 0 or 1 shows the server's message and keeps the dialog open for
                // another try.
                if (result.getRet()!=1) {
                    ToastUtils.toastShow(getActivity(), result.getMsg() + "");
                } else {
                    // Only ret 1 opens the pay URL in GrWebReActivity, tagged by "bg", and then
                    // closes this dialog.
                    Intent intent = new Intent(getActivity(),GrWebReActivity.class);
                    intent.putExtra("bg","alipay");
                    intent.putExtra("pay_url",result.getPay_url());
                    getActivity().startActivity(intent);
                    dismiss();
                }
            }
        }else if(flag.equals("wechat")){

            RechargeWebJavaBean result = (RechargeWebJavaBean)object;
            if (result == null || result.getMsg() == null || result.getOrderid() == null || "".equals(result.getPay_url()) || result.getRet() == 0) {
                ToastUtils.toastShow(getActivity(),"提交数据失败，请重新下单");
                dismiss();
                Log.i("solsavio","wx params null , return");

            } else {
                if (result.getRet()!=1) {
                    ToastUtils.toastShow(getActivity(), result.getMsg() + "");
                } else {
                    Intent intent = new Intent(getActivity(),GrWebReActivity.class);
                    // The WeChat tag passed as "bg" is "wei", which differs from the flag
                    // "wechat".
                    intent.putExtra("bg","wei");
                    intent.putExtra("pay_url",result.getPay_url());
                    getActivity().startActivity(intent);
                    dismiss();
                }
            }
        }

	}

}
