package com.solsavio.mobile.base;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * 小窗口对话框基类：窗口按屏幕比例设置大小，可监听窗口外部的触摸
 */
public abstract class GrSmallDialog extends GrDialog implements GrDialogFragmentOutsideListener {

	public GrSmallDialog(Activity activity) {
		super(activity);
	}

	public GrSmallDialog(Activity activity, int theme) {
		super(activity, theme);
	}

	/**
	 * 按屏幕宽高的比例设置窗口大小
	 *
	 * @param widthRatio  宽度占屏幕宽度的比例
	 * @param heightRatio 高度占屏幕高度的比例
	 */
	public GrSmallDialog onStart(double widthRatio, double heightRatio) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		getWindow().setLayout((int) (dm.widthPixels * widthRatio), (int) (dm.heightPixels * heightRatio));
		return this;
	}

	/**
	 * 窗口外部的触摸交给onTouchOutside()处理，不再直接关闭窗口
	 */
	public void setOnOutSideListener() {
		setCanceledOnTouchOutside(false);
		getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN && isOutside(v, event)) {
					onTouchOutside();
					return true;
				}
				return false;
			}
		});
	}

	private boolean isOutside(View decorView, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		return x < 0 || y < 0 || x > decorView.getWidth() || y > decorView.getHeight();
	}

	/**
	 * 触摸窗口外部时触发，默认不做处理
	 */
	@Override
	public void onTouchOutside() {
	}
}
