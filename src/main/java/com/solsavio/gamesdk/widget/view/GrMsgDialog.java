/*
 * Shows the message center, sized to the screen, with a progress bar until the message list loads.
 * Each getInstance call builds a new dialog and replaces the static reference. initView works out
 * the content size, and updata starts a SystemService request that reports back through
 * msgHandler. The handler stores the returned MsgFragmentJBean and mounts the shared
 * GrPersonCenterFrgmentMSG view in the container. dismiss and onDetachedFromWindow both clear the
 * static reference.
 */
package com.solsavio.gamesdk.widget.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.base.GrSmallDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.model.MsgFragmentJBean;
import com.solsavio.gamesdk.net.service.SystemService;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.gamesdk.personcenter.fragment.GrPersonCenterFrgmentMSG;
import com.solsavio.gamesdk.statistics.util.Util;

public class GrMsgDialog extends GrSmallDialog {
	private static final String TAG = "GrMsgDialogFragment";
	private static GrMsgDialog instance;
	/**
	 * Latest message data from the handler; code 100073 renders it again without a new request.
	 */
	private MsgFragmentJBean msgData;
	// 组件
	private ImageView backBtn, closeBtn, logo, logoBg;
	private LinearLayout pragressBar;
	private RelativeLayout fragment;
	private ViewGroup.LayoutParams layoutParams;

	public GrMsgDialog(Activity activity) {
		super(activity);
	}

	/**
	 * Not a singleton: each call creates a fresh dialog, and the close button dismisses whichever
	 * one was created last.
	 */
	public static GrMsgDialog getInstance(Activity activity) {
		instance = new GrMsgDialog(activity);
		return instance;

	}

	@Override
	public void onStart() {
		onStart(0.9, 0.9);
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.solsavio_msg, null);
		Log.i(TAG, "onCreateView");
		return view;
	}

	@Override
	protected void initView(View view) {
		int width = Util.GetScreenParams.getWidth(getActivity());
		int hight = Util.GetScreenParams.getHeight(getActivity());
		// Landscape, for example 1920x1080, gives a 1080 wide by 756 high area. Portrait, for
		// example 1080x1920, fills the width and is 768 high.
		if (width > hight) {
			setViewSize(new RelativeLayout.LayoutParams(hight, hight * 7 / 10));
		} else {
			setViewSize(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, hight * 2 / 5));
		}
		logo = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_logo);
		backBtn = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_button_left);
		closeBtn = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_button_right);
		logoBg = (ImageView) view.findViewById(R.id.solsavio_msg_part_logo);
		pragressBar = (LinearLayout) view.findViewById(R.id.solsavio_ll_login_progress);
		fragment = (RelativeLayout) view.findViewById(R.id.solsavio_personcenter_fragment);
		// setViewSize must have stored the params above before this line applies them to the
		// container.
		fragment.setLayoutParams(layoutParams);
		pragressBar.setVisibility(View.VISIBLE);
		closeBtn.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.GONE);
		closeBtn.setOnClickListener(this);
	}

	@Override
	protected void updata(View view) {
		if (Util.getIntFromMateData(getActivity(),
				"SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(R.drawable.solsavio_login_logo_tab);
			logoBg.setVisibility(View.GONE);
		}
		// The reply arrives on msgHandler with what set to 10005 when it succeeds, and the
		// progress bar stays up until some message comes in.
		SystemService
				.getInstance()
				.getMsgData(
						GrBaseInfo.gAppId,
						Util.getDeviceParams(getActivity()),
						msgHandler,
						10005,
						-10000,
						GrBaseInfo.gSessionObj.getSessionid(),
						GrPlatform.sharedInstance().grGetAccount(getActivity()),
						GrPlatform.sharedInstance().grGetUid());
	}

	@Override
	public void onClick(View v) {
		if (v == closeBtn) {
			if (instance != null) {
				instance.dismiss();
			}
		}

	}

	private WeakHandler msgHandler = new WeakHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Every message, including unknown codes, hides the progress bar and shows the
			// container.
			fragment.setVisibility(View.VISIBLE);
			pragressBar.setVisibility(View.GONE);
			switch (msg.what) {
			// Redraws from the stored msgData; msgHandler is handed to the list view, which can
			// post this code to request a redraw.
			case 100073:
				GrPersonCenterFrgmentMSG
						.getInstance(getActivity())
						.addData(
								msgData,
								msgHandler,
								fragment);
				// Clears the container before adding the shared list view so it is never attached
				// twice.
				fragment.removeAllViews();
				fragment.addView(GrPersonCenterFrgmentMSG.getInstance(getActivity()));
				break;
			case 10005:
				msgData = (MsgFragmentJBean) msg.obj;
				GrPersonCenterFrgmentMSG
						.getInstance(getActivity())
						.addData(
								msgData,
								msgHandler,
								fragment);
				fragment.removeAllViews();
				fragment.addView(GrPersonCenterFrgmentMSG.getInstance(getActivity()));
				break;
			// Codes 10006 and 10015 only replace the stored data; the list is redrawn when 100073
			// arrives later.
			case 10006:
				msgData = (MsgFragmentJBean) msg.obj;
				break;
			case 10015:
				msgData = (MsgFragmentJBean) msg.obj;
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Only stores the params; initView applies them to the message container.
	 */
	private void setViewSize(ViewGroup.LayoutParams layoutParams) {
		this.layoutParams = layoutParams;
		Log.i(TAG, "setViewSize");
	}
	
	@Override
	public void dismiss() {
		msgHandler.removeCallbacks(null);
		// Cleared before the base dismiss, and again on detach, so a later getInstance starts from
		// a new dialog.
		instance = null;
		super.dismiss();
	}
	
	@Override
	public void onDetachedFromWindow() {
		instance = null;
		super.onDetachedFromWindow();
	}

}
