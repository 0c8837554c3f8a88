package com.solsavio.mobile.widget;

import android.widget.PopupWindow;

/**
 * 悬浮窗等固定位置弹窗的基类
 */
public class GrFixedPopupWindow extends PopupWindow {

	public GrFixedPopupWindow() {
		super();
	}
}
