/*
 * Shows a title-less, undimmed dialog containing a ProgressDialogView drawn with the black
 * progress background and ring icon. Its message text is tinted from the solsavio_progress_text
 * color resource. When the window loses focus, the dialog dismisses itself if showing and calls
 * GrControlCenter.cancelDialog, so it lives only while focused.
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

public class GrProgressDialog extends Dialog {


    private String message;
    private static final String TAG = GrProgressDialog.class.getName();
    /**
     * Leaves the window untouched, unlike the other constructors, so title and dimming come from
     * the theme.
     */
    public GrProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The no-title request must precede setContentView in onCreate or the window rejects it.
     * Clearing FLAG_DIM_BEHIND stops the background from darkening, and alpha 0.95 is written into
     * the window attributes.
     */
    public GrProgressDialog(Context context, int theme) {
        super(context, theme);
        Window win = getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams winParams = win.getAttributes();
        win.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        winParams.alpha = 0.95f;
    }

    public GrProgressDialog(Context context) {
        super(context);
        Window win = getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = win.getAttributes();
        params.alpha = 0.95f;
        win.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * The only constructor that keeps a message; the rest leave it null for onCreate.
     */
    public GrProgressDialog(Context context, int theme, String message) {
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
        // Uses the five-argument view constructor, which resolves the text color resource by
        // reflection and uses 14sp text instead of the fixed gray 18sp.
        setContentView(new ProgressDialogView(getContext(), R.drawable.solsavio_progress_black, R.drawable.solsavio_progress_black_ring, message,R.color.solsavio_progress_text));
        setCanceledOnTouchOutside(false);
    }
    
    @Override
    @SuppressWarnings("deprecation")
    public void onWindowFocusChanged(boolean hasFocus) {
    	Log.i(TAG, "onWindowFocusChanged");
    	// Only a focus loss is handled, and only then is super called. The dialog is dismissed if
    	// showing, and GrControlCenter is told to cancel.
    	if (!hasFocus) {
			if (isShowing()&&this!=null) {
				dismiss();
			}
			GrControlCenter.getInstance().cancelDialog();
    		super.onWindowFocusChanged(hasFocus);
    	}
    }
}
