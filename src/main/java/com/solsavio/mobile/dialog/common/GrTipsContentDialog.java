/*
 * Notice dialog with a fixed title and one confirm button. tipType 0 forces the app to quit:
 * confirm then calls System.exit(0) and back presses are ignored, while any other type just
 * dismisses. The one-argument constructor leaves msg null and tipType 0.
 */
package com.solsavio.mobile.dialog.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.GrSmallDialog;
import com.solsavio.statistics.util.GrRUtil;

public class GrTipsContentDialog extends GrSmallDialog
{

	private String msg;
	private int tipType = 0;

	public GrTipsContentDialog(Activity activity)
	{
		super(activity);
	}

	public GrTipsContentDialog(Activity activity, String msg, int tipType)
	{
		super(activity, GrR.style.gr_LoginDialog_red);
		this.msg = msg;
		this.tipType = tipType;
	}

	@Override
	protected void initView(View view)
	{
	}

	@Override
	protected void updata(View view)
	{
		// Only outside touches are disabled here; back-key handling is left to dialogHide().
		setCanceledOnTouchOutside(false);
		TextView tv = (TextView) view.findViewById(GrR.id.gr_fcm_limt_tips_content);
		tv.setText(msg);
		((TextView) view.findViewById(GrR.id.gr_title_bar_title)).setText(getActivity().getString(GrRUtil.getString(getActivity(), "gr_fcm_tips_limt_title")));
		((TextView) view.findViewById(GrR.id.gr_title_bar_button_left)).setVisibility(View.GONE);

		Button confirm = (Button) view.findViewById(GrR.id.gr_fcm_limt_confirm_btn);
		confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// tipType 0 表示必须退出游戏
				if (tipType == 0)
				{
					// Ends the whole process rather than only closing the dialog.
					System.exit(0);
				}
				else
				{
					dismiss();
				}
			}
		});
	}

	@Override
	public void onStart()
	{
		// Passes 0.9 for both factors to GrSmallDialog's two-argument onStart.
		onStart(0.9, 0.9);
	}

	private void dialogHide()
	{
		// For type 0 the dialog never closes here, so only the confirm button's exit ends it.
		if (tipType != 0)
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
		return false;
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState)
	{
		View view = inflater.inflate(GrR.layout.gr_fcm_limt_tips, null);
		return view;
	}
}
