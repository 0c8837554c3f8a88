/*
 * Shows a dialog where the user types a new password twice for the account passed to the
 * constructor and submits it. Both fields accept only letters and digits, at most 18 characters,
 * and each has a clear icon that appears on focus. onClick checks the two entries and calls
 * toFindPwd, which shows a progress dialog and runs GrLoginControl.startFindPassword on a thread
 * pool, passing this dialog. onGRRequestFinished takes the CommenHttpResult; when ret is 1 it
 * stores an MD5 of the password, notifies the listener and closes the dialog. The isChanging flag
 * links the request and the result.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solsavio.gamesdk.GrControlCenter;
import com.solsavio.gamesdk.GrListeners;
import com.solsavio.gamesdk.GrLoginControl;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.gamesdk.base.GrSmallDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.gamesdk.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;

public class GrSetPwdDialog extends GrSmallDialog {

	private static final String TAG = "GrSetPwdDialog";
	private ImageView deletePwd, deleteConferm, logo, backBtn;
	private EditText pwdEdit, confermEdit;
	private Button confirmBtn;
	/**
	 * Set in toFindPwd and cleared in onGRRequestFinished; while it is true, further confirm taps
	 * send nothing.
	 */
	private boolean isChanging = false;// 是否正在修改密码
	private Dialog progressDialog = null;
	private String account = null;
	/**
	 * Static, so each constructor call replaces it for every instance; only the latest dialog's
	 * listener is kept, and it is called only after a successful result.
	 */
	private static GrListeners.OnChangePwdUsePhoneListener changePwdUsePhoneListener;

	public GrSetPwdDialog(Activity context, GrListeners.OnChangePwdUsePhoneListener onChangePwdUsePhoneListener, String account) {
		super(context);
		changePwdUsePhoneListener = onChangePwdUsePhoneListener;
		this.account = account;
	}

	@Override
	public void onStart() {
		super.onStart(0.9, 0.9).setOnOutSideListener();
	}

	@Override
	protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		getWindow().setWindowAnimations(R.style.solsavio_dialogWindowAnim);
		View view = inflater.inflate(R.layout.solsavio_setpwd, null);
		Log.i(TAG, "onCreate");
		return view;
	}

	@Override
	protected void initView(View layout) {
		pwdEdit = (EditText) layout.findViewById(R.id.solsavio_setpwd_account_dialog);
		confermEdit = (EditText) layout.findViewById(R.id.solsavio_setpwd_password_dialog);
		// The length filter caps the field at 18 characters, and isAllowed admits only ASCII
		// digits and letters, so spaces, symbols and non-Latin characters are dropped as typed or
		// pasted; with the 6-character check in onClick, a valid password is 6 to 18
		// alphanumerics.
		pwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18), new LoginFilter.UsernameFilterGeneric() {
			private static final String mAllowedChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

			@Override
			public boolean isAllowed(char c) {
				if (mAllowedChars.indexOf(c) != -1) {
					return true;
				}
				return false;
			}
		} });

		// Same filters as the first field, so both fields can only ever hold comparable text.
		confermEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18), new LoginFilter.UsernameFilterGeneric() {
			private static final String mAllowedChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

			@Override
			public boolean isAllowed(char c) {
				if (mAllowedChars.indexOf(c) != -1) {
					return true;
				}
				return false;
			}
		} });



		logo = (ImageView) layout.findViewById(R.id.solsavio_dialog_title_bar_logo);
		backBtn = (ImageView) layout.findViewById(R.id.solsavio_dialog_title_bar_button_left);
		backBtn.setOnClickListener(this);
		deletePwd = (ImageView) layout.findViewById(R.id.solsavio_setpwd_del_account_dialog);
		deletePwd.setOnClickListener(this);
		deleteConferm = (ImageView) layout.findViewById(R.id.solsavio_setpwd_del_password_dialog);
		deleteConferm.setOnClickListener(this);
		confirmBtn = (Button) layout.findViewById(R.id.solsavio_setpwd_log_dialog);
		confirmBtn.setOnClickListener(this);
		// Turns off the platform's dismiss-on-outside-tap, so an outside tap does not close the
		// dialog by itself.
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void updata(View view) {
		pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs only on focus changes: the clear icon shows when the field gains focus
				// while it already holds text. Typing into an empty focused field does not show it
				// until focus leaves and returns.
				String pwdContent = pwdEdit.getText().toString();
				if (hasFocus) {
					if (pwdContent != null && !pwdContent.equals("")) {
						deletePwd.setVisibility(View.VISIBLE);
					}
				} else {
					deletePwd.setVisibility(View.GONE);
				}
			}
		});

		confermEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String pwdContent = confermEdit.getText().toString();
				if (hasFocus) {
					if (pwdContent != null && !pwdContent.equals("")) {
						deleteConferm.setVisibility(View.VISIBLE);
					}
				} else {
					deleteConferm.setVisibility(View.GONE);
				}
			}
		});


		// The logo image is replaced only when this setting reads exactly 1; any other value keeps
		// the layout's own image.
		if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(R.drawable.solsavio_login_logo_tab);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == deletePwd) {
			pwdEdit.setText("");
			deletePwd.setVisibility(View.GONE);
		}

		if (v == deleteConferm) {
			confermEdit.setText("");
			deleteConferm.setVisibility(View.GONE);
		}

		if (v == backBtn) {
			this.dismiss();
		}

		if (v == confirmBtn) {
			String pwdString = pwdEdit.getText().toString().trim();
			String confermString = confermEdit.getText().toString().trim();
			Util.hideSoftInputForDialogFragment(pwdEdit, getActivity());
			pwdEdit.clearFocus();
			confermEdit.clearFocus();
			// Checks run in order and stop at the first failure; for example "abc12" fails the
			// length check, and "abc123" with "abc124" fails the match check. toFindPwd runs only
			// when all of them pass.
			if (TextUtils.isEmpty(pwdString)) {
				ToastUtils.toastShow(getContext(), GrRUtil.getString(getActivity(), "solsavio_setpwd_new_pwd_not_null"));
				return;
			}
			if (pwdString.toString().length() < 6) {
				ToastUtils.toastShow(getContext(), GrRUtil.getString(getActivity(), "solsavio_setpwd_new_pwd_lower_six"));
				return;
			}
			if (TextUtils.isEmpty(confermString)) {
				ToastUtils.toastShow(getContext(), GrRUtil.getString(getActivity(), "solsavio_setpwd_comfirm_pwd_not_null"));
				return;
			}
			if (confermString.toString().length() < 6) {
				ToastUtils.toastShow(getContext(), GrRUtil.getString(getActivity(), "solsavio_setpwd_new_pwd_lower_six"));
				return;
			}
			if (!pwdString.equals(confermString)) {
				ToastUtils.toastShow(getContext(), GrRUtil.getString(getActivity(), "solsavio_setpwd_pwd_not_same"));
				return;
			}
			toFindPwd(account, pwdString);
		}
	}

	private void toFindPwd(final String account, final String password) {
		// A second tap before the result arrives returns here, so one submission sends only one
		// request.
		if (isChanging) {
			return;
		} else {
			isChanging = true;
			GrControlCenter.getInstance().setContinue(true);
			progressDialog = new CustProgressDialog(getContext(), R.style.solsavio_LoginDialog, getContext().getString(R.string.solsavio_progress_wait));
			progressDialog.show();
			Runnable longRunnable = new Runnable() {

				@Override
				public void run() {
					// The request runs off the UI thread; this dialog and the CommenHttpResult
					// class name are passed along with the account and password.
					GrLoginControl.getInstance().startFindPassword(getContext(), account, password, CommenHttpResult.class.getName(), GrSetPwdDialog.this);

				}
			};
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(longRunnable);
		}
	}

	@Override
	public void dismiss() {
		// Every dismiss clears both fields, including the one reached from a successful result.
		pwdEdit.setText("");
		confermEdit.setText("");
		super.dismiss();
	}

	@Override
	public void onGRRequestFinished(String flag, Object object) {
		// The progress dialog is cancelled and the flag is reset before the result is checked, so
		// the user can retry after any outcome, even a null result.
		CommonFunctionUtils.cancelDialog(progressDialog);
		isChanging = false;
		CommenHttpResult result = (CommenHttpResult) object;
		if (result == null) {
			ToastUtils.toastShow(getContext(), R.string.solsavio_network_error);
		} else {
			if (result.getRet() == 1) {
				ToastUtils.toastShow(getContext(), GrRUtil.getString(getActivity(), "solsavio_setpwd_successed"));
				// The password is re-read from pwdEdit, so this must run before the performClick
				// below, because dismiss clears the field. Only its MD5 hash is saved.
				ImageUtils.setSharePreferences(getActivity(), "solsavio_password", MD5.getMD5String(pwdEdit.getText().toString().trim()));
				changePwdUsePhoneListener.onChangePwdUsePhoneListener();
				// Goes through onClick's back branch, which calls dismiss.
				backBtn.performClick();
			} else {
				ToastUtils.toastShow(getContext(), result.getMsg());
			}
		}
	}

	@Override
	public void onTouchOutside() {
		// The first outside tap while the keyboard is showing only hides the keyboard; a tap with
		// it hidden dismisses the dialog.
		boolean isOpen = Util.checkInputMethodVisible(getActivity(), pwdEdit)
				|| Util.checkInputMethodVisible(getActivity(), confermEdit);
		Log.i("solsavio", "isOpen : " + isOpen);
		if (isOpen) {
			Util.hideSoftInputForDialogFragment(pwdEdit, getActivity());
		} else {
			dismiss();
		}
	}

}
