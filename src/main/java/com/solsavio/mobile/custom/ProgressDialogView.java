/*
 * Builds the inner view of the progress dialogs in code: a ring image spun endlessly around its
 * centre, optionally next to or above a message inside a background box. The four-argument
 * constructor, used by CustProgressDialog, makes a fixed 220 by 80 dp box with a fixed text
 * colour. The six-argument one, used by GrProgressDialog, sizes the box to its content and
 * switches between horizontal and vertical arrangement. The two-argument one, used by
 * GrCircleProgressDialog, shows the ring alone. In the text layouts the box sits in a
 * RelativeLayout that fills the width of this LinearLayout.
 */
package com.solsavio.mobile.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.ImageUtils;

public class ProgressDialogView extends LinearLayout {

    /**
     * Only calls super, so a view inflated from XML starts empty.
     */
    public ProgressDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化菊花弹出框内部布局
     *
     * @param context
     */
    public ProgressDialogView(Context context, int resBack, int resIcon, String message) {
        // The inner LinearLayout keeps its default horizontal orientation, so the 45 dp icon sits
        // to the left of the 18 sp text.
        super(context);
        LayoutParams midparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        midparams.gravity = Gravity.CENTER;
        LayoutParams layoutParamsBottom = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout layoutBottom = new RelativeLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        // The box is 220 by 80 dp regardless of message length, converted to pixels through
        // ImageUtils.dip2px.
        RelativeLayout.LayoutParams paramsImageBottom = new RelativeLayout.LayoutParams(ImageUtils.dip2px(context, 220),
                ImageUtils.dip2px(context, 80));
        paramsImageBottom.addRule(RelativeLayout.BELOW, 100000001);
        // -1 is RelativeLayout.TRUE; a value of zero here would leave the rule off.
        paramsImageBottom.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        LinearLayout loadingDialog = new LinearLayout(context);
        Log.i("ProgressDialogView", "resBack: " + resBack);
        // Resource ids of 0 or below are treated as absent, and the box then gets no background.
        if (resBack > 0)
            loadingDialog.setBackgroundResource(resBack);
        // 1.加载图标部分
        LayoutParams loadingImageParams = new LayoutParams(ImageUtils.dip2px(context, 45),
                ImageUtils.dip2px(context, 45));
        loadingImageParams.gravity = Gravity.CENTER;
        loadingImageParams.leftMargin = ImageUtils.dip2px(context, 10);
        ImageView loadingImage = new ImageView(context);
        // Pivots of 0.5 relative to self spin the icon about its own centre, and with the linear
        // interpolator and a 1200 ms duration it turns at a steady 300 degrees per second.
        Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setFillAfter(true);
        // -1 is Animation.INFINITE, and fill-after keeps the last rotation applied, so the icon
        // keeps spinning while it is shown.
        rotateAnimation.setRepeatCount(-1);
        if (resIcon > 0)
            loadingImage.setImageResource(resIcon);
        loadingImage.startAnimation(rotateAnimation);
        loadingDialog.addView(loadingImage, loadingImageParams);
        // 2.提示部分
        LayoutParams tishi_textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tishi_textParams.gravity = Gravity.CENTER;
        tishi_textParams.leftMargin = ImageUtils.dip2px(context, 20);
        TextView tishi_text = new TextView(context);
        tishi_text.setText(message);
        tishi_text.setTextSize(18);
        tishi_text.setTextColor(0xff313431);
        loadingDialog.addView(tishi_text, tishi_textParams);
        // 将各部分添加
        layoutBottom.addView(loadingDialog, paramsImageBottom);
        this.addView(layoutBottom, midparams);
    }

    public ProgressDialogView(Context context, int resBack, int resIcon, String message, int resTextColor,
            boolean isHorizontal) {
        super(context);
        LayoutParams midparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        midparams.gravity = Gravity.CENTER;
        LayoutParams layoutParamsBottom = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout layoutBottom = new RelativeLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        // Unlike the first layout, the width wraps the content, so a long message widens the box
        // while the height stays 80 dp.
        RelativeLayout.LayoutParams paramsImageBottom = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                ImageUtils.dip2px(context, 80));
        paramsImageBottom.addRule(RelativeLayout.BELOW, 100000001);
        paramsImageBottom.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        LinearLayout loadingDialog = new LinearLayout(context);
        Log.i("ProgressDialogView", "resBack: " + resBack);
        if (resBack > 0)
            loadingDialog.setBackgroundResource(resBack);
        // 1.加载图标部分
        LayoutParams loadingImageParams;
        // Horizontal gives a 45 dp icon with a 10 dp left margin and the text to its right;
        // vertical gives a smaller 35 dp icon with a 10 dp top margin and the text beneath.
        if (isHorizontal) {
            loadingDialog.setOrientation(LinearLayout.HORIZONTAL);
            loadingImageParams = new LayoutParams(ImageUtils.dip2px(context, 45), ImageUtils.dip2px(context, 45));
            loadingImageParams.gravity = Gravity.CENTER;
            loadingImageParams.leftMargin = ImageUtils.dip2px(context, 10);
        } else {
            loadingDialog.setOrientation(LinearLayout.VERTICAL);
            loadingImageParams = new LayoutParams(ImageUtils.dip2px(context, 35), ImageUtils.dip2px(context, 35));
            loadingImageParams.gravity = Gravity.CENTER;
            loadingImageParams.topMargin = ImageUtils.dip2px(context, 10);
        }
        ImageView loadingImage = new ImageView(context);
        Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(-1);
        if (resIcon > 0)
            loadingImage.setImageResource(resIcon);
        loadingImage.startAnimation(rotateAnimation);
        loadingDialog.addView(loadingImage, loadingImageParams);
        // 2.提示部分
        LayoutParams tipTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipTextParams.gravity = Gravity.CENTER;
        tipTextParams.leftMargin = ImageUtils.dip2px(context, 10);
        tipTextParams.rightMargin = ImageUtils.dip2px(context, 10);
        // Vertical stacking adds 5 dp above and below the text to separate it from the icon and
        // the box edge.
        if (!isHorizontal) {
            tipTextParams.topMargin = ImageUtils.dip2px(context, 5);
            tipTextParams.bottomMargin = ImageUtils.dip2px(context, 5);
        }
        TextView tipText = new TextView(context);
        tipText.setText(message);
        tipText.setTextSize(14);
        // resTextColor must be a color resource id; GrProgressDialog substitutes gr_progress_text
        // when given 0.
        tipText.setTextColor(ContextCompat.getColor(context, resTextColor));
        loadingDialog.addView(tipText, tipTextParams);
        // 将各部分添加
        layoutBottom.addView(loadingDialog, paramsImageBottom);
        this.addView(layoutBottom, midparams);
    }

    /**
     * Ring-only layout with no background, message or margins; the 45 dp image is added directly
     * to this view.
     */
    public ProgressDialogView(Context context, int resIcon) {
        super(context);
        ImageView loadingImage = new ImageView(context);
        Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(-1);
        LayoutParams params = new LayoutParams(ImageUtils.dip2px(context, 45), ImageUtils.dip2px(context, 45));
        loadingImage.setLayoutParams(params);
        // A non-positive id leaves the image empty, but the animation still starts.
        if (resIcon > 0)
            loadingImage.setImageResource(resIcon);
        loadingImage.startAnimation(rotateAnimation);
        addView(loadingImage);
    }

}
