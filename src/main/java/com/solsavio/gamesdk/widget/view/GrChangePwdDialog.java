/*
 * Shows a change-password dialog whose confirm button validates the old, new and confirmation
 * fields, then submits the change for the current account. toChangePwd runs the request on a
 * thread pool with this dialog as listener, and onGRRequestFinished reports the outcome. The
 * isChanging flag and the progress dialog cover that round trip, so only one request runs at a
 * time. A single shared instance stays in a static field from getInstance until the window
 * detaches, and dismiss empties all three fields so a reused dialog opens blank.
 */
package com.solsavio.gamesdk.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solsavio.gamesdk.GrControlCenter;
import com.solsavio.gamesdk.GrLoginControl;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.gamesdk.base.GrSmallDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.gamesdk.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;

/**
 * 修改密码的Dialog
 *
 */
public class GrChangePwdDialog extends GrSmallDialog {

	private static final String TAG = "GrChangePwdDialogFragment";

	private static GrChangePwdDialog instance;

	private ImageView backBtn;
	private ImageView closeBtn;
	private EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
	private Button confirmBtn;
	public ImageView logo;

	private boolean isChanging = false;

	private Dialog progressDialog = null;

	public GrChangePwdDialog(Activity activity) {
		super(activity);
	}


	/**
	 * The activity argument matters only when no instance exists; later calls return the existing
	 * dialog unchanged.
	 */
	public static GrChangePwdDialog getInstance(Activity activity) {
		if (instance == null) {
			instance = new GrChangePwdDialog(activity);
		}
		return instance;
	}

	@Override
	public void onStart() {
		onStart(0.9,0.9).setOnOutSideListener();
	}

	@Override
	protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.solsavio_changepwd, null);

		Log.i(TAG, "onCreateView");

		return view;
	}

	@Override
	protected void initView(View view) {
		logo = (ImageView) view
				.findViewById(R.id.solsavio_dialog_title_bar_logo);

		backBtn = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_button_left);

		closeBtn = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_button_right);

		oldPwdEdit = (EditText) view.findViewById(R.id.solsavio_changepwd_old_pwd);

		newPwdEdit = (EditText) view.findViewById(R.id.solsavio_changepwd_new_pwd);

		confirmPwdEdit = (EditText) view.findViewById(R.id.solsavio_changepwd_confirm_pwd);

		confirmBtn = (Button) view.findViewById(R.id.solsavio_changepwd_confirm_btn);

		closeBtn.setVisibility(View.GONE);
		backBtn.setVisibility(View.VISIBLE);

		backBtn.setOnClickListener(this);

		confirmBtn.setOnClickListener(this);
	}

	@Override
	protected void updata(View view) {
		if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(R.drawable.solsavio_login_logo_tab);
		}
	}



	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			if (instance != null) {
				instance.dismiss();
			}
		} else if (v == confirmBtn) {
			GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 22);
			// Values are trimmed first, so surrounding spaces neither count toward the length
			// limits nor get sent with the request.
			String oldpwd = oldPwdEdit.getText().toString().trim();
			String newpwd = newPwdEdit.getText().toString().trim();
			String confirmpwd = confirmPwdEdit.getText().toString().trim();
			if (TextUtils.isEmpty(oldpwd)) {
				ToastUtils.toastShow(getActivity(), "旧密码不能为空");
				return;
			}
			if (TextUtils.isEmpty(newpwd)) {
				ToastUtils.toastShow(getActivity(), "新密码不能为空");
				return;
			}
			// Checks run in order and stop at the first failure, each with its own toast. The new
			// password and the confirmation must each be 6 to 18 characters, so "abc12" (5
			// characters) fails here, and a 19-character value fails at the next check.
			if (newpwd.length() < 6) {
				ToastUtils.toastShow(getActivity(), "新密码不能小于6个字符");
				return;
			}
			if (newpwd.length() > 18) {
				ToastUtils.toastShow(getActivity(), "新密码不能大于18个字符");
				return;
			}
			if (TextUtils.isEmpty(confirmpwd)) {
				ToastUtils.toastShow(getActivity(), "确认密码不能为空");
				return;
			}
			if (confirmpwd.length() < 6) {
				ToastUtils.toastShow(getActivity(), "确认密码不能小于6个字符");
				return;
			}
			if (confirmpwd.length() > 18) {
				ToastUtils.toastShow(getActivity(), "确认密码不能大于18个字符");
				return;
			}
			// Matching is checked only after both lengths pass; the account comes from
			// GrControlCenter, not from this dialog.
			if (!newpwd.equals(confirmpwd)) {
				ToastUtils.toastShow(getActivity(), "密码不一致");
				return;
			} else {
				toChangePwd(getActivity(), GrControlCenter.getInstance().getAccount(getActivity()), oldpwd, newpwd);
			}
		}
	}

	private void toChangePwd(final Context context, final String account, final String password , final String newpassword) {
		// Clicks while a request is pending are dropped; the flag is cleared only in
		// onGRRequestFinished.
		if (!isChanging) {
			isChanging = true;

			progressDialog = new CustProgressDialog(getActivity(), R.style.solsavio_LoginDialog,
					getActivity().getString(R.string.solsavio_progress_wait));
			progressDialog.show();

			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					// The result class name is passed along with both passwords, and this dialog
					// receives the reply as listener.
					GrLoginControl.getInstance().startChangePassword(context, account, password, newpassword,
							CommenHttpResult.class.getName(), GrChangePwdDialog.this);
				}
			});
		}
	}


	@Override
	public void dismiss() {
		oldPwdEdit.setText("");
		newPwdEdit.setText("");
		confirmPwdEdit.setText("");
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
		GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 21);
	}

	@Override
	public void onGRRequestFinished(String flag, Object object) {
		// The busy state is cleared before the result is read, so any reply, including null, lets
		// the user try again.
		CommonFunctionUtils.cancelDialog(progressDialog);
		isChanging = false;
		CommenHttpResult result = (CommenHttpResult)object;
		if(result==null){
			ToastUtils.toastShow(getActivity(), R.string.solsavio_network_error);
		}else if (result.getRet() == 1) {
			ToastUtils.toastShow(getActivity(), "修改密码成功");
			// On success the stored solsavio_login preference is set to false before the dialog
			// closes.
			ImageUtils.setSharePreferences(getActivity(),"solsavio_login", false);
			if (instance != null) {
				instance.dismiss();
			}
		} else {
			// A failure that carries no message shows nothing.
			if (result.getMsg() != null) {
				ToastUtils.toastShow(getActivity(), result.getMsg());
			}
		}
	}


	@Override
	public void onTouchOutside() {
		// The keyboard counts as open if any of the three fields reports it visible. Hiding is
		// requested through oldPwdEdit, and the dialog closes only when no keyboard is showing.
		boolean isOpen = Util.checkInputMethodVisible(getActivity(), oldPwdEdit)
				|| Util.checkInputMethodVisible(getActivity(), newPwdEdit) || Util.checkInputMethodVisible(getActivity(), confirmPwdEdit);
		Log.i("solsavio", "isOpen : " + isOpen);

		if (isOpen) {
			Util.hideSoftInputForDialogFragment(oldPwdEdit, getActivity());
		} else {
			dismiss();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		instance = null;
		super.onDetachedFromWindow();
	}
}
