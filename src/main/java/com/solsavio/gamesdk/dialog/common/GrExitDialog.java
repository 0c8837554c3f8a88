/*
 * Shows a confirm-exit dialog over the given activity and reports user choices through GrPlatform
 * behaviour codes. The layout is inflated in bindLayout, initView looks up both buttons, and
 * updata attaches their click handlers, so initView must run before updata. Showing reports code
 * 45; cancel reports 46 and dismisses; confirm reports 47, dismisses, then passes 100001 to the
 * listener.
 */
package com.solsavio.gamesdk.dialog.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.base.GrDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.statistics.util.GrRUtil;

/**
 * 退出
 *
 */
public class GrExitDialog extends GrDialog {

	private Button btnExitSure;
	private Button btnExitCancel;
	/**
	 * Must be non-null: the confirm click calls it unconditionally, and it is never called on
	 * cancel.
	 */
	private GrExitListener exitListener;

	public interface GrExitListener {
		void exitSuccess(int code);
	}
	
	public GrExitDialog(Activity activity, GrExitListener grExitListener) {
		super(activity);
		exitListener = grExitListener;
	}


	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		// Android requires window features to be requested before content is set, so this has to
		// run here, ahead of the inflated view being installed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(GrRUtil.getLayout(getActivity(),
				"solsavio_exit_fragment"), null);
		return view;
	}


	@Override
	protected void initView(View view) {
		btnExitSure = (Button) view.findViewById(R.id.solsavio_exit_sure);
		btnExitCancel = (Button) view.findViewById(R.id.solsavio_exit_cencal);
	}


	@Override
	protected void updata(View view) {
		btnExitSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 47);
				GrExitDialog.this.dismiss();
				// The dialog is dismissed before the listener runs, so the listener sees it
				// already closed.
				exitListener.exitSuccess(100001);
			}
		});
		
		btnExitCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 46);
				GrExitDialog.this.dismiss();
			}
		});
	}
	
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Landscape takes half of each side, so 1920x1080 gives 960x540; portrait takes 80% width
		// and 30% height, so 1080x1920 gives 864x576.
		if (dm.widthPixels > dm.heightPixels) {
			getWindow().setLayout((int)(dm.widthPixels * 0.5),(int)(dm.heightPixels * 0.5));
		} else {
			getWindow().setLayout((int)(dm.widthPixels * 0.8),(int)(dm.heightPixels * 0.3));
		}
	}
	
	@Override
	public void show() {
		// The show event is reported only after the base has shown the dialog.
		super.show();
		GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 45);
	}

}
