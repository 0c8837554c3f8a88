/*
 * Reports behavior code 16 for the Activity, then shows the GrFloatMenuDialog instance for it,
 * skipping the call when getInstance returns null.
 */
package com.solsavio.mobile.floatView.onlistener;

import android.app.Activity;
import android.view.View;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.dialog.GrFloatMenuDialog;

/**
 * 悬浮按钮打开弹出菜单的监听事件
 */

public class GrFloatMenuOnClick implements View.OnClickListener {


    private Activity activity ;

    public GrFloatMenuOnClick(Activity activity) {
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        GrAPI.getInstance().grUploadSDKBehavior(activity,16);
        if (GrFloatMenuDialog.getInstance(activity) !=null) {
            GrFloatMenuDialog.getInstance(activity).show();
        }

    }

}
