/*
 * Click listener for the floating button: reports behavior code 16, then shows the floating menu
 * dialog in red-packet or normal mode using the flag fixed at construction.
 */
package com.solsavio.gamesdk.floatView.onlistener;

import android.app.Activity;
import android.view.View;

import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.dialog.GrFloatMenuDialog;

public class GrFloatMenuOnClick implements View.OnClickListener {

	private Activity activity;
	private boolean isRedPacket;

	public GrFloatMenuOnClick(Activity activity, boolean isRedPacket) {
		this.activity = activity;
		this.isRedPacket = isRedPacket;
	}

	@Override
	public void onClick(View v) {
		GrPlatform.sharedInstance().uploadSDKBehavior(activity, 16);
		// 显示悬浮菜单dialog
		if (GrFloatMenuDialog.getInstance(activity) != null) {
			GrFloatMenuDialog.getInstance(activity).startRedPacketModel(isRedPacket);
			GrFloatMenuDialog.getInstance(activity).show();
		}
	}
}
