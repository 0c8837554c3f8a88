/*
 * A configurable progress dialog: a spinning ring beside or above a message, placed on a
 * background. Resources come from the caller or fall back to named defaults. The constructors only
 * store values and prepare the window. onCreate replaces each field left at 0 or null with a
 * default looked up through GrRUtil, then builds the orientation-aware ProgressDialogView. Because
 * 0 and null mean unset, a caller can't explicitly choose resource id 0 or a null message. Losing
 * window focus dismisses the dialog and asks GrControlCenter to cancel its dialog.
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

public class GrProgressDialog extends Dialog {
    private String message;
    /**
     * Drawable resource id for the box behind the ring and text; 0 means gr_progress_black is
     * used.
     */
    private int background;
    /**
     * Drawable resource id of the spinning ring, not a percentage.
     */
    private int progress;
    /**
     * Color resource id, resolved later with ContextCompat.getColor; it is not an ARGB value.
     */
    private int textColor;
    /**
     * Defaults to true, so constructors without the flag lay the ring beside the text.
     */
    private boolean isHorizontal = true;
    private Context context;
    private static final String TAG = GrProgressDialog.class.getName();

    public GrProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public GrProgressDialog(Context context, int themeResId, String message) {
        super(context, themeResId);
        this.context = context;
        Window window = getWindow();
        // FEATURE_NO_TITLE (1) is requested here because it must precede setContentView in
        // onCreate, and the flag 2 cleared below is FLAG_DIM_BEHIND.
        window.requestFeature(1);
        WindowManager.LayoutParams p = window.getAttributes();
        window.setFlags(0, 2);
        p.alpha = 0.95f;
        this.message = message;
    }

    public GrProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        Window window = getWindow();
        window.requestFeature(1);
        WindowManager.LayoutParams p = window.getAttributes();
        window.setFlags(0, 2);
        p.alpha = 0.95f;
    }

    public GrProgressDialog(Context context) {
        super(context);
        Window window = getWindow();
        window.requestFeature(1);
        WindowManager.LayoutParams p = window.getAttributes();
        p.alpha = 0.95f;
        window.setFlags(0, 2);
    }

    public GrProgressDialog(Context context, int themeResId, String message, int background, int progress, int textColor, boolean isHorizontal) {
        super(context, themeResId);
        this.context = context;
        Window window = getWindow();
        window.requestFeature(1);
        WindowManager.LayoutParams p = window.getAttributes();
        window.setFlags(0, 2);
        p.alpha = 0.95f;
        this.message = message;
        this.background = background;
        this.progress = progress;
        this.textColor = textColor;
        this.isHorizontal = isHorizontal;
    }

    /**
     * Takes no textColor, so onCreate falls back to gr_progress_text.
     */
    public GrProgressDialog(Context context, int themeResId, String message, int background, int progress, boolean isHorizontal) {
        super(context, themeResId);
        this.context = context;
        Window window = getWindow();
        window.requestFeature(1);
        WindowManager.LayoutParams p = window.getAttributes();
        window.setFlags(0, 2);
        p.alpha = 0.95f;
        this.message = message;
        this.background = background;
        this.progress = progress;
        this.isHorizontal = isHorizontal;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the constructors that take a message store context, so dialogs built by the others
        // fall back to the dialog's own context.
        if (context == null)
            context = getContext();
        if (background == 0)
            background = GrRUtil.getDrawable(context, "gr_progress_black");
        if (textColor == 0)
            textColor = GrRUtil.getColor(context, "gr_progress_text");
        if (progress == 0)
            progress = GrRUtil.getDrawable(context, "gr_progress_black_ring");
        if (message == null)
            message = context.getString(GrRUtil.getString(context, "gr_progress_wait"));
        setContentView(new ProgressDialogView(getContext(), background, progress, message, textColor, isHorizontal));
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged");

        if (!hasFocus) {
            if (isShowing() && this != null)
                this.dismiss();
            GrControlCenter.getInstance().cancelDialog();
            super.onWindowFocusChanged(hasFocus);
        }
    }
}
