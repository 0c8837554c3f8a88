/*
 * Shows a square floating menu dialog with close, home, message, gift and customer-service
 * entries. getInstance hands out one shared dialog under a class lock, and onDetachedFromWindow
 * clears it so that the next call builds a fresh one for the given activity. onStart sizes the
 * window from calDialogSize. Each menu tap reports a behavior code through GrAPI and then shows
 * the matching shared dialog.
 */
package com.solsavio.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.GrSmallDialog;
import com.solsavio.mobile.widget.view.GrGiftDialog;
import com.solsavio.mobile.widget.view.GrHomeDialog;
import com.solsavio.mobile.widget.view.GrMsgDialog;
import com.solsavio.statistics.util.ScreenUtils;
import com.solsavio.statistics.util.Util;

public class GrFloatMenuDialog extends GrSmallDialog {
	private static volatile GrFloatMenuDialog instance;
	private static final String TAG ="GrFloatMenuDialog";

	private ImageView logo, backBtn, closeBtn;
    private LinearLayout homepage,msg,gift,kf;
    private int dialogSize;
    /**
     * This fraction of the short screen side replaces 0.75 when the screen size exceeds 5.2 inches
     * and the short side is 1080 pixels or less.
     */
    private double smallSize = 0.65;

    public static GrFloatMenuDialog getInstance(Activity activity) {
    	// The activity argument is used only when no instance exists. Later calls return the
    	// existing dialog, even for a different activity, until detach resets it.
    	synchronized (GrFloatMenuDialog.class) {
    		if (null == instance) {
    			instance = new GrFloatMenuDialog(activity);
    		}
    	}
    	return instance;
    }

    public GrFloatMenuDialog(Activity context) {
		super(context);
	}

    @Override
    public void onStart() {
    	// Width and height get the same value, so the window is square. calDialogSize also stores
    	// that value in dialogSize.
    	dialogSize = calDialogSize();
		getWindow().setLayout(dialogSize, dialogSize);
	}

	protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View rootView = inflater.inflate(GrR.layout.gr_float_menu, null);
		Log.i(TAG, "onCreateView");
		return rootView;
	}

	protected void initView(View rootView) {
		logo = (ImageView) rootView.findViewById(GrR.id.gr_dialog_title_bar_button);
		backBtn = (ImageView) rootView.findViewById(GrR.id.gr_dialog_title_bar_button_left);
		closeBtn = (ImageView) rootView.findViewById(GrR.id.gr_dialog_title_bar_button_right);
		homepage = (LinearLayout) rootView.findViewById(GrR.id.gr_float_menu_homepage);
		msg = (LinearLayout) rootView.findViewById(GrR.id.gr_float_menu_msg);
		gift = (LinearLayout) rootView.findViewById(GrR.id.gr_float_menu_gift);
		kf = (LinearLayout) rootView.findViewById(GrR.id.gr_float_menu_kf);
		homepage.setOnClickListener(this);
		msg.setOnClickListener(this);
		gift.setOnClickListener(this);
		kf.setOnClickListener(this);
		closeBtn.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.GONE);
		backBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
	}

	protected void updata(View rootView) {
		if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
			logo.setImageResource(GrR.drawable.gr_login_logo_tab);
		}
	}

	@Override
	public void onClick(View v) {
		// The close check stands alone, while the menu entries below form one else-if chain. A tap
		// on any other view does nothing.
		if (v == closeBtn) {
			dismiss();
		}
        if(v == homepage){
        	GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 17);
            GrHomeDialog.getInstance(getActivity()).show();
        }else if(v == msg){
        	GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 35);
            GrMsgDialog.getInstance(getActivity()).show();
        }else if(v == gift){
        	GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 31);
            GrGiftDialog.getInstance(getActivity()).show();
        }else if(v == kf){
        	GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 38);
            GrKeFuDialog.getInstance(getActivity()).show();
        }
	}
	
	@Override
	public void onDetachedFromWindow() {
		// The shared reference is cleared before super, so the next getInstance creates a new
		// dialog instead of returning this detached one.
		instance = null;
		super.onDetachedFromWindow();
	}

	// 按屏幕短边计算对话框大小，大屏低分辨率时缩小
		private int calDialogSize() {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			double screenInch = ScreenUtils.getScreenInch(getActivity());
			double inch= 5.2;
			// The smaller of width and height drives the size. Example: a 2340x1080 landscape
			// display reporting 6.0 inches first gets 1080*0.75=810. Since 6.0>5.2 and 1080<=1080,
			// it then gets 1080*0.65=702. A 1440-pixel short side keeps 0.75 and gives 1080.
			if (width > height) {
				dialogSize = (int) (height*0.75);
				if (screenInch > inch) {
					if (height <= 1080) {
						dialogSize = (int) (height*smallSize);
					}
				}
			} else {
				dialogSize = (int) (width*0.75);
				if (screenInch > inch) {
					if (width <= 1080) {
						dialogSize = (int) (width*smallSize);
					}
				}
			}
			return dialogSize;
		}
}
