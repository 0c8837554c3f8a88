/*
 * Shows the gift list in a dialog. initView sizes the content container from the screen and shows
 * a progress bar. updata then requests gift data from SystemService with giftHandler and code
 * 10007. giftHandler swaps the progress bar for the container and fills it with the shared gift
 * fragment view. The static instance keeps one dialog through getInstance and is cleared in
 * dismiss and onDetachedFromWindow, so the next call builds a fresh one. giftData is shared
 * between handler cases so later cases can redraw what the last load stored.
 */
package com.solsavio.mobile.widget.view;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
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
import com.solsavio.mobile.dialog.GrFloatMenuDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.personcenter.fragment.GrPersonCenterFrgmentGift;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.model.GiftFragmentJBean;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.Util;

/**
 * 礼包弹出框
 * 
 */
public class GrGiftDialog extends GrSmallDialog {

	private static final String TAG = "GrGiftDialog";

	/**
	 * Shared across calls; it becomes null after dismissal or detachment, which makes getInstance
	 * create a new dialog.
	 */
	private static GrGiftDialog instance;

	/**
	 * Returns the cached dialog when one exists and ignores the Activity passed in that case, so
	 * only the first call after a clear binds a new Activity.
	 */
	public static GrGiftDialog getInstance(Activity c) {
		if (instance == null) {
			instance = new GrGiftDialog(c);
		}
		return instance;
	}

	public GrGiftDialog(Activity c) {
		super(c);
	}

	private ImageView logo, backBtn, closeBtn;
	private RelativeLayout fragment;
	private LinearLayout pragressBar;

	/**
	 * Size chosen by initView for the fragment container, stored through setViewSize.
	 */
	private ViewGroup.LayoutParams layoutParams;

	private ImageView logoBg;
	/**
	 * Last gift payload received; case 100072 redraws from it, so an earlier 10007 or 10016
	 * message must have stored it.
	 */
	private GiftFragmentJBean giftData;

	private WeakHandler giftHandler = new WeakHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Every message, including codes with no matching case, first reveals the container
			// and hides the progress bar.
			fragment.setVisibility(View.VISIBLE);
			pragressBar.setVisibility(View.GONE);
			switch (msg.what) {
			// Same code updata passes to getGiftData. It stores the data and lets the fragment
			// singleton build its content with giftHandler attached. It then replaces whatever the
			// container held with that view, so the view is never added twice.
			case 10007:
				giftData = (GiftFragmentJBean) msg.obj;
				GrPersonCenterFrgmentGift.getInstance(getActivity()).addDataToFragment(
						giftData, giftHandler, getActivity(), fragment);
				fragment.removeAllViews();
				fragment.addView(GrPersonCenterFrgmentGift.getInstance(getActivity()));
				break;
			case 10016:
				giftData = (GiftFragmentJBean) msg.obj;
				break;

			// Closes the float menu dialog as well as this dialog.
			case 100071:
				if (GrFloatMenuDialog.getInstance(getActivity()) != null) {
					GrFloatMenuDialog.getInstance(getActivity()).dismiss();
				}
				if (instance != null) {
					instance.dismiss();
				}
				break;
			case 100072:
				GrPersonCenterFrgmentGift.getInstance(getActivity()).backToFragment(
						giftData, giftHandler, getActivity(), fragment);
				fragment.removeAllViews();
				fragment.addView(GrPersonCenterFrgmentGift.getInstance(getActivity()));
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	public void onStart() {
		onStart(0.9, 0.9);
	}

	/**
	 * 显示View
	 */
	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(GrR.layout.gr_gift, null);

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
		// gives 1080x756. Portrait fills the width and takes 9/20 of the height, e.g. 1080x1920
		// gives a height of 864. Integer division truncates.
		if (width > height) {
			setViewSize(new android.widget.RelativeLayout.LayoutParams(height, height * 7 / 10));
		} else {
			setViewSize(new android.widget.RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height * 9 / 20));
		}

		logo = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button);
		backBtn = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button_left);
		closeBtn = (ImageView) view.findViewById(GrR.id.gr_dialog_title_bar_button_right);

		logoBg = (ImageView) view.findViewById(GrR.id.gr_gift_part_logo);

		pragressBar = (LinearLayout) view.findViewById(GrR.id.gr_ll_login_progress);
		fragment = (RelativeLayout) view.findViewById(GrR.id.gr_personcenter_fragment);
		// Must follow setViewSize above, otherwise layoutParams would still be null here.
		fragment.setLayoutParams(layoutParams);

		GrPersonCenterFrgmentGift.getInstance(getActivity());
		// The progress bar stays visible until giftHandler receives its first message.
		pragressBar.setVisibility(View.VISIBLE);
		closeBtn.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.GONE);
		closeBtn.setOnClickListener(this);
	}

	@Override
	protected void updata(View view) {
		// When the logo metadata flag equals 1, the alternative logo is shown and the logo
		// background is hidden.
		if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(GrR.drawable.gr_login_logo_tab);
			logoBg.setVisibility(View.GONE);
		}
		// The result comes back asynchronously through giftHandler, where 10007 selects the render
		// case.
		SystemService.getInstance().getGiftData(GrBaseInfo.gAppId,
				Util.getDeviceParams(getActivity()),
				giftHandler, 10007, -10000, GrBaseInfo.gSessionObj.getSessionid(),
				GrAPI.getInstance().grGetAccount(getActivity()), GrAPI.getInstance().grGetUid(),
				GrBaseInfo.gChannelId);
	}

	/**
	 * View的点击监听事件
	 */
	@Override
	public void onClick(View v) {

		if (v == closeBtn) {

			// Dismisses through the static reference; if that has already been cleared, the click
			// does nothing.
			if (instance != null) {
				instance.dismiss();
			}
		}
	}

	public void setViewSize(ViewGroup.LayoutParams params) {
		this.layoutParams = params;
		Log.i(TAG, "setViewSize");
	}

	@Override
	public void dismiss() {
		// Clears handler work and the static reference before the base dismiss, so getInstance
		// never hands back a closed dialog.
		giftHandler.removeCallbacks(null);
		instance = null;
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
		// Reports behavior code 32 once the dialog is shown.
		GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 32);
	}

	@Override
	public void onDetachedFromWindow() {
		// Also cleared here, so a dialog removed without dismiss is not reused.
		instance = null;
		super.onDetachedFromWindow();
	}
}
