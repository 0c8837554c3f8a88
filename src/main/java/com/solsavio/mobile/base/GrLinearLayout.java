/*
 * LinearLayout base whose content comes from the subclass's bindLayout, inflated and added during
 * construction. It joins the GrGUIConcrete registry while attached to a window. Registration uses
 * the class name, so two attached instances of one subclass share one slot: the later attach wins,
 * and detaching either one removes the entry.
 */
package com.solsavio.mobile.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.GrRequestCallback;

/**
 * 挂到窗口时注册为Observer，移除时注销
 **/
public abstract class GrLinearLayout extends LinearLayout implements
		GrGUIObserver, GrRequestCallback, View.OnClickListener {
	private Context context;

	public GrLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GrLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GrLinearLayout(Context context) {
		super(context);
		init(context);
	}

	protected abstract View bindLayout(LayoutInflater inflater);

	/**
	 * Runs from every constructor before the subclass's own field initialisers, so bindLayout must
	 * not rely on subclass fields.
	 */
	private void init(Context context) {

		this.context = context;
		LayoutInflater mInflater = LayoutInflater.from(this.context);
		View view = this.bindLayout(mInflater);
		super.addView(view);
	}

	@Override
	protected void onAttachedToWindow() {
		Log.i("solsavio",
				"view onAttachedToWindow:" + this.getClass().getName());
		GrGUIConcrete.addObserver(this);
		super.onAttachedToWindow();
	};

	@Override
	protected void onDetachedFromWindow() {
		Log.i("solsavio",
				"view onDetachedFromWindow:" + this.getClass().getName());
		GrGUIConcrete.removeObserver(this.getClass());
		super.onDetachedFromWindow();
	}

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
}
