/*
 * GrDialog subclass using the platform black full-screen theme. It requests no title before
 * GrDialog.onCreate sets the content, because window features must be requested first.
 */
package com.solsavio.gamesdk.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public abstract class GrFullScreenDialog extends GrDialog {

	public GrFullScreenDialog(Activity context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
