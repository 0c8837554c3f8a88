package com.solsavio.mobile.gamenotice;

import android.app.Activity;

import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.SolsaVioCallBackListener;

/**
 * SDK自有账号界面的登录入口。
 * 游戏公告（GrGameNotifyActivity）关闭后通过 doLoginAfterShowNotice() 继续登录；
 * 没有公告时直接进入登录。
 */
public class GrShowGameNotice {

	private static GrShowGameNotice instance;

	// 等待继续登录的游戏界面
	private Activity activity;

	public static GrShowGameNotice getInstance() {
		if (instance == null) {
			instance = new GrShowGameNotice();
		}
		return instance;
	}

	/**
	 * 登录：保存登录回调后进入登录流程
	 */
	public void show(Activity activity, SolsaVioCallBackListener.OnLoginProcessListener listener) {
		if (listener != null) {
			SolsaVioCallBackListener.onLoginProcessListener = listener;
		}
		this.activity = activity;
		doLoginAfterShowNotice();
	}

	/**
	 * 公告显示完后继续登录
	 */
	public void doLoginAfterShowNotice() {
		if (activity == null) {
			return;
		}
		Activity ctx = activity;
		activity = null;
		GrControlCenter.getInstance().login(ctx, false, "");
	}
}
