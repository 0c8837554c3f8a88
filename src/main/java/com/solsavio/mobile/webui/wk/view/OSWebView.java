/*
 * Wraps the platform WebView behind the IWebView interface and is built only through create, with
 * the hosting WebActivity kept for dialogs, activity results and UI-thread work. setupClient
 * installs a client that passes each navigation first to BasicPlugin, then to an optional
 * OpenUrlHandler, and otherwise loads it in place. Resource requests may be answered by an
 * optional LoadResHandler, and finished pages are reported to an optional PageDoneHandler. A
 * chrome client drives an optional progress bar, shows JavaScript alerts as modal dialogs and
 * answers file-chooser requests by launching the image picker, storing the page's callback for the
 * activity to fetch. The handlers and bar are fields read at callback time, so they may be set
 * before or after setupClient, while dispose ends with destroy and must be the last call.
 */
package com.solsavio.mobile.webui.wk.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solsavio.mobile.webui.activity.WebActivity;
import com.solsavio.mobile.webui.handler.LoadResHandler;
import com.solsavio.mobile.webui.handler.OpenUrlHandler;
import com.solsavio.mobile.webui.handler.PageDoneHandler;
import com.solsavio.mobile.webui.response.ResResponse;
import com.solsavio.mobile.webui.wk.IWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class OSWebView extends WebView implements IWebView {

    private static final String TAG = "solsavio";

    /**
     * Request codes for startActivityForResult: 1 marks a pick made for the single-Uri callback
     * and 2 for the Uri-array callback, so the result handler can tell which stored callback to
     * complete.
     */
    private final int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
    private final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;

    /**
     * Hosting activity, used for dialogs, starting intents and runOnUiThread; the superclass
     * itself is given only the application context.
     */
    private WebActivity context;

    private ProgressBar loadingBar;

    /**
     * Pending file-chooser callbacks from the page; this class only stores them and hands them out
     * through the getters, and never invokes them.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadCallbackAboveL;

    private WebViewJsInterface webViewJsInterface;

    private LoadResHandler loadResHandler;
    private OpenUrlHandler openUrlHandler;
    private PageDoneHandler pageDoneHandler;

    private OSWebView(WebActivity ctx) {
        // The view is built on the application context with no attribute set, so anything needing
        // an activity window goes through the context field instead.
        super(ctx.getApplicationContext(), null);
        context = ctx;
    }

    public static OSWebView create(WebActivity ctx) {
        return new OSWebView(ctx);
    }

    @Override
    public String getKitName() {
        return "os";
    }

    @Override
    public void setupClient() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (BasicPlugin.handle(context, url)
                            || (openUrlHandler != null && openUrlHandler.handle(url))) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // A non-null ResResponse is served to the page as MIME type, charset and stream;
                // null or an exception falls back to the normal load.
                if (loadResHandler != null) {
                    ResResponse resp = null;
                    try {
                        resp = loadResHandler.handle(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (resp != null) {
                        return new WebResourceResponse(resp.getMime(), resp.getCharSet(), resp.getInput());
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 页面加载开始的时候执行
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载完成的时候执行
                if (pageDoneHandler != null) {
                    // Errors from the page-done handler are logged and never reach the WebView.
                    try {
                        pageDoneHandler.handle(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {
            //显示进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 显示加载进度
                if (newProgress == 100) {
                    // Progress 100 hides the bar; any lower value shows it again if hidden and
                    // sets its position against the max of 100 set in addProgressBar. Example: 40
                    // shows the bar at 40 percent, then 100 hides it.
                    if (loadingBar != null && View.INVISIBLE != loadingBar.getVisibility()) {
                        loadingBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (loadingBar != null) {
                        if (View.INVISIBLE == loadingBar.getVisibility()) {
                            loadingBar.setVisibility(View.VISIBLE);
                        }
                        loadingBar.setProgress(newProgress);
                    }
                }
            }

            @Override
            // 支持javascript 弹出框
            public boolean onJsAlert(WebView view, String url, final String message,
                                     final JsResult result) {
                // The builder takes the activity because a dialog needs an activity window, and
                // this view's own context is the application.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Tips:");
                builder.setMessage("  " + message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });

                // Not cancelable, and confirm runs only from OK, so the page's alert call stays
                // blocked until the user taps it.
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }

            // These overloads have no @Override because they are hidden methods that older WebView
            // versions look up; the other two funnel into this one, and a request is ignored while
            // uploadMessage still holds a callback.
            public void openFileChooser(
                    ValueCallback<Uri> uploadMsg, String acceptType) {
                if (uploadMessage == null) {
                    OSWebView.this.uploadMessage = uploadMsg;
                    selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Lollipop and later path: the new callback replaces any stored one without a
                // check, and returning true tells WebView the app will answer it.
                uploadCallbackAboveL = filePathCallback;
                selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
                return true;
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void selectImage(int resultCode) {
        // Always picks from the external image collection; the accept type and chooser parameters
        // are not consulted.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.startActivityForResult(intent, resultCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void defaultSetting() {
        // 0 is fully transparent, so whatever is behind the view shows until the page paints.
        setBackgroundColor(0);
        WebSettings settings = getSettings();
        // 设置与Js交互的权限
        settings.setJavaScriptEnabled(true);
        // With popups blocked and multiple windows off, links that ask for a new window load in
        // this same view.
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources, such as images.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置 缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启application Cache功能
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        // 开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        // 将图片调整到适合webview的大小
        settings.setUseWideViewPort(true);
        // The page is laid out at its viewport width and then zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);

        // 支持缩放
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);

        // 支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        settings.setDefaultTextEncodingName("utf-8");
        // Stops scripts in file: pages from reaching other origins. Before API 16 the setter was
        // not public, so it is looked up by reflection, and any failure is only logged, leaving
        // the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        } else {
            try {
                Class<?> clazz = settings.getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(settings, false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addJavascriptInterface(WebViewJsInterface webViewJsInterface) {
        this.webViewJsInterface = webViewJsInterface;
        // Exposes the object to page scripts as window.AndroidCallBack, and keeps the reference
        // for getWebViewJsInterface.
        addJavascriptInterface(webViewJsInterface, "AndroidCallBack");
    }

    @Override
    public void setGROnClickListener(OnClickListener l) {
        setOnClickListener(l);
    }

    @Override
    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }

    @Override
    public ValueCallback<Uri[]> getUploadCallbackAboveL() {
        return uploadCallbackAboveL;
    }

    @Override
    public WebViewJsInterface getWebViewJsInterface() {
        return webViewJsInterface;
    }

    @Override
    public void setLoadResHandler(LoadResHandler handler) {
        loadResHandler = handler;
    }

    @Override
    public void setOpenUrlHandler(OpenUrlHandler handler) {
        openUrlHandler = handler;
    }

    @Override
    public void setPageDoneHandler(PageDoneHandler handler) {
        pageDoneHandler = handler;
    }

    @Override
    public void noScroll() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    public void addProgressBar(ProgressBar bar) {
        loadingBar = bar;
        // The bar must be non-null, and its max of 100 matches the range of onProgressChanged. It
        // becomes a child of this view, so it draws over the page.
        loadingBar.setMax(100);
        addChild(loadingBar);
    }

    @Override
    public void addChild(View child) {
        addView(child);
    }

    @Override
    public void removeChild(View child) {
        removeView(child);
    }

    @Override
    public void addTo(ViewGroup frame, ViewGroup.LayoutParams layout) {
        this.setLayoutParams(layout);
        frame.addView(this);
        Log.i(TAG, "添加OSWebview");
    }

    @Override
    public void removeSelf() {
        ViewGroup frame = (ViewGroup) getParent();
        if (frame != null) {
            frame.removeView(this);
        }
    }

    @Override
    public void load(final String url) {
        // Posted to the UI thread because WebView calls must happen there, which lets callers use
        // load from any thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }

    @Override
    public void runJS(String js) {
        // Runs the script through a javascript: URL; unlike load it is not posted, so it must be
        // called on the UI thread.
        loadUrl("javascript:" + js);
    }

    @Override
    public void syncCookie() {
        // CookieSyncManager.getInstance throws unless createInstance has already been called
        // somewhere in the app.
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean tryGoBack() {
        // Returns false when there is no history, so the caller can handle the back press itself.
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void dispose() throws Exception {
        // Detaches from the screen first, then stops loading, disables scripts and clears history
        // and content before destroy. WebStorage.deleteAllData wipes web storage for every WebView
        // in the app, not just this one.
        if (loadingBar != null) {
            removeChild(loadingBar);
            loadingBar = null;
        }
        removeSelf();
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        clearView();
        removeAllViews();
        WebStorage.getInstance().deleteAllData();
        destroy();
    }

    @Override
    public void onResume() {
        // Plain pass-throughs so callers of IWebView can forward the activity's lifecycle to
        // WebView.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
