/*
 * Shows a web page inside a custom dialog with a title bar, and the page can close the dialog
 * through a JavaScript bridge. loadType builds the page URL from the session and role fields in
 * GrBaseInfo.gSessionObj, adds an MD5 sign, and loads it. initWebView then installs the clients
 * that handle errors, progress and the page title. The static isFirstLoad flag, set by
 * getInstance, makes the first finished page clear WebView history. After that, Back moves through
 * the history and then dismisses the dialog.
 */
package com.solsavio.gamesdk.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavio.gamesdk.base.GrCustomDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.WebViewKeyBoard;

public class GrRedPacketDialog extends GrCustomDialog {
	/**
	 * Static, so it is shared by every instance; getInstance sets it on each call and the next
	 * onPageFinished clears it.
	 */
	private static Boolean isFirstLoad = false;

	private String red_packet_url = null;
	private ProgressBar progressBar;
	private WebView webView;
	private View errorView;
	private static GrRedPacketDialog instance;
	private ImageView closeBtn;
	private TextView title;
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

	@Override
	public void onStart() {
		onStart(0.85, 0.9);
	}
	public GrRedPacketDialog(Activity activity, String url) {
		super(activity);
		red_packet_url = url;
	}

	public static GrRedPacketDialog getInstance(Activity activity, String url) {
		// A cached instance is reused only for the same Activity and an equal url;
		// TextUtils.equals also treats two nulls as equal.
		if (instance == null || instance.getActivity() != activity || !TextUtils.equals(url, instance.red_packet_url)) {
			instance = new GrRedPacketDialog(activity, url);
		}
		isFirstLoad = true;
		return instance;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView(View view) {
		webView = view.findViewById(R.id.solsavio_webview_online_service);
		progressBar = view.findViewById(R.id.solsavio_web_load_progress);
		errorView = view.findViewById(R.id.solsavio_game_error_layout);
		title = view.findViewById(R.id.solsavio_solsavio_dialog_title_bar_titletext);
		closeBtn = view.findViewById(R.id.solsavio_solsavio_dialog_title_bar_button_close);

		webView.setBackgroundColor(0); // 设置背景色

		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(true);//设置垂直滚动条是否有效 
		if (Build.VERSION.SDK_INT > 20) {
			webView.setLayerType(2, null);// 2为硬件渲染层
		} else {
			webView.setLayerType(1, null);// 1为软件渲染层
		}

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
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		closeBtn.setVisibility(View.VISIBLE);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	@Override
	protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.solsavio_red_packet, null);
		return view;
	}

	@Override
	protected void updata(View view) {
		// Shows the loading text until onReceivedTitle replaces it with the page title.
		title.setText(getActivity().getString(R.string.solsavio_is_loading));
		
		// loadType itself calls loadUrl, so no separate load follows; initWebView then hides the
		// error view and installs the clients.
		loadType(webView, view);
		initWebView(errorView, webView, progressBar, true);
	}

	private void loadType(WebView webView, View view) {
		webView.addJavascriptInterface(new WebViewJsInterface(), "AndroidCallBack");
		WebViewKeyBoard.assistActivity(view);
		
		// Unix time in whole seconds; the same value goes into both the sign and the time
		// parameter.
		long time = System.currentTimeMillis() / 1000;
		String uid = GrBaseInfo.gSessionObj.getUid();
		String gameid = Util.getIntFromMateData(getActivity(), "SOLSAVIO_GAME_ID") + "";
		String serverid = GrBaseInfo.gSessionObj.getServer_id();
		String servername = GrBaseInfo.gSessionObj.getServer_name();
		String roleid = GrBaseInfo.gSessionObj.getRole_id();
		String rolename = GrBaseInfo.gSessionObj.getRole_name();
		String roleLevel = GrBaseInfo.gSessionObj.getLevel();
		String zhuanshengLv =GrBaseInfo.gSessionObj.getZhuansheng_lv();
		// The sign is computed over the app key, time, uid, gameid, serverid, roleid, roleLevel
		// and zhuanshengLv, joined without separators. For example, key "k", time 100, uid "7",
		// game 3, server "s1", role "r9", level "5" and lv "0" give "k10073s1r950" before hashing.
		// user_name, server_name, role_name and sessionid are sent but not signed.
		String sign = Util.getStringFromMateData(getActivity(),"SOLSAVIO_APP_KEY") + time + uid
				+ gameid + serverid + roleid + roleLevel + zhuanshengLv;
		sign = MD5.getMD5String(sign);
		
		// "?" is appended directly, so red_packet_url must not already carry a query string. Every
		// value except game_id, time and sign goes through Uri.encode.
		webView.loadUrl(red_packet_url + "?game_id=" + gameid + "&time=" + time +
				"&uid=" + Uri.encode(uid) + "&user_name=" + Uri.encode(GrBaseInfo.gSessionObj.getUname())
				+ "&server_id=" + Uri.encode(serverid) + "&server_name=" + Uri.encode(servername) 
				+ "&role_id=" + Uri.encode(roleid) + "&role_name=" + Uri.encode(rolename) + "&level=" + Uri.encode(roleLevel)
				+ "&zhuansheng_lv=" + Uri.encode(zhuanshengLv) + "&sessionid=" + Uri.encode(GrBaseInfo.gSessionObj.getSessionid())
				+ "&sign=" + sign);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(final View errorView, final WebView webView, final ProgressBar progressBar,
			final boolean loadNow) {
		errorView.setVisibility(View.GONE);
		if (webView != null) {
			webView.setScrollBarStyle(0);
			webView.setVisibility(View.VISIBLE);

			webView.getSettings().setCacheMode(0);
			
			webView.getSettings().setDomStorageEnabled(true); //启用DOM存储
			
			webView.getSettings().setDatabaseEnabled(true); //启用数据库存储
		
			webView.setDownloadListener(new DownloadListener() {

				public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
						long contentLength) {
					Uri localUri = Uri.parse(url);
					Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
					webView.getContext().startActivity(localIntent);
				}
			});

			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// For schemes other than http and https, the dialog is dismissed only when an
					// app was found to open the URL; otherwise it stays open and the exception is
					// logged.
					if (url.startsWith("http") || url.startsWith("https")) {
						return super.shouldOverrideUrlLoading(view, url);
					} else {// 处理非http和https开头的URL
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						try {
							getActivity().startActivity(intent);
							dismiss();
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						return true;
					}
				}

				public void onReceivedError(WebView view, int errorCode,
						String description,
						String failingUrl) {
					errorView.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					TextView de = (TextView) errorView
							.findViewById(R.id.solsavio_error_desc);
					de.setText(description);
					super.onReceivedError(view, errorCode,
							description,
							failingUrl);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

					// 首次加载完成后清除历史记录
					if (isFirstLoad) {
						view.clearHistory();
						isFirstLoad = false;
					}
				}
			});

			webView.getSettings().setJavaScriptEnabled(true);

			WebChromeClient webchromeclient = new WebChromeClient() {

				public void onCloseWindow(WebView paramAnonymousWebView) {
					super.onCloseWindow(paramAnonymousWebView);
				}

				public void onProgressChanged(WebView view,
						int newProgress) {
					if (newProgress < 0 || newProgress >= 100)
						progressBar.setVisibility(View.GONE);
					else
						progressBar.setVisibility(View.VISIBLE);

					super.onProgressChanged(view, newProgress);
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					// Replaces the loading text set in updata with the page's own title.
					GrRedPacketDialog.this.title.setText(title);
				}

				// 显示javascript中的alert()弹框
				public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
					return super.onJsAlert(view, url, message, result);
				}

				// 显示javascript中的comfirm弹出框
				public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
					return super.onJsConfirm(view, url, message, result);
				}

			};

			webView.setWebChromeClient(webchromeclient);
		}
	}
	
	@Override
	public void dismiss() {
		webView.loadUrl("about:blank");
		super.dismiss();
	}

	@Override
	public void onDetachedFromWindow() {
		webView.loadUrl("about:blank");
		super.onDetachedFromWindow();
	}

	class WebViewJsInterface {
		@JavascriptInterface
		public void grClose() {
			Message m = new Message();
			m.what = 1;
			handler.sendMessage(m);
		}
	}

	@Override 
	public void onBackPressed() {
		// setCancelable(false) in initView means the base call does not cancel the dialog, so the
		// history check below decides whether to go back or close.
		super.onBackPressed();
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here on key down: it goes back in web history when possible and
		// otherwise dismisses; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				dismiss();
			}
		}
		return false;
	}
}
