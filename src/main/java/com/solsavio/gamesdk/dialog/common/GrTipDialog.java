/*
 * Shows a two-button tip whose behaviour depends on tipType. Types 1 and 2 relabel both buttons
 * with certification strings. Confirm always dismisses and then, for type 0, 1 or 2, sends what
 * 10019, 10020 or 100201 to the handler. Cancel, outside touch and the back key dismiss for type 0
 * and 1. For type 2 they only show a toast, so confirm is the only way out. For any other type,
 * confirm dismisses without a message and cancel does nothing.
 */
package com.solsavio.gamesdk.dialog.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solsavio.gamesdk.base.GrSmallDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ToastUtils;

/**
 * 提示对话框
 */
public class GrTipDialog extends GrSmallDialog {
	private String msg;
	/**
	 * Must be non-null for types 0 to 2, since confirm sends to it without a check.
	 */
	private WeakHandler handler;
	private int tipType = 0;
	
	public GrTipDialog(Activity activity,String msg,WeakHandler handler,int type) {
		super(activity,R.style.solsavio_TipDialog);
		this.msg=msg;
		this.handler = handler;
		tipType = type;
	}	
	
	/**
	 * 设置对话框类别
	 */
	public GrTipDialog setTipType(int type){
		this.tipType = type;
		return this;
	}
	
	@Override
	public View bindLayout(LayoutInflater layoutInflater, Bundle bundle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = layoutInflater.inflate(R.layout.solsavio_tip_dialogfragment, null);
		return view;
	}

	@Override
	protected void initView(View view) {
		
	}

	@Override
	protected void updata(View view) {
		TextView messageTextView=(TextView) view.findViewById(R.id.solsavio_tip_dialogfragment_msg);
		messageTextView.setText(msg);
		Button cancel=(Button) view.findViewById(R.id.solsavio_tip_dialogfragment_cancel_btn);
		Button confirm=(Button) view.findViewById(R.id.solsavio_tip_dialogfragment_confirm_btn);
		// Types 0 and others keep the labels from the layout.
		if (tipType == 1 || tipType == 2) {
			confirm.setText(GrRUtil.getString(getActivity(), "solsavio_certification_now"));
			cancel.setText(GrRUtil.getString(getActivity(), "solsavio_certification_cancel"));
		}
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (tipType == 0 || tipType == 1) {
					dismiss();
				}else if (tipType == 2) {
					ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_please_certification_now"));
				}
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Dismisses before notifying, so the receiver handles the message with the dialog
				// already closed.
				dismiss();
				if (tipType == 0) {
					Message message = new Message();
					message.what = 10019;
					handler.sendMessage(message);
				} else if (tipType == 1) {
					Message message = new Message();
					message.what = 10020;
					handler.sendMessage(message);
				}else if (tipType == 2) {
					Message message = new Message();
					message.what = 100201;
					handler.sendMessage(message);
				}
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dmDisplayMetrics=new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
		// Landscape 1920x1080 gives 1056x594 (55% each); portrait 1080x1920 gives 918x720 (85% by
		// 37.5%).
		if (dmDisplayMetrics.widthPixels>dmDisplayMetrics.heightPixels) {
			getWindow().setLayout((int)(dmDisplayMetrics.widthPixels*0.55), (int)(dmDisplayMetrics.heightPixels*0.55));
		}else {
			getWindow().setLayout((int)(dmDisplayMetrics.widthPixels*0.85), (int)(dmDisplayMetrics.heightPixels*0.375));
		}
		setOnOutSideListener();
	}

	@Override
	public void onTouchOutside() {
		dialogHide();
	}
	/**
	 * 关闭对话框；类型2时只提示先实名认证
	 */
	private void dialogHide(){
		// Type 2 stays open and tells the user to complete certification first.
		if (tipType == 2) {
			ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_please_certification_now"));
		}else {
			dismiss();
		}
	}
	@Override
	public void onBackPressed() {
		// The base back handling runs first, then the same type rule as cancel.
		super.onBackPressed();
		dialogHide();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, including back after it is handled, returns false, so the event is not marked
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			dialogHide();
		}
		return false;
	}

}
