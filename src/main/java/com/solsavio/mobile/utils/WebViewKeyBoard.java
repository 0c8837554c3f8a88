/*
 * Applies the same layout watch and quarter-of-root test as SoftKeyBoardListenerUtil, but moves
 * the watched view itself instead of notifying anyone. While the keyboard covers more than a
 * quarter of the root, the view is shifted up by the covered height; otherwise it is laid out from
 * 0 to the root height.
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

public class WebViewKeyBoard {

    public static void assistActivity(Activity activity ) {
        new WebViewKeyBoard(activity);
    }
    public static void assistActivity(View v) {
        new WebViewKeyBoard(v);
    }

    private View childOfContent;

    private int usableHeightPrevious;

    private WebViewKeyBoard(View v) {
        childOfContent = v;

        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
    }

    private WebViewKeyBoard(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Same precondition as the view constructor's caller needs: the content frame must already
        // hold a child, or getChildAt(0) returns null.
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
        int usableHeightNow = computeUsableHeight();      // 减去软键盘后剩余的高度
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // With a root of 2000 and a visible bottom of 1200, the gap of 800 exceeds 500, so the
            // view spans -800 to 1200 and its bottom meets the visible edge.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                //软键盘出现
                childOfContent.layout( childOfContent.getLeft(), -heightDifference, childOfContent.getRight(), usableHeightSansKeyboard - heightDifference);
            } else {
                //软键盘隐藏
                childOfContent.layout( childOfContent.getLeft(), 0, childOfContent.getRight(), usableHeightSansKeyboard);
            }

            // Saved only on change, so layout passes with an unchanged visible bottom make no
            // layout call.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);

        return r.bottom;
    }
}
