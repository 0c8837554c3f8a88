/*
 * Shows a full-screen WebView page whose address comes from stored values picked by a numeric
 * type, and lets that page upload an image from the gallery. initView sets up the widgets and
 * registers an activity-result callback with the SDK singleton, then updata resolves the type,
 * sets the URL, installs the WebView clients through initWebView and loads the page. When the page
 * asks for a file, the chrome client stores its callback, and selectImage prepares compressPath
 * and launches the picker from the host activity. The registered callback then runs afterChosePic,
 * which compresses the picked image to compressPath and hands its Uri back to the stored callback.
 */
package com.solsavio.mobile.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavio.game.sdk.GRActivityCallback;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.mobile.base.GrFullScreenDialog;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.utils.FileUtils;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.utils.WebViewKeyBoard;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GrOnlineServiceDialog extends GrFullScreenDialog {

    private ImageView closeBtn;
    private View errorView;

    private WebView webView;

    /**
     * Written by loadType before each load; if type is none of 0, 1 or 2, it keeps its previous
     * value, which starts empty.
     */
    private String ONLINE_SERVICE_URL = ""; // 在线客服页面

    private ProgressBar progressBar;

    // 上传图片协议
    private ValueCallback<Uri> uploadMessage;
    /**
     * Only one of these is filled per pick: uploadMessage by the openFileChooser overloads and
     * uploadCallbackAboveL by onShowFileChooser. Each is set when the picker opens and set back to
     * null once onActivityResult has delivered a value.
     */
    private ValueCallback<Uri[]> uploadCallbackAboveL;

    /**
     * Request code passed to startActivityForResult; onActivityResult matches it to decide which
     * stored callback receives the picked image.
     */
    private final int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1; // 图片上传

    private final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2; // 图片上传

    /**
     * Holds the Uri of the most recent compressed image, as built by afterChosePic.
     */
    private Uri imageUri;

    /**
     * 0 means no type was given, so updata reads a stored int instead. loadType treats 0 and 1
     * alike, and 2 depends on the client check.
     */
    private int type = 0;

    /**
     * Target path for the compressed copy. selectImage sets it before the picker opens, and
     * afterChosePic swaps its extension for that of the picked file.
     */
    String compressPath = "";

    public GrOnlineServiceDialog(Activity activity) {
        super(activity);
    }

    public GrOnlineServiceDialog(Activity activity, int type) {
        super(activity);
        this.type = type;
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(GrR.layout.gr_online_service, null);
    }

    // online service
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(View view) {
        progressBar = (ProgressBar) view.findViewById(GrR.id.gr_web_load_progress);

        errorView = view.findViewById(GrR.id.gr_game_error_layout);
        closeBtn = (ImageView) view.findViewById(GrR.id.gr_online_close_btn);

        webView = (WebView) view.findViewById(GrR.id.gr_webview_online_service);
        webView.getSettings().setJavaScriptEnabled(true);
        // A colour of 0 is fully transparent ARGB, so the dialog's own layout shows behind the
        // page until content draws.
        webView.setBackgroundColor(0);
        webView.requestFocus();
        webView.setVerticalScrollBarEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Mixed-content settings only exist from Lollipop; NEVER_ALLOW blocks http resources
        // inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置webview中的http和https混用模式
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }


        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GrOnlineServiceDialog.this.dismiss();

            }
        });

        // The picker is started with the host activity's startActivityForResult, so its result
        // reaches the activity and not this dialog. It is forwarded here only through this SDK
        // callback; every other lifecycle hook is left empty.
        GRSDK.getInstance().setActivityCallback(new GRActivityCallback() {

            @Override
            public void onStop() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onRestart() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onNewIntent(Intent newIntent) {
            }

            @Override
            public void onDestroy() {
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onBackPressed() {
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                // Ignores results that arrive while no upload is pending, such as results for
                // requests made by other code.
                if (uploadMessage != null || uploadCallbackAboveL != null) {
                    Uri resultUri = null;
                    switch (requestCode) {
                        // A failed pick or compression leaves resultUri null, so the page gets
                        // null. Clearing the field afterwards lets the next openFileChooser call
                        // be accepted.
                        case RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP:
                            try {
                                resultUri = afterChosePic(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(resultUri);
                                uploadMessage = null;
                            }
                            break;
                        // A cancelled picker returns a null intent, so afterChosePic returns null
                        // and the page gets an empty array, then break leaves the switch. If an
                        // exception is thrown, the page gets null instead.
                        case RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP:
                            try {
                                resultUri = afterChosePic(intent);
                                if (resultUri == null) {
                                    uploadCallbackAboveL.onReceiveValue(new Uri[]{});
                                    uploadCallbackAboveL = null;
                                    break;
                                }
                                if (uploadCallbackAboveL != null && resultUri != null) {
                                    uploadCallbackAboveL.onReceiveValue(new Uri[]{resultUri});
                                    uploadCallbackAboveL = null;
                                }
                            } catch (Exception e1) {
                                if (uploadCallbackAboveL != null) {
                                    uploadCallbackAboveL.onReceiveValue(null);
                                }
                                uploadCallbackAboveL = null;
                                e1.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void updata(View view) {
        // If reading the stored int fails, type stays 0 and loadType treats it like 1.
        if (type == 0) {
            try {
                type = ImageUtils.getIntKeyForValue(getActivity(), "solsavio_kfaddress_state");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The clients are installed before loadUrl so that the first load's progress, error and
        // finish events reach them.
        loadType(webView, view, type);
        initWebView(errorView, webView, progressBar, true);
        webView.loadUrl(ONLINE_SERVICE_URL);
    }

    /**
     * Types 0 and 1 load the stored web address. Type 2 loads the other stored address only when
     * ImageUtils reports the client as available, and otherwise falls back to the web address. The
     * keyboard helper is applied only when the web address is used.
     */
    private void loadType(WebView mWebView, View view, int type) {
        switch (type) {
            case 0:
            case 1:
                ONLINE_SERVICE_URL = ImageUtils.getStringKeyForValue(getActivity(), "solsavio_kfaddress_url");
                WebViewKeyBoard.assistActivity(view);
                break;
            case 2:
                if (ImageUtils.isQQClientAvailable(getActivity())) {
                    ONLINE_SERVICE_URL = ImageUtils.getStringKeyForValue(getActivity(), "solsavio_kfqqaddress_url");
                } else {
                    ONLINE_SERVICE_URL = ImageUtils.getStringKeyForValue(getActivity(), "solsavio_kfaddress_url");
                    WebViewKeyBoard.assistActivity(view);
                }
        }
    }

    /**
     * 处理onActivityResult返回值，压缩图片后返回其uri
     */

    private Uri afterChosePic(Intent data) {
        // Resolves the picked Uri to a file path, takes the text after its last dot as the
        // extension, and keeps compressPath up to its first dot with that extension added. For
        // example, a pick of "/x/a.jpg" turns "…/temp/compressN.png" into "…/temp/compressN.jpg".
        if (data != null) {
            String path = getRealFilePath(data.getData());
            if (path != null) {
                String[] imgType = path.split("\\.");
                String pathType = null;
                if (imgType != null) {
                    pathType = imgType[imgType.length - 1];
                }

                if (pathType != null) {
                    compressPath = compressPath.split("\\.")[0] + "." + pathType;
                }

                File compressfile = null;
                try {
                    // A compression failure returns null, which onActivityResult passes on as no
                    // file.
                    compressfile = FileUtils.compressFile(path, compressPath);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

                imageUri = Uri.fromFile(compressfile);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(
                            getActivity(),
                            getActivity().getPackageName() + ".fileprovider",
                            compressfile);
                }

                return imageUri;
            }
        }
        return null;
    }

    /**
     * Turns a Uri into a filesystem path. A Uri with no scheme or the file scheme yields its path;
     * a content Uri yields the MediaStore DATA column of the first row. It returns null for a null
     * Uri, an empty query result or any other scheme, and the cursor is closed whenever it is
     * non-null.
     */
    public String getRealFilePath(final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getActivity().getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    // 选择图片
    @SuppressLint("SimpleDateFormat")
    private void selectImage(int code) {
        // Makes sure the temp directory exists under external storage, then names the target after
        // the current time down to the second. Two picks in the same second get the same name, so
        // any leftover file by that name is deleted first.
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File fileNew = new File(compressPath);
        if (!fileNew.exists()) {
            fileNew.mkdirs();
        }
        compressPath = compressPath + File.separator + "compress" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        File compressFile = new File(compressPath);
        if (compressFile.exists()) {
            compressFile.delete();
        }

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The result comes back through the activity callback registered in initView, with code
        // choosing the callback branch.
        getActivity().startActivityForResult(intent, code);
    }

    // WebView
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(View errorView, WebView webView, ProgressBar progressBar,
                            boolean paramBoolean) {
        // Each call resets the view to the page state, with the error layout hidden and the
        // WebView visible, before installing the listeners.
        errorView.setVisibility(View.GONE);
        // 初始化WebView
        if (webView != null) {
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);

            // Downloads are handed off as a VIEW intent for the download URL and are not fetched
            // inside the WebView.
            webView.setDownloadListener(new DownloadListener() {

                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    Uri uriObj = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uriObj);
                    webView.getContext().startActivity(intent);// 启动一个意图,打开网页中的下载路径

                }
            });

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // URLs starting with http stay in the WebView, where super returns false. Any
                    // other scheme is opened through a VIEW intent and the dialog closes. If no
                    // activity handles it, the error is logged, the dialog stays open and true
                    // still stops the WebView from loading it.
                    boolean result = true;
                    // 如果时http协议，直接在网页中打开
                    if (url.startsWith("http") || url.startsWith("https")) {
                        result = super.shouldOverrideUrlLoading(view, url);
                    } else { // 通过浏览器打开
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            getActivity().startActivity(intent);
                            dismiss();
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    return result;
                }

                @Override
                // 加载失败的错误提示
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    // Swaps the WebView for the error layout and shows the WebView's error
                    // description.
                    errorView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    ((TextView) errorView.findViewById(GrR.id.gr_error_desc)).setText(description);
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        // Shows the close button under the same conditions in which loadType chose
                        // the web address, so it stays hidden only when type 2 loaded the client
                        // address.
                        if (type == 0 || type == 1 || !ImageUtils.isQQClientAvailable(getActivity())) {
                            closeBtn.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            webView.getSettings().setJavaScriptEnabled(true);

            WebChromeClient chromeClient = new WebChromeClient() {
                public void onCloseWindow(WebView window) {
                    super.onCloseWindow(window);
                }

                public void onProgressChanged(WebView view, int progress) {
                    // Values from 0 to 99 keep the bar visible, and 100 hides it.
                    if (progress >= 0 && progress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(view, progress);
                }

                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                    return super.onJsConfirm(view, url, message, result);
                }

                // These overloads carry no @Override; older WebView versions call them to request
                // a file. All of them lead here, and a request is ignored while an earlier one
                // still waits for its result.
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptTpe) {
                    if (uploadMessage == null) {
                        uploadMessage = uploadMsg;
                        selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
                    }
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooser(uploadMsg, "");
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                            String acceptType, String capture) {
                    openFileChooser(uploadMsg, acceptType);
                }

                // Returning true tells the WebView that the app will answer filePathCallback
                // itself. Any earlier callback stored here is replaced without being answered.
                @Override
                public boolean onShowFileChooser(WebView webView,
                                                 ValueCallback<Uri[]> filePathCallback,
                                                 FileChooserParams fileChooserParams) {
                    uploadCallbackAboveL = filePathCallback;
                    selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
                    return true;
                }
            };
            webView.setWebChromeClient(chromeClient);
        }
    }


}
