/*
 * Dialog that binds a phone number to the current session in two steps: request a verification
 * code, then submit it. Clicks validate the inputs, show a wait dialog and run the request on a
 * shared thread pool, passing this dialog as the listener whose onGrRequestFinished gets the
 * result, with flag "1" treated as the code-sending step. isChanging allows one request at a time,
 * and a 60-second timer locks the code button after a send. One instance lives in a static field
 * from getInstance until the view detaches, and a successful binding notifies the home dialog and
 * then dismisses this one.
 */
package com.solsavio.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.GrSmallDialog;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.PhoneFormatCheckUtils;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

public class GrBindingPhoneDialog extends GrSmallDialog {
    private static final String TAG = "GrBindingPhoneDialogFragment";
    /**
     * While this is set, getInstance ignores its activity argument and returns the existing
     * dialog; onDetachedFromWindow clears it.
     */
    private static GrBindingPhoneDialog instance;
    private ImageView backBtn;
    private ImageView closeBtn;
    private ImageView logo;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button phoneBtn;
    private Button codeBtn;
    /**
     * True from the start of a request until onGrRequestFinished, so a double tap sends only one
     * request.
     */
    private boolean isChanging = false;
    private Dialog progressdialog = null;

    private GrListeners.OnBindPhoneSucListener onBindPhoneSucListener;

    public GrBindingPhoneDialog(Activity activity) {
        super(activity);
    }

    public static GrBindingPhoneDialog getInstance(Activity activity) {
        if (instance == null) {
            instance = new GrBindingPhoneDialog(activity);
        }
        return instance;
    }

    @Override
    public void onStart() {
        onStart(0.9, 0.9).setOnOutSideListener();
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(GrR.layout.gr_bindingphone, null);
        Log.i(TAG, "onCreateView");
        return view;
    }

    @Override
    protected void initView(View view) {
        backBtn = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button_left);
        logo = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button);
        closeBtn = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button_right);
        phoneEdit = (EditText) view.findViewById(GrR.id.gr_bindingphone_phone_edit);
        codeEdit = (EditText) view.findViewById(GrR.id.gr_bindingphone_code_edit);
        phoneBtn = (Button) view.findViewById(GrR.id.gr_bindingphone_phone_Btn);
        codeBtn = (Button) view.findViewById(GrR.id.gr_bindingphone_code_btn);

        phoneBtn.setOnClickListener(this);
        codeBtn.setOnClickListener(this);
        // The title bar shows a back arrow instead of a close button, and both it and the two
        // action buttons route to onClick.
        closeBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);

        backBtn.setOnClickListener(this);
    }

    @Override
    protected void updata(View view) {
        // The logo is swapped only when Util.getIntFromMateData returns 1 for this key.
        if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
            logo.setImageResource(GrR.drawable.gr_login_logo_tab);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            if (instance != null) {
                instance.dismiss();
            }
        } else if (v == phoneBtn) {
            // The behaviour code (25 here, 26 for submit, 24 in show) is reported before
            // validation, so taps with bad input are counted too.
            GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 25);
            String phoneNumber = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.toastShow(getActivity(), "请输入手机号码");
            } else if (!PhoneFormatCheckUtils.isPhoneLegal(phoneNumber)) {
                ToastUtils.toastShow(getActivity(), "手机号码格式错误");
            } else {
                // Starts the countdown and disables the button before sending, so the lock applies
                // at once; a failed send undoes both in onGrRequestFinished.
                timer.start();
                phoneBtn.setEnabled(false);
                toGetBinding(getActivity(), phoneNumber, 1);
            }
        } else if (v == codeBtn) {
            GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 26);
            String codeNumber = codeEdit.getText().toString().trim();
            String phoneNumber = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.toastShow(getActivity(), "请输入手机号码");
            } else if (!PhoneFormatCheckUtils.isPhoneLegal(phoneNumber)) {
                ToastUtils.toastShow(getActivity(), "手机号码格式错误");
            } else if (TextUtils.isEmpty(codeNumber)) {
                ToastUtils.toastShow(getActivity(), "请输入验证码");
            } else {
                // For the submit step, toGetBinding forwards the entered code, not the phone
                // number; the phone is only validated here.
                toGetBinding(getActivity(), codeNumber, 2);
            }
        }
    }

    private void toGetBinding(final Context context,
                              final String phoneNumber, final int type) {
        // Does nothing while a request is running, so no second wait dialog appears. The dialog
        // created here is closed in onGrRequestFinished.
        if (!isChanging) {
            isChanging = true;
            progressdialog = new CustProgressDialog(getActivity(), GrR.style.gr_LoginDialog,
                    getActivity().getString(GrR.string.gr_progress_wait));
            progressdialog.show();
            SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread; type 1 asks for a code, any other value submits the
                    // binding, and the type goes out as the string "1" or "2".
                    if (type == 1) {
                        GrLoginControl.getInstance().startGetBindingCode(context, phoneNumber, type + "", GrBindingPhoneDialog.this);
                    } else {
                        GrLoginControl.getInstance().startGetBinding(context, phoneNumber, type + "", GrBindingPhoneDialog.this);
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Clears both fields so the next showing of this instance opens empty.
        phoneEdit.setText("");
        codeEdit.setText("");
        super.dismiss();
    }

    @Override
    public void onGrRequestFinished(String flag, Object object) {
        // Closes the wait dialog and clears isChanging before checking the result, so a new
        // request can start even after a null result.
        CommonFunctionUtils.cancelDialog(progressdialog);
        isChanging = false;
        CommenHttpResult obj = (CommenHttpResult) object;
        // A null result is reported as a network error; ret 1 is success, and any other ret is a
        // failure.
        if (obj == null) {
            ToastUtils.toastShow(getActivity(), GrR.string.gr_network_error);
        } else {
            if (obj.getRet() == 1) {
                if (flag.equals("1")) {
                    ToastUtils.toastShow(getActivity(), "验证码已发送");
                } else {
                    ToastUtils.toastShow(getActivity(), "绑定成功");
                    // Marks the session as bound. The listener call and dismiss run through
                    // runOnUiThread because the request was started on a pool thread.
                    GrBaseInfo.gSessionObj.setBindPhone("1");
                    onBindPhoneSucListener = GrHomeDialog.getInstance(getActivity());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBindPhoneSucListener.onBindPhoneSucListener();
                            if (instance != null) {
                                instance.dismiss();
                            }
                        }
                    });
                }
            } else {
                // A failed code request stops the countdown and re-enables the button at once; a
                // failed binding leaves the button as it is. The server message is shown only when
                // present.
                if (flag.equals("1")) {
                    timer.cancel();
                    phoneBtn.setEnabled(true);
                    phoneBtn.setText("获取验证码");
                }
                if (obj.getMsg() != null) {
                    ToastUtils.toastShow(getActivity(), obj.getMsg());
                }
            }
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks, and each tick shows the whole seconds left. For
     * example, 59999 ms shows 59, and onFinish restores the original label.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            phoneBtn.setText(millisUntilFinished / 1000 + "秒后重试");
        }

        @Override
        public void onFinish() {
            phoneBtn.setEnabled(true);
            phoneBtn.setText("获取验证码");
        }
    };

    @Override
    public void show() {
        super.show();
        GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 24);
    }

    @Override
    public void onTouchOutside() {
        // The first outside tap only closes the keyboard when it is open; the dialog is dismissed
        // only by a tap made while the keyboard is hidden.
        boolean isOpen = Util.checkInputMethodVisible(getActivity(), phoneEdit);
        Log.i("isOpen : " + isOpen);
        if (isOpen) {
            Util.hideSoftInputForDialogFragment(phoneEdit, getActivity());
        } else {
            dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the static reference here makes the next getInstance build a fresh dialog for
        // the activity it is given.
        instance = null;
        super.onDetachedFromWindow();
    }
}
