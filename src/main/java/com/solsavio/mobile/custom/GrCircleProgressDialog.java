/*
 * A progress dialog that shows only a spinning ring, with no text or background. The progress
 * field holds a drawable resource id. When no id was given, onCreate resolves the default ring by
 * name and passes it to the single-icon ProgressDialogView. As with the other dialogs, losing
 * window focus dismisses it and asks GrControlCenter to cancel its dialog.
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

public class GrCircleProgressDialog extends Dialog {
    private static final String TAG = GrCircleProgressDialog.class.getName();
    private int progress;
    private Context context;

    public GrCircleProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * progress is a drawable resource id, not a percentage, and passing 0 picks the default ring.
     */
    public GrCircleProgressDialog(Context context, int themeResId, int progress) {
        super(context, themeResId);
        this.context = context;
        Window window = getWindow();
        // FEATURE_NO_TITLE (1) must be requested before onCreate sets the content view.
        window.requestFeature(1);
        WindowManager.LayoutParams p = window.getAttributes();
        // Clears FLAG_DIM_BEHIND (2) so whatever is behind the dialog stays undimmed.
        window.setFlags(0, 2);
        p.alpha = 0.95f;
        this.progress = progress;
    }

    public GrCircleProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        Window window = getWindow();
        window.requestFeature(1);
        WindowManager.LayoutParams p = window.getAttributes();
        window.setFlags(0, 2);
        p.alpha = 0.95f;
    }

    public GrCircleProgressDialog(Context context) {
        super(context);
        Window window = getWindow();
        window.requestFeature(1);
        WindowManager.LayoutParams p = window.getAttributes();
        p.alpha = 0.95f;
        window.setFlags(0, 2);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is the field's default, so every constructor except the one taking progress lands
        // here; for example, GrCircleProgressDialog(context) shows gr_progress_black_ring.
        if (progress == 0)
            progress = GrRUtil.getDrawable(getContext(), "gr_progress_black_ring");
        setContentView(new ProgressDialogView(getContext(), progress));
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged");
        // Focus gains are ignored, and super runs only when focus is lost.
        if (!hasFocus) {
            if (isShowing() && this != null)
                this.dismiss();
            GrControlCenter.getInstance().cancelDialog();
            super.onWindowFocusChanged(hasFocus);
        }
    }
}
