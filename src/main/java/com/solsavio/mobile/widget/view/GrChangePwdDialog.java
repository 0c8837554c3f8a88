/*
 * Shows a single shared change-password dialog. When confirm is tapped, it checks the three
 * entered passwords and then submits the change on a background thread. getInstance hands out one
 * shared dialog until that dialog is detached from its window, which clears the static reference.
 * toChangePwd sets the isChanging flag and the progress dialog, and onGrRequestFinished resets
 * both; that method receives the server result because the dialog passes itself as the callback.
 * On success the dialog clears its fields and closes; on failure it stays open and shows the
 * server message.
 */
package com.solsavio.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.GrSmallDialog;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

public class GrChangePwdDialog extends GrSmallDialog{
	private static final String TAG = "GrChangePwdDialogFragment";

	private ImageView logo;
	private ImageView backBtn;
	private ImageView closeBtn;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private Button confirmBtn;
	/**
	 * Shared dialog handed out by getInstance. It is cleared in onDetachedFromWindow, so the next
	 * call builds a new dialog bound to the caller's activity.
	 */
	private static GrChangePwdDialog instance;
	/**
	 * True while a change request is in flight, so repeated taps cannot start a second request
	 * until onGrRequestFinished resets it.
	 */
	private  boolean isChanging = false;

	private Dialog progressDialog = null;

	public GrChangePwdDialog(Activity context) {
		super(context);
	}
	 /**
	  * Creates the dialog only on the first call or after a detach. Later calls return the
	  * existing dialog and ignore the activity passed in.
	  */
	 public static GrChangePwdDialog getInstance(Activity context) {
			if (instance == null) {
				instance = new GrChangePwdDialog(context);
			}
			return instance;
		}

	@Override
	public void onStart() {
		// Turns on the outside-touch listener so that taps outside the dialog reach
		// onTouchOutside.
		onStart(0.9, 0.9).setOnOutSideListener();
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {

	     // Set before the layout is inflated so the dialog window runs full screen.
	     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 View view = inflater.inflate(GrR.layout.gr_changepwd, null);
		 Log.i(TAG, "onCreateView");
		 return view;
	}

	@Override
	protected void initView(View view) {
		logo = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button);
		backBtn = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button_left);
		closeBtn = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button_right);
		oldPwdEdit = (EditText) view.findViewById(GrR.id.gr_changepwd_old_pwd);
		newPwdEdit = (EditText) view.findViewById(GrR.id.gr_changepwd_new_pwd);
		confirmPwdEdit = (EditText) view.findViewById(GrR.id.gr_changepwd_confirm_pwd);
		confirmBtn = (Button) view.findViewById(GrR.id.gr_changepwd_confirm_btn);
		// The title bar shows only the back arrow, so the dialog closes through back, an outside
		// tap, or a successful change.
		closeBtn.setVisibility(View.GONE);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	protected void updata(View view) {
		// The logo image is replaced only when the value read for SOLSAVIO_LOGO_SHOW is exactly 1;
		// any other value keeps the layout's default.
		if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(GrR.drawable.gr_login_logo_tab);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			// Dismisses through the static instance, which is this dialog when it was obtained
			// from getInstance.
			if(instance!=null){
				instance.dismiss();
			}
		}else if(v == confirmBtn){
			// Reports behavior code 22 before validation, so every confirm tap is counted even
			// when the input is then rejected.
			GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 22);
			String oldpwd = oldPwdEdit.getText().toString().trim();
			String newpwd = newPwdEdit.getText().toString().trim();
			String confirmpwd = confirmPwdEdit.getText().toString().trim();
			// Checks run in order and stop at the first failure with a toast: old password
			// non-empty, new password 6 to 18 characters, confirmation 6 to 18 characters, then
			// new equal to confirmation. Lengths are measured after trim, so " abc12 " counts as 5
			// and is rejected while "abc123" passes.
			if (TextUtils.isEmpty(oldpwd)) {
				ToastUtils.toastShow(this.getActivity(), "旧密码不能为空");
				return;
			}
			if (TextUtils.isEmpty(newpwd)) {
				ToastUtils.toastShow(this.getActivity(), "新密码不能为空");
				return;
			}else if(new StringBuilder(String.valueOf(newpwd)).toString()
					.length() < 6){
				ToastUtils.toastShow(this.getActivity(), "新密码不能小于6个字符");
				return;
			}else if(new StringBuilder(String.valueOf(newpwd)).toString()
					.length() > 18){
				ToastUtils.toastShow(this.getActivity(), "新密码不能大于18个字符");
				return;
			}
			if (TextUtils.isEmpty(confirmpwd)) {
				ToastUtils.toastShow(this.getActivity(), "确认密码不能为空");
				return;
			}
			else if(new StringBuilder(String.valueOf(confirmpwd)).toString()
					.length() < 6){
				ToastUtils.toastShow(this.getActivity(), "确认密码不能小于6个字符");
				return;
			}else if(new StringBuilder(String.valueOf(confirmpwd)).toString()
					.length() > 18){
				ToastUtils.toastShow(this.getActivity(), "确认密码不能大于18个字符");
				return;
			}
			if(!newpwd.equals(confirmpwd)){
				ToastUtils.toastShow(this.getActivity(), "密码不一致");
				return;
			}
			
			// The account comes from GrControlCenter for the current activity, and the old
			// password is passed as the password argument.
			toChangePwd(getActivity(),
					GrControlCenter.getInstance().getAccount(getActivity()),
					oldpwd,newpwd);
		}
	}
	private void toChangePwd(final Context context,final String account,final String password,final String newpassword){
		// A call made while a request is already pending is ignored with no message.
		if(!isChanging){
			isChanging = true;
			progressDialog=new CustProgressDialog(getActivity(), GrR.style.gr_LoginDialog, getActivity().getString(GrR.string.gr_progress_wait));
			progressDialog.show();
			// The network call runs on the shared thread pool with this dialog as the callback, so
			// the result arrives in onGrRequestFinished.
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					GrLoginControl.getInstance().startChangePassword(context, account, password,newpassword,CommenHttpResult.class.getName(),GrChangePwdDialog.this);
				}
			});
		}
	}

	@Override
	public void dismiss() {
		// Clears the fields before closing so that the reused dialog does not show earlier
		// passwords when it is shown again.
		oldPwdEdit.setText("");
		newPwdEdit.setText("");
		confirmPwdEdit.setText("");
		super.dismiss();
	}


	@Override
	public
	void onGrRequestFinished(String type, Object object) {
		// The progress dialog and busy flag are reset first, whatever the outcome, so the user can
		// retry after a failure.
		CommonFunctionUtils.cancelDialog(progressDialog);
		isChanging = false;
		CommenHttpResult result = (CommenHttpResult) object;
		// A null result is shown as a network error, and ret 1 is success. Any other ret shows the
		// server message if there is one and keeps the dialog open.
		if (result == null) {
			ToastUtils.toastShow(getActivity(),
					GrR.string.gr_network_error);
		} else if (result.getRet() == 1) {// 成功
			ToastUtils.toastShow(getActivity(), "修改密码成功");
            // After a successful change, the solsavio_login preference is set to false.
            ImageUtils.setSharePreferences(getActivity(), "solsavio_login", false);
			if(instance!=null){
				instance.dismiss();
			}
		}else{
			if(result.getMsg()!=null){
				ToastUtils.toastShow(getActivity(), result.getMsg());
			}
		}
	}

	@Override
	public void show() {
		super.show();
		// Reports behavior code 21 each time the dialog is shown.
		GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 21);
	}
	@Override
	public void onTouchOutside() {
		// If the keyboard is up for any of the three fields, the first outside tap only hides it.
		// An outside tap with no keyboard showing dismisses the dialog.
		boolean isOpen = Util.checkInputMethodVisible(getActivity(),oldPwdEdit)||Util.checkInputMethodVisible(getActivity(),newPwdEdit)||Util.checkInputMethodVisible(getActivity(),confirmPwdEdit);
		Log.i("isOpen : " + isOpen);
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
