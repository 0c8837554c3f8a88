/*
 * Runs a two-step password-recovery form: account and phone first request a verification code,
 * then the entered code is checked. Both steps validate the inputs locally. toFindPwd then shows a
 * progress dialog and runs a GrLoginControl request on SolsaVioThreadManager's pool, with this
 * dialog as listener. onGrRequestFinished closes the progress dialog, clears the busy flag, and
 * either reports the result or, after a successful check, opens the set-password dialog for the
 * stored account. A 60-second CountDownTimer keeps the code button disabled between requests.
 */
package com.solsavio.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.GrSetPwdControl;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.GrSmallDialog;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.PhoneFormatCheckUtils;
import com.solsavio.mobile.widget.view.GrOnlineServiceDialog;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

public class GrForgetPwdDialog extends GrSmallDialog implements GrListeners.OnChangePwdUsePhoneListener {
	/**
	 * The constructor sets this to the latest dialog built. getInstance returns it regardless of
	 * its argument, so it is null until a dialog has been constructed.
	 */
	private static GrForgetPwdDialog instance;
	private static final String TAG = "GrForgetPwdDialog";

	private ImageView logo, onlineServiceBtn, backBtn;
	private EditText accountEdit, phoneEdit, codeEdit;
	private TextView phoneBtn;
	private Button confirmBtn;
	private Dialog progressDialog = null;
	/**
	 * Holds the account captured at the last code request or confirm tap. onGrRequestFinished
	 * passes it on to the set-password dialog.
	 */
	private String userAccount;
	/**
	 * True while a request is in flight. toFindPwd ignores calls while it is set, and
	 * onGrRequestFinished clears it.
	 */
	private boolean isChanging = false;

	public static GrForgetPwdDialog getInstance(Activity activity) {
		return instance;
	}

	public GrForgetPwdDialog(Activity activity) {
		super(activity);
		instance = this;
	}

	@Override
	public void onStart() {
		onStart(0.9, 0.9).setOnOutSideListener();
	}

	protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		getWindow().setWindowAnimations(GrR.style.gr_dialogWindowAnim);
		View rootView = inflater.inflate(GrR.layout.gr_forgetpwd, null);
		Log.i(TAG, "onCreate");
		return rootView;

	}

	protected void initView(View rootView) {
		logo = (ImageView) rootView.findViewById(GrR.id.gr_dialog_title_bar_button);
		onlineServiceBtn = (ImageView) rootView.findViewById(GrR.id.gr_online_service_forgetpwd);
		accountEdit = (EditText) rootView.findViewById(GrR.id.gr_forgetpwd_account_dialog);
		phoneEdit = (EditText) rootView.findViewById(GrR.id.gr_forgetpwd_phone_dialog);
		codeEdit = (EditText) rootView.findViewById(GrR.id.gr_code_forgetpwd_dialog);
		backBtn = (ImageView) rootView.findViewById(GrR.id.gr_dialog_title_bar_button_left);
		phoneBtn = (TextView) rootView.findViewById(GrR.id.gr_getcode_forgetpwd_dialog);
		confirmBtn = (Button) rootView.findViewById(GrR.id.gr_account_forgetpwd_log_dialog);

		onlineServiceBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		phoneBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		// Outside taps do not cancel the dialog through the platform; onTouchOutside below handles
		// them.
		setCanceledOnTouchOutside(false);
	}

	protected void updata(View rootView) {
		if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(GrR.drawable.gr_login_logo_tab);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == onlineServiceBtn) {
			new GrOnlineServiceDialog(getActivity(), 0).show();
		}
		if (v == backBtn) {
			if (null != instance) {
				instance.dismiss();
			}
		}
		if (v == phoneBtn) {
			final String phone = phoneEdit.getText().toString().trim();
			userAccount = accountEdit.getText().toString().trim();
			// The account must be 6 to 18 characters after trimming, and the phone must be
			// non-empty and accepted by PhoneFormatCheckUtils. The first failing rule is shown as
			// a toast and nothing is sent. For example, "abc12" with any phone stops at the
			// under-6 check.
			if (TextUtils.isEmpty(userAccount)) {
				ToastUtils.toastShow(getActivity(), "用户名不能为空");
			} else if (new StringBuilder(String.valueOf(userAccount)).toString().length() < 6) {
				ToastUtils.toastShow(getActivity(), "用户名不能小于6个字符");
			} else if (new StringBuilder(String.valueOf(userAccount)).toString().length() > 18) {
				ToastUtils.toastShow(getActivity(), "用户名不能大于18个字符");
			} else if (TextUtils.isEmpty(phone)) {
				ToastUtils.toastShow(getActivity(), "手机号码不能为空");
			} else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
				ToastUtils.toastShow(getActivity(), "手机号码格式错误");
			} else {
				// The countdown starts and the button is disabled before the request is sent. A
				// failed type 1 response stops the timer and re-enables the button.
				timer.start();
				phoneBtn.setEnabled(false);
				toFindPwd(userAccount, phone, "", 1);
			}
		}
		if (v == confirmBtn) {
			GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 12);
			final String code = codeEdit.getText().toString().trim();
			final String phone = phoneEdit.getText().toString().trim();
			userAccount = accountEdit.getText().toString().trim();
			if (TextUtils.isEmpty(userAccount)) {
				ToastUtils.toastShow(getActivity(), "用户名不能为空");
			} else if (new StringBuilder(String.valueOf(userAccount)).toString().length() < 6) {
				ToastUtils.toastShow(getActivity(), "用户名不能小于6个字符");
			} else if (new StringBuilder(String.valueOf(userAccount)).toString().length() > 18) {
				ToastUtils.toastShow(getActivity(), "用户名不能大于18个字符");
			} else if (TextUtils.isEmpty(phone)) {
				ToastUtils.toastShow(getActivity(), "手机号码不能为空");
			} else if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
				ToastUtils.toastShow(getActivity(), "手机号码格式错误");
			} else if (TextUtils.isEmpty(code)) {
				ToastUtils.toastShow(getActivity(), "验证码不能为空");
			} else {
				// Type 2 checks the entered code. The same account and phone rules apply, plus a
				// non-empty code.
				toFindPwd(userAccount, phone, code, 2);
			}
		}
	}

	public boolean checkInput(String account, String password) {
		// 如果用户名或者密码为空，则返回false
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			return false;
		}
		return true;
	}

	CountDownTimer timer = new CountDownTimer(60000L, 1000L) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 45500 ms remaining shows 45.
			phoneBtn.setText(millisUntilFinished / 1000 + "秒后重试");
		}

		@Override
		public void onFinish() {
			phoneBtn.setEnabled(true);
			phoneBtn.setText("获取验证码");
		}
	};

	/**
	 * The type selects the call: 1 runs startFindPasswordCode and any other value runs
	 * startPasswordCodeCheck, with the type also sent as a string. A new progress dialog is
	 * created for each request and is closed in onGrRequestFinished.
	 */
	private void toFindPwd(final String account, final String phone, final String code, final int type) {
		if (!isChanging) {
			isChanging = true;

			GrControlCenter.getInstance().setContinue(true);

			progressDialog = new CustProgressDialog(getActivity(), GrR.style.gr_LoginDialog,
					getContext().getString(GrR.string.gr_progress_wait));
			progressDialog.show();

			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {

					if (type == 1) {
						GrLoginControl.getInstance().startFindPasswordCode(getContext(), account, phone,
								String.valueOf(type), GrForgetPwdDialog.this);
					} else {
						GrLoginControl.getInstance().startPasswordCodeCheck(getContext(), account, phone, code,
								String.valueOf(type), GrForgetPwdDialog.this);
					}

				}
			});
		}
	}

	@Override
	public void dismiss() {
		// The inputs are emptied before closing, so the form is blank if this same dialog is shown
		// again.
		accountEdit.setText("");
		phoneEdit.setText("");
		codeEdit.setText("");
		super.dismiss();
	}

	@Override
	public void onChangePwdUsePhoneListener() {
		if (null != instance) {
			timer.cancel();
			instance.dismiss();
		}
	}

	@Override
	public void onGrRequestFinished(String type, Object result) {
		// The progress dialog and busy flag are reset first, so a new request is allowed whatever
		// the outcome.
		CommonFunctionUtils.cancelDialog(progressDialog);
		isChanging = false;
		CommenHttpResult mhr = (CommenHttpResult) result;
		if (result == null) {
			ToastUtils.toastShow(getContext(), GrR.string.gr_network_error);
		} else {
			int code = Integer.parseInt(type);
			// A ret of 1 counts as success. Code 1 then only confirms that the code was sent; any
			// other code opens the set-password dialog for userAccount.
			if (mhr.getRet() == 1) {
				if (code == 1) {
					ToastUtils.toastShow(getContext(), "验证码已发送");
				} else {
					ToastUtils.toastShow(getContext(), "验证成功");
					GrSetPwdControl.createSetPwdDialog(getActivity(), this, userAccount).show();
				}
			} else {
				// When a code request fails, the countdown is cancelled and the button restored so
				// the user can ask again at once. The server message is shown for every failure.
				if (type.equals("1")) {
					timer.cancel();
					phoneBtn.setEnabled(true);
					phoneBtn.setText("获取验证码");
				}
				ToastUtils.toastShow(getContext(), mhr.getMsg());
			}
		}
	}

	@Override
	public void onTouchOutside() {
		// If the keyboard is up for any of the three fields, an outside tap only hides it.
		// Otherwise the tap closes the dialog.
		boolean isOpen = Util.checkInputMethodVisible(getActivity(), accountEdit)
				|| Util.checkInputMethodVisible(getActivity(), phoneEdit)
				|| Util.checkInputMethodVisible(getActivity(), codeEdit);
		Log.i("isOpen : " + isOpen);
		if (isOpen) {
			Util.hideSoftInputForDialogFragment(accountEdit, getActivity());
		} else {
			dismiss();
		}
	}
}
