/*
 * Password recovery dialog in two steps, using an account name, a phone number and a verification
 * code. The get-code button validates the account and phone, starts a 60-second countdown and
 * sends a type 1 request. The confirm button validates all three fields and sends a type 2 request
 * with the code. Both requests run on a shared thread pool through GrLoginControl, with this
 * dialog as the listener. The isChanging flag and a progress dialog allow only one request at a
 * time. onGRRequestFinished treats the callback id as the request type. After a checked code it
 * opens the set-password dialog, passing itself as the listener whose onChangePwdUsePhoneListener
 * dismisses this dialog.
 */
package com.solsavio.gamesdk.dialog;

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

import com.solsavio.gamesdk.GrControlCenter;
import com.solsavio.gamesdk.GrListeners;
import com.solsavio.gamesdk.GrLoginControl;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.GrSetPwdControl;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.gamesdk.base.GrSmallDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.gamesdk.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.PhoneFormatCheckUtils;
import com.solsavio.gamesdk.widget.view.GrOnlineServiceDialog;

/**
 * 忘记密码时采用手机找回的dialog
 */
public class GrForgetPwdDialog extends GrSmallDialog implements GrListeners.OnChangePwdUsePhoneListener {

    private static final String TAG = "GrForgetPwdDialog";
    private ImageView logo, backBtn, onlineServiceBtn;
    private EditText phoneEdit, accountEdit, codeEdit;
    private TextView phoneBtn;
    private Button confirmBtn;
    private Dialog progressDialog = null;
    /**
     * Set when a request starts and cleared only in onGRRequestFinished. While it is set,
     * toFindPwd ignores clicks.
     */
    private boolean isChanging = false;
    /**
     * Last account read by a click. It is handed to the set-password dialog after a code check
     * succeeds.
     */
    private String userAccount;

    public GrForgetPwdDialog(Activity ctx) {
        super(ctx);
    }

    @Override
    public void onStart() {
        onStart(0.9, 0.9).setOnOutSideListener();
    }

    @Override
    protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        getWindow().setWindowAnimations(R.style.solsavio_dialogWindowAnim);
        View view = inflater.inflate(R.layout.solsavio_forgetpwd, null);
        Log.i("GrForgetPwdDialog", "onCreate");
        return view;
    }

    @Override
    protected void initView(View mView) {
        logo = (ImageView) mView.findViewById(R.id.solsavio_dialog_title_bar_logo);
        onlineServiceBtn = (ImageView) mView.findViewById(R.id.solsavio_online_service_forgetpwd);
        accountEdit = (EditText) mView.findViewById(R.id.solsavio_forgetpwd_account_dialog);
        phoneEdit = (EditText) mView.findViewById(R.id.solsavio_forgetpwd_phone_dialog);
        codeEdit = (EditText) mView.findViewById(R.id.solsavio_code_forgetpwd_dialog);
        backBtn = (ImageView) mView.findViewById(R.id.solsavio_dialog_title_bar_button_left);
        phoneBtn = (TextView) mView.findViewById(R.id.solsavio_getcode_forgetpwd_dialog);
        confirmBtn = (Button) mView.findViewById(R.id.solsavio_account_forgetpwd_log_dialog);
        onlineServiceBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        phoneBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // By the platform's default behavior, outside taps no longer cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void updata(View view) {
        if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
            logo.setImageResource(R.drawable.solsavio_login_logo_tab);
        }


    }

    @Override
    public void onClick(View v) {
        // These are separate ifs, but v equals at most one of these views, so at most one branch
        // runs.
        if (v == onlineServiceBtn) {
            GrOnlineServiceDialog onlineServiceDialogFragment = GrOnlineServiceDialog.getInstance(getActivity());
            onlineServiceDialogFragment.setStateType(0);
            onlineServiceDialogFragment.show();
        }
        if (v == backBtn) {
            dismiss();
        }
        if (v == phoneBtn) {
            String friendPhone = phoneEdit.getText().toString().trim();
            userAccount = accountEdit.getText().toString().trim();
            // Validation stops at the first failing rule and shows its toast. The rules in order:
            // account non-empty, account 6 to 18 characters, phone non-empty, phone accepted by
            // PhoneFormatCheckUtils. Example: account "abc12" has 5 characters and gets the
            // too-short message.
            if (TextUtils.isEmpty(userAccount)) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_forget_pwd_account_not_null"));
            } else if (new StringBuilder(String.valueOf(userAccount)).toString().length() < 6) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_forget_pwd_account_lower"));
            } else if (new StringBuilder(String.valueOf(userAccount)).toString().length() > 18) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_forget_pwd_account_bigger"));
            } else if (TextUtils.isEmpty(friendPhone)) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_forget_pwd_phone_not_null"));
            } else if (!PhoneFormatCheckUtils.isPhoneLegal(friendPhone)) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_forget_pwd_phone_error"));
            } else {
                //正常拿到验证码
                timer.start();
                // The countdown starts and the button is disabled before the request returns. A
                // failed type 1 result stops the timer and re-enables the button in
                // onGRRequestFinished.
                phoneBtn.setEnabled(false);
                // An empty code with type 1 asks for a code to be sent.
                toFindPwd(userAccount, friendPhone, "", 1);
            }
        }
        if (v == confirmBtn) {
            // Reported on every confirm tap, before any validation.
            GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 12);
            String verifyCode = codeEdit.getText().toString().trim();
            String friendPhone = phoneEdit.getText().toString().trim();
            userAccount = accountEdit.getText().toString().trim();

            if (TextUtils.isEmpty(userAccount)) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_forget_pwd_account_not_null"));
            } else if (new StringBuilder(String.valueOf(userAccount)).toString().length() < 6) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_forget_pwd_account_lower"));
            } else if (new StringBuilder(String.valueOf(userAccount)).toString().length() > 18) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_forget_pwd_account_bigger"));
            } else if (TextUtils.isEmpty(friendPhone)) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_forget_pwd_phone_not_null"));
            } else if (!PhoneFormatCheckUtils.isPhoneLegal(friendPhone)) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_forget_pwd_phone_error"));
            } else if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_forget_pwd_code_not_null"));
            } else {
                // Type 2 submits the entered code for checking.
                toFindPwd(userAccount, friendPhone, verifyCode, 2);
            }
        }
    }

    /**
     * 用于检测用户是否输入合法
     */
    public boolean checkInput(String userName, String code) {
        // True only when both are non-empty. Whitespace counts as content because nothing is
        // trimmed here.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(code)) {
            return true;
        }
        return false;
    }

    /**
     * 找回密码/获取验证码接口
     */
    private void toFindPwd(final String phoneNum, final String phone, final String phoneCode, final int type) {
        // A click while a request is pending does nothing, so no second progress dialog is
        // stacked.
        if (!isChanging) {
            isChanging = true;
            GrControlCenter.getInstance().setContinue(true);
            // A new progress dialog for each request; onGRRequestFinished cancels it.
            progressDialog = new CustProgressDialog(getContext(), R.style.solsavio_LoginDialog,
                    getContext().getString(R.string.solsavio_progress_wait));
            progressDialog.show();
            // The network call runs off the UI thread. Its result arrives through
            // onGRRequestFinished.
            SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    if (type == 1) {
                        GrLoginControl.getInstance().startFindPasswordCode(getContext(), phoneNum, phone, type + "", GrForgetPwdDialog.this);
                    } else {
                        GrLoginControl.getInstance().startPasswordCodeCheck(getContext(), phoneNum, phone, phoneCode, type + "", GrForgetPwdDialog.this);

                    }
                }
            });
        }
    }

    //倒计时60秒，防止重复点击
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, followed by the count-down text. Example: millisUntilFinished
            // 42500 shows 42.
            phoneBtn.setText(millisUntilFinished / 1000 + getActivity().getString(GrRUtil.getString(getActivity(), "solsavio_forget_pwd_count_down")));
        }

        @Override
        public void onFinish() {
            // Runs after the full 60 seconds and restores the get-code label.
            phoneBtn.setEnabled(true);
            phoneBtn.setText(getActivity().getString(GrRUtil.getString(getActivity(), "solsavio_forget_pwd_get_code")));
        }
    };

    @Override
    public void dismiss() {
        // Fields are cleared on every dismiss, so reopening starts empty.
        accountEdit.setText("");
        phoneEdit.setText("");
        codeEdit.setText("");
        super.dismiss();
    }

    @Override
    public void onChangePwdUsePhoneListener() {
        // Goes through dismiss, so the fields are cleared as well.
        dismiss();
    }

    @Override
    public void onGRRequestFinished(String callbackId, Object result) {
        // Done before anything else, so a new request is possible even when the result is null or
        // a failure.
        CommonFunctionUtils.cancelDialog(progressDialog);
        isChanging = false;
        CommenHttpResult commenHttpResult = (CommenHttpResult) result;
        // A null result is shown as a network error. The countdown keeps running in that case.
        if (commenHttpResult == null) {
            // 网络错误
            ToastUtils.toastShow(getContext(), R.string.solsavio_network_error);
        } else {
            // The callback id is parsed as an int; a non-numeric id throws NumberFormatException.
            int type = Integer.parseInt(callbackId);
            // ret 1 means success. Type 1 only shows a toast; type 2 also opens the set-password
            // dialog for userAccount.
            if (commenHttpResult.getRet() == 1) {
                if (type == 1) {
                    //获取验证码成功
                    ToastUtils.toastShow(getContext(), GrRUtil.getString(getActivity(), "solsavio_forget_pwd_get_code_success"));
                } else {
                    //验证码校验成功
                    ToastUtils.toastShow(getContext(), GrRUtil.getString(getActivity(), "solsavio_forget_pwd_code_comfirm_success"));
                    GrSetPwdControl.createSetPwdDialog(getActivity(), this, userAccount).show();
                }
            } else {
                // When a code request fails, the countdown stops and the button is restored so the
                // user can retry at once. The server's message is shown for either type.
                if (callbackId.equals("1")) {
                    timer.cancel();
                    phoneBtn.setEnabled(true);
                    phoneBtn.setText(getActivity().getString(GrRUtil.getString(getActivity(), "solsavio_forget_pwd_get_code")));
                }
                ToastUtils.toastShow(getContext(), commenHttpResult.getMsg());
            }
        }
    }

    @Override
    public void onTouchOutside() {
        boolean isOpen = false;
        // If the keyboard is open for any of the three fields, an outside tap only hides it;
        // otherwise the tap dismisses the dialog.
        if (Util.checkInputMethodVisible(getActivity(), accountEdit) || Util.checkInputMethodVisible(getActivity(), phoneEdit)
                || Util.checkInputMethodVisible(getActivity(), codeEdit)) {
            isOpen = true;
        }
        Log.i("solsavio", "isOpen : " + isOpen);
        if (isOpen) {
            Util.hideSoftInputForDialogFragment(accountEdit, getActivity());
        } else {
            dismiss();
        }
    }
}
