/*
 * Shows a customer-service dialog that offers a phone line, an in-app online service screen and a
 * QQ chat entry, along with the SDK version. getInstance keeps one shared dialog, which
 * onDetachedFromWindow clears, and show reports a behavior code each time the dialog is displayed.
 * updata fills in the version and the phone number read through ImageUtils. Each tap reports its
 * own code and then dials, opens GrOnlineServiceActivity or opens GrOnlineServiceDialog.
 */
package com.solsavio.mobile.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.activity.GrOnlineServiceActivity;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.GrSmallDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.view.GrOnlineServiceDialog;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

public class GrKeFuDialog extends GrSmallDialog {
	private static GrKeFuDialog instance;
	private static final String TAG = "GrKeFuDialog";

	private ImageView logo, backBtn, closeBtn;
	private LinearLayout phoneLayout, onlineLayout, onlineLayoutQQ;
	private TextView phoneTv, versionText;
	private String phone;

	/**
	 * This is not synchronized. It returns the existing dialog for any activity until detach
	 * clears it.
	 */
	public static GrKeFuDialog getInstance(Activity activity) {
		if (instance == null) {
			instance = new GrKeFuDialog(activity);
		}
		return instance;
	}

	public GrKeFuDialog(Activity context) {
		super(context);
	}

	@Override
	public void onStart() {
		onStart(0.9, 0.9);
	}

	@Override
	protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {

		View rootView = inflater.inflate(GrR.layout.gr_kefu, null);
		Log.i(TAG, "onCreate");
		return rootView;
	}

	@Override
	protected void initView(View rootView) {
		logo = (ImageView) rootView.findViewById(GrR.id.gr_dialog_title_bar_button);
		backBtn = (ImageView) rootView.findViewById(GrR.id.gr_dialog_title_bar_button_left);
		closeBtn = (ImageView) rootView.findViewById(GrR.id.gr_dialog_title_bar_button_right);
		phoneLayout = (LinearLayout) rootView.findViewById(GrR.id.gr_kefu_phone_layout_dialog);
		onlineLayout = (LinearLayout) rootView.findViewById(GrR.id.gr_kefu_online_layout_dialog);
		onlineLayoutQQ = (LinearLayout) rootView.findViewById(GrR.id.gr_kefu_qqonline_layout_dialog);
		phoneTv = (TextView) rootView.findViewById(GrR.id.gr_kefu_phone_tv_dialog);
		versionText = (TextView) rootView.findViewById(GrR.id.gr_kefu_sdkversion);

		closeBtn.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.GONE);
		closeBtn.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		onlineLayout.setOnClickListener(this);
		onlineLayoutQQ.setOnClickListener(this);
	}

	@Override
	protected void updata(View rootView) {
		// The version is shown with the letter Y in front.
		versionText.setText("Y" + GrAPI.getInstance().getVersion());
		if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(GrR.drawable.gr_login_logo_tab);
		}
		// An empty stored number leaves the text blank. Otherwise the number is kept in phone and
		// shown.
		if (ImageUtils.getStringKeyForValue(getActivity(), "solsavio_kfaddress_phonenum").equals("")) {
			phoneTv.setText("");
		} else {
			phone = ImageUtils.getStringKeyForValue(getActivity(), "solsavio_kfaddress_phonenum");
			phoneTv.setText(phone + "");
		}

	}

	@Override
	public void onClick(View v) {
		if (v == closeBtn) {
			if (null != instance) {
				instance.dismiss();
			}
		}
		if (v == phoneLayout) {
			// The behavior code is reported before checking whether a number exists.
			GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 40);
			try {
				// ACTION_DIAL only opens the dialer with the number filled in and places no call.
				// Any exception, such as no app handling the intent, is printed and the tap is
				// otherwise ignored.
				if (ImageUtils.getStringKeyForValue(getActivity(), "solsavio_kfaddress_phonenum").equals("")) {
					ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "gr_coming_soon"));
				} else {
					getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(
							"tel:" + ImageUtils.getStringKeyForValue(getActivity(), "solsavio_kfaddress_phonenum"))));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (v == onlineLayout) {
			GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 42);
			getActivity().startActivity(new Intent(getActivity(), GrOnlineServiceActivity.class));
		}
		if (v == onlineLayoutQQ) {
			// Without the QQ client, a prompt to install it is shown. Otherwise
			// GrOnlineServiceDialog opens with argument 2, and the code is reported after it is
			// shown.
			if (!ImageUtils.isQQClientAvailable(getActivity())) {
				ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "gr_install_qq"));
			} else {
				GrOnlineServiceDialog onlineServiceDialogFragment = new GrOnlineServiceDialog(getActivity(),
						2);
				onlineServiceDialogFragment.show();
				GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 41);
			}

		}
	}

	@Override
	public void show() {
		// The code is reported after super.show, every time the shared dialog is shown, including
		// repeat shows.
		super.show();
		GrAPI.getInstance().grUploadSDKBehavior(getActivity(),
				39);
	}

	@Override
	public void onDetachedFromWindow() {
		// Clearing the shared reference lets the next getInstance build a dialog bound to the
		// current activity.
		instance = null;
		super.onDetachedFromWindow();
	}
}
