/*
 * A progress dialog that shows a spinning icon and an optional message over a background drawable
 * looked up by name. The constructors prepare the window, which must happen before onCreate sets
 * the content. onCreate then builds a ProgressDialogView from drawables resolved through GrRUtil.
 * When the dialog loses window focus it dismisses itself and tells GrControlCenter to cancel its
 * dialog.
 */
package com.solsavio.mobile.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.log.Log;
import com.solsavio.statistics.util.GrRUtil;

public class CustProgressDialog extends Dialog
{
    private String message;
    private static final String TAG = CustProgressDialog.class.getName();

    /**
     * Skips the window setup done by the other constructors, so the title bar and dimming follow
     * the theme, and message stays null.
     */
    public CustProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }

    public CustProgressDialog(Context context, int themeResId, String message)
    {
        super(context, themeResId);

        Window window = getWindow();
        // Feature 1 is Window.FEATURE_NO_TITLE, and features must be requested before
        // setContentView, which is why this happens here rather than in onCreate.
        window.requestFeature(1);
        
        WindowManager.LayoutParams p = window.getAttributes();
        // Clearing flag 2, WindowManager.LayoutParams.FLAG_DIM_BEHIND, keeps the screen behind
        // undimmed, while an alpha of 0.95 leaves the dialog slightly see-through.
        window.setFlags(0, 2);
        p.alpha = 0.95f;
        this.message = message;
    }

    public CustProgressDialog(Context context, int themeResId)
    {
        super(context, themeResId);
        Window window = getWindow();
        window.requestFeature(1);
        WindowManager.LayoutParams p = window.getAttributes();
        window.setFlags(0, 2);
        p.alpha = 0.95f;
    }

    public CustProgressDialog(Context context)
    {
        super(context);
        Window window = getWindow();
        window.requestFeature(1);
        WindowManager.LayoutParams p = window.getAttributes();
        p.alpha = 0.95f;
        window.setFlags(0, 2);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(new ProgressDialogView(getContext(), GrRUtil.getDrawable(getContext(), "gr_progressdialog_bg"), GrRUtil.getDrawable(getContext(),
                "gr_progressdialog_icon"), message));
        setCanceledOnTouchOutside(false);
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        Log.i(TAG, "onWindowFocusChanged");
        // Only focus loss is handled, and super is called only on that path.
        if (!hasFocus)
        {
            if (isShowing() && this != null)
                this.dismiss();

            GrControlCenter.getInstance().cancelDialog();

            super.onWindowFocusChanged(hasFocus);
        }
    }
}
