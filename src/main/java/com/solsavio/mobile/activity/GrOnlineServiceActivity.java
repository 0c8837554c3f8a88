/*
 * Shows a customer-service web page in a WebView and lets that page upload one picture chosen from
 * the device gallery. onCreate picks the page address from type (the constructor value, or a
 * stored setting when zero), wires the WebView clients in initWebView and then loads the page.
 * When the page asks for a file, the chrome client stores the WebView callback in uploadMessage or
 * uploadCallbackAboveL, and selectImage prepares a timestamped target in compressPath and opens
 * the gallery. onActivityResult then resolves the chosen item to a file path, compresses it to
 * that target and hands the resulting Uri back. Non-web links and downloads are passed to other
 * apps through ACTION_VIEW intents.
 */
package com.solsavio.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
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

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.utils.FileUtils;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.utils.WebViewKeyBoard;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GrOnlineServiceActivity extends Activity {

	/**
	 * Filled by loadType; it stays empty when type matches none of its cases, and onCreate then
	 * loads that empty address.
	 */
	private String ONLINE_SERVICE_URL = "";
	/** 返回的关闭按钮 */
	ImageView closeBtn;

	/**
	 * Pending callback from the older openFileChooser path; non-null means a pick is outstanding,
	 * so further requests on that path are ignored until onActivityResult clears it.
	 */
	private ValueCallback<Uri> uploadMessage;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to choose which
	 * stored callback receives the picked image.
	 */
	private final int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
	private final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;
	/**
	 * Target path for the compressed copy. selectImage sets it to a directory plus a timestamped
	 * png name, and afterChosePic swaps its extension for the source file's.
	 */
	String compressPath = "";
	/**
	 * Pending callback from onShowFileChooser; unlike uploadMessage, it is overwritten by each new
	 * request.
	 */
	private ValueCallback<Uri[]> uploadCallbackAboveL;
	private Uri imageUri;

	/**
	 * Selects the page: 0 and 1 load the address stored under solsavio_kfaddress_url, and 2 loads
	 * solsavio_kfqqaddress_url when the ImageUtils.isQQClientAvailable check passes. In onCreate,
	 * zero also means the stored choice is read instead.
	 */
	private int type = 0;

	public GrOnlineServiceActivity() {
		this.type = 0;
	}

	public GrOnlineServiceActivity(int type) {
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(GrR.layout.gr_online_service);

		final ProgressBar progressBar = (ProgressBar) this
				.findViewById(GrR.id.gr_web_load_progress);
		final View errorView = findViewById(GrR.id.gr_game_error_layout);
		closeBtn = (ImageView) findViewById(GrR.id.gr_online_close_btn);

		WebView mWebView = (WebView) findViewById(GrR.id.gr_webview_online_service);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A zero type is replaced by the int stored under solsavio_kfaddress_state; if reading it
		// throws, type stays 0 and the default address is used.
		if (type == 0) {
			try {
				type = ImageUtils.getIntKeyForValue(this,
						"solsavio_kfaddress_state");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Must run before loadUrl, because it is what sets ONLINE_SERVICE_URL.
		loadType(mWebView, type);
		mWebView.setBackgroundColor(0);
		mWebView.requestFocus();
		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		if (Build.VERSION.SDK_INT >= 21) {
			mWebView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		// The clients are installed before loading so that the first page's progress, errors and
		// link handling already go through them.
		initWebView(errorView, mWebView, progressBar, true);
		mWebView.loadUrl(ONLINE_SERVICE_URL);

		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void loadType(WebView mWebView, int type) {
		// Types 0 and 1 share the default address. Every branch that uses the default address also
		// calls WebViewKeyBoard.assistActivity, while any other type leaves the address empty.
		switch (type) {
		case 0:
		case 1:
			ONLINE_SERVICE_URL = ImageUtils.getStringKeyForValue(this,
					"solsavio_kfaddress_url");
			WebViewKeyBoard.assistActivity(GrOnlineServiceActivity.this);
			break;
		case 2:
			if (ImageUtils.isQQClientAvailable(this)) {
				ONLINE_SERVICE_URL = ImageUtils.getStringKeyForValue(this,
						"solsavio_kfqqaddress_url");
			} else {
				ONLINE_SERVICE_URL = ImageUtils.getStringKeyForValue(this,
						"solsavio_kfaddress_url");
				WebViewKeyBoard.assistActivity(GrOnlineServiceActivity.this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that arrive with no pending callback are dropped, since there is nothing to
		// deliver them to.
		if (null == uploadMessage && null == uploadCallbackAboveL)
			return;
		Uri result = null;
		switch (requestCode) {
		case RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP:
			result = afterChosePic(data);
			if (uploadMessage != null) {
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
			break;
		case RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP:
			try {
				result = afterChosePic(data);
				if (result == null) {
					// An empty array completes the page's chooser without a file when the pick
					// yields nothing.
					uploadCallbackAboveL.onReceiveValue(new Uri[] {});
					uploadCallbackAboveL = null;
				} else {
					if (uploadCallbackAboveL != null && result != null) {
						uploadCallbackAboveL
								.onReceiveValue(new Uri[] { result });
						uploadCallbackAboveL = null;
					}
				}
			} catch (Exception e) {
				// Clearing the callback on an exception stops it from being answered later with a
				// stale result.
				uploadCallbackAboveL = null;
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null when data is missing, the path cannot be resolved or compression fails.
	 * Example: with compressPath "/s/QWB/temp/compress1.png" and a source "/pics/a.jpg", the
	 * target becomes "/s/QWB/temp/compress1.jpg".
	 */
	private Uri afterChosePic(Intent data) {
		if (null != data) {
			String path = getRealFilePath(data.getData());
			if (path != null) {

				String suffix = null;
				String[] suffixs = path.split("\\.");
				if (suffixs != null) {
					suffix = suffixs[suffixs.length - 1];
				}
				if (suffix != null) {
					compressPath = compressPath.split("\\.")[0] + "." + suffix;
				}
				File newFile = null;
				try {
					newFile = FileUtils.compressFile(path, compressPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (newFile == null) {
					return null;
				}

				imageUri = Uri.fromFile(newFile);
				// 7.0以上需要添加这个
				if (Build.VERSION.SDK_INT >= 24) {
					// From API 24 the file Uri is replaced by a content Uri from the FileProvider
					// whose authority is the package name plus ".fileprovider"; that provider has
					// to be configured for this file's location, or getUriForFile throws.
					imageUri = FileProvider.getUriForFile(
							GrOnlineServiceActivity.this,
							getPackageName() + ".fileprovider", newFile);
				}
				return imageUri;
			}
		}
		return null;
	}

	/**
	 * Maps a Uri to a filesystem path. Uris with no scheme and file Uris use their path, and
	 * content Uris are queried for the MediaStore DATA column of the first row. Other schemes, or
	 * an empty or null cursor, give null.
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
			Cursor cursor = getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null,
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

	@SuppressLint("SimpleDateFormat")
	private void selectImage(int requestCode) {
		// The QWB/temp directory under external storage is created if it does not exist yet.
		compressPath = Environment.getExternalStorageDirectory().getPath()
				+ "/QWB/temp";
		File file = new File(compressPath);
		if (!file.exists()) {
			file.mkdirs();
		}

		// The timestamp has second resolution, so two picks within the same second map to the same
		// name; any existing file at that path is deleted first.
		String imageName = "compress"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ ".png";
		compressPath = compressPath + File.separator + imageName;
		File fileCompress = new File(compressPath);
		if (fileCompress.exists()) {
			fileCompress.delete();
		}
		// Opens the gallery over external images; the result comes back to onActivityResult
		// carrying requestCode.
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, requestCode);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(final View errorView, final WebView webView,
			final ProgressBar progressBar, boolean paramBoolean) {
		// The error layout starts hidden; onReceivedError shows it and hides the WebView.
		errorView.setVisibility(View.GONE);
		if (webView != null) {
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			webView.setVisibility(View.VISIBLE);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
			// 设置下载监听器
			webView.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {

					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					webView.getContext().startActivity(intent);
				}
			});

			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					boolean result;
					// URLs starting with http keep the default WebView handling. Any other scheme
					// is opened as an intent, and this activity finishes if an app takes it. If no
					// app handles it, the exception is logged and the URL is still reported as
					// handled, so the page does not navigate.
					if (url.startsWith("http") || url.startsWith("https")) {
						result = super.shouldOverrideUrlLoading(view, url);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						try {
							GrOnlineServiceActivity.this.startActivity(intent);
							GrOnlineServiceActivity.this.finish();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						result = true;
					}
					return result;
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					errorView.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					TextView errorDesc = (TextView) errorView
							.findViewById(GrR.id.gr_error_desc);
					// The WebView's error description is shown unchanged in gr_error_desc.
					errorDesc.setText(description);
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					try {
						// The close button stays hidden until a page finishes. It is shown for
						// types 0 and 1, or when the ImageUtils.isQQClientAvailable check fails,
						// and the same condition reports behaviour code 43 through GrAPI.
						if (type == 0 || type ==1 || !ImageUtils.isQQClientAvailable(GrOnlineServiceActivity.this)) {
							closeBtn.setVisibility(View.VISIBLE);
							GrAPI.getInstance().grUploadSDKBehavior(GrOnlineServiceActivity.this, 43);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			webView.getSettings().setJavaScriptEnabled(true);
			WebChromeClient webChromeClient = new WebChromeClient() {
				@Override
				public void onCloseWindow(WebView window) {
					super.onCloseWindow(window);

				}

				@Override
				public void onProgressChanged(WebView view, int progress) {

					// The bar is visible while progress is 0 to 99 and hidden once it reaches 100.
					if (progress >= 0 && progress < 100) {

						progressBar.setVisibility(View.VISIBLE);
					} else {
						progressBar.setVisibility(View.GONE);
					}
					super.onProgressChanged(view, progress);
				}

				@Override
				public boolean onJsAlert(final WebView webView, String url,
						String message, JsResult jsResult) {
					return super.onJsAlert(webView, url, message, jsResult);
				}

				@Override
				public boolean onJsConfirm(final WebView webView, String url,
						String message, JsResult jsResult) {
					return super.onJsConfirm(webView, url, message, jsResult);
				}

				// These are older WebView entry points for file picking; every one funnels into
				// the two-argument form, which ignores acceptType and capture.
				public void openFileChooser(ValueCallback<Uri> valueCallback) {
					openFileChooser(valueCallback, "");
				}

				public void openFileChooser(ValueCallback<Uri> valueCallback,
						String acceptType) {
					// A pick starts only when none is pending; uploadMessage is reset after
					// delivery in onActivityResult.
					if (uploadMessage == null) {
						uploadMessage = valueCallback;
						selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
					}
				}

				@Override
				public void openFileChooser(ValueCallback<Uri> valueCallback,
						String acceptType, String capture) {
					openFileChooser(valueCallback, acceptType);
				}

				@Override
				public boolean onShowFileChooser(WebView webView,
						ValueCallback<Uri[]> filePathCallback,
						FileChooserParams fileChooserParams) {
					// Returning true tells the WebView that this activity will answer the
					// callback. fileChooserParams is not consulted, so the image gallery opens for
					// any request.
					uploadCallbackAboveL = filePathCallback;
					selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
					return true;
				}

			};
			webView.setWebChromeClient(webChromeClient);
		}
	}

}
