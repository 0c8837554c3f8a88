/*
 * Hands out a password-setting dialog, caching one instance in a static field until clearAllDialog
 * dismisses and drops it.
 */
package com.solsavio.mobile;

import android.app.Activity;

import com.solsavio.mobile.dialog.GrSetPwdDialog;

public class GrSetPwdControl
{
	@SuppressWarnings("unused")
	private static final String	TAG					= "GrForgetPwdControl";

	private static GrSetPwdControl forgetPwdControl = null;

	private static GrSetPwdDialog setPwdDialog = null;

	/**
	 * Builds the dialog only when none is cached; otherwise the cached one is returned and the
	 * given activity, listener and account are ignored.
	 */
	public static GrSetPwdDialog getsetPwdDialog(Activity activity, GrListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener, String account)
	{
		if (setPwdDialog == null)
		{
			createSetPwdDialog(activity,mOnChangePwdUsePhoneListener,account);
		}

		return setPwdDialog;
	}

	public static GrSetPwdControl getInstance()
	{
		if (forgetPwdControl == null)
		{
			forgetPwdControl = new GrSetPwdControl();

		}

		return forgetPwdControl;
	}

	/**
	 * Always builds a new dialog and replaces the cached one.
	 */
	public static GrSetPwdDialog createSetPwdDialog(Activity activity,GrListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener,String account)
	{

		setPwdDialog = new GrSetPwdDialog(activity ,mOnChangePwdUsePhoneListener,account);

		return setPwdDialog;
	}

	public static void clearAllDialog()
	{
		if (setPwdDialog != null)
		{
			setPwdDialog.dismiss();
			setPwdDialog = null;
		}
	}
}
