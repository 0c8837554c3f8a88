/*
 * Reports when the soft keyboard shows or hides by checking, on every global layout of one view,
 * how far the window's visible bottom edge sits above the root view's height. Each assistActivity
 * call builds an instance that is kept alive only by the layout listener it registers. It sends 1
 * for shown or 0 for hidden, and only when that bottom edge changes.
 */
package com.solsavio.mobile.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘监听辅助工具类
 */

public class SoftKeyBoardListenerUtil {

    public static void assistActivity(Activity activity, SoftKeyBoardListener listener ) {
        new SoftKeyBoardListenerUtil(activity,listener);
    }
    public static void assistActivity(View v, SoftKeyBoardListener listener ) {
        new SoftKeyBoardListenerUtil(v,listener);
    }
    public interface SoftKeyBoardListener {
        public void softKeyBoardStatus(int status);
    }

    private View childOfContent;

    /**
     * Starts at 0, so the first layout with a nonzero visible bottom always reports a status.
     */
    private int usableHeightPrevious;

    SoftKeyBoardListener listener;

    private SoftKeyBoardListenerUtil(View v, SoftKeyBoardListener listener) {
        this.listener = listener;
        childOfContent = v;

        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
    }

    private SoftKeyBoardListenerUtil(Activity activity, SoftKeyBoardListener listener) {
        this.listener = listener;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Needs the activity's layout to be set already; with no child, getChildAt(0) returns null
        // and the next line throws.
        childOfContent = content.getChildAt(0);

        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // For a root height of 2000 and a visible bottom of 1200, the gap is 800, which is
            // above 2000 / 4 = 500, so the status is 1; a bottom of 1900 gives a gap of 100 and
            // status 0.
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // 被遮挡部分超过根视图高度的四分之一时视为软键盘弹出
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                //软键盘出现
                listener.softKeyBoardStatus(1);
            } else {
                //软键盘隐藏
                listener.softKeyBoardStatus(0);
            }

            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);

        // Returns the bottom edge rather than the height, so a status bar at the top is not
        // counted as covered area.
        return r.bottom;
    }
}
