/*
 * Shows the message list in a dialog. initView sizes the content container from the screen and
 * shows a progress bar. updata then requests messages from SystemService with msgHandler and code
 * 10005. msgHandler hides the progress bar and renders the result through the shared message
 * fragment view. msgData keeps the last payload so case 100073 can redraw it. getInstance builds a
 * new dialog on every call and stores it in the static instance that the close button and dismiss
 * use.
 */
package com.solsavio.mobile.widget.view;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.GrSmallDialog;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.personcenter.fragment.GrPersonCenterFrgmentMSG;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.model.MsgFragmentJBean;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.Util;

/**
 * 消息
 * 
 */
public class GrMsgDialog extends GrSmallDialog {

	private static final String TAG = "GrMsgDialogFragment";
	private static GrMsgDialog instance;

	/**
	 * Always constructs a new dialog and overwrites the static reference, even while an earlier
	 * one is showing.
	 */
	public static GrMsgDialog getInstance(Activity a) {
		instance = new GrMsgDialog(a);
		return instance;
	}

	public GrMsgDialog(Activity c) {
		super(c);
	}

	private ImageView logo, backBtn, closeBtn;
	private RelativeLayout msgFragment;
	private LinearLayout pragressBar;
	private ViewGroup.LayoutParams layoutParams;

	private ImageView logoBg;
	/**
	 * Last message payload; cases 10005, 10006 and 10015 set it, and case 100073 reads it.
	 */
	private MsgFragmentJBean msgData;
	
	
	@Override
	public void onStart() {
		onStart(0.9, 0.9);
	}

	/**
	 * 显示View
	 */
	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(GrR.layout.gr_msg, null);

		Log.i(TAG, "onCreateView");

		return view;
	}

	@Override
	protected void initView(View view) {
		WindowManager wm = getWindow().getWindowManager();
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		// Landscape uses a box as wide as the screen height and 7/10 of it tall, e.g. 1920x1080
		// gives 1080x756. Portrait fills the width and takes 2/5 of the height, e.g. 1080x1920
		// gives a height of 768.
		if (width > height) {
			setViewSize(new android.widget.RelativeLayout.LayoutParams(height, height * 7 / 10));
		} else {
			setViewSize(new android.widget.RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height * 2 / 5));
		}

		logo = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button);
		backBtn = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button_left);
		closeBtn = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button_right);

		logoBg = (ImageView) view.findViewById(GrR.id.gr_msg_part_logo);

		pragressBar = (LinearLayout) view.findViewById(GrR.id.gr_ll_login_progress);
		msgFragment = (RelativeLayout) view.findViewById(GrR.id.gr_personcenter_fragment);

		// Relies on setViewSize above having set layoutParams.
		msgFragment.setLayoutParams(layoutParams);

		pragressBar.setVisibility(View.VISIBLE);

		closeBtn.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.GONE);
		closeBtn.setOnClickListener(this);
	}

	@Override
	protected void updata(View view) {
		if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(GrR.drawable.gr_login_logo_tab);
			logoBg.setVisibility(View.GONE);
		}
		// The answer arrives through msgHandler, where 10005 picks the render case.
		SystemService.getInstance().getMsgData(GrBaseInfo.gAppId,
				Util.getDeviceParams(getActivity()), msgHandler,
				10005, -10000, GrBaseInfo.gSessionObj.getSessionid(),
				GrAPI.getInstance().grGetAccount(getActivity()), GrAPI.getInstance().grGetUid(), GrBaseInfo.gChannelId);
	}

	/**
	 * View的点击监听事件
	 */
	@Override
	public void onClick(View v) {

		if (v == closeBtn) {

			// Acts on the static reference, which is the dialog most recently built by
			// getInstance.
			if (instance != null) {
				instance.dismiss();
			}
		}
	}

	public void setViewSize(ViewGroup.LayoutParams params) {
		this.layoutParams = params;
		Log.i(TAG, "setViewSize");
	}

	/**
	 * Runs on the main looper. Every message hides the progress bar. The container is cleared
	 * before the fragment view is added, so that view is never attached twice.
	 */
	private WeakHandler msgHandler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			pragressBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 10005:
				msgData = (MsgFragmentJBean) msg.obj;
				GrPersonCenterFrgmentMSG.getInstance(getActivity()).addData(msgData, msgHandler, msgFragment);
				msgFragment.removeAllViews();
				msgFragment.addView(GrPersonCenterFrgmentMSG.getInstance(getActivity()));
				break;
			case 10006:
				msgData = (MsgFragmentJBean) msg.obj;
				break;
			case 10015:
				msgData = (MsgFragmentJBean) msg.obj;
				break;

			case 100073:
				GrPersonCenterFrgmentMSG.getInstance(getActivity()).addData(msgData, msgHandler, msgFragment);
				msgFragment.removeAllViews();
				msgFragment.addView(GrPersonCenterFrgmentMSG.getInstance(getActivity()));
				break;

			default:
				break;
			}
			return false;
		}
	});

	@Override
	public void dismiss() {
		// Clears handler work and the static reference, then closes the dialog.
		msgHandler.removeCallbacks(null);
		instance = null;
		super.dismiss();
	}
	
	@Override
	public void onDetachedFromWindow() {
		instance = null;
		super.onDetachedFromWindow();
	}
}
