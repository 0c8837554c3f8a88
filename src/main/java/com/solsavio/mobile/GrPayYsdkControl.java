package com.solsavio.mobile;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.mobile.dialog.GrPayYsdkDialog;

/**
 * 创建应用宝(YSDK)渠道的支付窗口
 */
public class GrPayYsdkControl
{
	public static GrPayYsdkDialog createPayYsdkDialog(Activity activity,SolsaVioCallBackListener.OnPayProcessListener mOnPayProcessListener,GRPayParams params,GRUserExtraData extraData, int ratio, int hideAlipay)
	{
		GrPayYsdkDialog payYsdkDialog = new GrPayYsdkDialog(activity,mOnPayProcessListener,params,extraData,ratio, hideAlipay);

		WindowManager wm = activity.getWindowManager();
		Window window = payYsdkDialog.getWindow();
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

		return payYsdkDialog;
	}
}
