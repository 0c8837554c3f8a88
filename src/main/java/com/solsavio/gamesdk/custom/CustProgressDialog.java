/*
 * Shows a dialog with no title bar and no dimmed background, holding a ProgressDialogView built
 * from the progressdialog background and icon drawables plus an optional message. When its window
 * loses focus, the dialog dismisses itself if showing and then calls GrControlCenter.cancelDialog,
 * so it stays up only while it holds focus.
 */
package com.solsavio.gamesdk.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.solsavio.gamesdk.GrControlCenter;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.log.Log;

public class CustProgressDialog extends Dialog {


    private String message;
    private static final String TAG = CustProgressDialog.class.getName();
    /**
     * Skips the window setup the other constructors do, so the title bar and dimming follow
     * whatever the theme gives.
     */
    public CustProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * requestFeature has to come before any content is set, which here happens later in onCreate.
     * Clearing FLAG_DIM_BEHIND leaves the screen behind undimmed, and the attributes get an alpha
     * of 0.95.
     */
    public CustProgressDialog(Context context, int theme) {
        super(context, theme);
        Window win = getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams winParams = win.getAttributes();
        win.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        winParams.alpha = 0.95f;
    }

    public CustProgressDialog(Context context) {
        super(context);
        Window win = getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = win.getAttributes();
        params.alpha = 0.95f;
        win.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Only this constructor stores a message; with the others, message is still null when onCreate
     * builds the view.
     */
    public CustProgressDialog(Context context, int theme, String message) {
        super(context, theme);
        Window win = getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams winParams = win.getAttributes();
        win.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        winParams.alpha = 0.95f;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built on first creation rather than in a constructor, so it reads message as
        // it stands at that point.
        setContentView(new ProgressDialogView(getContext(), R.drawable.solsavio_progressdialog_bg, R.drawable.solsavio_progressdialog_icon, message));
        setCanceledOnTouchOutside(false);
    }
    
    @Override
    @SuppressWarnings("deprecation")
    public void onWindowFocusChanged(boolean hasFocus) {
    	Log.i(TAG, "onWindowFocusChanged");
    	// Gaining focus does nothing, not even the super call. Only a loss of focus dismisses the
    	// dialog and cancels through GrControlCenter.
    	if (!hasFocus) {
			if (isShowing()&&this!=null) {
				dismiss();
			}
    		GrControlCenter.getInstance().cancelDialog();
    		super.onWindowFocusChanged(hasFocus);
    	}
    }
}
