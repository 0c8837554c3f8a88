/*
 * Base LinearLayout that, in every constructor, inflates its content through bindLayout and adds
 * it as a child. It joins the GrGUIConcrete observer registry while attached to a window and
 * leaves it on detach.
 */
package com.solsavio.gamesdk.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solsavio.mobile.log.Log;
import com.solsavio.gamesdk.net.GRRequestCallback;

public abstract class GrLinearLayout extends LinearLayout implements GrGUIObserver, GRRequestCallback, View.OnClickListener {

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

	private void init(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// bindLayout runs from the constructor, before subclass constructors and field
		// initializers. An override must not rely on subclass fields.
		View view = bindLayout(inflater);
		super.addView(view);
	}

	protected abstract View bindLayout(LayoutInflater inflater);

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onAttachedToWindow() {
		Log.i("acmesdk", "view onAttachedToWindow:" + this.getClass().getName());
		GrGUIConcrete.addObserver(this);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		Log.i("acmesdk", "view onDetachedFromWindow:" + this.getClass().getName());
		// Removal is by class name, so detaching one instance also drops another attached instance
		// of the same class.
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
	public void onGRRequestFinished(String actionFlag, Object result) {
	}
}
