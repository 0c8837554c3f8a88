/*
 * Shows a single, lazily created popup that inflates gr_age_warnwindow and pins it to the top-left
 * corner of the given Activity. Each startAgeWarnView call inflates a fresh layout and sets it as
 * the content, but calls showAtLocation only when the popup is not already showing.
 */
package com.gr.sdk.addictioncheck.popupwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsavio.mobile.widget.GrFixedPopupWindow;
import com.solsavio.statistics.util.GrRUtil;

/**
 * 适龄提醒浮点View
 */
public class GrAgeWarnView extends GrFixedPopupWindow{
    
    public static GrAgeWarnView getInstance() {
        if (instance == null) {
            synchronized (GrAgeWarnView.class) {
                if (instance == null) {
                    instance = new GrAgeWarnView();
                }
            }
        }
        return instance;
    }
    
    private static volatile GrAgeWarnView instance;
   
    private View floatLayout;
    
    public void startAgeWarnView(Activity context){
        initView(context);
    }
    
    private void initView(Activity context){
        try {
            // For a finishing Activity nothing is inflated or shown.
            if(context.isFinishing()){
                return;
            }
            floatLayout = LayoutInflater.from(context).inflate(GrRUtil.getLayout(context, "gr_age_warnwindow"), null, false);
            // The first child of the decor view serves only as the anchor for showAtLocation, with
            // offset 0, 0 from the top-left corner.
            View view = ((ViewGroup) context.getWindow().getDecorView()).getChildAt(0);
            this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setContentView(floatLayout);
            if(!isShowing()){
                showAtLocation(view, Gravity.TOP|Gravity.LEFT,0,0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
