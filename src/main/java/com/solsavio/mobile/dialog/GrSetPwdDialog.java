/*
 * Shows a password-reset dialog in which the user types a new password twice. The two entries are
 * checked locally, and then a reset request for the account given to the constructor runs on a
 * background thread. The dialog passes itself as the callback, and onGrRequestFinished handles the
 * reply. On success it stores an MD5 of the new password in shared preferences, notifies the
 * listener and closes. The isChanging flag ties the start of a request to its reply so that only
 * one request is pending at a time.
 */
package com.solsavio.mobile.dialog;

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

import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.GrSmallDialog;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

/** 
 * 重置密码页面
 */ 
public class GrSetPwdDialog extends GrSmallDialog {

	private static final String TAG = "GrSetPwdDialog";
	private EditText pwdEdit,confermEdit;
	private ImageView deleteConferm;
	private ImageView deletePwd;
	private ImageView backBtn;
	private Button confirmBtn;
	/**
	 * Set to true when a request starts and back to false in onGrRequestFinished, so repeated
	 * confirm taps during a pending request are ignored.
	 */
	private boolean isChanging=false;
	private Dialog progressDialog = null;
	private ImageView logo;
	private String account;
	/**
	 * Static, so each constructor call replaces it, and the listener from the most recently built
	 * dialog is the one notified on success.
	 */
	private static GrListeners.OnChangePwdUsePhoneListener onChangePwdUsePhoneListener ;

	public GrSetPwdDialog(Activity activity,GrListeners.OnChangePwdUsePhoneListener onChangePwdUsePhoneListener,String account) {
		super(activity);
		GrSetPwdDialog.onChangePwdUsePhoneListener = onChangePwdUsePhoneListener;
		this.account = account;
	}

	@Override
	public void onStart() {
		onStart(0.9,0.9).setOnOutSideListener();
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		getWindow().setWindowAnimations(GrR.style.gr_dialogWindowAnim);/* 设置窗口弹出动画 */
		View rootView = inflater.inflate(GrR.layout.gr_setpwd, null);
		Log.i(TAG,"onCreate");
		return rootView;
	}


	@Override
	protected void initView(View rootView) {
		pwdEdit = (EditText)rootView.findViewById(GrR.id.gr_setpwd_account_dialog);
		confermEdit = (EditText)rootView.findViewById(GrR.id.gr_setpwd_password_dialog);
		logo = (ImageView) rootView.findViewById(GrR.id.gr_dialog_title_bar_button);
		// Caps input at 18 characters and strips any character that is not an ASCII letter or
		// digit, so typing "ab#1" leaves "ab1".
		pwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18),new LoginFilter.UsernameFilterGeneric(){  
			@Override  
			public boolean isAllowed(char c) {  
				String inStr = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";  
				if(inStr.indexOf(c) != -1){  
					return true;  
				}  
				return false;  
			}  
		}});  
		// Same rule as the first field, so both entries are limited to the same characters and can
		// match.
		confermEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18),new LoginFilter.UsernameFilterGeneric(){  
			@Override  
			public boolean isAllowed(char c) {  
				String inStr = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";  
				if(inStr.indexOf(c) != -1){  
					return true;  
				}  
				return false;  
			}  
		}});
		backBtn = (ImageView) rootView.findViewById(GrR.id.gr_dialog_title_bar_button_left);
		backBtn.setOnClickListener(this);
		deletePwd = (ImageView)rootView.findViewById(GrR.id.gr_setpwd_del_account_dialog);
		deletePwd.setOnClickListener(this);
		deleteConferm = (ImageView)rootView.findViewById(GrR.id.gr_setpwd_del_password_dialog);
		deleteConferm.setOnClickListener(this);
		confirmBtn = (Button)rootView.findViewById(GrR.id.gr_setpwd_log_dialog);
		confirmBtn.setOnClickListener(this);
		/** 点击外部不消失 */
		this.setCanceledOnTouchOutside(false);	
	}
	
	@Override
	public void updata(View view) {
		if(Util.getIntFromMateData(getActivity(),"SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(GrR.drawable.gr_login_logo_tab);
		}
		
		//密码框 焦点变化
		pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String pwd = pwdEdit.getText().toString();
				if (hasFocus) {
					if (pwd!= null && !pwd.equals("")) {
						deletePwd.setVisibility(View.VISIBLE);									
					}	
				}else {
					deletePwd.setVisibility(View.GONE);
				}
			}
		});
		
		//确认密码框焦点变化
		confermEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				String pwd = confermEdit.getText().toString();
				if (hasFocus) {
					if (pwd!= null && !pwd.equals("")) {
						deleteConferm.setVisibility(View.VISIBLE);									
					}	
				}else {
					deleteConferm.setVisibility(View.GONE);
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// These are separate checks rather than an else chain, but each click matches at most one
		// view.
		if (v == deletePwd) {
			pwdEdit.setText("");
			deletePwd.setVisibility(View.GONE);
		}
		if (v == deleteConferm) {
			confermEdit.setText("");
			deleteConferm.setVisibility(View.GONE);
		}
		if(v == backBtn){
			dismiss();
		}
		
		if(v == confirmBtn){
			String newPwd = pwdEdit.getText().toString().trim();
			String comferm = confermEdit.getText().toString().trim();
			// Hiding the keyboard and clearing focus before validating also hides both clear icons
			// through the focus listeners.
			Util.hideSoftInputForDialogFragment(pwdEdit, getActivity());
			pwdEdit.clearFocus();
			confermEdit.clearFocus();
			// The first failing check wins, in this order: new password empty, new shorter than 6,
			// confirmation empty, confirmation shorter than 6, mismatch. For example, "abc12" with
			// "abc123" gives only the new-password-too-short message.
			if (TextUtils.isEmpty(newPwd)) {
				ToastUtils.toastShow(getContext(),GrRUtil.getString(getActivity(), "gr_setpwd_new_pwd_not_null"));
			}else if(new StringBuilder(newPwd).toString().length() < 6) {
				ToastUtils.toastShow(getContext(), GrRUtil.getString(getActivity(), "gr_setpwd_new_pwd_lower_six"));
			}else if (TextUtils.isEmpty(comferm)) {
				ToastUtils.toastShow(getContext(),GrRUtil.getString(getActivity(), "gr_setpwd_comfirm_pwd_not_null"));
			}else if(new StringBuilder(comferm).toString().length() < 6) {
				ToastUtils.toastShow(getContext(), GrRUtil.getString(getActivity(), "gr_setpwd_comfirm_pwd_lower_six"));
			}else if (!newPwd.equals(comferm)) {
				ToastUtils.toastShow(getContext(), GrRUtil.getString(getActivity(), "gr_setpwd_pwd_not_same"));
			}else {
				// Uses the account given to the constructor, not anything typed in this dialog.
				toFindPwd(account,newPwd);
			}
		}
		
	}
	
	
	private void toFindPwd(final String accout,final String password){
		// While a request is pending, the tap does nothing and shows no message.
		if (!isChanging) {
			isChanging = true;
			progressDialog = new CustProgressDialog(getContext(), GrR.style.gr_LoginDialog, getContext()
					.getString(GrR.string.gr_progress_wait));
			progressDialog.show();
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					// Runs the network call on a pool thread. This dialog is passed as the
					// callback, so its onGrRequestFinished receives the reply parsed as the named
					// result class.
					GrLoginControl.getInstance().startFindPassword(getContext(), accout,password ,CommenHttpResult.class.getName(),GrSetPwdDialog.this);
				}
			});
		}
	}

	@Override
	public void dismiss() {
	    // Clearing the fields on every dismissal means the next display starts empty. It also
	    // means the field text is gone after a successful reset closes the dialog.
	    pwdEdit.setText("");
	    confermEdit.setText("");
		super.dismiss();
   }

	

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// Closes the progress dialog and clears the pending flag before looking at the result, so
		// the user can retry after a failure.
		CommonFunctionUtils.cancelDialog(progressDialog);
		isChanging = false;
		CommenHttpResult commenHttpResult = (CommenHttpResult) object;
		// A null result is reported as a network error.
		if(commenHttpResult == null) {
			ToastUtils.toastShow(getContext(), GrR.string.gr_network_error);
		}else {
			// A ret value of 1 counts as success; any other value shows the message returned with
			// the result.
			if (commenHttpResult.getRet() == 1) {
				ToastUtils.toastShow(getContext(), "重置成功");
				// Reads the password from the field again, so this must happen before the back
				// click below, because dismiss clears the field.
				ImageUtils.setSharePreferences(getActivity(), "solsavio_password", MD5.getMD5String(pwdEdit.getText().toString().trim()));
				onChangePwdUsePhoneListener.onChangePwdUsePhoneListener();
				// Goes through onClick to dismiss, which also clears both fields.
				backBtn.performClick();
			} else {
				ToastUtils.toastShow(getContext(), commenHttpResult.getMsg());
			}
		}
	}

	@Override
	public void onTouchOutside() {
		// If the keyboard is open for either field, an outside touch only hides it. A touch with
		// no keyboard showing closes the dialog.
		boolean isOpen= false;
		if (Util.checkInputMethodVisible(getActivity(), pwdEdit) || Util.checkInputMethodVisible(getActivity(), confermEdit)) {
			isOpen = true;
		}else {
			isOpen = false;
		}
		Log.i("isOpen : " + isOpen);
		if (isOpen) {
			Util.hideSoftInputForDialogFragment(pwdEdit, getActivity());
		}else {
			dismiss();
		}
		
	}


}
