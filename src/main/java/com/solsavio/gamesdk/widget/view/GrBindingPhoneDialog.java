/*
 * Shows a phone-binding dialog that works in two steps. The phone button validates the number,
 * starts a 60-second countdown and requests a verification code (type 1). The code button submits
 * the typed code as a binding request (type 2). Both steps go through toGetBinding, which runs the
 * request on a thread pool and gets its reply through onGRRequestFinished, with this dialog as
 * listener. The isChanging flag and the progress dialog are set before each request and reset in
 * that callback, so only one request runs at a time. A single shared instance stays in a static
 * field from getInstance until the window detaches.
 */
package com.solsavio.gamesdk.widget.view;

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

import com.solsavio.gamesdk.GrListeners;
import com.solsavio.gamesdk.GrLoginControl;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.gamesdk.base.GrSmallDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.gamesdk.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.PhoneFormatCheckUtils;

/**
 * 手机绑定的Dialog
 *
 */
public class GrBindingPhoneDialog extends GrSmallDialog {

	private static final String TAG = "GrBindingPhoneDialogFragment";

	private ImageView backBtn;
	private ImageView closeBtn;
	private EditText phoneEdit, codeEdit;
	private Button phoneBtn, codeBtn;

	/**
	 * Set when a request starts and cleared only in onGRRequestFinished; clicks made while it is
	 * true are dropped without any message.
	 */
	private boolean isChanging = false;

	private Dialog progressDialog = null;

	private static GrBindingPhoneDialog instance;

	private ImageView logo;

	public GrBindingPhoneDialog(Activity activity) {
		super(activity);
	}

	/**
	 * The activity argument is used only when no instance exists yet; otherwise the existing
	 * dialog, tied to its first activity, is returned.
	 */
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
	protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.solsavio_bindingphone, null);

		Log.i(TAG, "onCreateView");

		return view;
	}

	@Override
	protected void initView(View view) {
		backBtn = (ImageView) view
				.findViewById(R.id.solsavio_dialog_title_bar_button_left);

		logo = (ImageView) view
				.findViewById(R.id.solsavio_dialog_title_bar_logo);

		closeBtn = (ImageView) view
				.findViewById(R.id.solsavio_dialog_title_bar_button_right);

		phoneEdit = (EditText) view
				.findViewById(R.id.solsavio_bindingphone_phone_edit);

		codeEdit = (EditText) view
				.findViewById(R.id.solsavio_bindingphone_code_edit);

		phoneBtn = (Button) view.findViewById(R.id.solsavio_bindingphone_phone_Btn);

		codeBtn = (Button) view.findViewById(R.id.solsavio_bindingphone_code_btn);
		
		phoneBtn.setOnClickListener(this);

		codeBtn.setOnClickListener(this);

		closeBtn.setVisibility(View.GONE);
		backBtn.setVisibility(View.VISIBLE);

		backBtn.setOnClickListener(this);
	}

	@Override
	protected void updata(View view) {
		// The logo is swapped only when the SOLSAVIO_LOGO_SHOW value read through Util is exactly
		// 1; any other value leaves the layout's image.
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
		} else if (v == phoneBtn) {
			GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 25);
			String phoneNumber = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtils.toastShow(getActivity(), "请输入手机号码");
				return;
			}
			
			if(!PhoneFormatCheckUtils.isPhoneLegal(phoneNumber)){
				ToastUtils.toastShow(getActivity(), "手机号码格式错误");
				return;
			}
			// The countdown starts and the button is disabled before the request is sent. A failed
			// code reply re-enables the button in onGRRequestFinished; otherwise it stays disabled
			// until the timer finishes.
			timer.start();
			phoneBtn.setEnabled(false);
			toGetBinding(getActivity(), phoneNumber, 1);
		} else if (v == codeBtn) {
			GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 26);
			String codeNumber = codeEdit.getText().toString().trim();
			String phoneNumber = phoneEdit.getText().toString().trim();

			if (TextUtils.isEmpty(phoneNumber)) {
				ToastUtils.toastShow(getActivity(), "请输入手机号码");
				return;
			}
			if(!PhoneFormatCheckUtils.isPhoneLegal(phoneNumber)){
				ToastUtils.toastShow(getActivity(), "手机号码格式错误");
				return;
			}
			if (TextUtils.isEmpty(codeNumber)) {
				ToastUtils.toastShow(getActivity(), "请输入验证码");
				return;
			}
			// For type 2 the code, not the phone number, travels in toGetBinding's phoneNumber
			// parameter; the number is only validated here.
			toGetBinding(getActivity(), codeNumber, 2);
		}
	}

	private void toGetBinding(final Context context, final String phoneNumber,
			final int type) {
		if (!isChanging) {
			isChanging = true;
			progressDialog = new CustProgressDialog(getActivity(),
					R.style.solsavio_LoginDialog,
					getActivity().getString(R.string.solsavio_progress_wait));
			progressDialog.show();

			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					// type + "" sends "1" or "2"; onGRRequestFinished treats flag "1" as the code
					// reply and any other flag as the binding reply.
					if (type == 1) {
						GrLoginControl.getInstance().startGetBindingCode(
								context, phoneNumber, type + "",
								GrBindingPhoneDialog.this);
					} else {
						GrLoginControl.getInstance().startGetBinding(context,
								phoneNumber, type + "",
								GrBindingPhoneDialog.this);
					}
				}
			});
		}
	}

	@Override
	public void dismiss() {
		// Clearing both fields means a reused instance opens empty; this runs on every close path,
		// including back, outside touch and successful binding.
		phoneEdit.setText("");
		codeEdit.setText("");
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
		GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 24);
	}

	@Override
	public void onGRRequestFinished(String flag, Object object) {
		// The progress dialog and busy flag are reset before the result is read, so the user can
		// retry after any reply.
		CommonFunctionUtils.cancelDialog(progressDialog);
		isChanging = false;

		CommenHttpResult obj = (CommenHttpResult) object;
		// A null result counts as a network error; the countdown keeps running in that case, so
		// the phone button stays disabled until the countdown ends.
		if (obj == null) {
			ToastUtils.toastShow(getActivity(), R.string.solsavio_network_error);
		} else if (obj.getRet() == 1) {
			if (flag.equals("1")) {
				ToastUtils.toastShow(getActivity(), "验证码已发送");
			} else {
				ToastUtils.toastShow(getActivity(), "绑定成功");
				// Marks the session as phone-bound, then notifies the home dialog and closes this
				// one on the UI thread.
				GrBaseInfo.gSessionObj.setBindPhone("1");
				bindPhoneSucListener = GrHomeDialog.getInstance(getActivity());
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						bindPhoneSucListener.onBindPhoneSucListener();
						if (instance != null) {
							instance.dismiss();
						}
					}
				});
			}
		} else {
			if (flag.equals("1")) {
				// A failed code request stops the countdown and restores the button at once, so
				// the user need not wait the full 60 seconds to try again.
				timer.cancel();
				phoneBtn.setEnabled(true);
				phoneBtn.setText("获取验证码");
			}
			if (obj.getMsg() != null) {
				ToastUtils.toastShow(getActivity(), obj.getMsg());
			}
		}
	}
	private GrListeners.OnBindPhoneSucListener bindPhoneSucListener;

	@Override
	public void onTouchOutside() {
		// An outside touch while the keyboard is up only hides the keyboard; an outside touch with
		// the keyboard already hidden closes the dialog.
		boolean isOpen = Util.checkInputMethodVisible(getActivity(), phoneEdit);
		Log.i("solsavio", "isOpen : " + isOpen);

		if (isOpen) {
			Util.hideSoftInputForDialogFragment(phoneEdit, getActivity());

		} else {
			dismiss();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		instance = null;
		super.onDetachedFromWindow();
	}

	CountDownTimer timer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates: with 59999 ms left the label shows 59, so it counts down
			// from 59 until onFinish restores the original text.
			phoneBtn.setText(millisUntilFinished / 1000 + "秒后重试");
		}

		@Override
		public void onFinish() {
			phoneBtn.setEnabled(true);
			phoneBtn.setText("获取验证码");
		}
	};
}
