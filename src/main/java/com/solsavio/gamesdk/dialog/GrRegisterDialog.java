/*
 * Shows an account registration form that filters what can be typed, checks the agreement box and
 * the input lengths, and then sends the registration on a background thread pool. The request
 * reports back through onGRRequestFinished. That method closes the progress dialog and clears
 * isRegistering; on success it hands the credentials to GrControlCenter and closes both this
 * dialog and the login dialog. Outcomes go to the static SolsaVioCallBackListener.registerListener
 * as Message codes: 0 with a RegInfo on success, -260 when the server rejects the request, and -1
 * when the user backs out. The click path, the key listener and the result callback all share
 * isRegistering and progressDialog.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.gamesdk.SolsaVioCallBackListener;
import com.solsavio.gamesdk.GrControlCenter;
import com.solsavio.gamesdk.GrLoginControl;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.gamesdk.base.GrSmallDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.gamesdk.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.gamesdk.net.model.RegInfo;
import com.solsavio.sdk.net.model.RegisterModel;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.gamesdk.widget.view.GrRegisterAgreementDialog;

/**
 * 游戏注册界面
 */
public class GrRegisterDialog extends GrSmallDialog {

	private ImageView backBtn;// 返回按钮
	private EditText password;
	private EditText account;
	private CheckBox agreementCheckBox;// 协议checkBox
	private TextView agreementBtn;// 协议按钮
	private Button registerBtn;// 注册按钮
	private ImageView deletePassword, deleteAccount, logo;
	private static final String TAG = "GrRegisterDialog";
	/**
	 * Stops toRegister from starting a second request while one is running; toRegister sets it,
	 * and onGRRequestFinished or any key event clears it.
	 */
	private boolean isRegistering = false;// 是否正在注册
	/**
	 * Progress dialog of the running request; on success it is replaced by a new, unshown one that
	 * is handed to GrControlCenter.
	 */
	private Dialog progressDialog = null;
	/**
	 * Mirrors the agreement checkbox; it starts true, and updata checks the box to match.
	 */
	private boolean isAgreement = true;
	private RelativeLayout agreementLayout;

	public GrRegisterDialog(Activity context) {
		super(context);
	}

	@Override
	public void onStart() {
		super.onStart(0.9, 0.9).setOnOutSideListener();
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		getWindow().setWindowAnimations(R.style.solsavio_dialogWindowAnim);
		View view = inflater.inflate(R.layout.solsavio_register, null);
		Log.i(TAG, "onCreate");
		return view;
	}

	@Override
	protected void initView(View view) {
		account = (EditText) view.findViewById(R.id.solsavio_account_register_account_dialog);
		password = (EditText) view.findViewById(R.id.solsavio_account_register_password_dialog);

		// Accounts are capped at 18 characters and limited to ASCII letters, digits and
		// underscore; LoginFilter drops any other typed or pasted character. With the 6-character
		// minimum in toRegister, an account is 6 to 18 characters long.
		account.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18), new LoginFilter.UsernameFilterGeneric() {
			private static final String mAllowedChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";

			@Override
			public boolean isAllowed(char c) {
				if (mAllowedChars.indexOf(c) != -1) {
					return true;
				}
				return false;
			}
		} });

		// Passwords use the same 18-character cap but allow only letters and digits, no
		// underscore.
		password.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18), new LoginFilter.UsernameFilterGeneric() {
			private static final String mAllowedChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

			@Override
			public boolean isAllowed(char c) {
				if (mAllowedChars.indexOf(c) != -1) {
					return true;
				}
				return false;
			}
		} });
		agreementCheckBox = (CheckBox) view.findViewById(R.id.solsavio_cbox_register_agreement);
		agreementBtn = (TextView) view.findViewById(R.id.solsavio_tv_register_agreement);
		agreementBtn.setOnClickListener(this);

		deleteAccount = (ImageView) view.findViewById(R.id.solsavio_register_del_account_dialog);
		deleteAccount.setOnClickListener(this);
		deletePassword = (ImageView) view.findViewById(R.id.solsavio_register_del_password_dialog);
		deletePassword.setOnClickListener(this);

		backBtn = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_button_left);
		backBtn.setOnClickListener(this);

		logo = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_logo);

		agreementLayout = (RelativeLayout) view.findViewById(R.id.solsavio_forget_password_layout);

		registerBtn = (Button) view.findViewById(R.id.solsavio_account_register_log_dialog);
		registerBtn.setOnClickListener(this);
		// Turns off the platform's cancel on outside touch, so outside touches are left to
		// onTouchOutside.
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void updata(View view) {
		// The clear icon is shown only when the field gains focus while it holds text, and it is
		// hidden whenever focus leaves.
		account.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String accountContent = account.getText().toString();
				if (hasFocus) {
					if (accountContent != null && !accountContent.equals("")) {
						deleteAccount.setVisibility(View.VISIBLE);
					}
				} else {
					deleteAccount.setVisibility(View.GONE);
				}
			}
		});

		password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String pwdContent = password.getText().toString();
				if (hasFocus) {
					if (pwdContent != null && !pwdContent.equals("")) {
						deletePassword.setVisibility(View.VISIBLE);
					}
				} else {
					deletePassword.setVisibility(View.GONE);
				}
			}
		});

		agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isAgreement = isChecked;
			}
		});

		// The logo resource is swapped only when Util.getIntFromMateData returns 1 for the key
		// SOLSAVIO_LOGO_SHOW.
		if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(R.drawable.solsavio_login_logo_tab);
		}

		agreementCheckBox.setChecked(isAgreement);

		// Runs for every key event, not just back, so any key press closes the progress dialog and
		// clears isRegistering, which lets a new request start.
		setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				CommonFunctionUtils.cancelDialog(progressDialog);
				isRegistering = false;
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					exitRegister();
				}
				// Returning false leaves the key unconsumed, so the dialog's default back handling
				// still runs after exitRegister has reported -1.
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Clearing the account also clears the password.
		if (v == deleteAccount) {
			account.setText("");
			password.setText("");
			deleteAccount.setVisibility(View.GONE);
		}

		if (v == deletePassword) {
			password.setText("");
			deletePassword.setVisibility(View.GONE);
		}

		// Reports -1 before dismissing, because dismiss itself sends nothing to the listener.
		if (v == backBtn) {
			exitRegister();
			this.dismiss();
		}

		if (v == agreementBtn) {

			new GrRegisterAgreementDialog(getActivity()).show();
		}

		if (v == registerBtn) {
			// The agreement check comes first, so an unchecked box blocks the request even when
			// the fields are empty.
			if (!isAgreement) {
				ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_register_check_agreement"));
				return;
			}

			// Both fields are trimmed, so input made only of spaces counts as empty; checkInput
			// tests only for emptiness, and toRegister checks the length.
			if (checkInput(account.getText().toString().trim(), password.getText().toString().trim())) {
				toRegister(getActivity(), account.getText().toString().trim(), password.getText().toString().trim());
			} else {
				ToastUtils.toastShow(getActivity(), R.string.solsavio_error_input);
			}
		}

	}

	/**
	 * Returns true only when both strings are non-empty; TextUtils.isEmpty also treats null as
	 * empty.
	 */
	public boolean checkInput(String account, String password) {
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			return false;
		}
		return true;
	}

	private void toRegister(final Context context, final String account, final String password) {
		// A click while a request is pending is ignored, so a double tap sends only one request.
		if (isRegistering) {
			return;
		} else {
			// For example, "abc12" has 5 characters, so it is rejected with a toast before any
			// progress dialog or request.
			if (account.length() < 6) {
				ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_register_account_lower_six"));
				return;
			}
			if (password.length() < 6) {
				ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_register_password_lower_six"));
				return;
			}
			isRegistering = true;
			GrControlCenter.getInstance().setContinue(true);
			progressDialog = new CustProgressDialog(getActivity(), R.style.solsavio_LoginDialog, getActivity().getString(R.string.solsavio_is_registering));
			progressDialog.show();
			// startRegister gets this dialog as its callback, and its answer comes back in
			// onGRRequestFinished as a RegisterModel or null.
			Runnable longRunnable = new Runnable() {

				@Override
				public void run() {
					GrLoginControl.getInstance().startRegister(context, account, password, RegisterModel.class.getName(), GrRegisterDialog.this);
				}
			};
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(longRunnable);
		}
	}

	@Override
	public void dismiss() {
		// Because the fields are emptied here, any code that reads them must do so before calling
		// dismiss.
		account.setText("");
		password.setText("");
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
		GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 2);
	}

	/**
	 * 退出注册界面
	 */
	private void exitRegister() {
		callRegisterListener(-1, null);
	}

	/**
	 * 通知注册结果状态码
	 * 
	 * @param info
	 */
	private void callRegisterListener(int status, RegInfo info) {
		// Nothing is sent when no listener is registered; what carries the status and obj the
		// RegInfo, which is null except on success.
		if (SolsaVioCallBackListener.registerListener != null) {

			Message msg = new Message();
			msg.obj = info;
			msg.what = status;
			SolsaVioCallBackListener.registerListener.sendMessage(msg);
		}
	}

	@Override
	public void onGRRequestFinished(String flag, Object object) {
		RegisterModel model = (RegisterModel) object;
		CommonFunctionUtils.cancelDialog(progressDialog);
		isRegistering = false;
		if (model == null) {
			ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_network_error"));
		} else {
			// A ret of 1 means success; otherwise the error code is used. So ret 0 with error 1
			// also takes the success branch, while ret 0 with error 5 takes the failure branch.
			int result = model.getRet() == 1 ? 1 : model.getError();
			if (result == 1) {
				ToastUtils.toastShow(getActivity(), R.string.solsavio_register_success);
				// The new progress dialog is not shown here; it is handed to GrControlCenter for
				// the login that follows registration.
				progressDialog = new CustProgressDialog(getActivity(), R.style.solsavio_LoginDialog, getActivity().getString(R.string.solsavio_is_logining));
				GrControlCenter.getInstance().setDialog(progressDialog);
				// The fields are read here, before this.dismiss() below clears them;
				// GrControlCenter gets the plain password, while the listener gets only its MD5.
				GrControlCenter.getInstance().registerSuccess(getActivity(), account.getText().toString().trim(), password.getText().toString().trim(), true);

				ImageUtils.setSharePreferences(getActivity(), "GR_COM_PLATFORM_SUCCESS", true);

				RegInfo info = new RegInfo();
				info.setU(account.getText().toString().trim());
				info.setP(MD5.getMD5String(password.getText().toString().trim()));
				callRegisterListener(0, info);
				GrLoginDialog.getInstance(getActivity()).dismiss();
				this.dismiss();
			} else {
				if (model.getMsg() != null) {
					ToastUtils.toastShow(getActivity(), model.getMsg());
				}
				// The server message is shown only if there is one; the listener gets -260 with no
				// RegInfo.
				callRegisterListener(-260, null);
			}

		}
	}

	@Override
	public void onTouchOutside() {
		// An outside touch while either field has the keyboard open only hides the keyboard; the
		// dialog is dismissed only when no keyboard is showing.
		boolean isOpen = Util.checkInputMethodVisible(getActivity(), account)
				|| Util.checkInputMethodVisible(getActivity(), password);
		Log.i("solsavio", "isOpen : " + isOpen);
		if (isOpen) {
			Util.hideSoftInputForDialogFragment(account, getActivity());
		} else {
			dismiss();
		}
		Util.hideSoftInputForDialogFragment(this, getActivity());

	}
}
