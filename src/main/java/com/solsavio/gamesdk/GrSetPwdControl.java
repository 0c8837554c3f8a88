/*
 * Keeps one cached set-password dialog in a static field. getmSetPwdDialog builds it on first use
 * and afterwards returns that same dialog, ignoring the activity, listener and account passed
 * later. createSetPwdDialog always replaces it, and clearAllDialog dismisses and drops it, so the
 * next get builds a fresh dialog.
 */
package com.solsavio.gamesdk;

import android.app.Activity;

import com.solsavio.gamesdk.dialog.GrSetPwdDialog;

public class GrSetPwdControl {
	private static final String TAG = "GrSetPwdControl";
	private static GrSetPwdControl mSetPwdControl = null;
	private static GrSetPwdDialog mSetPwdDialog = null;
	
	//获取设置密码界面，不存在时创建
	public static GrSetPwdDialog getmSetPwdDialog(
			Activity ctx,
 			GrListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener, String account) {
		if (mSetPwdDialog == null) {
			createSetPwdDialog(ctx, mOnChangePwdUsePhoneListener, account);
		}
		return mSetPwdDialog;
		
	}
	
	public static GrSetPwdControl getInstance() {
		if (mSetPwdControl == null) {
			mSetPwdControl = new GrSetPwdControl();
		}

		return mSetPwdControl;

	}
	
	//创建设置密码界面
	public static GrSetPwdDialog createSetPwdDialog(Activity ctx,
 			GrListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener,  String account) {
		mSetPwdDialog = new GrSetPwdDialog(ctx,mOnChangePwdUsePhoneListener,account);
		return mSetPwdDialog;
	}
	
	public static void clearAllDialog() {
		if (mSetPwdDialog != null) {
			mSetPwdDialog.dismiss();
			mSetPwdDialog = null;
		}
		
	}
	
}
