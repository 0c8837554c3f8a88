/*
 * Shows a full-screen web page for in-game help, with a close control and an image-upload path for
 * the page's file inputs. updata works out stateType, loadType picks the URL from stored values
 * and may register the "AndroidCallBack" bridge, initWebView installs the clients, and then the
 * URL is loaded. When the page asks for a file, the chrome client stores the pending ValueCallback
 * and opens the gallery from the host activity. The result comes back through the activity
 * callback registered in initView, goes through afterChosePic using compressPath (which
 * selectImage set first), and is handed to the stored callback, which is then cleared.
 */
package com.solsavio.gamesdk.widget.view;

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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavio.gamesdk.SolsaVioActivityCallback;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.base.GrFullScreenDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.utils.FileUtils;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.utils.WebViewKeyBoard;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GrOnlineServiceDialog extends GrFullScreenDialog {
	/**
	 * Starts empty and is filled by loadType from a stored value just before updata loads it.
	 */
	private String ONLINE_SERVICE_URL = "";
	private ProgressBar progressBar;
	private WebView webView;
	private View errorView;
	/**
	 * Created by the first getInstance call and returned from then on, even when a later call
	 * passes a different Activity.
	 */
	private static GrOnlineServiceDialog instance;
	/**
	 * Pending callback for the older openFileChooser path; while it is non-null a second chooser
	 * request is ignored, and it is cleared once a result is delivered.
	 */
	private ValueCallback<Uri> uploadMessage;
	/**
	 * Pending callback for onShowFileChooser; each new request overwrites it, and it is cleared
	 * after a result or an exception.
	 */
	private ValueCallback<Uri[]> uploadCallbackAboveL;
	private ImageView closeBtn;
	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult to choose
	 * which pending callback receives the picked image.
	 */
	private final int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
	private final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;
	/**
	 * Target path for the processed image; selectImage sets it to a timestamped .png name and
	 * afterChosePic swaps in the picked file's extension.
	 */
	String compressPath = "";
	/**
	 * 0 means the value has not been read yet; 0 and 1 load the page with the bridge, and 2
	 * depends on ImageUtils.isQQClientAvailable.
	 */
	private int stateType = 0;// 客服地址类型
	@SuppressLint("HandlerLeak")
	private WeakHandler handler = new WeakHandler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dismiss();
				break;
			default:
				break;
			}
			return false;
		}
	});

	public GrOnlineServiceDialog(Activity activity) {
		super(activity);
	}

	public static GrOnlineServiceDialog getInstance(Activity activity) {
		if (instance == null) {
			instance = new GrOnlineServiceDialog(activity);
		}
		return instance;
	}

	public void setStateType(int type) {
		this.stateType = type;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView(View view) {
		webView = view.findViewById(R.id.solsavio_webview_online_service);
		progressBar = view.findViewById(R.id.solsavio_web_load_progress);
		errorView = view.findViewById(R.id.solsavio_game_error_layout);
		closeBtn = view.findViewById(R.id.solsavio_online_close_btn);

		webView.setBackgroundColor(0); // 设置背景色

		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(true);//设置垂直滚动条是否有效 
		webView.setLayerType(1, null);// 1为软件渲染层

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(1);// 1为不允许https页面加载http内容
		}

		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);

		// Only onActivityResult does any work here; it is how the gallery result started from the
		// host activity reaches this dialog's upload callbacks.
		GrPlatform.sharedInstance().setActivityCallbacks(new SolsaVioActivityCallback() {
			@Override
			public void onCreate(Bundle savedInstanceState) {
			}

			@Override
			public void onDestroy() {
			}

			@Override
			public void onPause() {
			}

			@Override
			public void onResume() {
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onStop() {
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				Log.e("solsavio", "onActivityResult uploadMessage = " + uploadMessage + ", uploadCallbackAboveL = "
						+ uploadCallbackAboveL);
				// With no pending callback the result is ignored, for example a result for some
				// other request made by the host activity.
				if (uploadMessage == null && uploadCallbackAboveL == null) {
					return;
				}
				switch (requestCode) {
				case RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP:
					// uri may be null when nothing was picked or processing failed; it is still
					// delivered so the page's pending request ends.
					Uri uri = afterChosePic(data);
					if (uploadMessage != null) {
						uploadMessage.onReceiveValue(uri);
						uploadMessage = null;
					}
					break;
				case RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP:
					Uri results = null;
					try {
						results = afterChosePic(data);
						// An empty array ends the chooser with no file selected, and the reference
						// is dropped so the next onShowFileChooser starts fresh.
						if (results == null) {
							uploadCallbackAboveL.onReceiveValue(new Uri[] {});
							uploadCallbackAboveL = null;
							return;
						}
						if (uploadCallbackAboveL != null && results != null) {
							uploadCallbackAboveL.onReceiveValue(new Uri[] { results });
							uploadCallbackAboveL = null;
						}
					} catch (Exception e) {
						uploadCallbackAboveL = null;
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}

			@Override
			public void onBackPressed() {
			}

			@Override
			public void onNewIntent(Intent data) {
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
			}

			@Override
			public void onSaveInstanceState(Bundle outState) {
			}

			@Override
			public void onRestart() {
			}
		});
	}

	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	@Override
	protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.solsavio_online_service, null);
		return view;
	}
	
	@Override
	protected void updata(View view) {
		if (stateType == 0) {// 0：尚未取得状态值
			try {
				// If reading throws, stateType stays 0 and the page is handled as type 0.
				stateType = ImageUtils.getIntKeyForValue(getActivity(), "solsavio_kfaddress_state");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Hidden during loading; onPageFinished shows it again for the same cases in which
		// loadType used the bridge URL.
		closeBtn.setVisibility(View.GONE);
		
		// Must run before loadUrl because it sets ONLINE_SERVICE_URL and adds the bridge, which
		// WebView only exposes to pages loaded afterwards.
		loadType(webView, view, stateType);
		initWebView(errorView, webView, progressBar, true);
		webView.loadUrl(ONLINE_SERVICE_URL);		
	}

	private void loadType(WebView webView, View view, int type) {
		// For any type other than 0, 1 or 2 the URL keeps its previous value, which is the empty
		// string on the first call.
		if (type == 0 || type == 1) {
			ONLINE_SERVICE_URL = ImageUtils.getStringKeyForValue(getActivity(), "solsavio_kfaddress_url");
			webView.addJavascriptInterface(new WebViewJsInterface(), "AndroidCallBack");
			WebViewKeyBoard.assistActivity(view);
		} else if (type == 2) {
			// When isQQClientAvailable reports true, a different stored address is used and no
			// bridge or keyboard helper is installed.
			if (ImageUtils.isQQClientAvailable(getActivity())) {
				ONLINE_SERVICE_URL = ImageUtils.getStringKeyForValue(getActivity(), "solsavio_kfqqaddress_url");
			} else {
				ONLINE_SERVICE_URL = ImageUtils.getStringKeyForValue(getActivity(), "solsavio_kfaddress_url");
				webView.addJavascriptInterface(new WebViewJsInterface(), "AndroidCallBack");
				WebViewKeyBoard.assistActivity(view);
			}
		}
	}

	/**
	 * Resolves the picked Uri to a path and takes the text after its last dot as the extension. It
	 * keeps compressPath up to its first dot and appends that extension, e.g.
	 * ".../solsavioTemp/compressT.png" with a picked "a.jpg" becomes
	 * ".../solsavioTemp/compressT.jpg". It then calls FileUtils.compressFile. The method returns
	 * null if data is null, the path cannot be resolved, or compressFile throws or returns null.
	 */
	private Uri afterChosePic(Intent data) {
		Uri uri = null;
		if (data != null) {
			String path = getRealFilePath(data.getData());
			if (path != null) {
				String endName = null;
				String[] names = path.split("\\.");
				if (names != null) {
					endName = names[names.length - 1];
				}
				if (endName != null) {
					String[] name = compressPath.split("\\.");
					compressPath = name[0] + "." + endName;
				}
				File file = null;
				try {
					file = FileUtils.compressFile(path, compressPath);
				} catch (Exception e) {
				}
				if (file != null) {
					uri = Uri.fromFile(file);
				}
			}
		}
		return uri;
	}

	/**
	 * Returns the path of a file or scheme-less Uri directly, and for a content Uri reads the
	 * image DATA column of the first row. Any other scheme, a null cursor or an empty result gives
	 * null.
	 */
	public String getRealFilePath(final Uri uri) {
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
			Cursor cursor = getActivity().getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA },
					null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				// Closed whether or not a row was found.
				cursor.close();
			}
		}
		return data;
	}

	@SuppressLint("SimpleDateFormat")
	private void selectImage(int resultCode) {
		compressPath = Environment.getExternalStorageDirectory().getPath()  + "/QWB/solsavioTemp";
		File file = new File(compressPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		compressPath = compressPath + File.separator + "compress" + (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date())
				+ ".png";
		File image = new File(compressPath);
		if (image.exists()) {
			image.delete();
		}
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Started on the host Activity rather than on the dialog, which is why the result has to
		// be forwarded through GrPlatform's activity callbacks.
		getActivity().startActivityForResult(intent, resultCode);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(final View errorView, final WebView webView, final ProgressBar progressBar,
			final boolean loadNow) {
		errorView.setVisibility(View.GONE);
		if (webView != null) {
			webView.setScrollBarStyle(0);
			webView.setVisibility(View.VISIBLE);

			webView.getSettings().setCacheMode(0);
		
			webView.setDownloadListener(new DownloadListener() {

				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
						long contentLength) {
					// Downloads are not handled in the WebView; the URL is given to whatever app
					// handles ACTION_VIEW for it.
					Uri localUri = Uri.parse(url);
					Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
					webView.getContext().startActivity(localIntent);
				}
			});

			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// http and https links stay in the WebView. Any other scheme is opened with
					// ACTION_VIEW and the dialog is dismissed even when no app could handle it, in
					// which case the exception is only logged.
					if (url.startsWith("http") || url.startsWith("https")) {
						return super.shouldOverrideUrlLoading(view, url);
					} else {// 处理非http和https开头的URL
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						try {
							getActivity().startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						dismiss();
						return true;
					}
				}

				// Replaces the WebView with the error layout and shows the error description text
				// there.
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					errorView.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					TextView de = errorView.findViewById(R.id.solsavio_error_desc);
					de.setText(description);
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

					// These branches match loadType: the close button appears, and behaviour 43 is
					// reported, only when the bridge URL was used.
					if (stateType == 0) {
						closeBtn.setVisibility(View.VISIBLE);
						GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 43);
					} else if (stateType == 1) {
						closeBtn.setVisibility(View.VISIBLE);
						GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 43);
					} else {
						if (!ImageUtils.isQQClientAvailable(getActivity())) {
							closeBtn.setVisibility(View.VISIBLE);
							GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 43);
						}
					}
					
				}
			});

			webView.getSettings().setJavaScriptEnabled(true);

			WebChromeClient webchromeclient = new WebChromeClient() {

				public void onCloseWindow(WebView paramAnonymousWebView) {
					super.onCloseWindow(paramAnonymousWebView);
				}

				public void onProgressChanged(WebView view, int newProgress) {
					// The bar is visible only while progress is between 0 and 99.
					if (newProgress < 0 || newProgress >= 100) {
						progressBar.setVisibility(View.GONE);
					} else {
						progressBar.setVisibility(View.VISIBLE);
					}
					super.onProgressChanged(view, newProgress);
				}

				// 显示javascript中的alert()弹框
				public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
					return super.onJsAlert(view, url, message, result);
				}

				// 显示javascript中的comfirm弹出框
				public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
					return super.onJsConfirm(view, url, message, result);
				}

				// Older WebView versions call these overloads by name instead of
				// onShowFileChooser; all of them end here and ignore acceptType.
				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
					if (uploadMessage != null) {
						return;
					}
					uploadMessage = uploadMsg;
					selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
				}

				public void openFileChooser(ValueCallback<Uri> uploadMsg) {
					openFileChooser(uploadMsg, "");
				}

				public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
					openFileChooser(uploadMsg, acceptType);
				}

				@Override
				public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
						WebChromeClient.FileChooserParams fileChooserParams) {
					uploadCallbackAboveL = filePathCallback;
					selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
					// Returning true tells WebView that the callback will be invoked later, from
					// onActivityResult.
					return true;
				}
			};

			webView.setWebChromeClient(webchromeclient);
		}
	}
	
	@Override
	public void dismiss() {
		// The blank page replaces the current content before the dialog closes, so the old page is
		// not left running or shown when the singleton is reopened.
		webView.loadUrl("about:blank");
		super.dismiss();
	}

	@Override
	public void onDetachedFromWindow() {
		webView.loadUrl("about:blank");
		super.onDetachedFromWindow();
	}

	/**
	 * Exposed to the page as AndroidCallBack by loadType, so page script can call
	 * AndroidCallBack.grClose() to close the dialog.
	 */
	class WebViewJsInterface {
		@JavascriptInterface
		public void grClose() {
			Message m = new Message();
			m.what = 1;
			handler.sendMessage(m);
		}
	}
	
}
