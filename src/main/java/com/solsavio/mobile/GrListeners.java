package com.solsavio.mobile;

import android.content.DialogInterface;

import com.solsavio.sdk.net.model.GiftFragmentJBean;
import com.solsavio.sdk.net.model.MsgFragmentJBean;

import java.util.Timer;

/**
 * 关于回调的接口的定义类
 */
public class GrListeners {
	/**
	 * 在开始登陆读秒的时候以秒为间隔，通知主界面改变按钮显示
	 */
	public interface OnOneSecondPassListener{
		public void onOneSecondPassListener(Timer oneMinuteTimer);
	}
	
	/**
	 * 登出完成后通知主界面
	 */
	public interface OnLogoutFinishListener{
		public void onLogoutFinishListener(int logoutState);
	}
	
	/**
	 * 登陆时发送登陆包后通知主界面
	 */
	public interface OnLoginSendListener{
		public void onLoginSendListenr();
	}
	
	/**
	 * NoticeFragment获取数据完成后刷新Fragment
	 */
	public interface OnMsgDatasRefreshListener{
		public void onMsgDatasRefreshListener(Object object);
	}
	
	/**
	 * OnGiftDatasRefreshListener数据完成后刷新Fragment
	 */
	public interface OnGiftDatasRefreshListener{
		public void onGiftDatasRefreshListener(GiftFragmentJBean giftFragmentJBean);
	}
	
	/**
	 * 在绑定手机后执行小窗口界面的跳转的回调
	 */
	public interface OnBindPhoneSucListener{
		public void onBindPhoneSucListener();
	}
	
	/**
	 * 在使用手机修改密码后，通知主界面小窗口退出
	 */
	public interface OnChangePwdUsePhoneListener{
		public void onChangePwdUsePhoneListener();
	}
	
	/**
	 * 获取中间的通知，有则显示，无则修改ImageView资源，并清空数据
	 */
	public interface OnGetNoticeListener{
		public void onGetNoticeListener(MsgFragmentJBean msgFragmentJBean);
	}
	
	/**
	 * 对话框确定按钮的回调监听
	 */
	public interface OnDialogSureListener{
		public void onDialogSureListener(DialogInterface dialog,int which);
	}
	/**
	 * 对话框取消按钮的回调监听
	 */
	public interface OnDialogCencalListener{
		public void onDialogCencalListener(DialogInterface dialog,int which);
	}
	
	/**
	 * 玩家点击重新下载游戏按钮的方法回调
	 */
	public interface OnSureDownLoadListener{
		public void onSureDownLoadListener();
	}
	
	/**
	 * 玩家点击账号类型选择View的方法回调
	 */
	public interface OnClickKindChooseListener{
		public void onClickKindChooseListener();
	}
	
	/**
	 * 检测到小窗口部分View缺失的方法回调
	 */
	public interface OnPopupMissListener{
		public void onPopupMissListener();
	}
	
	/**
	 * 检测到进入或者离开后台的时候所使用的接口
	 */
	public interface OnRunOnBackGroundListener{
		/**
		 * @param runOnBackGround 是否在后台运行
		 */
		public void onRunOnBackGroundListener(boolean runOnBackGround);
	}
	
	/**
	 * 在小窗口关联的activity的prepare函数中使用
	 */
	public interface OnViewAttachedToWindowListener{
		public void onviewattachedtowindowlistener(boolean isRunOnBackGround);
	}
	
	/**
	 * 在暴露出来的：支付完成后
	 */
	public interface OnPayFinishListener{
		public void onPayFinishListener(int state);
	}
}
