package com.solsavio.mobile;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.mobile.dialog.GrPayVivoDialog;

/**
 * 创建vivo渠道的支付窗口
 */
public class GrPayVivoControl
{
	public static GrPayVivoDialog createPayVivoDialog(Activity activity,SolsaVioCallBackListener.OnPayProcessListener mOnPayProcessListener,GRPayParams params,GRUserExtraData extraData, int ratio, int hideAlipay,
			int hideWx)
	{
		GrPayVivoDialog payVivoDialog = new GrPayVivoDialog(activity,mOnPayProcessListener,params,extraData,ratio, hideAlipay, hideWx);

		WindowManager wm = activity.getWindowManager();
		Window window = payVivoDialog.getWindow();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		if (width > height)
		{
			// 横屏：对话框宽度占屏幕宽度的55%
			window.getDecorView().setPadding(10, 0, 10, 0);
			WindowManager.LayoutParams lp1 = window.getAttributes();
			lp1.width = width*55/100;
			lp1.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp1);
		}
		else
		{
			window.getDecorView().setPadding(5, 0, 5, 0);
			WindowManager.LayoutParams lp1 = window.getAttributes();
			lp1.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp1.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp1);
		}

		return payVivoDialog;
	}
}
