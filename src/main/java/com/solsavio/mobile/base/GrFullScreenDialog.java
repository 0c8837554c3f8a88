/*
 * A GrDialog that always uses the platform's black fullscreen no-title theme.
 */
package com.solsavio.mobile.base;

import android.app.Activity;

public abstract class GrFullScreenDialog extends GrDialog{

	public GrFullScreenDialog(Activity activity) {
		super(activity,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

}
