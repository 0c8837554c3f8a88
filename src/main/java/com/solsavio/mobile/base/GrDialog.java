/*
 * Base dialog that builds its content from subclass hooks and takes part in the GrGUIConcrete
 * observer registry. onCreate goes full-screen without a title, inflates bindLayout's view at
 * match-parent size, then runs initView and updata once. Each later show() runs updata again on
 * the same view. onStart registers the dialog by class name, and dismiss unregisters it only while
 * it is showing.
 */
package com.solsavio.mobile.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.statistics.util.Util;

public abstract class GrDialog extends Dialog implements GrGUIObserver,
		GrRequestCallback, View.OnClickListener {

	private Activity activity;

	public GrDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public GrDialog(Activity activity, int theme) {
		super(activity, theme);
		this.activity = activity;
	}

	private View currentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LayoutInflater inflate = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		currentView = bindLayout(inflate, savedInstanceState);
		setContentView(currentView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initView(currentView);
		updata(currentView);

		Util.applyDialogCompat(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		GrGUIConcrete.addObserver(this);
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	public void dismiss() {
		// Dismissing a hidden dialog only logs, so registry removal and super.dismiss happen once
		// per showing.
		if (!isShowing()) {
			Log.i("solsavio", "isShowing():" + isShowing());
		} else {
			Log.i("solsavio", "dismiss:" + this.getClass().getName());
			// Removal is by class name, so it drops whichever instance of this class is
			// registered, even one other than this.
			GrGUIConcrete.removeObserver(this.getClass());
			super.dismiss();
		}

	}

	// 画UI布局及对应控件
	protected abstract View bindLayout(LayoutInflater inflater,
			Bundle savedInstanceState);

	// 初始化UI布局
	protected abstract void initView(View v);

	// 更新UI数据
	protected abstract void updata(View v);

	@Override
	public void notifyData(Object data) {
		GrGUIConcrete.notifyData(data);
	}

	@Override
	public void OnDataUpdate(Object data) {

	}

	@Override
	public void onGrRequestFinished(String flag, Object object) {
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Stays true until the window is first attached. Until then show() skips updata, because
	 * onCreate has just run it.
	 */
	private boolean isInit = true;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		isInit = false;
	}

	@Override
	public void show() {
		super.show();
		if (!isInit) {
			updata(currentView);
		}
	}
}
