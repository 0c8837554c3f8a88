/*
 * Runs a sign-up dialog: initView finds the views and restricts input, updata wires the focus,
 * checkbox and key listeners, and onClick validates input before toRegister hands the account and
 * password to GrLoginControl on a pool thread. The isRegistering flag and progressdialog are
 * shared by toRegister, the key listener and onGrRequestFinished, which clears both when a reply
 * arrives. Outcomes go to SolsaVioCallBackListener.registerListener as 0 on success, -260 on a
 * refused registration and -1 on a back-key exit. On success the dialog starts the login that
 * follows registration through GrControlCenter, then closes the login dialog and itself.
 */
package com.solsavio.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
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
import android.widget.Toast;

import com.solsavio.game.sdk.plugin.SolsavioIM;
import com.solsavio.mobile.SolsaVioCallBackListener;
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
import com.solsavio.mobile.widget.view.GrRegisterAgreementDialog;
import com.solsavio.sdk.net.model.RegisterModel;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

/** 
 * 注册页面
 */ 
public class GrRegisterDialog extends GrSmallDialog {

	private static final String TAG = "GrRegisterDialog";
	private EditText accountEdit;
	private EditText passwordEdit;
	private TextView agreementBtn;
	private ImageView mDeleteAccount;
	private ImageView deletePassword;
	private ImageView backBtn;
	private Button registerBtn;
	private RelativeLayout agreementLayout;
	/**
	 * Set while a register request is in flight, so further taps on the register button start no
	 * second request. It is cleared by onGrRequestFinished and by any key event.
	 */
	private boolean isRegistering=false;
	private CheckBox cbAgreement;
	private Dialog progressdialog = null;
	private ImageView logo;
	/**
	 * Mirrors the agreement checkbox. It starts true, and updata pushes this value into the
	 * checkbox, so the dialog opens with the box ticked.
	 */
	private boolean isAgreement = true;

	public GrRegisterDialog(Activity activity) {
		super(activity);
	}

	@Override
	public void onStart() {
		onStart(0.9,0.9).setOnOutSideListener();
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		getWindow().setWindowAnimations(GrR.style.gr_dialogWindowAnim);/* 设置窗口弹出动画 */
		View rootView = inflater.inflate(GrR.layout.gr_register,null);
		Log.i(TAG,"onCreate");
		return rootView;
	}


	@Override
	protected void initView(View rootView) {
		
		agreementLayout = (RelativeLayout)rootView.findViewById(GrR.id.gr_forget_password_layout);
		logo = (ImageView) rootView.findViewById(GrR.id.gr_dialog_title_bar_button);
		accountEdit = (EditText)rootView.findViewById(GrR.id.gr_account_register_account_dialog);
		passwordEdit = (EditText)rootView.findViewById(GrR.id.gr_account_register_password_dialog);
		// Account input keeps at most 18 characters, drawn only from digits, ASCII letters and
		// underscore. The filter drops any other typed or pasted character rather than rejecting
		// the whole edit.
		accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18),new LoginFilter.UsernameFilterGeneric(){  
			@Override  
			public boolean isAllowed(char c) {  
				String inStr = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_";  
				if(inStr.indexOf(c) != -1){  
					return true;  
				}  
				return false;  
			}  
		}});  
		// Password input uses the same 18-character limit without underscore, so only digits and
		// ASCII letters survive.
		passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18),new LoginFilter.UsernameFilterGeneric(){  
			@Override  
			public boolean isAllowed(char c) {  
				String inStr = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";  
				if(inStr.indexOf(c) != -1){  
					return true;  
				}  
				return false;  
			}  
		}});
		cbAgreement = (CheckBox)rootView.findViewById(GrR.id.gr_cbox_register_agreement);
		agreementBtn = (TextView)rootView.findViewById(GrR.id.gr_tv_register_agreement);
		agreementBtn.setOnClickListener(this);
		mDeleteAccount = (ImageView)rootView.findViewById(GrR.id.gr_register_del_account_dialog);
		mDeleteAccount.setOnClickListener(this);
		deletePassword = (ImageView)rootView.findViewById(GrR.id.gr_register_del_password_dialog);
		deletePassword.setOnClickListener(this);
		backBtn = (ImageView) rootView.findViewById(GrR.id.gr_dialog_title_bar_button_left);
		backBtn.setOnClickListener(this);
		registerBtn = (Button)rootView.findViewById(GrR.id.gr_account_register_log_dialog);
		registerBtn.setOnClickListener(this);
		/** 点击外部不消失 */
		this.setCanceledOnTouchOutside(false);	
	}
	
	@Override
	protected void updata(View view) {
		// The title logo is replaced only when the app metadata value SOLSAVIO_LOGO_SHOW equals 1;
		// any other value keeps the layout's default image.
		if(Util.getIntFromMateData(getActivity(),"SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(GrR.drawable.gr_login_logo_tab);
		}
		
		//账号框 焦点变化
		accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String account = accountEdit.getText().toString();
				if (hasFocus) {
					if (account!= null && !account.equals("")) {
						mDeleteAccount.setVisibility(View.VISIBLE);									
					}	
				}else {
					mDeleteAccount.setVisibility(View.GONE);
				}
			}
		});
		
		//密码框焦点变化
		passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				String password = passwordEdit.getText().toString();
				if (hasFocus) {
					if (password!= null && !password.equals("")) {
						deletePassword.setVisibility(View.VISIBLE);									
					}	
				}else {
					deletePassword.setVisibility(View.GONE);
				}
			}
		});
		
		cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isAgreement = isChecked;
			}
		});
		cbAgreement.setChecked(isAgreement);
		
		// Any key event on the dialog, not just back, closes the progress dialog and clears
		// isRegistering. Only a back-key release reports -1 to the register listener. Returning
		// false leaves the event unconsumed, so the dialog's normal back handling still runs.
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				CommonFunctionUtils.cancelDialog(progressdialog);
				isRegistering = false;
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					exitRegister();
				}
				return false;
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// Clearing the account also empties the password field.
		if (v == mDeleteAccount) {
			accountEdit.setText("");
			passwordEdit.setText("");
			mDeleteAccount.setVisibility(View.GONE);
		}
		if (v == deletePassword) {
			passwordEdit.setText("");
			deletePassword.setVisibility(View.GONE);
		}
		if(v == backBtn){
			dismiss();
		}
		if(v == agreementBtn){
			new GrRegisterAgreementDialog(getActivity()).show();
		}
		// Checks run in order: agreement ticked, then both trimmed fields non-empty here, then a
		// six-character minimum in toRegister. For example, account "abc12" with password
		// "pass123" passes here but is stopped in toRegister because the account has only 5
		// characters.
		if(v==registerBtn){
			if(!isAgreement) {
				Toast.makeText(getActivity(), "请勾选平台服务条款", Toast.LENGTH_SHORT).show();
				return;
			}
			if (checkInput(accountEdit.getText().toString().trim(),passwordEdit.getText().toString().trim()))
				toRegister(getActivity(),accountEdit.getText().toString().trim(),passwordEdit.getText().toString().trim());
			else {
				ToastUtils.toastShow(getActivity(), GrR.string.gr_error_input);
			}
		}
		
	}
	
	
	
	@Override
	public void show() {
		super.show();
		// Reports SDK behavior code 2 each time the dialog is shown, after super.show().
		GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 2);
	}
	
	public boolean checkInput(String useraccount, String password){
		// Receives already trimmed strings, so input made only of spaces counts as empty.
		if (TextUtils.isEmpty(useraccount) || TextUtils.isEmpty(password))
			return false;
		else
			return true;
	}
	
	private void toRegister(final Context context, final String account, final String password){
		// Calls made while a request is pending are ignored silently. The account length is
		// checked before the password, so only one length toast appears at a time.
		if (!isRegistering) {
			if (account.length()<6) {
				ToastUtils.toastShow(getActivity(), "账号不能小于6个字符");
			}else {
				if (password.length()<6)
					ToastUtils.toastShow(getActivity(), "密码不能小于6个字符");
				else{
					isRegistering = true;
					progressdialog = new CustProgressDialog(getActivity(), GrR.style.gr_LoginDialog, getActivity().getString(GrR.string.gr_is_registering));
					progressdialog.show();
					// The network call runs off the UI thread, with this dialog passed as the
					// listener for the result.
					SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
						@Override
						public void run() {
							GrLoginControl.getInstance().startRegister(context, account, password,RegisterModel.class.getName(),GrRegisterDialog.this);
						}
					});
				}
			}
		}
	}

	@Override
	public void dismiss() {
		// Clears both fields so a reopened dialog starts empty; onGrRequestFinished must read the
		// fields before calling this.
		accountEdit.setText("");
		passwordEdit.setText("");
		super.dismiss();
   }
	
	/** 退出 */
	private void exitRegister(){
		// Sends -1 to the register listener; this method does not dismiss the dialog.
		callRegisterListener(-1);
	}

	/** 回调 */
	private void callRegisterListener(int code) {
		// Nothing is sent if no register listener has been set.
		if(SolsaVioCallBackListener.registerListener !=null) {
			SolsaVioCallBackListener.registerListener.sendEmptyMessage(code);
		}
	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		// The reply is cast to RegisterModel. A null reply is treated as a network error, and no
		// listener code is sent.
		RegisterModel registerModel = (RegisterModel) object;
		CommonFunctionUtils.cancelDialog(progressdialog);
		isRegistering = false;
		if(registerModel == null) {
			ToastUtils.toastShow(getContext(), GrR.string.gr_network_error);
		}else {
			int errorCode;
			// A ret of 1 means success; otherwise the error field decides, and an error value of 1
			// also counts as success. For example, ret 0 with error 1 takes the success branch,
			// while ret 0 with error 5 shows the server message and sends -260.
			if(registerModel.getRet() == 1) {
				errorCode = 1;
			}else {
				errorCode = registerModel.getError();
			}
			if (errorCode == 1) {
				ToastUtils.toastShow(getActivity(), GrR.string.gr_register_success);
				//注册成功后调用登录
				progressdialog = new CustProgressDialog(getActivity(), GrR.style.gr_LoginDialog, getActivity().getString(GrR.string.gr_is_logining));
				GrControlCenter.getInstance().setDialog(progressdialog);
				// The fields are read here, before the final dismiss() empties them; moving these
				// reads after dismiss would pass empty credentials.
				String accountStr = accountEdit.getText().toString().trim();
				String passwordStr = passwordEdit.getText().toString().trim();
				GrControlCenter.getInstance().registerSuccess(getActivity(), accountStr, passwordStr,true);
				ImageUtils.setSharePreferences(getActivity(), "GR_COM_PLATFORM_SUCCESS", true);
				// Only an MD5 hash of the password is published, not the plain text.
				SolsavioIM.getInstance().publishRegister(accountStr, MD5.getMD5String(passwordStr), "log", 1);
				callRegisterListener(0);
				GrLoginDialog.getInstance(getActivity()).dismiss();
				dismiss();
			}else {
				// A missing message gives no toast, but -260 is still sent.
				if(registerModel.getMsg()!=null) ToastUtils.toastShow(getActivity(), registerModel.getMsg());
				callRegisterListener(-260);
			}
		}
	}

	@Override
	public void onTouchOutside() {
		// An outside tap while the keyboard is up for either field only hides the keyboard; a tap
		// while the keyboard is hidden dismisses the dialog.
		boolean isOpen= false;
		if (Util.checkInputMethodVisible(getActivity(), accountEdit) || Util.checkInputMethodVisible(getActivity(), passwordEdit)) {
			isOpen = true;
		}else {
			isOpen = false;
		}
		Log.i("isOpen : " + isOpen);
		if (isOpen) {
			Util.hideSoftInputForDialogFragment(accountEdit, getActivity());
		}else {
			dismiss();
		}
		
	}

}
