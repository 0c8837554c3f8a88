package com.solsavio.gamesdk.base;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 自定义大小的对话框基类：窗口宽高分别按屏幕宽高的比例设置
 */
public abstract class GrCustomDialog extends GrDialog {

	public GrCustomDialog(Activity context) {
		super(context);
	}

	/**
	 * 设置窗口宽为屏幕宽的 widthRatio 倍，高为屏幕高的 heightRatio 倍
	 */
	public void onStart(double widthRatio, double heightRatio) {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		getWindow().setLayout((int) (dm.widthPixels * widthRatio), (int) (dm.heightPixels * heightRatio));
	}
}
