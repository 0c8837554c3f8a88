/*
 * Shows the message given at construction with one OK button that dismisses the dialog. initView
 * wires the button, updata sets the text, and onStart sizes the window by orientation.
 */
package com.solsavio.gamesdk.dialog.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.solsavio.gamesdk.base.GrDialog;
import com.solsavio.gamesdk.base.R;

public class GrInterceptDialog  extends GrDialog{
	/**
	 * Displayed as given; null shows empty text.
	 */
	private String msg;
	public GrInterceptDialog(Activity activity,String msg) {
		super(activity);
		this.msg=msg;
	}

	@Override
	public View bindLayout(LayoutInflater layoutInflater, Bundle bundle) {
		View view=layoutInflater.inflate(R.layout.solsavio_pay_intercept, null);
		return view;
	}

	@Override
	protected void initView(View view) {
		Button okButtom =(Button) view.findViewById(R.id.solsavio_pay_intercept_okButtom);
		okButtom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
				
			}
		});
	}

	@Override
	protected void updata(View view) {
		TextView parchaTextView=(TextView) view.findViewById(R.id.solsavio_pay_intercept_msg);
		parchaTextView.setText(msg);
	}
	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dmDisplayMetrics=new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
		// Landscape uses 40% width and 50% height, so 1920x1080 gives 768x540; portrait uses 80%
		// by 30%, so 1080x1920 gives 864x576.
		if (dmDisplayMetrics.widthPixels>dmDisplayMetrics.heightPixels) {
			getWindow().setLayout((int)(dmDisplayMetrics.widthPixels*0.4), (int)(dmDisplayMetrics.heightPixels*0.5));
		}else {
			getWindow().setLayout((int)(dmDisplayMetrics.widthPixels*0.8), (int)(dmDisplayMetrics.heightPixels*0.3));
		}
	}
}
