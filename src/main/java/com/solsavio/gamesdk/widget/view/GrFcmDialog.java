/*
 * Real-name verification dialog. It collects a Chinese name and an 18-character ID number, checks
 * them locally, submits them through SystemService on a pool thread, and applies the server's
 * answer. A saved name and ID, stored as one comma-joined preference, prefill the form with the ID
 * masked. Deleting any character of the masked ID wipes it, so the user must retype it in full.
 * type decides whether the user may leave: with 0, back and outside touches dismiss; with 1, they
 * show a toast asking for verification. On success the session's verification state is updated,
 * the home dialog is refreshed and handler receives message 100202.
 */
package com.solsavio.gamesdk.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.gamesdk.GrControlCenter;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.gamesdk.base.GrSmallDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.gamesdk.net.service.SystemService;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GrFcmDialog extends GrSmallDialog  {

	private static final String TAG = "GrFcmDialogFragment";

	private ImageView closeBtn;
	private Button confirmBtn;
	private EditText realNameEdit;
	private EditText idCardEdit;
	private TextView realRepeat;
	private ImageView logo;
	/**
	 * Blocks duplicate submissions. It is set in toSetFcm and cleared only when the response
	 * arrives in onGRRequestFinished.
	 */
	private boolean isChanging = false;
	private Dialog progressDialog = null;
	private int type = 0;
	/**
	 * Raw saved values. idCardLocal holds the unmasked ID, which is submitted while the field
	 * still shows the masked form.
	 */
	private String realNameLocal = "";
	private String idCardLocal = "";
	private ImageView backBtn;
	private WeakHandler handler;
	
	public GrFcmDialog(Activity context, int type) {
		super(context);
		this.type = type;	
		// Without a handler argument, results go to the platform's shared verification handler.
		handler = GrPlatform.sharedInstance().getFcmHandler();	
	}
	
	public GrFcmDialog(Activity context, int type, WeakHandler handler) {
		super(context);
		this.type = type;
		this.handler = handler;
	}
	

	@Override
	public void onStart() {
		onStart(0.9, 0.9).setOnOutSideListener();

	}
	

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.solsavio_fcm, null);
		Log.i(TAG, "onCreateView");
		return view;
	}

	@Override
	protected void initView(View view) {
		logo = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_logo);
		backBtn = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_button_left);
		closeBtn = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_button_right);
		realRepeat = (TextView) view.findViewById(R.id.solsavio_realname_repeat);
		realNameEdit = (EditText) view.findViewById(R.id.solsavio_realname_edit);
		idCardEdit = (EditText) view.findViewById(R.id.solsavio_idCard);
		confirmBtn = (Button) view.findViewById(R.id.solsavio_fcm_confirm_btn);
		confirmBtn.setOnClickListener(this);
		closeBtn.setVisibility(View.GONE);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
	}

	@Override
	protected void updata(View view) {
		if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(R.drawable.solsavio_login_logo_tab);
		}
		// The stored value is expected as "name,id", split on the comma below. An empty string
		// means nothing is saved, and the form stays blank.
		String local = ImageUtils.getStringKeyForValue(getActivity(), "solsavio_fcm_info");
		if (!local.equals("")) {
			realRepeat.setVisibility(View.VISIBLE);
			String[] localArray = local.split(",");
			realNameLocal = localArray[0];
			idCardLocal = localArray[1];
			realNameEdit.setText(realNameLocal);
			// The mask keeps the first six characters, then ten asterisks, then the characters at
			// length-3 and length-2. For an 18-character ID that gives 6+10+2 = 18 characters, so
			// the masked text still passes the length check in onClick.
			String idCardSecret = idCardLocal.substring(0, 6) + "**********"
					+ idCardLocal.substring(idCardLocal.length() - 3, idCardLocal.length()-1);
			idCardEdit.setText(idCardSecret);
		}
		setEditWatcher();
	}
	
	/**
	 * Length of the ID text before the current edit. beforeTextChanged writes it and
	 * afterTextChanged compares against it to detect deletions.
	 */
	int beforeLength;
	
	private void setEditWatcher() {
		idCardEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeLength = s.toString().length();
			}

			public void afterTextChanged(Editable s) {
				// Empty text is skipped. This also keeps the setText("") below from re-entering
				// the branch.
				if (!TextUtils.isEmpty(s.toString())) {
					int afterLength = s.toString().length();
					// A shorter text means a deletion. If the field was prefilled from storage,
					// the whole masked ID is cleared and the stored ID forgotten, so a half-edited
					// mask can never be sent.
					if (beforeLength > afterLength) {
						if (!"".equals(idCardLocal)) {
							idCardEdit.setText("");
							idCardLocal = "";
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			if (type == 0) {
				this.dismiss();
			} else if (type == 1) {
				ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_please_certification_now"));
			}
		} else if (v == confirmBtn) {
			GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 29);
			String realName = realNameEdit.getText().toString().trim();
			String idCard = idCardEdit.getText().toString().trim();
			if (TextUtils.isEmpty(realName)) {
				ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_real_name_not_null"));
			} else if (Util.checkNameChese(realName) && (realName.length() >= 2 && realName.length() <= 6)) {
				if (TextUtils.isEmpty(idCard)) {
					ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_idcard_not_null"));
				} else if (idCard.length() != 18) {
					ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_please_input_eighteen_idcard"));
				} else {
					// An asterisk means the masked prefill is untouched, so the stored full ID is
					// sent instead of the displayed text.
					if (idCard.contains("*")) {
						toSetFcm(getActivity(), realName, idCardLocal);
					} else {
						toSetFcm(getActivity(), realName, idCard);
					}
				}
			} else {
				ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_real_name_limt"));
			}
		}
	}

	private void toSetFcm(Context context, final String realName, final String idCard) {
		if(!isChanging) {
			isChanging = true;
			GrControlCenter.getInstance().setContinue(true);
			progressDialog = new CustProgressDialog(getActivity(),
					R.style.solsavio_LoginDialog, getActivity().getString(
							R.string.solsavio_progress_wait));
			progressDialog.show();
			// The request runs on the shared pool and the dialog itself is the callback, so the
			// response lands in onGRRequestFinished. The progress dialog stays up until then.
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

				@Override
				public void run() {
					SystemService.getInstance().fcm(GrBaseInfo.gAppId, realName, idCard,
							String.class.getName(), CommonFunctionUtils.getSolsavioGameVersion(getActivity()), GrFcmDialog.this);
				}
			});
		}
		
	}

	@Override
	public void dismiss() {
		// Clears the fields and the saved copies. A reopened dialog then starts from whatever
		// updata loads.
		realNameEdit.setText("");
		idCardEdit.setText("");
		realNameLocal = "";
		idCardLocal = "";
		super.dismiss();
	}
	
	@Override
	public void show () {
		super.show();
		GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 28);
	}

	@Override
	public void onGRRequestFinished(String orderId, Object object) {
		CommonFunctionUtils.cancelDialog(progressDialog);
		isChanging = false;
		// The response is expected as a JSON string. If parsing fails, the error is only printed;
		// the dialog stays open with the progress dialog already closed.
		String result = (String) object;
		try {
			JSONObject obj = new JSONObject(result);
			int ret= obj.getInt("ret");
			// ret 1 is success. ret -100 shows the server's msg. Any other ret leaves the dialog
			// open with no message.
			if (ret == 1) {
				int status = obj.getInt("status");
				// status 2 maps to fcm "1", status 1 to "-1", and any other status to "0". The raw
				// status is also sent as arg1 below.
				if (status == 2) {
					GrBaseInfo.gSessionObj.setFcm("1");
				} else if(status == 1){
					GrBaseInfo.gSessionObj.setFcm("-1");
				}else{
					GrBaseInfo.gSessionObj.setFcm("0");
				}
				
				GrHomeDialog.getInstance(getActivity()).setFcmStuta();
				if(handler != null) {
					Message msg = new Message();
					msg.what = 100202;
					msg.arg1 = status;
					handler.sendMessage(msg);
				}				
				dismiss();
			} else if (ret == -100){				
				ToastUtils.toastShow(getActivity(), obj.optString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	

	@Override
	public void onTouchOutside() {		
		dialogHide();
	}
	
	private void dialogHide() {
		// Back and outside touches first close an open soft keyboard. Only when neither field
		// shows one do they act on type: 0 dismisses, 1 shows a toast, and any other value does
		// nothing.
		boolean isOpen = false;
		if(Util.checkInputMethodVisible(getActivity(), idCardEdit) || Util.checkInputMethodVisible(getActivity(), realNameEdit)) {
			isOpen = true;
		}
		Log.i("solsavio", "isOpen : " + isOpen);
		if(isOpen) {
			Util.hideSoftInputForDialogFragment(idCardEdit, getActivity());
		} else  {
			if (type == 0) {
				this.dismiss();
			} else if (type == 1) {
				ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_please_certification_now"));
			}
		}
	}
	
	@Override
	public void onBackPressed () {
		super.onBackPressed();
		dialogHide();		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			dialogHide();			
		}
		// Returns false, so the key is not reported as consumed even after dialogHide has handled
		// it.
		return false;
	}

}
