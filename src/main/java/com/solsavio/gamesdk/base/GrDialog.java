/*
 * Base dialog that builds a full-screen, title-less window from a subclass layout and joins the
 * GrGUIConcrete observer registry. onCreate gets the view from bindLayout, then calls initView
 * once and updata for the first fill. Later show calls re-register the dialog and call updata
 * again on the same view. dismiss unregisters by class only while the dialog is showing.
 */
package com.solsavio.gamesdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout.LayoutParams;

import com.solsavio.mobile.log.Log;
import com.solsavio.gamesdk.net.GRRequestCallback;
import com.solsavio.gamesdk.statistics.util.Util;

public abstract class GrDialog extends Dialog implements GrGUIObserver, GRRequestCallback, View.OnClickListener {

	private View currentView;
	private Activity activity;
	/**
	 * Stays true until the window first attaches. show uses it to skip the re-register and refresh
	 * that onCreate already did on the first show.
	 */
	private boolean isInit = true;

	public Activity getActivity() {
		return activity;
	}

	public GrDialog(Activity context) {
		super(context);
		this.activity = context;
	}

	public GrDialog(Activity context, int theme) {
		super(context, theme);
		this.activity = context;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		currentView = bindLayout(inflater, savedInstanceState);
		setContentView(currentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		initView(currentView);
		updata(currentView);
		Util.applyDialogCompat(this);
		GrGUIConcrete.addObserver(this);
	}

	protected abstract View bindLayout(LayoutInflater inflater, Bundle savceInstanceState);

	protected abstract void initView(View view);

	protected abstract void updata(View view);

	@Override
	public void dismiss() {
		// Dismissing a dialog that is not showing only logs. The observer entry stays in place and
		// super.dismiss is not called.
		if (!isShowing()) {
			Log.i("acmesdk", "isShowing():" + isShowing());
		} else {
			Log.i("acmesdk", "dismiss:" + this.getClass().getName());
			GrGUIConcrete.removeObserver(this.getClass());
			super.dismiss();
		}
	}

	@Override
	public void notifyData(Object data) {
		GrGUIConcrete.notifyData(data);
	}

	@Override
	public void OnDataUpdate(Object data) {
	}

	@Override
	public void onGRRequestFinished(String actionFlag, Object result) {
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		isInit = false;
	}

	@Override
	public void show() {
		super.show();
		// Once the window has attached, each later show re-adds this dialog, because dismiss
		// removed it. It then refreshes the existing view without rebuilding it.
		if (!isInit) {
			GrGUIConcrete.addObserver(this);
			updata(currentView);
		}
	}
}
