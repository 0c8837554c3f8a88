/*
 * Shows a payment page in a full-screen WebView and tells
 * SolsaVioCallBackListener.payProcessListener when the user leaves. onCreate reads the page URL,
 * order id, background choice, payment mode and optional referer from the intent extras. It then
 * sets up the WebView and loads the URL, adding a Referer header when one was given.
 * SampleWebViewClient sends URLs carrying the alipay or weixin prefixes to the system as
 * ACTION_VIEW intents instead of loading them. The close button, the back key and onBackPressed
 * all go through payCallback, which posts -270 to the static handler and finishes.
 */
package com.solsavio.gamesdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.gamesdk.SolsaVioCallBackListener;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.custom.GrProgressDialog;
import com.solsavio.gamesdk.net.GRRequestCallback;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.gamesdk.statistics.util.Util;

import java.util.HashMap;
import java.util.Map;

public class GrWebReActivity extends Activity implements GRRequestCallback {
    private String orderId;
    private String path;

    /**
     * Keys of the intent extras read in onCreate.
     */
    private final String ORDER_ID = "order_id";
    private final String PAY_URL = "pay_url";
    private final String WEIXIN_H5 = "weixin_h5";
    private final String REFERER_URL = "referer_url";
    private final String BACKGROUND = "bg";
    private final String BACKGROUND_ALIPAY = "alipay";

    /**
     * URL prefixes: PAY_WX is matched only at the start of a URL, the two alipay ones anywhere in
     * it.
     */
    private final String PAY_WX = "weixin:";
    private final String PAY_ALIPAYS = "alipays://";
    private final String PAY_ALIPAY = "alipay://";

    private String payWay;
    private String refererUrl;
    private String selectBgStr = "";
    /**
     * cancelProgressdialog dismisses this only when it is showing.
     */
    private Dialog progressDialog = null;

    private RelativeLayout relativeLayout;
    private WebView webRecharge;
    private TextView textBtnClose;

    /**
     * Static, so it outlives any single activity instance. It forwards -270 unchanged, -62 as 0
     * and -61 as -150. It does nothing for other codes or when no listener is set.
     */
    private static WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -270:
                    if (SolsaVioCallBackListener.payProcessListener != null) {
                        SolsaVioCallBackListener.payProcessListener.sendEmptyMessage(-270);
                    }
                    break;
                case -62:
                    if (SolsaVioCallBackListener.payProcessListener != null) {
                        SolsaVioCallBackListener.payProcessListener.sendEmptyMessage(0);
                    }
                    break;
                case -61:
                    if (SolsaVioCallBackListener.payProcessListener != null) {
                        SolsaVioCallBackListener.payProcessListener.sendEmptyMessage(-150);
                    }
            }
            return false;
        }
    });

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(GrRUtil.getLayout(this, "solsavio_web_recharge"));
        Intent intent = getIntent();
        path = intent.getStringExtra(PAY_URL);
        orderId = intent.getStringExtra(ORDER_ID);
        selectBgStr = intent.getStringExtra(BACKGROUND);
        payWay = intent.getStringExtra(WEIXIN_H5);
        refererUrl = intent.getStringExtra(REFERER_URL);
        webRecharge = (WebView) findViewById(R.id.solsavio_webview_recharge);
        relativeLayout = (RelativeLayout) findViewById(R.id.solsavio_web_recharge_layout);
        textBtnClose = (TextView) findViewById(R.id.solsavio_web_recharge_close);
        try {
            webRecharge.setBackgroundColor(0); // set webview transparent
        } catch (Exception e) {
            e.printStackTrace();
        }
        textBtnClose.setVisibility(View.VISIBLE);
        progressDialog = new GrProgressDialog(this, android.R.style.Theme_Dialog,
                "加载中...");
        // The bg extra must be present, or this throws NullPointerException. Any value other than
        // "alipay" gives a black background with the WebView made visible. "alipay" only makes the
        // loading layout visible.
        if (!intent.getStringExtra(BACKGROUND).equals(BACKGROUND_ALIPAY)) {
            Log.i(BACKGROUND, "enter ");
            relativeLayout.setBackgroundResource(R.color.solsavio_black);
            webRecharge.setVisibility(View.VISIBLE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
        }
        webRecharge.getSettings().setJavaScriptEnabled(true);
        webRecharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webRecharge.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webRecharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webRecharge.getSettings().setLoadsImagesAutomatically(true);
        webRecharge.getSettings().setDomStorageEnabled(true);
        // getAbsolutePath has no trailing separator, so "cache/" is joined directly onto the last
        // name of the files path.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "cache/";
        webRecharge.getSettings().setAppCachePath(cacheDirPath);
        // 20 * 1024 * 1024 = 20,971,520 bytes.
        webRecharge.getSettings().setAppCacheMaxSize(20 * 1024 * 1024);
        webRecharge.getSettings().setAppCacheEnabled(true);
        if (refererUrl != null) {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            // refererUrl is non-null here, so appending "" leaves it unchanged.
            extraHeaders.put("Referer", refererUrl + "");
            webRecharge.loadUrl(path, extraHeaders);
        } else {
            webRecharge.loadUrl(path);
        }

        // JavascriptInterfaces declares no methods of its own beyond its constructor and context
        // field.
        webRecharge.addJavascriptInterface(new JavascriptInterfaces(this),
                "imagelistner");
        webRecharge.setWebViewClient(new SampleWebViewClient());
        textBtnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                payCallback();
            }
        });
    }

    private void cancelProgressdialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGRRequestFinished(String flag, Object object) {
    }

    public class JavascriptInterfaces {
        private Context context;

        public JavascriptInterfaces(Context context) {
            super();
            this.context = context;
        }
    }
    private void payCallback(){
        // Util.isFastDoubleClick filters quick repeats, so -270 is posted and finish called only
        // for presses it lets through.
        if (!Util.isFastDoubleClick(this)) {
            handler.sendEmptyMessage(-270);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // setBackground exists from API 16, but the test is > 16, so API 16 itself takes the
        // setBackgroundDrawable branch.
        if (Build.VERSION.SDK_INT > 16) {
            webRecharge.setBackground(null);
        } else {
            webRecharge.setBackgroundDrawable(null);
        }
        payCallback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("solsavio", "OnKeyDown:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Build.VERSION.SDK_INT > 16) {
                webRecharge.setBackground(null);
            } else {
                webRecharge.setBackgroundDrawable(null);
            }
            payCallback();
        }
        return true;
    }

    private class SampleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("solsavio", "url : " + url);
            if (parseAlipayScheme(url)) {
                try {
                    cancelProgressdialog();
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (url.startsWith(PAY_WX)) {
                try {
                    cancelProgressdialog();
                    Intent weiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(weiIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            // Any other URL, including weixin text that is not at the start, loads in the WebView
            // as usual.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 网页加载完毕之后，隐藏加载布局
            super.onPageFinished(view, url);
            // Runs after every finished page, so the loading layout stays hidden after the first
            // load.
            relativeLayout.setVisibility(View.GONE);
        }

        private boolean parseAlipayScheme(String payResult) {
            boolean isIntercepted = false;
            // Because the match is contains, an alipay scheme anywhere in the URL is intercepted.
            // For example, one inside a query parameter of an https link also opens externally.
            if (payResult.contains(PAY_ALIPAY) || payResult.contains(PAY_ALIPAYS)) {
                isIntercepted = true;
            } else {
                Log.i("pay", "return fasle ");
            }
            return isIntercepted;
        }
    }
}
