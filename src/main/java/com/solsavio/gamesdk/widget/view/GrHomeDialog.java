/*
 * Shows the signed-in account's personal-center page, with the account name, the phone-binding and
 * verification status, and entries for changing the password, binding a phone, verification and
 * logout. getInstance keeps one shared dialog until dismiss clears it. When the dialog opens,
 * initView wires the views, updata fills the account and verification status, and
 * onAttachedToWindow sets the phone status. If no phone is bound, onAttachedToWindow also shows a
 * reminder at most once per calendar day per account. Each click reports a behavior code through
 * GrPlatform before it acts.
 */
package com.solsavio.gamesdk.widget.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.gamesdk.SolsaVioCallBackListener;
import com.solsavio.gamesdk.GrListeners;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.base.GrSmallDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.dialog.GrFloatMenuDialog;
import com.solsavio.gamesdk.dialog.common.GrTipDialog;
import com.solsavio.gamesdk.floatView.GrFloatView;
import com.solsavio.mobile.log.Log;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.ImageUtils;

import java.util.Date;

public class GrHomeDialog extends GrSmallDialog implements GrListeners.OnBindPhoneSucListener {
	private static final String TAG = "GrHomeDialogFragment";
	/**
	 * Shared instance; set by getInstance and cleared by dismiss only when it still points at the
	 * dismissed dialog.
	 */
	private static GrHomeDialog instance = null;
	private ImageView backBtn, closeBtn, logo;
	private Button logoutBtn;
	private LinearLayout changePwdLayout, bindPhoneLayout, fcmLayout;
	private TextView accountTv, bindPhoenStatus, fcmStatus;
	/**
	 * Account name read in updata; it also forms the per-account key for the reminder day in
	 * onAttachedToWindow.
	 */
	private String account;

	public GrHomeDialog(Activity activity) {
		super(activity);
	}

	/**
	 * Double-checked creation, so the activity argument is only used the first time; later calls
	 * return the existing dialog until it is dismissed.
	 */
	public static GrHomeDialog getInstance(Activity activity) {
		if (instance == null) {
			synchronized (GrHomeDialog.class) {
				if (instance == null) {
					instance = new GrHomeDialog(activity);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Repeats the status mapping used in updata so other code can refresh it later; the null
	 * checks make it a no-op before initView has run.
	 */
	public void setFcmStuta(){
		if(fcmLayout != null && fcmStatus != null){
			// Status "1" and "-1" lock the entry, and any other value leaves it clickable so the
			// verification dialog can be opened.
			if(GrBaseInfo.gSessionObj.getFcm().equals("1")){
				fcmStatus.setText("已认证");
				fcmLayout.setClickable(false);
			}else if(GrBaseInfo.gSessionObj.getFcm().equals("-1")){
				fcmStatus.setText("认证中");
				fcmLayout.setClickable(false);
			}else{
				fcmStatus.setText("未认证");
				fcmLayout.setClickable(true);
			}
		}
	}

	@Override
	public void onStart() {
		onStart(0.9, 0.9);
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.solsavio_homepage, null);
		Log.i(TAG, "onCreateView");
		return view;
	}

	@Override
	protected void initView(View view) {
		logo = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_logo);
		backBtn = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_button_left);
		closeBtn = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_button_right);
		logoutBtn = (Button) view.findViewById(R.id.solsavio_logout_account);
		accountTv = (TextView) view.findViewById(R.id.solsavio_current_account);
		changePwdLayout = (LinearLayout) view.findViewById(R.id.solsavio_personal_center_changepwd_layout);
		// This dialog is the click listener for every entry, and onClick tells them apart by view
		// identity.
		changePwdLayout.setOnClickListener(this);
		bindPhoneLayout = (LinearLayout) view.findViewById(R.id.solsavio_personal_center_changebindphone_layout);
		bindPhoneLayout.setOnClickListener(this);
		fcmLayout = (LinearLayout) view.findViewById(R.id.solsavio_personal_center_fcm_layout);
		fcmLayout.setOnClickListener(this);
		bindPhoenStatus = (TextView) view.findViewById(R.id.solsavio_personal_center_changebindphone_status);
		fcmStatus = (TextView) view.findViewById(R.id.solsavio_personal_center_fcm_status);
		closeBtn.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.GONE);
		closeBtn.setOnClickListener(this);
		logoutBtn.setOnClickListener(this);
	}

	@Override
	protected void updata(View view) {
		// MUST ：设置账号
		account = ImageUtils.getStringKeyForValue(getActivity(),
				"solsavio_account");
		accountTv.setText(account + "");
		if(GrBaseInfo.gSessionObj.getFcm().equals("1")){
			fcmStatus.setText("已认证");
			fcmLayout.setClickable(false);
		}else if(GrBaseInfo.gSessionObj.getFcm().equals("-1")){
			fcmStatus.setText("认证中");
			fcmLayout.setClickable(false);
		}else{
			fcmStatus.setText("未认证");
			fcmLayout.setClickable(true);
		}
		// The tab logo replaces the default only when the SOLSAVIO_LOGO_SHOW metadata value is
		// exactly 1.
		if (Util.getIntFromMateData(getActivity(),
				"SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(R.drawable.solsavio_login_logo_tab);
		}

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs after updata has set account, so the reminder key below includes the current
		// account name.
		if (GrBaseInfo.gSessionObj.getBindPhone().equals("1")) {
			bindPhoenStatus.setText("已绑定");
			bindPhoneLayout.setClickable(false);
		} else {
			bindPhoenStatus.setText("未绑定");
			bindPhoneLayout.setClickable(true);
			String last_time = ImageUtils.getStringKeyForValue(getActivity(),
					"solsavio_not_bind_last_time_" + account);
			// Whole days since the epoch, for example 1,700,000,000,000 ms / 86,400,000 = 19675,
			// so the reminder compares days and not exact times.
			String curr_time = new Date().getTime() / (1000 * 60 * 60 * 24)
					+ "";
			// An empty stored value means no reminder has been recorded for this account, so the
			// first visit saves the day and prompts at once.
			if (!last_time.equals("")) {
				// A stored day of 19674 against today's 19675 gives 1 > 0, so the prompt shows and
				// today is saved; on the same day the difference is 0 and nothing shows.
				if ((Long.valueOf(curr_time) - Long.valueOf(last_time)) > 0) {
					// 更新时间(调用提示)
					ImageUtils.setSharePreferences(getActivity(),
							"solsavio_not_bind_last_time_"
									+ account, curr_time);
					dialog(getActivity(),
							"您的账号尚未绑定手机，忘记密码或者被盗时将无法通过手机找回密码！", 0);
				}
			} else {
				// 第一次
				// 保存时间(调用提示)
				ImageUtils.setSharePreferences(getActivity(),
						"solsavio_not_bind_last_time_"
								+ account, curr_time);
				dialog(getActivity(),
						"您的账号尚未绑定手机，忘记密码或者被盗时将无法通过手机找回密码！", 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == closeBtn) {
			if (instance != null) {
				instance.dismiss();
			}
		} else if (v == logoutBtn) {
			// MUST ：退出
			GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(),
					30);

			GrPlatform.sharedInstance().grLogout(getActivity(),
					new SolsaVioCallBackListener.OnCallbackListener() {

						@Override
						public void callback(final int code) {
							// The logout result may arrive off the main thread, and the view and
							// preference updates below are moved onto the UI thread.
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Result -81 also tears down the floating view; every result
									// code is forwarded to the login process listener when one is
									// registered.
									if (code == -81) {
										GrFloatView.getInstance().onDestroyFloatView();
									}
									if (SolsaVioCallBackListener.loginProcessListener != null) {
										SolsaVioCallBackListener.loginProcessListener.sendEmptyMessage(code);
									}
									// Both login flags are reset whatever the result code, then
									// the float menu and this dialog are closed.
									ImageUtils.setSharePreferences(getActivity(),
											"solsavio_login", false);
									ImageUtils.setSharePreferences(getActivity(),
											"GR_COM_PLATFORM_SUCCESS", false);
									if (GrFloatMenuDialog.getInstance(getActivity()) != null) {
										GrFloatMenuDialog.getInstance(getActivity()).dismiss();
									}
									if (GrHomeDialog.getInstance(getActivity()) != null) {
										GrHomeDialog.getInstance(getActivity()).dismiss();
									}

								}
							});
						}
					});
		} else if (v == changePwdLayout) {
			// MUST : 修改密码
			GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(),
					20);
			GrChangePwdDialog.getInstance(getActivity()).show();
		} else if (v == bindPhoneLayout) {
			// MUST : 绑定手机
			GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(),
					23);
			GrBindingPhoneDialog.getInstance(getActivity()).show();
		} else if(v == fcmLayout) {
			GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(),
					27);
			new GrFcmDialog(getActivity(), 0).show();
		}

	}

	/**
	 * Handler passed to the reminder tip dialog; message 10019 opens the bind-phone dialog, and
	 * returning false lets the handler's own processing still run.
	 */
	private WeakHandler handler = new WeakHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10019:
				GrBindingPhoneDialog.getInstance(getActivity()).show();
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Shows the tip with the given type and logs behavior 19 for the bind-phone reminder.
	 */
	private void dialog(Activity act, String msg, int type) {
		new GrTipDialog(act, msg, handler, type).show();
		// MUST :(发送行为日志)提示绑定手机号码
		GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(),
				19);
	};

	@Override
	public void show() {
		super.show();
		// MUST ：（发送行为日志）
		GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(),
				18);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clears the shared reference only if it is this dialog, so dismissing an older dialog
		// does not drop a newer one.
		synchronized (GrHomeDialog.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	@Override
	public void onBindPhoneSucListener() {
		bindPhoenStatus.setText("已绑定");
		bindPhoneLayout.setClickable(false);
	}

}
