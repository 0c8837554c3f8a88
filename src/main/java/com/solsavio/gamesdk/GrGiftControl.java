/*
 * Keeps one shared gift dialog in a static field, built on first request and sized to the screen.
 * Calling clearAllDialog dismisses and drops it, so the next request builds a fresh one.
 */
package com.solsavio.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.gamesdk.widget.view.GrGiftDialog;

public class GrGiftControl {

    private static final String TAG="GrGiftControl";
    private static GrGiftControl mGiftControl = null;
    private static GrGiftDialog mGiftDialog = null;


    /**
     * Returns the cached dialog, building it from ctx only when none exists yet.
     */
    public static GrGiftDialog getmSetPwdDialog(Context ctx, GrListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener, String account){

        if (mGiftDialog == null)
            createGiftDialog(ctx);

        return mGiftDialog;

    }

    public static GrGiftControl getInstance()
    {
        if(mGiftControl == null)
            mGiftControl = new GrGiftControl();

        return mGiftControl;
    }

    public static GrGiftDialog createGiftDialog(Context context)
    {
        // The context must be an Activity, or the cast throws; each call replaces the cached
        // dialog.
        mGiftDialog = new GrGiftDialog((Activity) context);
        int screenWidth = Util.GetScreenParams.getWidth(context);
        int screenHeight = Util.GetScreenParams.getHeight(context);
        // In landscape the width is capped at the screen height, e.g. 1920x1080 gives width 1080,
        // with height wrapping content.
        if (screenWidth > screenHeight) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenHeight,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mGiftDialog.setViewSize(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mGiftDialog.setViewSize(layoutParams);
        }

        return mGiftDialog;
    }

    public  static void clearAllDialog(){
        if(mGiftDialog != null) {
            mGiftDialog.dismiss();
            // Clearing the field makes getmSetPwdDialog recreate the dialog next time.
            mGiftDialog = null;
        }

    }
}
