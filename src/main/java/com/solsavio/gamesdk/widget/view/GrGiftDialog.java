/*
 * Gift dialog held as one static instance. Once updata runs, it requests gift data, then fills its
 * content area with the shared gift fragment view. giftHandler receives both the data reply and
 * the fragment's navigation messages, and either rebuilds the fragment or closes the dialog. The
 * instance reference is dropped on dismiss and on window detach, so the next getInstance call
 * builds a new dialog.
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
import com.solsavio.gamesdk.dialog.GrFloatMenuDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.model.GiftFragmentJBean;
import com.solsavio.gamesdk.net.service.SystemService;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.gamesdk.personcenter.fragment.GrPersonCenterFrgmentGift;
import com.solsavio.gamesdk.statistics.util.Util;

public class GrGiftDialog extends GrSmallDialog {

	private static final String TAG = "GrGiftDialog";

	private ImageView closeBtn;
	private ImageView logo;
	private ImageView logoBg;
	private RelativeLayout fragment;
	private LinearLayout pragressBar;
	private ImageView backBtn;
	private ViewGroup.LayoutParams layoutParams;
	/**
	 * The single instance, set by getInstance. It is nulled in dismiss and in
	 * onDetachedFromWindow.
	 */
	private static GrGiftDialog instance;
	private GiftFragmentJBean giftData;
	public static GrGiftDialog getInstance(Activity activity) {
		if(instance == null) {
			instance = new GrGiftDialog(activity);
		}
		return instance;
	}

	public GrGiftDialog(Activity context) {
		super(context);
	}
	
	@Override
	public void onStart() {
		onStart(0.9, 0.9);

	}
	

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.solsavio_gift, null);
		Log.i(TAG, "onCreateView");
		return view;
	}

	@Override
	protected void initView(View view) {
		logo = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_logo);
		backBtn = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_button_left);
		closeBtn = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_button_right);
		logoBg = (ImageView) view.findViewById(R.id.solsavio_gift_part_logo);
		
		int width = Util.GetScreenParams.getWidth(getActivity());
		int height = Util.GetScreenParams.getHeight(getActivity());

		// Landscape makes the content height wide and 70% of height tall; for example, 1920x1080
		// gives 1080x756. Portrait uses the full width and 45% of the height; for example, a
		// height of 1920 gives 864.
		if(width > height) {
			setViewSize(new RelativeLayout.LayoutParams(height, height * 7 / 10));
		} else {
			setViewSize(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height * 9 / 20));
		}
		pragressBar = (LinearLayout) view.findViewById(R.id.solsavio_ll_login_progress);
		fragment = (RelativeLayout) view.findViewById(R.id.solsavio_personcenter_fragment);
		// layoutParams must already be set by setViewSize above, or the fragment would receive
		// null params.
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
		if(Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(R.drawable.solsavio_login_logo_tab);	
			logoBg.setVisibility(View.GONE);
		}		
		// 10007 is the what that giftHandler matches for the data reply. -10000 is passed as
		// given, along with the session id, account and uid.
		SystemService.getInstance().getGiftData(GrBaseInfo.gAppId, Util.getDeviceParams(getActivity()), giftHandler, 10007, -10000, GrBaseInfo.gSessionObj.getSessionid()
				, GrPlatform.sharedInstance().grGetAccount(getActivity()), GrPlatform.sharedInstance().grGetUid());
	}
	private WeakHandler giftHandler = new WeakHandler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Every message, whatever its what, hides the progress bar and reveals the content
			// area.
			fragment.setVisibility(View.VISIBLE);
			pragressBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 10007:
				giftData = (GiftFragmentJBean) msg.obj;
				// The fragment is filled first and then re-added as the only child of the content
				// area.
				GrPersonCenterFrgmentGift.getInstance(getActivity()).addDataToFragment(giftData, giftHandler, getActivity(), fragment);
				fragment.removeAllViews();
				fragment.addView(GrPersonCenterFrgmentGift.getInstance(getActivity()));
				break;
			case 10016:
				giftData = (GiftFragmentJBean) msg.obj;
				break;
			// Closes both the floating menu dialog and this gift dialog.
			case 100071:
				if(GrFloatMenuDialog.getInstance(getActivity()) != null) {
					GrFloatMenuDialog.getInstance(getActivity()).dismiss();
				}
				if(instance != null) {
					instance.dismiss();
				}		
				break;
			case 100072:
				// Rebuilds the fragment from the giftData last stored by case 10007 or 10016.
				GrPersonCenterFrgmentGift.getInstance(getActivity()).backToFragment(giftData, giftHandler, getActivity(), fragment);
				fragment.removeAllViews();
				fragment.addView(GrPersonCenterFrgmentGift.getInstance(getActivity()));	
				break;
			}
			return false;
		}
	});

	@Override
	public void onClick(View v) {
		if(v == closeBtn) {
			if(instance!=null){
				instance.dismiss();
				
			}
		}
	}
	
	public void setViewSize(ViewGroup.LayoutParams params){
		layoutParams = params;
		Log.i(TAG, "setViewSize");
	}
	
	@Override
	public void dismiss () {
		giftHandler.removeCallbacks(null);
		// Clearing instance before super.dismiss lets getInstance create a new dialog next time.
		instance = null;
		super.dismiss();	
	}
	
	@Override
	public void show () {
		super.show();
		GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 32);
	}
	
	@Override
	public void onDetachedFromWindow () {
		// Also cleared on detach, so a window removed without dismiss() still frees the slot.
		instance = null;
		super.onDetachedFromWindow();
	}

}
