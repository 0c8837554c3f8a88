/*
 * Collects a real name and an 18-character ID number in a dialog, submits them on a background
 * thread, and records the returned status in the session. The type given to the constructor
 * decides whether the dialog can be closed: type 0 lets back and outside taps dismiss it, while
 * type 1 keeps it open with a reminder toast. A saved name and ID are pre-filled with the ID
 * masked, and the unmasked value is kept in idCardLocal so it can still be submitted; editing the
 * masked ID wipes that saved value. onGrRequestFinished parses the reply as JSON, updates the
 * session and GrHomeDialog, and notifies the handler.
 */
package com.solsavio.mobile.widget.view;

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

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.GrSmallDialog;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class GrFcmDialog extends GrSmallDialog{
	private final static String TAG = "GrFcmDialogFragment";
	private ImageView logo;
	private ImageView backBtn;
	private ImageView closeBtn;
	private EditText realNameEdit;
	private TextView realRepeat;
	private EditText idCardEdit;
	private Button confirmBtn;
	/**
	 * Blocks a second submission while one is pending; onGrRequestFinished resets it.
	 */
	private boolean isChanging = false;
	private Dialog progressdialog = null;
	/**
	 * 0 makes the dialog dismissable and 1 blocks closing with a reminder. With any other value,
	 * back and outside taps do nothing once the keyboard is hidden.
	 */
	private int type = 0 ;
	private WeakHandler handler;
	/**
	 * Saved name and unmasked ID, loaded in updata. idCardLocal is what gets submitted while the
	 * field still shows the masked form.
	 */
	private String realNameLocal = "";
	private String idCardLocal = "";
	public GrFcmDialog(Activity context,int type) {
		super(context);
		this.type = type;
		// Without an explicit handler, the handler from GrAPI.getFcmHandler receives the result
		// message.
		handler = GrAPI.getInstance().getFcmHandler();
	}
	public GrFcmDialog(Activity context,int type,WeakHandler h) {
		super(context);
		this.type = type;
		this.handler = h;
	}
	@Override
	public void onStart() {
		onStart(0.9,0.9).setOnOutSideListener();
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(GrR.layout.gr_fcm, null);
		Log.i(TAG, "onCreateView");
		return view;
	}

	@Override
	protected void initView(View view) {
		logo = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button);
		backBtn = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button_left);
		closeBtn = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button_right);
		realRepeat = (TextView) view.findViewById(GrR.id.gr_realname_repeat);
		realNameEdit = (EditText) view.findViewById(GrR.id.gr_realname_edit);
		idCardEdit = (EditText) view.findViewById(GrR.id.gr_idCard);
		confirmBtn = (Button) view.findViewById(GrR.id.gr_fcm_confirm_btn);
		confirmBtn.setOnClickListener(this);
		closeBtn.setVisibility(View.GONE);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		
	}
	@Override
	protected void updata(View view) {
		if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(GrR.drawable.gr_login_logo_tab);
		}
		// The saved value is expected as a name and an ID joined by a comma. An empty string means
		// nothing is saved, and the fields stay blank.
		String local = ImageUtils.getStringKeyForValue(getActivity(), "solsavio_fcm_info");
		if(!local.equals("")){
			realRepeat.setVisibility(View.VISIBLE);
			String[] localArray = local.split(",");
			realNameLocal = localArray[0];
			idCardLocal = localArray[1];
			realNameEdit.setText(realNameLocal);
			// Masks the ID as its first six characters, ten asterisks, and the two characters
			// before the last one. For a saved 18-character ID, indices 0–5 and 15–16 survive,
			// giving 18 characters that include '*', so onClick submits idCardLocal instead.
			String idCardSecret = new StringBuilder(String.valueOf(idCardLocal.substring(0,6))).append("**********").append(idCardLocal.substring(idCardLocal.length()-3,idCardLocal.length()-1)).toString();
			idCardEdit.setText(idCardSecret);
		}
		// The watcher is attached after pre-filling, so setting the masked ID above does not
		// trigger the wipe logic.
		setEditWatcher();
	}

	/**
	 * Length of the ID text just before each edit, compared in afterTextChanged to detect
	 * deletions.
	 */
	int beforeLength;
	private void setEditWatcher(){
		idCardEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				beforeLength = s.toString().length();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Returns on empty text, which also covers the re-entry caused by setText("")
				// below.
				if(TextUtils.isEmpty(s.toString())){
					return;
				}
				int afterLength = s.toString().length();
				// A shorter text means a character was deleted. If a saved ID is present, the
				// whole masked field and the saved value are cleared, so a full new ID must be
				// typed. Adding characters leaves it alone.
				if(beforeLength>afterLength){
					if(!"".equals(idCardLocal))
					{
						idCardEdit.setText("");
						idCardLocal = "";
					}
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			if(type == 0){
				dismiss();
			}else if(type ==1){
				ToastUtils.toastShow(getActivity(),GrRUtil.getString(getActivity(),"gr_please_certification_now"));
			}
		}else if(v == confirmBtn){
			// Reports behavior code 29 on every confirm tap, before validation.
			GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 29);
			final String realName = realNameEdit.getText().toString().trim();
			final String idCard = idCardEdit.getText().toString().trim();
			if(TextUtils.isEmpty(realName)){
				ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(),"gr_real_name_not_null"));
				return;
			}else if(!Util.checkNameChese(realName) || realName.length()<2 || realName.length()>6){
				ToastUtils.toastShow(getActivity(),GrRUtil.getString(getActivity(),"gr_real_name_limt"));
				return;
			}
			if(TextUtils.isEmpty(idCard)){
				ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(),"gr_idcard_not_null"));
				return;
			}else if(idCard.length()!=18){
				ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(),"gr_please_input_eighteen_idcard"));
				return;
			}
			// An ID containing '*' is treated as the masked saved one, and the stored idCardLocal
			// is sent instead of the field text.
			if(!idCard.contains("*")){
				toSetFcm(getActivity(),realName,idCard);
			}else{
				toSetFcm(getActivity(),realName,idCardLocal);
			}
			
		}
	}
	private void toSetFcm(final Context context,final String realName,final String idCard){
		if(!isChanging){
			isChanging = true;
			GrControlCenter.getInstance().setContinue(true);
			progressdialog=new CustProgressDialog(getActivity(), GrR.style.gr_LoginDialog, getActivity().getString(GrR.string.gr_progress_wait));
			progressdialog.show();
			
			// The request runs on the shared thread pool with this dialog as the callback and asks
			// for a String result, which onGrRequestFinished parses as JSON.
			SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					SystemService.getInstance().fcm(GrBaseInfo.gAppId,realName,idCard,String.class.getName(),GrFcmDialog.this,GrBaseInfo.gChannelId,
							CommonFunctionUtils.getSolsavioGameVersion(getActivity()));
				}
			});
		}
	}
	@Override
	public void dismiss() {
		// Clears the fields and the saved values, so idCardLocal no longer stands in for a masked
		// ID after the dialog closes.
		realNameEdit.setText("");
		idCardEdit.setText("");
		realNameLocal = "";
		idCardLocal = "";
		super.dismiss();
	}
	@Override
	public void onGrRequestFinished(String type, Object object) {
		// The progress dialog and busy flag are reset before parsing, so an error result or a
		// failed parse still allows another try.
		CommonFunctionUtils.cancelDialog(progressdialog);
		isChanging = false;
		String result = (String) object;
		JSONObject obj;
		try {
			obj = new JSONObject(result);
			int ret = obj.getInt("ret");
			// On ret 1 the server status maps to the session flag: 2 gives "1", 1 gives "-1" and
			// anything else "0". GrHomeDialog then refreshes, the handler gets message 100202 with
			// the raw status in arg1, and this dialog closes. ret -100 shows the server msg, while
			// other ret values and JSON errors leave the dialog open without a message.
			if (ret == 1) {// 成功
				
				int status = obj.getInt("status");
				if(status==2){
					GrBaseInfo.gSessionObj.setFcm("1");
				}else if(status==1){
					GrBaseInfo.gSessionObj.setFcm("-1");
				}else {
					GrBaseInfo.gSessionObj.setFcm("0");
				}
				GrHomeDialog.getInstance(getActivity()).setFcmStuta();
				if(handler!=null){
					Message msg = new Message();
					msg.what = 100202;
					msg.arg1 = status;
					handler.sendMessage(msg);
				}
				dismiss();
			}else if(ret == -100){
				ToastUtils.toastShow(getActivity(), obj.optString("msg"));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	@Override
	public void show() {
		super.show();
		// Reports behavior code 28 each time the dialog is shown.
		GrAPI.getInstance().grUploadSDKBehavior(getActivity(),28);
	}
	@Override
	public void onTouchOutside() {
		dialogHide();
	}
	private void dialogHide(){
		// Hides the keyboard first if either field has it open. Only when no keyboard is showing
		// does type decide between dismissing and the reminder toast.
		boolean isOpen = Util.checkInputMethodVisible(getActivity(),idCardEdit)||Util.checkInputMethodVisible(getActivity(),realNameEdit);
		Log.i("isOpen : " + isOpen);
		if (isOpen) {
			Util.hideSoftInputForDialogFragment(idCardEdit, getActivity());
		} else {
			if(type ==0){
				dismiss();
			}else if(type ==1){
				ToastUtils.toastShow(getActivity(),GrRUtil.getString(getActivity(),"gr_please_certification_now"));
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Runs the base back handling first, then the same keyboard-or-close logic as an outside
		// tap.
		super.onBackPressed();
		dialogHide();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			dialogHide();
		}
		// Returns false after the check, so the key event is reported as not consumed.
		return false;
	}
}
