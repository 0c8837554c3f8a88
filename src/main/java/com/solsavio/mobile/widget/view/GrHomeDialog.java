/*
 * Shows the account home page: the current account, the phone-binding and anti-addiction
 * verification status, and entries for changing the password, binding a phone, verifying identity
 * and switching account. updata fills in the account and verification status. onAttachedToWindow
 * fills in the binding status and, for unbound accounts, shows a binding tip at most once per UTC
 * day per account, storing that day in preferences. Clicks open the matching dialogs and report a
 * behavior code. Logout blocks the page with a progress dialog until its callback arrives, then
 * clears login flags and closes this dialog and the float menu.
 */
package com.solsavio.mobile.widget.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.GrSmallDialog;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.custom.GrProgressDialog;
import com.solsavio.mobile.dialog.GrFloatMenuDialog;
import com.solsavio.mobile.dialog.common.GrTipDialog;
import com.solsavio.mobile.floatView.GrFloatView;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.Util;

import java.util.Date;

/**
 * 福利中心主页
 * 
 */
public class GrHomeDialog extends GrSmallDialog implements GrListeners.OnBindPhoneSucListener {
	private static final String TAG = "GrHomeDialogFragment";
	/**
	 * The one shared dialog; getInstance reuses it until dismiss or detach clears it.
	 */
	private static GrHomeDialog instance;
	public static GrHomeDialog getInstance(Activity c) {
		if (instance == null) {
			instance = new GrHomeDialog(c);
		}
		return instance;
	}

	private ImageView logo, backBtn, closeBtn;
	private TextView accountText, bindPhoenStatus, fcmStatus;
	private Button logoutBtn;
	private LinearLayout changePwdLayout, bindPhoneLayout, fcmLayout;
	/**
	 * Read from preferences in updata, then reused by onAttachedToWindow for the displayed text
	 * and the per-account tip key.
	 */
	private String account;
	
	/**
	 * Non-null only while the logout progress dialog is showing.
	 */
	private GrProgressDialog loadingActivity = null;

	public GrHomeDialog(Activity c) {
		super(c);
	}
	
	/**
	 * The null checks let this run before initView has bound the views, in which case it does
	 * nothing. fcm "1" shows verified and "-1" shows in progress, and both make the row
	 * unclickable. Any other value shows not verified and keeps the row clickable, so the
	 * verification dialog can be opened.
	 */
	public void setFcmStuta(){
		if (fcmLayout != null
				&& fcmStatus != null) {
			if (GrBaseInfo.gSessionObj.getFcm().equals("1")) {
				fcmStatus.setText("已认证");
				fcmLayout.setClickable(false);
			} else if (GrBaseInfo.gSessionObj.getFcm().equals("-1")) {
				fcmStatus.setText("认证中");
				fcmLayout.setClickable(false);
			} else {
				fcmStatus.setText("未认证");
				fcmLayout.setClickable(true);
			}
			
		}
	}

	@Override
	public void onStart() {
		onStart(0.9,0.9);
	}
	/**
	 * 显示View
	 */
	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(GrR.layout.gr_homepage,
				null);

		Log.i(TAG, "onCreateView");
		return view;
	}

	@Override
	protected void initView(View view) {
		logo = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button);
		backBtn = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button_left);
		closeBtn = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button_right);
		logoutBtn = (Button) view.findViewById(GrR.id.gr_logout_account);
		accountText = (TextView) view.findViewById(GrR.id.gr_current_account);
		changePwdLayout = (LinearLayout) view
				.findViewById(GrR.id.gr_personal_center_changepwd_layout);
		// Each row and button registers this dialog as its listener, and onClick tells them apart
		// by identity.
		changePwdLayout.setOnClickListener(this);
		bindPhoneLayout = (LinearLayout) view
				.findViewById(GrR.id.gr_personal_center_changebindphone_layout);
		bindPhoneLayout.setOnClickListener(this);
		
		fcmLayout = (LinearLayout) view.findViewById(GrR.id.gr_personal_center_fcm_layout);
		fcmLayout.setOnClickListener(this);
		
		bindPhoenStatus = (TextView) view.findViewById(GrR.id.gr_personal_center_changebindphone_status);
		fcmStatus = (TextView) view.findViewById(GrR.id.gr_personal_center_fcm_status);

		closeBtn.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.GONE);
		closeBtn.setOnClickListener(this);
		logoutBtn.setOnClickListener(this);
		

	}

	/**
	 * 更新视图内容
	 */
	@Override
	public void updata(View view) {
		// Stored so onAttachedToWindow can show the account again and key the tip timestamp by it.
		account = ImageUtils.getStringKeyForValue(getActivity(),
				"solsavio_account");
		accountText.setText("" + account);
		
		// 防沉迷
		if (GrBaseInfo.gSessionObj.getFcm().equals("1")) {
			// Same three-way mapping as setFcmStuta but without its null checks, so the views must
			// already be bound.
			fcmStatus.setText("已认证");
			fcmLayout.setClickable(false);
		} else if (GrBaseInfo.gSessionObj.getFcm().equals("-1")) {
			fcmStatus.setText("认证中");
			fcmLayout.setClickable(false);
		} else {
			fcmStatus.setText("未认证");
			fcmLayout.setClickable(true);
		}

		if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(GrR.drawable.gr_login_logo_tab);
		}

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		accountText.setText("" + account);
		
		// bindPhone "1" marks the account bound and disables the row. Otherwise the row stays
		// clickable and the daily tip check runs.
		if (GrBaseInfo.gSessionObj.getBindPhone().equals("1")) {
			bindPhoenStatus.setText("已绑定");
			bindPhoneLayout.setClickable(false);
		} else {
			bindPhoenStatus.setText("未绑定");
			bindPhoneLayout.setClickable(true);
			String last_time = getSolsavioNotBindLastTime(account);
			// Whole days since the epoch: milliseconds divided by 86,400,000, e.g.
			// 1,700,000,000,000 ms gives day 19675. The divisor fits in an int.
			String curr_time = ""
					+ (new Date().getTime() / (60 * 60 * 1000 * 24));
			// An empty stored value means no tip has been shown for this account yet, so today is
			// saved and the tip is shown. Otherwise the tip appears only when today is later than
			// the saved day: saved 19675 and today 19676 shows it, while today 19675 does not.
			if (!last_time.equals("")) {
				if (Long.valueOf(curr_time) - Long.valueOf(last_time) > 0) {
					setSolsavioNotBindLastTime(account, curr_time);
					dialog(getActivity(),
							getActivity().getString(
									GrRUtil.getString(getActivity(),
											"gr_bindphone_tips")), 0);
				}
			} else {
				setSolsavioNotBindLastTime(account, curr_time);
				dialog(getActivity(),
						getActivity().getString(
								GrRUtil.getString(getActivity(),
										"gr_bindphone_tips")), 0);
			}
		}
	}

	/**
	 * The key ends with the account, so each account keeps its own last-tip day.
	 */
	private void setSolsavioNotBindLastTime(String account, String time) {
		ImageUtils
				.setSharePreferences(getActivity(),
						"solsavio_not_bind_last_time_" + account, time);
	}

	private String getSolsavioNotBindLastTime(String account) {
		return ImageUtils.getStringKeyForValue(getActivity(),
				"solsavio_not_bind_last_time_" + account);
	}

	/**
	 * View的点击监听事件
	 */
	@Override
	public void onClick(View v) {
		if (v == closeBtn) {
			if (instance != null)
				instance.dismiss();
		} else if (v == logoutBtn) {
			GrAPI.getInstance()
					.grUploadSDKBehavior(getActivity(),
							30);
			// The progress dialog blocks the page until the logout callback runs.
			showProgressDialog(getActivity(), "正在切换账号，请稍后...");
			// 切换账号
			GrAPI.getInstance().grLogout(getActivity(),
					new SolsaVioCallBackListener.OnCallbackListener() {

						@Override
						public void callback(int code) {
							// Hidden before the UI work is posted; the rest runs on the UI thread
							// through runOnUiThread.
							hideProgressDialog(getActivity());
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Code -81 also tears down the floating view. Every code is
									// forwarded to the login-process listener when one is
									// registered.
									if (code == -81) {
										GrFloatView.getInstance()
												.onDestroyFloatView();
									}
									if (SolsaVioCallBackListener.onLoginProcessListener != null) {
										SolsaVioCallBackListener.onLoginProcessListener
												.sendEmptyMessage(code);
									}

									// 切换账户时，和当前账号状态无关，清楚当前登录状态
									ImageUtils.setSharePreferences(
											getActivity(),
											"GR_COM_PLATFORM_SUCCESS",
											false);
									ImageUtils.setSharePreferences(
											getActivity(),
											"solsavio_login", false);
									// Closes this page through the static reference, then the
									// float menu if one exists.
									instance.dismiss();
									if (GrFloatMenuDialog.getInstance(getActivity()) != null) {
										GrFloatMenuDialog.getInstance(getActivity()).dismiss();
									}

								}
							});

						}
					});

		} else if (v == changePwdLayout) {
			// Each row reports its own behavior code (20, 23, 27) before opening its dialog; the
			// verification dialog is created anew each time with argument 0.
			GrAPI.getInstance()
					.grUploadSDKBehavior(getActivity(),
							20);
			GrChangePwdDialog.getInstance(getActivity()).show();

		} else if (v == bindPhoneLayout) {
			GrAPI.getInstance()
					.grUploadSDKBehavior(getActivity(),
							23);

			GrBindingPhoneDialog.getInstance(getActivity()).show();
		} else if (v == fcmLayout) {
			GrAPI.getInstance().grUploadSDKBehavior(getActivity(),
					27);
			new GrFcmDialog(getActivity(), 0).show();
		}
	}

	private void showProgressDialog(Activity context, String msg) {

		// A dialog is created and shown only when none is showing, so repeated logout taps do not
		// stack dialogs. It cannot be cancelled by back or by an outside touch.
		if (loadingActivity == null) {
			loadingActivity = new GrProgressDialog(context, android.R.style.Theme_Dialog,
					msg);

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

	private void hideProgressDialog(Activity context) {
		if (loadingActivity != null) {
			loadingActivity.dismiss();
			// Reset so the next showProgressDialog builds a fresh dialog.
			loadingActivity = null;
		}
	}
	@Override
	public void show() {
		super.show();
		GrAPI.getInstance().grUploadSDKBehavior(getActivity(),
				18);
	}


	/**
	 * Bound to the main looper and handed to the binding tip dialog; a 10019 message opens the
	 * phone-binding dialog.
	 */
	private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10019:
				GrBindingPhoneDialog.getInstance(getActivity()).show();
				break;
			}
			return false;
		}
	});

	private void dialog(Activity act, String tips, int caseA) {
		// Shows the tip with this dialog's handler and then reports behavior code 19.
		new GrTipDialog(act, tips, handler, caseA).show();
		GrAPI.getInstance().grUploadSDKBehavior(getActivity(),
				19);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clears the static reference only if it still points to this dialog, so a newer instance
		// created in the meantime is kept.
		synchronized (GrHomeDialog.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	@Override
	public void onBindPhoneSucListener() {
		// Called when binding succeeds and sets the same state onAttachedToWindow sets for a bound
		// account.
		bindPhoenStatus.setText("已绑定");
		bindPhoneLayout.setClickable(false);
	}

	@Override
	public void onDetachedFromWindow() {
		// Unlike dismiss, detaching clears the reference without checking which dialog it holds.
		instance = null;
		super.onDetachedFromWindow();
	}
}
