package com.solsavio.gamesdk.base;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 小窗口对话框基类：窗口大小按屏幕宽高的比例设置，可监听窗口外的点击
 */
public abstract class GrSmallDialog extends GrDialog implements GrDialogOutsideListener {

	public GrSmallDialog(Activity context) {
		super(context);
	}

	public GrSmallDialog(Activity context, int theme) {
		super(context, theme);
	}

	/**
	 * 设置窗口宽为屏幕宽的 widthRatio 倍，高为屏幕高的 heightRatio 倍
	 */
	public GrSmallDialog onStart(double widthRatio, double heightRatio) {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		getWindow().setLayout((int) (dm.widthPixels * widthRatio), (int) (dm.heightPixels * heightRatio));
		return this;
	}

	/**
	 * 点击窗口外时不再按默认方式关闭，而是调用 onTouchOutside()
	 */
	public void setOnOutSideListener() {
		getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int slop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
				int action = event.getAction();
				float x = event.getX();
				float y = event.getY();
				boolean outside = action == MotionEvent.ACTION_OUTSIDE || x < -slop || y < -slop
						|| x > v.getWidth() + slop || y > v.getHeight() + slop;
				if (outside) {
					if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_OUTSIDE) {
						onTouchOutside();
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onTouchOutside() {
	}
}
