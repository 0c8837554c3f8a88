/*
 * Builds a loading indicator in code. A full-width RelativeLayout holds a horizontal box
 * containing a spinning icon followed by a message TextView. The four-argument constructor uses a
 * fixed 220x80 dp box and dark gray 18sp text. The five-argument one sizes the box to its content
 * width at 80 dp high, uses 14sp text, and colors it from a resource via whichever ContextCompat
 * class reflection finds. In both, a background or icon id of zero or less is skipped.
 */
package com.solsavio.gamesdk.custom;

import android.content.Context;
import android.graphics.Color;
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProgressDialogView extends LinearLayout {

    /**
     * Layout-inflation constructor; it adds no children, so a view made this way stays empty.
     */
    public ProgressDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public ProgressDialogView(Context context, int resBack, int resIcon, String message) {
        super(context);
        LayoutParams midparams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        midparams.gravity = Gravity.CENTER;

        LayoutParams layoutParamsBottom = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

        RelativeLayout layoutBottom = new RelativeLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        // The box is fixed at 220 by 80 dp, so a long message is laid out within that width.
        RelativeLayout.LayoutParams paramsImageBottom = new RelativeLayout.LayoutParams(ImageUtils.dip2px(context, 220), ImageUtils.dip2px(context, 80));
        // No child of layoutBottom is given id 100000001 here, so this rule points at a view not
        // in this layout.
        paramsImageBottom.addRule(RelativeLayout.BELOW, 100000001);
        // Verb-style rules like CENTER_HORIZONTAL are switched on by a nonzero subject; -1 is
        // RelativeLayout.TRUE.
        paramsImageBottom.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);

        LinearLayout loadingDialog = new LinearLayout(context);
        Log.i("ProgressDialogView","resBack: "+resBack);
        // Passing 0 leaves the box without a background while still building the icon and text.
        if (resBack>0) {
            loadingDialog.setBackgroundResource(resBack);
        }

        LayoutParams loadingImageParams = new LayoutParams(ImageUtils.dip2px(context, 45),ImageUtils.dip2px(context, 45));
        loadingImageParams.gravity = Gravity.CENTER;
        loadingImageParams.leftMargin = ImageUtils.dip2px(context, 10);

        ImageView loadingImage = new ImageView(context);

        // The pivot is at 0.5 of the image's own width and height, so the icon spins about its
        // center.
        Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        // With a linear interpolator, 360 degrees over 1200 ms gives a steady 300 degrees per
        // second, repeated without end.
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1200);//设置动画持续周期
        rotateAnimation.setFillAfter(true);

        rotateAnimation.setRepeatCount(Animation.INFINITE);//循环

        if (resIcon>0) {
            loadingImage.setImageResource(resIcon);
        }

        // The animation is started before the image is attached.
        loadingImage.startAnimation(rotateAnimation);
        loadingDialog.addView(loadingImage, loadingImageParams);

        LayoutParams tishi_textParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        tishi_textParams.gravity = Gravity.CENTER;
        tishi_textParams.leftMargin = ImageUtils.dip2px(context, 20);

        TextView tishi_text = new TextView(context);
        tishi_text.setText(message);
        tishi_text.setTextSize(18);

        // The color is hardcoded here; only the five-argument constructor takes a color resource.
        tishi_text.setTextColor(Color.rgb(49, 52, 49));
        loadingDialog.addView(tishi_text, tishi_textParams);

        layoutBottom.addView(loadingDialog, paramsImageBottom);
        addView(layoutBottom, midparams);

    }

    public ProgressDialogView(Context context, int resBack, int resIcon, String message,int resTextColor) {
        super(context);
        LayoutParams midparams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        midparams.gravity = Gravity.CENTER;
        LayoutParams layoutParamsBottom = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout layoutBottom = new RelativeLayout(context);
        layoutBottom.setLayoutParams(layoutParamsBottom);
        // A WRAP_CONTENT width lets the box grow with the message, unlike the fixed 220 dp width
        // in the other constructor.
        RelativeLayout.LayoutParams paramsImageBottom = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ImageUtils.dip2px(context, 80));
        paramsImageBottom.addRule(RelativeLayout.BELOW, 100000001);
        paramsImageBottom.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);

        LinearLayout loadingDialog = new LinearLayout(context);
        Log.i("ProgressDialogView","resBack: "+resBack);
        if (resBack>0) {
            loadingDialog.setBackgroundResource(resBack);
        }

        LayoutParams loadingImageParams = new LayoutParams(ImageUtils.dip2px(context, 45),ImageUtils.dip2px(context, 45));
        loadingImageParams.gravity = Gravity.CENTER;
        loadingImageParams.leftMargin = ImageUtils.dip2px(context, 10);

        ImageView loadingImage = new ImageView(context);

        Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1200);//设置动画持续周期
        rotateAnimation.setFillAfter(true);

        rotateAnimation.setRepeatCount(Animation.INFINITE);//循环

        if (resIcon>0) {
            loadingImage.setImageResource(resIcon);
        }

        loadingImage.startAnimation(rotateAnimation);
        loadingDialog.addView(loadingImage, loadingImageParams);

        LayoutParams tishi_textParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        tishi_textParams.gravity = Gravity.CENTER;
        // Equal 10 dp margins on both sides keep the text off the edge of the content-sized box.
        tishi_textParams.leftMargin = ImageUtils.dip2px(context, 10);
        tishi_textParams.rightMargin = ImageUtils.dip2px(context, 10);

        TextView tishi_text = new TextView(context);
        tishi_text.setText(message);
        tishi_text.setTextSize(14);

        //通过反射调用ContextCompat.getColor设置文字颜色
        checkContextCompatTextColor(tishi_text,resTextColor,context);

        loadingDialog.addView(tishi_text, tishi_textParams);

        layoutBottom.addView(loadingDialog, paramsImageBottom);
        addView(layoutBottom, midparams);
    }
    /**
     * Tries the support-library ContextCompat.getColor first and returns true once that color is
     * applied. Otherwise it tries the androidx ContextCompat. It returns false after the androidx
     * path even when that path set the color. Any reflection exception is printed and swallowed,
     * and the method returns false.
     */
    private boolean checkContextCompatTextColor(TextView textview,int resTextColor,Context context){
        try {
            // findClass returns null instead of throwing, so a missing support library falls
            // through to the androidx check rather than into the catch blocks.
            if (findClass("android.support.v4.content.ContextCompat")!=null) {
                //旧版本
                Class<?> threadClazz = Class.forName("android.support.v4.content.ContextCompat");
                Method method = threadClazz.getMethod("getColor", Context.class, int.class);
                // getColor is static, so invoke gets a null receiver; the boxed Integer result is
                // unboxed to an ARGB int.
                int color = (Integer) method.invoke(null,context,resTextColor);
                textview.setTextColor(color);
                return true;
            }
            // Class.forName throws rather than returning null. When androidx is also missing,
            // control jumps to the ClassNotFoundException catch and the method returns false.
            if (Class.forName("androidx.core.content.ContextCompat")!=null) {
                //新版本
                Class<?> threadClazz = Class.forName("androidx.core.content.ContextCompat");
                Method method = threadClazz.getMethod("getColor", Context.class, int.class);
                int color = (Integer) method.invoke(null,context,resTextColor);
                textview.setTextColor(color);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Turns ClassNotFoundException into a null result, so the caller can probe for an optional
     * library with a plain null check.
     */
    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }


}
