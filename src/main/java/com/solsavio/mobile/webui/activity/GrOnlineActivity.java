/*
 * Shows a web page full screen from a URL passed in the launching intent, with a close button, and
 * answers the page's file-upload requests with a gallery image. When the page asks for a file, one
 * of the chooser callbacks stores the WebView's callback and selectImage picks an output path and
 * opens the gallery. onActivityResult then passes the result to afterChosePic, which resolves a
 * real file path with getRealFilePath, compresses the image into that output path through
 * FileUtils and returns its file URI to the stored callback. The stored callbacks and compressPath
 * are state shared between these steps, so a pick must start in selectImage before its result
 * arrives. Links that do not start with "http" are handed to the system, and the activity then
 * closes.
 */
package com.solsavio.mobile.webui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solsavio.mobile.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GrOnlineActivity extends Activity {
    private WebView webview;
    private ImageView closeBtn;
    private String onlineUrl = "";
    /**
     * Callback for the older single-URI chooser; while it is non-null a pick is pending, and
     * openFileChooser ignores new requests until onActivityResult clears it.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser; each new request replaces it without any pending check.
     */
    private ValueCallback<Uri[]> uploadCallbackAboveL;
    /**
     * Both codes are passed to startActivityForResult so onActivityResult knows which callback to
     * answer.
     */
    private final int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
    private final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;
    /**
     * 1 when launched with "qqUrl", otherwise 0; only type 0 shows the close button once a page
     * finishes.
     */
    private int onlineType = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent.getStringExtra("qqUrl") != null) {
            onlineUrl = this.getIntent().getStringExtra("qqUrl");
            onlineType = 1;
        }
        // Checked second, so when both extras are present "53Url" wins and the type becomes 0.
        if (intent.getStringExtra("53Url") != null) {
            onlineUrl = this.getIntent().getStringExtra("53Url");
            onlineType = 0;
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout and view ids are looked up by name at runtime, so the app package must
        // contain resources with exactly these names.
        View frame = LayoutInflater.from(this).inflate(this.getResources().getIdentifier("gr_online", "layout", this.getPackageName()), null);
        setContentView(frame);
        webview = (WebView) findViewById(this.getResources().getIdentifier("gr_online_webview", "id", this.getPackageName()));
        closeBtn = (ImageView) findViewById(this.getResources().getIdentifier("gr_close_btn", "id", this.getPackageName()));
        webview.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        webview.setBackgroundColor(0x00000000);
        webview.requestFocus();
        webview.setVerticalScrollBarEnabled(true);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean intercept = false;
                // Covers both http and https; anything else, such as "tel:...", goes to an
                // ACTION_VIEW intent. It returns true even when no app can open it, so the WebView
                // never tries to load that URL itself.
                if (!url.startsWith("http") && !(url.startsWith("https"))) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        GrOnlineActivity.this.startActivity(intent);
                        GrOnlineActivity.this.finish();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    intercept = true;
                } else {
                    // Web URLs fall through to the default handling, which lets the WebView load
                    // them in place.
                    intercept = super.shouldOverrideUrlLoading(view, url);
                }
                return intercept;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (onlineType == 0) {
                    closeBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
            // These overloads are not framework overrides; platforms before onShowFileChooser
            // reach them by name, which is why they have no @Override.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // A second request while one is pending is dropped, and its callback is never
                // answered.
                if (uploadMessage != null) {
                    return;
                }
                uploadMessage = uploadMsg;
                selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
            }
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String s, String s1) {
                openFileChooser(uploadMsg, s);
            }
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means the app takes charge of filePathCallback, so
                // onActivityResult must answer it once, with an empty array on cancel.
                uploadCallbackAboveL = filePathCallback;
                selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
                return true;
            }
        };
        webview.setWebChromeClient(wvcc);
        // Loaded only after both clients are set, so the first page already goes through them;
        // with neither extra present the URL is "".
        webview.loadUrl(onlineUrl);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen instead of going back through WebView history.
        finish();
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
        super.onDestroy();
    }

    /**
     * Set by selectImage to a timestamped ".png" path and given the picked file's extension by
     * afterChosePic before compression writes to it.
     */
    String compressPath = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that come in when no chooser request is pending are ignored.
        if (null == uploadMessage && null == uploadCallbackAboveL) {
            return;
        }
        Uri result = null;
        switch (requestCode) {
            case RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP:
                // A cancelled pick or failed compression reaches the older callback as null.
                result = afterChosePic(data);
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                break;
            case RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP:
                try {
                    result = afterChosePic(data);
                    // A cancel or failure is answered with an empty array and the callback is
                    // cleared, which frees the WebView for the next request.
                    if (result == null) {
                        uploadCallbackAboveL.onReceiveValue(new Uri[]{});
                        uploadCallbackAboveL = null;
                        return;
                    }
                    if (null != uploadCallbackAboveL && null != result) {
                        uploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                        uploadCallbackAboveL = null;
                    }
                } catch (Exception e) {
                    if (uploadCallbackAboveL != null) {
                        uploadCallbackAboveL.onReceiveValue(null);
                    }
                    uploadCallbackAboveL = null;
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Returns null when there is no result intent, no resolvable path, or compression throws;
     * otherwise the file URI of the compressed copy.
     */
    private Uri afterChosePic(Intent data) {
        if (data == null) {
            return null;
        }
        String path = getRealFilePath(data.getData());
        if (path == null) {
            return null;
        }
        String endName = null;
        // The extension is the last dot-separated part of the picked path: "/x/a.jpg" gives "jpg",
        // so ".../compressNNN.png" becomes ".../compressNNN.jpg".
        String[] names = path.split("\\.");
        if(names != null) {
            endName = names[names.length - 1];
        }
        if(endName != null) {
            compressPath = compressPath.split("\\.")[0] + "." +endName;
        }
        File file = null;
        try {
            file = FileUtils.compressFile(path, compressPath);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * A null or "file" scheme yields the URI path, a "content" scheme yields the image DATA column
     * of the first row of a MediaStore query, and any other scheme yields null.
     */
    public String getRealFilePath(Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }

    @SuppressLint("SimpleDateFormat") private void selectImage(int resultCode) {
        // Creates the temp directory under external storage if it is missing; the result of mkdirs
        // is not checked.
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File tempFile = new File(compressPath);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        // The "yyyyMMddHHmmss" pattern adds 14 digits, so two picks in the same second get the
        // same name, and any older file with that name is deleted first.
        compressPath += File.separator + "compress" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
        File outFile = new File(compressPath);
        if(outFile.exists()) {
            outFile.delete();
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The value named resultCode is actually used as the request code that onActivityResult
        // switches on.
        startActivityForResult(intent, resultCode);
    }
}
