/*
 * Single callback, onTouchOutside, for a touch outside the dialog.
 */
package com.solsavio.mobile.base;

public interface GrDialogFragmentOutsideListener {
	/**
	 * 触摸外部时触发
	 */
	public void onTouchOutside();
}
