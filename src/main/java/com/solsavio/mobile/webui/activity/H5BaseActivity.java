/*
 * Builds the shared screen for the web game, which subclasses reach through getters. onCreate
 * inflates a layout by name, finds a progress bar and a background view, creates an IWebView
 * through WKFactory and adds an optional thin loading bar. It then inserts the view into the frame
 * with layout params from calculatedWebViewSize, which can push it below a screen notch. onDestroy
 * syncs cookies before the base teardown.
 */
package com.solsavio.mobile.webui.activity;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.webui.wk.IWebView;
import com.solsavio.mobile.webui.wk.WKFactory;
import com.solsavio.statistics.util.ScreenUtils;
import com.solsavio.statistics.util.Util;

public class H5BaseActivity extends WebActivity {
  private static final String TAG = H5BaseActivity.class.getSimpleName();
  private static boolean TBSX5_INIT = false;



  private ViewGroup frame;
  private View background;
  /**
   * A progress bar from the layout; H5Activity hides it once the SDK user plugin is ready.
   */
  private ProgressBar dialog = null;
  private IWebView webview;




  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
 
    getWindow().setFormat(PixelFormat.TRANSLUCENT);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    FrameLayout frame = (FrameLayout) LayoutInflater.from(this).inflate(getResources().getIdentifier("gr_home", "layout", this.getPackageName()), null);
    setContentView(frame);
    this.frame = frame;

    dialog = (ProgressBar) findViewById(this.getResources().getIdentifier("gr_h5_reg_req_code_gif_view", "id", this.getPackageName()));

    background = (View) findViewById(this.getResources().getIdentifier("background", "id", this.getPackageName()));
    // Covers the screen until a subclass hides it.
    background.setBackgroundResource(GrR.drawable.gr_demo_u16_original);

    this.webview = WKFactory.createWebView(this);
    // The loading bar is attached before the web view is added to the frame.
    this.setLoadingStyle();
    FrameLayout.LayoutParams layoutParams = calculatedWebViewSize();
    this.webview.addTo(frame, layoutParams);
    this.webview.noScroll();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    // Cookies are synced before super.onDestroy, while the web view still exists.
    this.getWebview().syncCookie();
    super.onDestroy();
  }

  @Override
  public ViewGroup getFrame() {
    return this.frame;
  }

  public ProgressBar getProgressBar() {
    return this.dialog;
  }

  public View getBackground() {
    return this.background;
  }

  protected final IWebView getWebview() {
    return this.webview;
  }

  protected void setLoadingStyle() {
    Drawable loadingStyle = getDrawable("webview_loadingbar");
    if (loadingStyle != null) {
      ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
      bar.setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, 3));
      bar.setProgressDrawable(loadingStyle);
      this.webview.addProgressBar(bar);
    }
  }

  public final int getRes(String name, String type) {
    // Returns 0 when no resource of that name and type exists in the app package.
    return getResources().getIdentifier(name, type, getPackageName());
  }

  public final Drawable getDrawable(String name) {
    return ContextCompat.getDrawable(this, getRes(name, "drawable"));
  }

  /**
   * 适配OPPO异形屏
   * @return
   */
  private FrameLayout.LayoutParams calculatedWebViewSize() {
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    //适配OPPO
    if (ScreenUtils.hasNotchInScreenAtOppo(this) && Util.GetScreenParams.getWidth(H5BaseActivity.this) <= Util.GetScreenParams.getHeight(H5BaseActivity.this)) {
      try {
        String str = ScreenUtils.SystemProperties.get("ro.oppo.screen.heteromorphism");
        // Takes the text after the first ":" and then its second comma field, so "a:b,120" gives a
        // 120 pixel top margin; any parse failure leaves the margin at 0 and the view full screen.
        String topString = str.split(":")[1].split(",")[1];
        layoutParams.topMargin = Integer.valueOf(topString);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return layoutParams;
  }

}
