/*
 * Two-button prompt whose labels and actions depend on tipType. Confirm always dismisses and, for
 * types 0, 1 and 2, sends message 10019, 10020 or 100201 to the caller's handler. Cancel dismisses
 * for types 0 and 1 but only shows a toast for type 2. Framework cancelling is switched off in
 * updata(), and back presses and outside touches go through dialogHide(), which applies the same
 * type-2 rule.
 */
package com.solsavio.mobile.dialog.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.GrSmallDialog;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ToastUtils;

public class GrTipDialog extends GrSmallDialog
{
	private WeakHandler handler;
	private String msg;
	// 0: 登录提示, 1/2: 实名认证提示, 2 时不允许取消
	private int tipType = 0;

	public GrTipDialog(Activity activity, String msg, WeakHandler handler, int tipType)
	{
		super(activity, GrR.style.gr_LoginDialog_red);
		this.msg = msg;
		this.handler = handler;
		this.tipType = tipType;
	}

	/**
	 * Returns this for chaining. updata() picks the labels from tipType, while the click handlers
	 * read it at click time.
	 */
	public GrTipDialog setTipType(int type)
	{
		this.tipType = type;
		return this;
	}

	@Override
	protected void initView(View view)
	{
	}

	@Override
	protected void updata(View view)
	{
		// With cancelling off, Dialog.onBackPressed does not cancel, which leaves dialogHide() as
		// the back-key path to closing.
		setCancelable(false);
		TextView tv = (TextView) view.findViewById(GrR.id.gr_tip_dialogfragment_msg);
		tv.setText(msg);
		Button cancel = (Button) view.findViewById(GrR.id.gr_tip_dialogfragment_cancel_btn);
		Button confirm = (Button) view.findViewById(GrR.id.gr_tip_dialogfragment_confirm_btn);

		if (tipType == 1 || tipType == 2)
		{
			confirm.setText(GrRUtil.getString(getActivity(), "gr_certification_now"));// 立即认证
			cancel.setText(GrRUtil.getString(getActivity(), "gr_certification_cancel"));// 取消认证
		}

		cancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Type values outside 0 to 2 make cancel do nothing.
				if (tipType == 0 || tipType == 1)
				{
					dismiss();
				}
				else if (tipType == 2)
				{
					ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "gr_please_certification_now"));
				}
			}
		});

		confirm.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Dismisses before notifying. The handler is used with no null check, so types 0
				// to 2 need a non-null one.
				dismiss();
				if (tipType == 0)
				{
					Message msg = new Message();
					msg.what = 10019;
					handler.sendMessage(msg);
				}
				else if (tipType == 1)
				{
					Message msg = new Message();
					msg.what = 10020;
					handler.sendMessage(msg);
				}
				else if (tipType == 2)
				{
					Message msg = new Message();
					msg.what = 100201;
					handler.sendMessage(msg);
				}
			}
		});
	}

	@Override
	public void onStart()
	{
		super.onStart();
		DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
		if (dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels)
		{
			// Landscape uses 55% of each side. Portrait uses 85% width by 37.5% height, so
			// 1080x1920 gives 918x720.
			getWindow().setLayout((int) (dmDisplayMetrics.widthPixels * 0.55), (int) (dmDisplayMetrics.heightPixels * 0.55));
		}
		else
		{
			getWindow().setLayout((int) (dmDisplayMetrics.widthPixels * 0.85), (int) (dmDisplayMetrics.heightPixels * 0.375));
		}

		setOnOutSideListener();
	}

	@Override
	public void onTouchOutside()
	{
		dialogHide();

	}

	private void dialogHide()
	{
		if (tipType == 2)
		{
			ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "gr_please_certification_now"));
		}
		else
		{
			dismiss();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		dialogHide();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
		{
			dialogHide();
			break;
		}
		default:
			break;
		}
		// Returning false leaves the key event unconsumed.
		return false;
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState)
	{
		View view = inflater.inflate(GrR.layout.gr_tip_dialogfragment, null);
		return view;
	}

}
