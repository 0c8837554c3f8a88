/*
 * Keeps one pay dialog in a static field and sizes its window to the screen's orientation when it
 * is built. getmPayDialog builds it through createPayDialog only when none is cached, so later
 * arguments have no effect until clearAllDialog dismisses it and empties the field.
 */
package com.solsavio.gamesdk;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.solsavio.gamesdk.SolsaVioCallBackListener.OnPayProcessListener;
import com.solsavio.gamesdk.dialog.GrPayDialog;
import com.solsavio.statistics.util.Util.DensityUtil;
import com.solsavio.gamesdk.widget.GrTransferInfo;

public class GrPayControl {
	private static final String TAG =GrPayControl.class.getSimpleName();
	private static GrPayControl mPayControl = null;
	private static GrPayDialog mPayDialog = null;
	
	/**
	 * The activity, listener and info are used only on the first call after a clear.
	 */
	public static GrPayDialog getmPayDialog(Activity ctx,OnPayProcessListener mOnPayProcessListener,GrTransferInfo info) {
		if(mPayDialog == null){
			createPayDialog(ctx, mOnPayProcessListener,info);
		}
		return mPayDialog;
	}

	public static GrPayControl getInstance(){
		if(mPayControl ==null){
			mPayControl = new GrPayControl();
		}
		return mPayControl;
	}
	
	/**
	 * Stores the dialog in the shared field before sizing it, so getmPayDialog returns it
	 * afterwards.
	 */
	public static GrPayDialog createPayDialog(Activity activity,OnPayProcessListener listener,GrTransferInfo info) {
		mPayDialog = new GrPayDialog(activity,listener,info);
		WindowManager wm = activity.getWindowManager();
		Window window = mPayDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		Display display = wm.getDefaultDisplay();

		Point outSize = new Point();
		display.getSize(outSize);
		int w = outSize.x;
		int h = outSize.y;
		// A square screen takes the portrait branch.
		if (w > h) {
			// landscape: width follows the screen height
			window.getDecorView().setPadding(DensityUtil.dip2px(activity, 10), 0,
					DensityUtil.dip2px(activity, 10), 0); // 设置边框周围剩空

			LayoutParams lp = window.getAttributes();
			// Multiplying by 100 and dividing by 100 leaves h, so a 1920x1080 landscape screen
			// gives a dialog 1080 pixels wide.
			lp.width = h * 100 / 100;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		} else {
			window.getDecorView().setPadding(DensityUtil.dip2px(activity, 15), 0,
					DensityUtil.dip2px(activity, 15), 0); // 设置边框周围剩空
			LayoutParams lp = window.getAttributes();  
			lp.width = LayoutParams.WRAP_CONTENT;  
			lp.height = LayoutParams.WRAP_CONTENT;  
			window.setAttributes(lp);  
		}
		return mPayDialog;
	}
	
	/**
	 * Nulling the field makes the next getmPayDialog build a fresh dialog.
	 */
	public static void clearAllDialog(){
		if (mPayDialog != null) {
			mPayDialog.dismiss();
			mPayDialog =null;
		}
	}
}
