/*
 * Runs the account login screen as a dialog. It fills the account and password fields, offers a
 * drop-down of saved logins, checks the input, and passes the credentials plus device details to
 * GrLoginControl's background login thread. Results come back as messages on the weak handler,
 * which stops the spinner, shows a toast, clears the in-flight flag and forwards a result code to
 * the login process listener. When setList supplied no saved logins before updata runs, it asks
 * for a fast-registration account on a thread pool and receives it in onGRRequestFinished. One
 * instance is kept in a static field that the constructor sets and dismiss clears.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsavio.gamesdk.SolsaVioCallBackListener;
import com.solsavio.gamesdk.GrControlCenter;
import com.solsavio.gamesdk.GrLoginControl;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.base.GrSmallDialog;
import com.solsavio.mobile.base.PhoneBaseInfoHelper;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.custom.CustProgressDialog;
import com.solsavio.gamesdk.dialog.common.GrExitDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.model.FastRegResult;
import com.solsavio.sdk.net.model.LoginInfo;
import com.solsavio.sdk.net.model.LoginReturn;
import com.solsavio.sdk.net.model.PhoneModel;
import com.solsavio.gamesdk.net.model.RegInfo;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.NetUtils;
import com.solsavio.statistics.util.ScreenUtils;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.gamesdk.widget.view.GrRegisterAgreementDialog;

import java.util.List;

/**
 * Overrides GrSmallDialog's hooks (bindLayout, initView, updata, onStart, onTouchOutside) and
 * handles every click through onClick, since initView registers this dialog as the listener of
 * each button.
 */
public class GrLoginDialog extends GrSmallDialog {
	
	private final static String TAG = "GrLoginDialog";
	private ImageView backBtn, logo, loginMore, deleteAccount, deletePassword,
			imageRemote;
	private EditText accountEdit; // 账号
	private EditText passwordEdit; // 密码
	private TextView loginButton, registerButton, forgetPassword,
			loginAgreement;// 登陆，注册,忘记密码
	/**
	 * Values given through setAccountText and setPasswordText, possibly before the views exist;
	 * updata copies them into the fields.
	 */
	private String accountEditText;
	private String passwordEditText;
	/**
	 * Passed to the login thread: false when the password being submitted equals currPassword,
	 * true when it was typed by hand.
	 */
	private boolean isInput = false;
	private LinearLayout layout_2;
	private View loginProgress;
	private PopupWindow pop;
	/**
	 * Set when a login request starts and cleared by the handler or by failed validation; while
	 * true, onClick ignores every click.
	 */
	private boolean isLogining = false;
	/**
	 * Tracks whether pop is currently on screen; clickLoginMore toggles it, and closePopWindow and
	 * a history pick reset it.
	 */
	private boolean isShow = false;
	/**
	 * Static, so every instance shares it; null or empty means no saved logins, which starts fast
	 * registration in updata and makes the drop-down button do nothing.
	 */
	private static List<LoginInfo> mLoginInfoList;
	private LoginHistoryAdapter adapter;
	private ListView listView;
	/**
	 * The password last filled in by code, from updata or a history pick; onClick compares against
	 * it to decide isInput.
	 */
	private String currPassword = "";
	/**
	 * Written by the account focus listener and read only for logging in onGRRequestFinished.
	 */
	private boolean isAccountHasFocus = false;
	private FastRegResult fastResult;
	private Dialog progressDialog = null;
	private CheckBox showPassWordCB;
	
	/*
	 * 登录帐号同步参数-网络、设备电量、屏幕分辩率、系统版本、cpu、型号、基带版本、oaid、设备型号、运行内存、可用运行内存、cpu个数、最大频率、存储内存、可用存储内存
	 */
	private String network = "", battery = "", screenResolution = "";

	public GrLoginDialog(Activity context) {
		super(context);
		// Registers itself as the shared instance, so getInstance returns this dialog even when it
		// was created directly.
		instance = this;
	}

	private static GrLoginDialog instance;

	/**
	 * Creates the dialog lazily; the activity is used only on the first call, or on the first call
	 * after dismiss has cleared the instance.
	 */
	public static GrLoginDialog getInstance(Activity context) {
		if (instance == null) {
			instance = new GrLoginDialog(context);
		}

		return instance;
	}

	@Override
	public void onStart() {
		// Passes 0.9 and 0.9 to the base onStart, then calls setOnOutSideListener on the object
		// that onStart returns.
		super.onStart(0.9,0.9).setOnOutSideListener();
	}
	

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.solsavio_login, null);
		Log.i(TAG, "onCreate");
		return view;
	}

	@Override
	protected void initView(View view) {
		// The title bar back button is hidden, so the hardware back key is the only way out and is
		// handled below.
		backBtn = (ImageView) view
				.findViewById(R.id.solsavio_dialog_title_bar_button_left);
		backBtn.setVisibility(View.GONE);
		logo = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_logo);
		accountEdit = (EditText) view
				.findViewById(R.id.solsavio_account_login_account);
		passwordEdit = (EditText) view
				.findViewById(R.id.solsavio_account_login_password);
		loginButton = (TextView) view.findViewById(R.id.solsavio_account_login_log);
		loginButton.setOnClickListener(this);
		registerButton = (TextView) view
				.findViewById(R.id.solsavio_account_login_reg);
		registerButton.setOnClickListener(this);
		loginMore = (ImageView) view.findViewById(R.id.solsavio_account_login_more);
		loginMore.setOnClickListener(this);
		forgetPassword = (TextView) view
				.findViewById(R.id.solsavio_login_forget_password);
		forgetPassword.setOnClickListener(this);
		layout_2 = (LinearLayout) view.findViewById(R.id.solsavio_account_layout);
		imageRemote = (ImageView) view.findViewById(R.id.solsavio_login_remote);

		loginProgress = view.findViewById(R.id.solsavio_login_progress);
		loginProgress.setOnClickListener(this);
		loginProgress.setVisibility(View.GONE);

		loginProgress.setOnClickListener(this);

		deleteAccount = (ImageView) view.findViewById(R.id.solsavio_login_del_account);

		deleteAccount.setOnClickListener(this);

		deletePassword = (ImageView) view
				.findViewById(R.id.solsavio_login_del_password);

		deletePassword.setOnClickListener(this);

		loginAgreement = (TextView) view
				.findViewById(R.id.solsavio_tv_login_agreement);

		loginAgreement.setOnClickListener(this);

		this.setCanceledOnTouchOutside(false);
		// Consumes only the back key's ACTION_UP, where it opens the platform exit flow;
		// exitSuccess ends the whole process. Back ACTION_DOWN and other keys return false and go
		// on to default handling.
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				boolean result = false;

				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_UP) {
					android.util.Log.i("solsavio", keyCode + "");
					result = true;
					GrPlatform.sharedInstance().grExit(getActivity(), new GrExitDialog.GrExitListener() {
						@Override
						public void exitSuccess(int resultCode) {
							System.exit(0);// 正常退出程序
						}
					});

				}
				return result;

			}
		});
	}

	@Override
	protected void updata(View view) {
		// The logo is replaced only when the integer read under SOLSAVIO_LOGO_SHOW is exactly 1.
		if(Util.getIntFromMateData(getActivity(),"SOLSAVIO_LOGO_SHOW")==1){
			logo.setImageResource(R.drawable.solsavio_login_logo_tab);
		}
		// With nothing preset these values are null, which TextView shows as empty text, so
		// currPassword becomes "".
		accountEdit.setText(accountEditText);
		passwordEdit.setText(passwordEditText);
		currPassword = passwordEdit.getText().toString();
		
		// Both focus listeners close the history popup, and show a field's clear icon only while
		// that field has focus and holds text.
		accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = accountEdit.getText().toString();
				closePopWindow();
				if (hasFocus) {

					// 显示清
					if (str != null && !str.equals("")) {
						deleteAccount.setVisibility(View.VISIBLE);
					}
					isAccountHasFocus = true;
				} else {
					// 隐藏清
					deleteAccount.setVisibility(View.GONE);
					isAccountHasFocus = false;
				}
			}
		});
		passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = passwordEdit.getText().toString();
				closePopWindow();
				if (hasFocus) {
					// 显示清
					if (str != null && !str.equals("")) {
						deletePassword.setVisibility(View.VISIBLE);
					}
				} else {
					// 隐藏清
					deletePassword.setVisibility(View.GONE);
				}
			}
		});
		// Without saved logins the password is shown as plain text, so the generated password can
		// be read, and a random account is requested.
		if (!(mLoginInfoList != null && mLoginInfoList.size() >= 1)) {
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			getRandomAccount(getActivity());
		}
		
		// Despite its id, this checkbox is read only in onClick, where an unchecked box blocks
		// login with the user-agreement toast.
		showPassWordCB = (CheckBox) view.findViewById(R.id.solsavio_cbox_showpwd);
		
		network = NetUtils.getNetworkStateName(getActivity());
		battery = ImageUtils.getIntKeyForValue(getActivity(), "solsavio_phone_battery")+ ""; 
		screenResolution = ScreenUtils.getScreenResolution(getActivity());
		
	}

	public static void setList(List<LoginInfo> list) {
		mLoginInfoList = list;
	}

	@Override
	public void onClick(View v) {
		if(!isLogining){
			if (v == loginButton) {
				// 登录 相关
				GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(),9);
				// The agreement check comes before isLogining is set, so a blocked attempt leaves
				// clicks enabled.
				if(!showPassWordCB.isChecked()){
					ToastUtils.toastShow(getActivity(),GrRUtil.getString(getActivity(),"solsavio_user_agreement_right"));
					return;
				}
				isLogining = true;
				String account = accountEdit.getText().toString();
				String password = passwordEdit.getText().toString();
				closePopWindow(); //隐藏弹窗
				// 如果是手动输入账号密码
				if (currPassword.equals(password)) {
					isInput = false;
				} else {
					isInput = true;
				}

				// On success the spinner overlay appears with a linear looping animation, and the
				// handler is registered before the thread starts so replies reach this dialog.
				if (checkLoginInputText(account, password)) {
					loginProgress.setVisibility(View.VISIBLE);
					Animation anim1 = AnimationUtils.loadAnimation(getActivity(),
							R.anim.solsavio_login_anim);
					LinearInterpolator lir = new LinearInterpolator();
					anim1.setInterpolator(lir);
					imageRemote.startAnimation(anim1);
					
					GrLoginControl.setHandler(handler);
					// The arguments are positional and must keep this order: credentials, input
					// flag, network, screen, OS release, battery, then the PhoneModel and baseband
					// fields.
					GrLoginControl.getInstance().startLoginThread(getActivity(),
							account, password, isInput, network,screenResolution,Build.VERSION.RELEASE, battery, PhoneModel.processor_model, 
    						PhoneBaseInfoHelper.getBaseband_Ver(), PhoneModel.oaid, PhoneModel.device_model, PhoneModel.device_brand, PhoneModel.memory, 
    						PhoneModel.remain_memory, PhoneModel.cpu_count, PhoneModel.cpu_max_frequency, PhoneModel.disk_size, PhoneModel.remain_disk_size, PhoneModel.app_version);
					
				} else {
					isLogining = false;
				}

			} else if (v == registerButton) {
				new GrRegisterDialog(getActivity()).show();
			} else if (v == loginProgress) {

				// Tapping the overlay only hides the spinner; the request continues, and
				// isLogining stays true until the handler gets a reply.
				imageRemote.clearAnimation();
				loginProgress.setVisibility(View.GONE);
			} else if (v == loginMore) {
				// 更多，出现popwindow
				clickLoginMore();

			} else if (v == forgetPassword) {
				GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(),11);

				new GrForgetPwdDialog(getActivity()).show();

			} else if (v == deleteAccount) {
				// Clearing the account also clears the password, since the two belong together.
				accountEdit.setText("");
				passwordEdit.setText("");
				deleteAccount.setVisibility(View.GONE);
			} else if (v == deletePassword) {
				passwordEdit.setText("");
				deletePassword.setVisibility(View.GONE);
			} else if (v == loginAgreement) {
				new GrRegisterAgreementDialog(getActivity()).show();
			} else {
				Log.i(TAG, "onClick default");
			}
		}
		
	}
	
	/**
	 * The first call builds the adapter, list and a popup as wide as layout_2, and shows it below
	 * layout_2. Later calls toggle the same popup. After closePopWindow nulls pop, the next call
	 * makes a new popup but reuses the adapter and list. Does nothing when mLoginInfoList is null
	 * or empty.
	 */
	private void clickLoginMore() {

		if (mLoginInfoList != null && mLoginInfoList.size() >= 1) {
			if (pop == null) {
				if (adapter == null) {

					adapter = new LoginHistoryAdapter();
					listView = new ListView(getActivity());
					listView.setAdapter(adapter);
				}

				pop = new PopupWindow(listView, layout_2.getWidth(),
						LinearLayout.LayoutParams.WRAP_CONTENT);
				pop.showAsDropDown(layout_2);
				isShow = true;
			} else {
				if (isShow) {
					pop.dismiss();
					isShow = false;
				} else {
					if (!isShow) {
						pop.showAsDropDown(layout_2);
						isShow = true;
					}
				}

			}
		}
	}

	/**
	 * Reads the static mLoginInfoList directly rather than a copy, so the row count follows that
	 * list.
	 */
	class LoginHistoryAdapter extends BaseAdapter {
		class Holder {// 当数据是 Button与Text混合时
			ImageView image;
			TextView view;

			/**
			 * Gives the row's text and image views the row position as their view id.
			 */
			void setId(int position) {
				view.setId(position);
				image.setId(position);
			}
		}
		private LayoutInflater mInflater;

		public LoginHistoryAdapter() {
			mInflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			Log.i(TAG, "mLoginInfoList size:" + mLoginInfoList.size());
		}

		@Override
		public int getCount() {
			return mLoginInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			Log.i(TAG, "getView position:" + position);
			final String name = mLoginInfoList.get(position).getU();
			final String password = mLoginInfoList.get(position).getP();
			Holder holder = null;
			if (view == null) {
				view = mInflater.inflate(R.layout.solsavio_login_history_popup,
						null);
				holder = new Holder();

				holder.view = (TextView) view
						.findViewById(R.id.solsavio_history_account);
				holder.image = (ImageView) view
						.findViewById(R.id.solsavio_account_is_select);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			if (holder != null) {
				view.setId(position);
				holder.setId(position);
				holder.view.setText(name);

				if (name.equals(accountEdit.getText().toString())) {
					holder.image.setVisibility(View.VISIBLE);
				} else {
					holder.image.setVisibility(View.GONE);
				}

				holder.view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// pop is dismissed but kept, and isShow becomes false, so the next "more"
						// tap shows the same popup again.
						pop.dismiss();
						accountEdit.setText(name);
						passwordEdit.setText(password);
						currPassword = password;
						isShow = false;
						// Refreshing moves the check mark to the account just chosen.
						adapter.notifyDataSetChanged();
					}
				});

			}

			return view;
		}
	}


	/**
	 * 校验账号与密码的输入长度，不合格时提示
	 */
	public boolean checkLoginInputText(String account, String password) {
		Boolean flag = false;
		if (account == null || account.length() < 4) {
			ToastUtils.toastShow(getActivity(),
					R.string.solsavio_solsavioAcount_check);
		} else if (password == null || password.length() < 6) {
			ToastUtils.toastShow(getActivity(),
					R.string.solsavio_password_null);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Null is ignored; otherwise the value is stored for updata and also written into the field if
	 * the view already exists.
	 */
	public void setAccountText(String edit) {
		if (edit != null) {
			this.accountEditText = edit;
			if (accountEdit != null) {
				accountEdit.setText(accountEditText);
			}

		}
	}

	public void setPasswordText(String edit) {
		if (edit != null) {
			this.passwordEditText = edit;

			if (passwordEdit != null) {
				passwordEdit.setText(passwordEditText);

			}

		}
	}

	public void setIsInput(boolean edit) {
		this.isInput = edit;
	}

	@Override
	public void dismiss() {
		instance = null;
		super.dismiss();
		GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(),4);
	}

	/**
	 * Nulls pop as well as hiding it, so clickLoginMore will build a new popup next time.
	 */
	private void closePopWindow() {
		if (isShow && pop != null) {
			pop.dismiss();
			pop = null;
			isShow = false;
		}
	}

	// 获取快速注册的返回结果
	private void getRandomAccount(final Context context) {
		GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(),5);
		Log.i("solsavio", "execute random account");
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				GrLoginControl.getInstance().getRandomAccount(context,FastRegResult.class.getName(), GrLoginDialog.this);
			}
		});
	}

	/**
	 * Maps each reply to a listener code. For example, -99 gives -3 with a network toast, -98
	 * gives -4 with the server message (or the error code when the message is null), and -95 gives
	 * 0 and clears all dialogs. -97, -96 and unknown values keep -100. Every message, whatever its
	 * value, resets isLogining and unregisters the handler before the code is forwarded.
	 */
	private WeakHandler handler = new WeakHandler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			int result = -100;
			switch (msg.what) {
			case -97:
				imageRemote.clearAnimation();
				loginProgress.setVisibility(View.GONE);
				ToastUtils.toastShow(getActivity(),
						R.string.solsavio_error_parameters);
				break;
			case -99:
				imageRemote.clearAnimation();
				loginProgress.setVisibility(View.GONE);
				ToastUtils.toastShow(getActivity(),R.string.solsavio_network_error);
				result = -3;
				break;
			case -95:
				GrLoginControl.clearAllDialog();
				result = 0;
				// This branch hides the overlay but leaves the animation running.
				loginProgress.setVisibility(View.GONE);
				break;
			case -98:
				LoginReturn resultStr = (LoginReturn) msg.obj;
				imageRemote.clearAnimation();
				loginProgress.setVisibility(View.GONE);

				if (resultStr != null) {
					if (resultStr.getMsg() != null) {
						ToastUtils.toastShow(getActivity(), resultStr.getMsg());
					} else {
						ToastUtils.toastShow(
								getActivity(),
								"错误码 : " + resultStr.getError());
					}
				}
				result = -4;
				break;
			case -96:
				imageRemote.clearAnimation();
				loginProgress.setVisibility(View.GONE);
				ToastUtils.toastShow(getActivity(),R.string.solsavio_input_form_error);
				break;
			default:
				break;
			}
			isLogining = false;
			GrLoginControl.setHandler(null);
			
			// 通知登录流程监听结果
			if (SolsaVioCallBackListener.loginProcessListener != null) {
				SolsaVioCallBackListener.loginProcessListener.sendEmptyMessage(result);
			}
			

			return false;
		}
	});

	private void exitLogin() {
		if (SolsaVioCallBackListener.loginProcessListener!=null){
			SolsaVioCallBackListener.loginProcessListener.sendEmptyMessage(-1);
		}
	}
	
	/**
	 * Wraps the register result in a Message whose what is the code; nothing is sent when no
	 * register listener is set.
	 */
	private void callRegisterListener(int code, RegInfo result){
		if (SolsaVioCallBackListener.registerListener != null) {
			Message msg = new Message();
			msg.obj = result;
			msg.what = code;
			SolsaVioCallBackListener.registerListener.sendMessage(msg);
		}
	}

	@Override
	public void onGRRequestFinished(String flag, Object object) {
		Log.i("solsavio","enter fast req");
		FastRegResult result = (FastRegResult) object;
		// 当result为空时，提示网络异常
		if (result == null) {
			ToastUtils.toastShow(getActivity(),GrRUtil.getString(getActivity(),"solsavio_network_error"));
		} else {
			Log.i("solsavio","fast req result not null, isAccountHasFocus is "+isAccountHasFocus);
			if (result != null && !TextUtils.isEmpty(result.getUname())) {
				Log.i("solsavio", "uname = "+result.getUname());
				fastResult = result;
				if (accountEdit != null) {
					accountEdit.setText(result.getUname());
					Log.i("solsavio","account not null");
				}
				if (passwordEdit != null) {
					passwordEdit.setText(result.getPwd());
					Log.i("solsavio","wdp not null");
				}

				
				if (fastResult != null && fastResult.getUname() != null) {
					// When the control center says to continue, a progress dialog is created and
					// handed to it; otherwise only the continue flag is set back to true.
					if(GrControlCenter.getInstance().isContinue()){
						progressDialog = new CustProgressDialog(getActivity(),R.style.solsavio_LoginDialog, getActivity().getString(R.string.solsavio_is_logining));
						GrControlCenter.getInstance().setDialog(progressDialog);
					} else {
						GrControlCenter.getInstance().setContinue(true);
					}
					if (accountEdit != null && passwordEdit != null) {
						if (accountEdit.getText().toString() != null && passwordEdit.getText().toString() != null) {
							// Runs only when both fields end up non-empty. It first saves a
							// snapshot of the dialog, where an exception only prints its stack
							// trace, then reports code 0 to the register listener with the user
							// name and the MD5 of the password.
							if (!accountEdit.getText().toString().equals("") && !passwordEdit.getText().toString().equals("")) {
								String userName = accountEdit.getText().toString();
								String password = passwordEdit.getText().toString();
								// 到这里才保存截屏
								try {
									ScreenUtils.saveBitmap(getActivity(),	ScreenUtils.snapShotDialog(getActivity(), GrLoginDialog.this,	0.9));
									ToastUtils.toastShow(getActivity(),GrRUtil.getString(getActivity(),"solsavio_save_account_to_phone"));
								} catch (Exception e) {
									e.printStackTrace();
								}

								// 登陆 加密
								RegInfo info = new RegInfo();
								info.setU(userName);
								info.setP(MD5.getMD5String(password));
								
								callRegisterListener(0, info);
							}
						}
					}
				} else {
					ToastUtils.toastShow(getActivity(),GrRUtil.getString(getActivity(),"solsavio_no_account_obtained"));
				}
			}
		}
		
	}
	
	@Override
	public void onTouchOutside() {
		// 如果该Fragment可以被outSide touch， 则此方法在被touch时调用，
		// 在用户touch outSide 时，调用Util.hideSoftInputForDialogFragment 方法，隐藏输入法
		boolean isInputShow = Util.checkInputMethodVisible(getActivity(),accountEdit)||Util.checkInputMethodVisible(getActivity(),passwordEdit);
		if(isInputShow){
			Util.hideSoftInputForDialogFragment(accountEdit, getActivity());
		}
	}
	
	@Override
	public void show() {
		// The behavior upload happens after the base show, so it is reported only once show has
		// returned.
		super.show();
		GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(),3);
	}
	
	
}
