/*
 * Exit-confirmation dialog that logs three SDK behavior events and reports a confirmed exit to the
 * caller. show() logs event 45 once the dialog appears. The confirm button logs 47, calls the
 * listener with status 100001 and closes, while the cancel button logs 46 and only closes.
 * updata() wires both buttons using views found in initView(), so it has to run after initView().
 */
package com.solsavio.mobile.dialog.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.GrDialog;
import com.solsavio.mobile.base.GrR;

public class GrExitDialog extends GrDialog
{
	/**
	 * Called on confirm with no null check, so a non-null listener must be passed to the
	 * constructor.
	 */
	private GrExitListener exitListener;
	private Button mBtnExitSure;
	private Button btnExitCancel;

	public interface GrExitListener
	{
		void exitSuccess(int status);
	}

	public GrExitDialog(Activity _activity, GrExitListener listener)
	{
		super(_activity);
		this.exitListener = listener;
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState)
	{
		View view = null;
		view = inflater.inflate(GrR.layout.gr_exit_fragment, null);
		return view;

	}

	@Override
	protected void initView(View view)
	{
		mBtnExitSure = (Button) view.findViewById(GrR.id.gr_exit_sure);
		btnExitCancel = (Button) view.findViewById(GrR.id.gr_exit_cencal);
	}

	@Override
	protected void updata(View view)
	{

		mBtnExitSure.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 退出游戏Dialog点击确认按钮时,上传SDK日志47
				GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 47);
				exitListener.exitSuccess(100001);
				dismiss();
			}
		});

		btnExitCancel = (Button) view.findViewById(GrR.id.gr_exit_cencal);
		btnExitCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 退出游戏Dialog点击取消按钮时,上传SDK日志46
				GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 46);
				dismiss();
			}
		});

	}

	@Override
	public void onStart()
	{
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Landscape takes half the screen on each side, so 1920x1080 gives 960x540. Portrait uses
		// 80% width and 30% height, so 1080x1920 gives 864x576.
		if (dm.widthPixels > dm.heightPixels)
		{
			getWindow().setLayout((int) (dm.widthPixels * 0.5), (int) (dm.heightPixels * 0.5));
		}
		else
		{
			getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.3));
		}
	}

	@Override
	public void show()
	{
		super.show();
		// 退出游戏Dialog显示时,上传SDK日志45
		GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 45);
	}
}
