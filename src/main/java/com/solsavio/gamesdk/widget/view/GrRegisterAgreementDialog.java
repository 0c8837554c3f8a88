/*
 * Shows the user service agreement in a full-screen dialog by loading a signed web page into a
 * WebView. The constructor builds the page URL once: the game id from app metadata, the game
 * version, an MD5 sign of the two, the SDK domain, and device parameters. initView finds the title
 * bar, WebView, progress bar and error panel, then calls initWebView to attach download, error and
 * progress handling. updata loads the URL into the WebView that initView stored, so initView has
 * to run first.
 */
package com.solsavio.gamesdk.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavio.gamesdk.GrDomainUtil;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.gamesdk.base.GrFullScreenDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.sdk.net.model.PhoneModel;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.gamesdk.statistics.util.Util;

public class GrRegisterAgreementDialog extends GrFullScreenDialog {
	
	/**
	 * Empty until the constructor fills it; updata loads this exact string.
	 */
	private String REGISTER_AGREEMENT_URL = "";
	private WebView webView;
	
	public GrRegisterAgreementDialog(Activity context) {
		super(context);
		// The integer metadata value is turned into text by concatenating it with an empty string.
		String gameid = Util.getIntFromMateData(context, "SOLSAVIO_GAME_ID")+"";
		String version = CommonFunctionUtils.getSolsavioGameVersion(context);
		// The sign hashes game id and version joined with no separator, e.g. id "12" and version
		// "3.4" hash the text "123.4".
		String sign=MD5.getMD5String(gameid + version);
		// The result of PhoneModel.getBase() is appended directly after the sign value, with no
		// separator added here.
		REGISTER_AGREEMENT_URL = GrDomainUtil.getInstance().getDomain()
				+"/user_protocol.php?gameid="+gameid+"&gameversion="+version+"&sign="+sign+PhoneModel.getBase();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		// Inflated without a parent; the base dialog receives the returned view as its content.
		View view = inflater.inflate(R.layout.solsavio_register_agreement, null);
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initView(View view) {
		
		// web进度条
		ProgressBar progress_view = (ProgressBar) view
				.findViewById(R.id.solsavio_web_load_progress);
		// 服务器连接异常界面
		View view_service_error = view.findViewById(R.id.solsavio_game_error_layout);
		// WEBVIEW对象
		webView = (WebView) view
				.findViewById(R.id.solsavio_webview_register_agreement);
		
		TextView mBackBtn = (TextView) view.findViewById(R.id.solsavio_title_bar_button_left);
		TextView mTitle = (TextView) view.findViewById(R.id.solsavio_title_bar_title);
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back button only dismisses the dialog; there is no in-page history
				// navigation.
				GrRegisterAgreementDialog.this.dismiss();
			}
		});
		mTitle.setText("服务协议");

		// 启用javascript
		webView.getSettings().setJavaScriptEnabled(true);

		// 背景色透明
		webView.setBackgroundColor(0);

		// 使页面获取焦点
		webView.requestFocus();

		// 在webview上启用垂直滚动条
		webView.setVerticalScrollBarEnabled(true);

		// Called after JavaScript, transparency and focus are set on the WebView, so those
		// settings are in place before the clients are attached.
		initWebView(view_service_error, webView, progress_view, true);
	}

	@Override
	protected void updata(View view) {
		// Relies on the webView field assigned in initView; it is null if this runs first.
		webView.loadUrl(REGISTER_AGREEMENT_URL);
	}

	/**
	 * 初始化WEBVIEW参数
	 * @param view_service_error
	 * @param webView
	 * @param progress_view
	 * @param mCanBack
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(final View view_service_error, final WebView webView,
			final ProgressBar progress_view, final boolean mCanBack) {
		// The error panel is hidden before the null check, so a stale error is cleared even when
		// there is no WebView.
		view_service_error.setVisibility(View.GONE);
		if (webView == null)
			return;

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);

		// 下载请求直接交给系统打开url
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// Download links are not fetched in the page; they go to the system as an
				// ACTION_VIEW intent on the WebView's context.
				webView.getContext().startActivity(intent);
			}
		});

		// 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，则返回true,不接管则返回false
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Uses the default WebViewClient result, which lets the WebView itself load
				// redirects and links.
				return super.shouldOverrideUrlLoading(view, url);
			}

			// 访问出错时回调
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// On a load error the WebView is hidden and the error panel shows the platform's
				// error description text.
				view_service_error.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				TextView mTextView = (TextView) view_service_error.findViewById(R.id.solsavio_error_desc);
				mTextView.setText(description);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);

		WebChromeClient webChromeClientListener = new WebChromeClient() {
			@Override
			public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar stays visible for progress 0 to 99 and is hidden at 100 or any value
				// outside that range.
				if (newProgress >= 0 && newProgress < 100) {
					progress_view.setVisibility(View.VISIBLE);
				} else {
					progress_view.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}

		};
		webView.setWebChromeClient(webChromeClientListener);
	}

}
