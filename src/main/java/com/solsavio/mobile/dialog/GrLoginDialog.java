/*
 * Login dialog for the SDK. It shows account and password fields, a drop-down of saved accounts,
 * and links to the register, forgot-password and agreement dialogs. When setList has supplied no
 * history, updata starts a guest-account request on a worker thread and passes this dialog along
 * with it. onGrRequestFinished then takes a FastRegResult, fills the fields, saves a screenshot,
 * publishes the registration and notifies the register listener. A login click validates the
 * input, starts a spinner and hands the credentials to GrLoginControl together with this dialog's
 * handler. The handler turns each result code into UI feedback, clears the login guard and
 * forwards a result to the login-process listener.
 */
package com.solsavio.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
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

import com.solsavio.game.sdk.plugin.SolsavioIM;
import com.solsavio.mobile.SolsaVioCallBackListener;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.GrLoginControl;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.GrSmallDialog;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.view.GrRegisterAgreementDialog;
import com.solsavio.sdk.net.model.FastRegResult;
import com.solsavio.sdk.net.model.LoginInfo;
import com.solsavio.sdk.net.model.LoginReturn;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ScreenUtils;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

import java.util.List;

public class GrLoginDialog extends GrSmallDialog {

	private static final String TAG = "GrLoginDialog";

	/**
	 * Shared with getInstance. The constructor also sets it, so the most recently built dialog
	 * wins. dismiss and onDetachedFromWindow reset it to null, so the next getInstance builds a
	 * fresh dialog.
	 */
	private static GrLoginDialog instance = null;

	private ImageView backBtn;
	private ImageView logo;

	private EditText accountEdit;
	private EditText pwdEdit;

	private TextView loginBtn;
	private TextView registerBtn;

	private ImageView loginMore;
	private TextView forgetPwd;
	private LinearLayout layout_2;
	private ImageView imageRemote;

	private ImageView deleteAccount;
	private ImageView deletePwd;

	private View loginProgress;
	private TextView loginAgreement;

	/**
	 * True when the password sent differs from currPwd, meaning it was typed by hand, and passed
	 * to startLoginThread. setIsInput can set it, but each login click recomputes it.
	 */
	private boolean isInput = false;
	/**
	 * Guards against overlapping logins. It is set after the agreement check and cleared when
	 * validation fails or when the handler receives any message.
	 */
	private boolean isLogining = false;
	/**
	 * Tracks whether pop is on screen. clickLoginMore toggles it, and closePopWindow acts only
	 * when it is true.
	 */
	private boolean isShow = false;
	/**
	 * Password last filled in by code, from updata or a history pick. The guest fill in
	 * onGrRequestFinished does not update it.
	 */
	private String currPwd = "";

	/**
	 * Set by the account focus listener and only read for logging in onGrRequestFinished.
	 */
	private boolean isAccountHasFocus = false;

	private ListView listView;
	/**
	 * Static, so setList can supply history before the dialog exists. Null or empty counts as no
	 * history, and the adapter reads it directly by position.
	 */
	private static List<LoginInfo> loginInfoList;
	private LoginHistoryAdapter loginHistoryAdapter;
	private PopupWindow pop;

	// 游客注册生成密文userName
	private FastRegResult fastResult;
	private Dialog progressDialog = null;
	/**
	 * Staged by setAccountText and setPasswordText and copied into the fields by updata, so they
	 * can be set before the views exist.
	 */
	private String accountEditText;
	private String pwdEditText;
	/**
	 * Filled in updata from a stored integer and sent as text with each login.
	 */
	private String battery = "";

	/**
	 * Must be checked before a login click goes on; otherwise the agreement toast is shown and
	 * nothing is sent.
	 */
	private CheckBox showPwd;

	public GrLoginDialog(Activity activity) {
		super(activity);
		instance = this;
	}

	/**
	 * Lazily creates the dialog. If one already exists it is returned even when a different
	 * activity is passed.
	 */
	public static GrLoginDialog getInstance(Activity activity) {
		if (instance == null) {
			instance = new GrLoginDialog(activity);
		}
		return instance;
	}

	@Override
	public void onStart() {
		// Sizes the dialog with factors 0.9 and 0.9 through the base class and registers the base
		// class's outside-touch listener.
		onStart(0.9, 0.9).setOnOutSideListener();
	}

	/**
	 * 绑定ResourceID
	 * 
	 * @param savedInstanceState
	 * 
	 * @param inflater
	 */
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(GrR.layout.gr_login, null);
		Log.i(TAG, "onCreate");
		return view;
	}

	/**
	 * 初始化View
	 * 
	 * @param view
	 */
	protected void initView(View view) {

		backBtn = (ImageView) view
				.findViewById(GrR.id.gr_dialog_title_bar_button_left);

		// Hidden; the back key is instead handled by the key listener set below.
		backBtn.setVisibility(View.GONE);
		logo = (ImageView) view
				.findViewById(GrR.id.gr_dialog_title_bar_button);
		accountEdit = (EditText) view.findViewById(GrR.id.gr_account_login_account);
		pwdEdit = (EditText) view.findViewById(GrR.id.gr_account_login_password);

		loginBtn = (TextView) view.findViewById(GrR.id.gr_account_login_log);
		loginBtn.setOnClickListener(this);

		registerBtn = (TextView) view.findViewById(GrR.id.gr_account_login_reg);
		registerBtn.setOnClickListener(this);

		// 已经注册成功账号下拉菜单
		loginMore = (ImageView) view.findViewById(GrR.id.gr_account_login_more);
		loginMore.setOnClickListener(this);

		forgetPwd = (TextView) view.findViewById(GrR.id.gr_login_forget_password);
		forgetPwd.setOnClickListener(this);
		// 因弹出下拉菜单的宽度和layout_2一致，so找到layout_2
		layout_2 = (LinearLayout) view.findViewById(GrR.id.gr_account_layout);

		// 登录进度图标
		imageRemote = (ImageView) view.findViewById(GrR.id.gr_login_remote);
		loginProgress = view.findViewById(GrR.id.gr_login_progress);
		loginProgress.setOnClickListener(this);
		loginProgress.setVisibility(View.GONE);

		loginProgress.setOnClickListener(this);

		// 删除图标
		deleteAccount = (ImageView) view.findViewById(GrR.id.gr_login_del_account);
		deleteAccount.setOnClickListener(this);

		deletePwd = (ImageView) view.findViewById(GrR.id.gr_login_del_password);
		deletePwd.setOnClickListener(this);

		// 用户协议
		loginAgreement = (TextView) view.findViewById(GrR.id.gr_tv_login_agreement);
		loginAgreement.setOnClickListener(this);

		// 设置此界面以外不可点击
		setCanceledOnTouchOutside(false);
		// 设置回退键
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				// Acts only on ACTION_UP, so one press triggers once. It calls grExit instead of
				// closing the dialog, and returning true consumes the event so the default cancel
				// does not run.
				if ((keyCode == KeyEvent.KEYCODE_BACK)
						&& (event.getAction() == KeyEvent.ACTION_UP)) {
					android.util.Log.i("solsavio", keyCode + "");
					GrAPI.getInstance().grExit(getActivity());
					return true;
				} else {
					return false;
				}

			}
		});
	}

	/**
	 * 更新View
	 * 
	 * @param view
	 */
	protected void updata(View view) {

		/** 设置开发商LOGO */
		if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(GrR.drawable.gr_login_logo_tab);
		}

		// 输入游客注册的生成密文userName，passwd
		accountEdit.setText(accountEditText);
		pwdEdit.setText(pwdEditText);

		// 记录填入的密码，用于判断是否为手动输入
		currPwd = pwdEdit.getText().toString();
		// 切换焦点出现/隐藏删除图标
		accountEdit
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					public void onFocusChange(View v, boolean hasFocus) {

						String name = accountEdit.getText().toString();
						// Any focus change on either field closes the history pop-up first.
						closePopWindow();
						// Icon visibility is decided only on focus changes, so text typed after
						// focusing does not bring the delete icon up.
						if (hasFocus) {
							if (name != null && !name.equals("")) {
								deleteAccount.setVisibility(View.VISIBLE);
							}
							isAccountHasFocus = true;
						} else {
							// 隐藏删除图标
							deleteAccount.setVisibility(View.GONE);
							isAccountHasFocus = false;
						}
					}
				});
		pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			public void onFocusChange(View v, boolean hasFocus) {
				String name = pwdEdit.getText().toString();
				closePopWindow();
				if (hasFocus) {
					if (name != null && !name.equals("")) {
						// 出现删除图标
						deletePwd.setVisibility(View.VISIBLE);
					}

				} else {
					deletePwd.setVisibility(View.GONE);
				}
			}

		});
		// 没有历史账号时请求一次随机账号
		if (loginInfoList == null || loginInfoList.size() < 1) {
			// Makes the password field show plain characters, so a generated guest password can be
			// read.
			pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			getRandomAccount(getActivity());
		}

		showPwd = (CheckBox) view.findViewById(GrR.id.gr_cbox_showpwd);

		battery = ImageUtils.getIntKeyForValue(getActivity(), "solsavio_phone_battery") + "";
	}

	public static void setList(List<LoginInfo> list) {
		loginInfoList = list;
	}

	@Override
	public void onClick(View v) {

		// 正在登录
		if (isLogining) {
			return;
		}

		// Gr账号登录
		if (v == loginBtn) {

			// Behavior code 9 is reported before the agreement check, so it is sent even when the
			// login is refused.
			GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 9);

			// 同意服务协议
			if (showPwd.isChecked() == false) {
				ToastUtils.toastShow(
						getActivity(),
						GrRUtil.getString(getActivity(),
								"gr_user_agreement_right"));
				return;
			}

			isLogining = true;
			String account = accountEdit.getText().toString();
			String pwd = pwdEdit.getText().toString();
			// 隐藏历史用户
			closePopWindow();

			// 密码与填入的一致时isInput=false
			if (currPwd.equals(pwd)) {
				isInput = false;
			} else {
				isInput = true;
			}

			if (checkLoginInputText(account, pwd)) {
				loginProgress.setVisibility(View.VISIBLE);
				Animation remoteAnimation = AnimationUtils.loadAnimation(
						getActivity(), GrR.anim.gr_login_anim);
				LinearInterpolator lin = new LinearInterpolator();
				remoteAnimation.setInterpolator(lin);
				imageRemote.startAnimation(remoteAnimation);
				// The handler is registered before the thread starts so the reply can reach it;
				// the handler unregisters itself after one message.
				GrLoginControl.getInstance().setHandler(handler)
						.startLoginThread(getActivity(), account, pwd, isInput, battery);
			} else {
				// Invalid input releases the guard so the user can retry; checkLoginInputText has
				// already shown the reason.
				isLogining = false;
			}
		} else
		// 游客注册
		if (v == registerBtn) {
			GrRegisterDialog grRegisterDialog = new GrRegisterDialog(
					getActivity());
			grRegisterDialog.show();
		} else
		// 登录进度
		if (v == loginProgress) {
			imageRemote.clearAnimation();
			loginProgress.setVisibility(View.GONE);
		} else
		// 历史账号下拉菜单
		if (v == loginMore) {
			clickLoginMore();
		} else
		// 忘记密码
		if (v == forgetPwd) {
			GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 11);
			GrForgetPwdDialog mForgetPwdDialog = new GrForgetPwdDialog(
					getActivity());

			mForgetPwdDialog.show();
		} else
		// 删除图标
		if (v == deleteAccount) {

			accountEdit.setText("");
			pwdEdit.setText("");

			deleteAccount.setVisibility(View.GONE);
		} else if (v == deletePwd) {
			pwdEdit.setText("");
			deletePwd.setVisibility(View.GONE);
		} else if (v == loginAgreement) {
			new GrRegisterAgreementDialog(getActivity()).show();
		}
		// 其它
		else {
			Log.i(TAG, "onClick default");
		}
	}

	/**
	 * 历史账号下拉菜单
	 */
	private void clickLoginMore() {

		// Does nothing without history, so the arrow does nothing for accounts with no saved
		// logins.
		if (loginInfoList == null || loginInfoList.size() < 1) {
			return;
		}

		// The pop-up takes layout_2's width at build time, so the dialog must already be laid out.
		// The adapter and list are kept when closePopWindow drops pop and a new one is built.
		if (pop == null) {
			if (loginHistoryAdapter == null) {
				loginHistoryAdapter = new LoginHistoryAdapter();
				listView = new ListView(getActivity());
				listView.setAdapter(loginHistoryAdapter);
			}

			pop = new PopupWindow(listView, layout_2.getWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.showAsDropDown(layout_2);
			isShow = true;
		} else {
			if (isShow) {
				pop.dismiss();
				isShow = false;
			} else if (!isShow) {
				pop.showAsDropDown(layout_2);
				isShow = true;
			}
		}
	}

	/** 检查登录信息 */
	public boolean checkLoginInputText(String account, String pwd) {
		boolean ret = false;

		// Example: account "abc" (3 characters) gets the account toast. "abcd" with password
		// "12345" gets the password toast. "abcd" with "123456" passes. The account is checked
		// first, so only one toast appears.
		if ((account == null) || (account.length() < 4)) {
			ToastUtils.toastShow(getActivity(), GrR.string.gr_grAcount_check);
		} else if ((pwd == null) || (pwd.length() < 6)) {
			ToastUtils.toastShow(getActivity(), GrR.string.gr_password_null);
		} else {
			ret = true;
		}

		return ret;
	}

	/**
	 * Null is ignored. Otherwise the value is kept for updata and, if the view already exists,
	 * shown at once.
	 */
	public void setAccountText(String value) {
		if (value != null) {
			accountEditText = value;
			if (accountEdit != null) {
				accountEdit.setText(accountEditText);
			}
		}
	}

	public void setPasswordText(String value) {
		if (value != null) {
			pwdEditText = value;
			if (pwdEdit != null) {
				pwdEdit.setText(pwdEditText);
			}
		}
	}

	public void setIsInput(boolean flag) {
		isInput = flag;
	}

	/**
	 * 回调
	 */
	private WeakHandler handler = new WeakHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// -100 is the default result, forwarded for any message code not listed below.
			int ret = -100;

			switch (msg.what) {

			// 登录成功
			case -95:
				// dismiss also nulls the singleton and reports behavior code 4 before
				// GrLoginControl.clearAllDialog runs; the listener receives 0.
				dismiss();

				GrLoginControl.clearAllDialog();

				ret = 0;
				loginProgress.setVisibility(View.GONE);
				break;
			// 网络连接失败
			case -99:
				imageRemote.clearAnimation();
				loginProgress.setVisibility(View.GONE);

				ToastUtils.toastShow(getActivity(),
						GrR.string.gr_network_error);
				ret = -3;
				break;
			// 网络服务异常返回错误信息
			case -98:
				// msg.obj is cast to LoginReturn. The server message is preferred, then the error
				// code; a null object shows no toast.
				LoginReturn resultStr = (LoginReturn) msg.obj;
				imageRemote.clearAnimation();
				loginProgress.setVisibility(View.GONE);
				if (resultStr != null) {
					if (resultStr.getMsg() != null) {
						ToastUtils
								.toastShow(getActivity(), resultStr.getMsg());
					} else {
						ToastUtils.toastShow(getActivity(),
								"错误码 : " + resultStr.getError());
					}
				}

				ret = -4;
				break;
			// 账号密码输入格式错误
			case -96:
				imageRemote.clearAnimation();
				loginProgress.setVisibility(View.GONE);

				ToastUtils.toastShow(getActivity(),
						GrR.string.gr_input_form_error);
				ret = -100;
				break;
			// 传入参数错误
			case -97:
				imageRemote.clearAnimation();
				loginProgress.setVisibility(View.GONE);

				ToastUtils.toastShow(getActivity(),
						GrR.string.gr_error_parameters);
				ret = -100;
				break;

			default:
				break;
			}

			// 设置不在登录状态
			isLogining = false;

			GrLoginControl.getInstance().setHandler(null);

			// Forwarded codes are 0 for success, -3 for network failure, -4 for a server error,
			// and -100 for input or parameter errors and unknown codes.
			if (SolsaVioCallBackListener.onLoginProcessListener != null) {
				SolsaVioCallBackListener.onLoginProcessListener.sendEmptyMessage(ret);
			}

			return false;
		}
	});

	@Override
	public void dismiss() {
		// Nulling the singleton first lets getInstance create a new dialog; the behavior upload
		// runs after the window closes.
		instance = null;
		super.dismiss();
		GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 4);
	}

	@Override
	public void onDetachedFromWindow() {
		instance = null;
		super.onDetachedFromWindow();
	}

	/**
	 * 隐藏历史用户
	 */
	private void closePopWindow() {

		// Also drops pop, so the next clickLoginMore rebuilds it at the current layout width. It
		// does nothing unless the pop-up is showing.
		if (isShow && pop != null) {
			pop.dismiss();
			pop = null;
			isShow = false;
		}
	}

	/** 游客获取随机账号密码 */
	private void getRandomAccount(final Context context) {
		GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 5);

		Log.i("execute random account");
		final GrLoginDialog grLoginDialog = this;
		// The request runs on the shared pool, off the UI thread, and passes this dialog to
		// GrLoginControl as the receiver.
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR
				.execute(new Runnable() {
					@Override
					public void run() {
						GrLoginControl.getInstance()
								.getRandomAccount(
										context,
										FastRegResult.class.getName(),
										grLoginDialog);
					}
				});
	}

	private void exitLogin() {
		if (SolsaVioCallBackListener.onLoginProcessListener != null) {
			SolsaVioCallBackListener.onLoginProcessListener.sendEmptyMessage(-1);
		}
	}

	/**
	 * 开发商增加注册回调
	 */
	private void callRegisterListener(int retCode) {
		// Sends retCode only when a register listener is set.
		if (SolsaVioCallBackListener.registerListener != null) {
			SolsaVioCallBackListener.registerListener.sendEmptyMessage(retCode);
		}
	}

	@Override
	public void onGrRequestFinished(String responseFlag, Object responseObj) {
		Log.i("enter fast req");
		// responseObj is cast without a type check, so it must be a FastRegResult or null;
		// responseFlag is not read.
		FastRegResult result = (FastRegResult) responseObj;
		if (result == null) {
			// 网络错误
			ToastUtils.toastShow(getActivity(),
					GrRUtil.getString(getActivity(), "gr_network_error"));
		} else {
			Log.i("fast req result not null, isAccountHasFocus is "
					+ isAccountHasFocus);
			// A result with an empty user name is dropped without a toast.
			if (null != result && !TextUtils.isEmpty(result.getUname())) {
				Log.i("uname = " + result.getUname());
				fastResult = result;
				if (accountEdit != null) {
					accountEdit.setText(fastResult.getUname());
					Log.i("account not null");
				}
				if (pwdEdit != null) {
					pwdEdit.setText(fastResult.getPwd());
					Log.i("wdp not null");
				}

				// 没有获取到账号
				if ((fastResult == null) || (fastResult.getUname() == null)) {
					ToastUtils.toastShow(
							getActivity(),
							GrRUtil.getString(getActivity(),
									"gr_no_account_obtained"));
					return;
				}

				/** 快速注册对话框 */
				if (GrControlCenter.getInstance().isContinue()) {
					progressDialog = new CustProgressDialog(getActivity(),
							GrR.style.gr_LoginDialog, (getActivity()
									.getString(GrR.string.gr_is_logining)));
					GrControlCenter.getInstance().setDialog(progressDialog);
				} else {
					GrControlCenter.getInstance().setContinue(true);
				}

				// Both fields must be non-empty. The check uses the untrimmed text while the
				// published values are trimmed, so a field of only spaces passes here but sends an
				// empty string.
				if (accountEdit != null && pwdEdit != null
						&& accountEdit.getText().toString() != null
						&& pwdEdit.getText().toString() != null
						&& !accountEdit.getText().toString().equals("")
						&& !pwdEdit.getText().toString().equals("")) {

					String dapName = accountEdit.getText().toString().trim();
					String dapPass = pwdEdit.getText().toString().trim();

					// A snapshot of this dialog, showing the generated credentials, is saved
					// before the toast tells the user.
					ScreenUtils.saveBitmap(
							getActivity(),
							ScreenUtils.snapShotDialog(getActivity(),
									GrLoginDialog.this));
					ToastUtils.toastShow(getActivity(),
							GrRUtil.getString(getActivity(),
									"gr_save_account_to_phone"));

					// 发送服务端
					SolsavioIM.getInstance().publishRegister(dapName,
							MD5.getMD5String(dapPass), "log", 1);

					// The register listener receives 0 only on this path; the failure branches
					// above do not call it.
					callRegisterListener(0);

				}
			}
		}
	}

	@Override
	public void onTouchOutside() {
		// Hides the keyboard if it is up for either field; the hide request goes through
		// accountEdit in both cases.
		boolean isVisible = Util.checkInputMethodVisible(getActivity(),
				accountEdit)
				|| Util.checkInputMethodVisible(getActivity(), pwdEdit);
		if (isVisible) {
			Util.hideSoftInputForDialogFragment(accountEdit, getActivity());
		}
	}

	@Override
	public void show() {
		super.show();
		// The behavior upload runs after the dialog is on screen.
		GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 3);
	}

	/**
	 * 登录历史表
	 */
	class LoginHistoryAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public LoginHistoryAdapter() {
			inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			Log.i(TAG, "loginInfoList size:" + loginInfoList.size());
		}

		@Override
		public int getCount() {
			return loginInfoList.size();
		}

		@Override
		public Object getItem(int index) {
			// Rows are read by position from loginInfoList instead of through getItem.
			return null;
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			Log.i(TAG, "getView position:" + index);

			final int position = index;

			final String name = loginInfoList.get(position).getU();
			final String password = loginInfoList.get(position).getP();

			Holder view;
			// A recycled row reuses the Holder stored in its tag, so inflation and lookups happen
			// only for new rows.
			if (convertView == null) {
				convertView = inflater.inflate(GrR.layout.gr_login_history_popup, null);

				view = new Holder();
				view.view = (TextView) convertView.findViewById(GrR.id.gr_history_account);
				view.image = (ImageView) convertView.findViewById(GrR.id.gr_account_is_select);
				convertView.setTag(view);
			} else {
				view = (Holder) convertView.getTag();
			}

			if (view != null) {
				// The row, its text and its check image all take the position as their view id.
				convertView.setId(position);
				view.setId(position);

				view.view.setText(name);

				// 设置Check
				if (name.equals(accountEdit.getText().toString())) {
					view.image.setVisibility(View.VISIBLE);
				} else {
					view.image.setVisibility(View.GONE);
				}

				/** 用户登陆记录选择 */
				view.view.setOnClickListener(new View.OnClickListener() {
					// Picking a row fills both fields and sets currPwd to the saved password, so
					// logging in without edits sends isInput false. pop is dismissed but kept, so
					// the next arrow click shows it again.
					public void onClick(View v) {
						pop.dismiss();
						accountEdit.setText(name);
						pwdEdit.setText(password);
						currPwd = password;
						isShow = false;
						// 数据源改变
						loginHistoryAdapter.notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

		class Holder {
			TextView view;
			ImageView image;

			/**
			 * Gives the text and the image the same position-based id.
			 */
			void setId(int position) {
				view.setId(position);
				image.setId(position);
			}
		}
	}
}
