/*
 * Plain message dialog. The text passed to the constructor is shown in updata(), and the single OK
 * button wired in initView() only dismisses it.
 */
package com.solsavio.mobile.dialog.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solsavio.mobile.base.GrDialog;
import com.solsavio.mobile.base.GrR;

public class GrInterceptDialog extends GrDialog
{

	private String msg;

	public GrInterceptDialog(Activity _activity, String _msg)
	{
		super(_activity);
		msg = _msg;
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState)
	{
		View view = inflater.inflate(GrR.layout.gr_pay_intercept, null);
		return view;
	}

	@Override
	protected void initView(View view)
	{
		// The button is looked up and wired here, while the message text is set later in updata().
		Button button = (Button) view.findViewById(GrR.id.gr_pay_intercept_okButtom);
		button.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dismiss();

			}
		});
	}

	@Override
	protected void updata(View view)
	{
		TextView textView = (TextView) view.findViewById(GrR.id.gr_pay_intercept_msg);
		textView.setText(msg);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
		// Uses the same fractions in both orientations, 50% width and 40% height, so a 1080x1920
		// portrait screen gives 540x768.
		getWindow().setLayout((int) (dmDisplayMetrics.widthPixels * 0.5), (int) (dmDisplayMetrics.heightPixels * 0.4));
	}
}
