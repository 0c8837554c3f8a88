/*
 * Shows the service-agreement page from the SDK server in a full-screen dialog built around a
 * WebView. The constructor builds the page URL once from the game id, game version, an MD5 sign,
 * the network name and a device string. bindLayout inflates the layout and initView finds the
 * views, wires the back button and configures the WebView through initWebView. updata then loads
 * the stored URL; it uses the webView field that initView assigns, so initView has to run first.
 */
package com.solsavio.mobile.widget.view;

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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrFullScreenDialog;
import com.solsavio.mobile.base.GrR;
import com.solsavio.sdk.net.model.PhoneModel;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.statistics.util.NetUtils;

public class GrRegisterAgreementDialog extends GrFullScreenDialog {
	private String REGISTER_AGREEMENT_URL;

	private WebView webView;
	public GrRegisterAgreementDialog(Activity act) {
		super(act);
		// The game id is read from manifest meta-data as an int and turned into a string, so it is
		// always a decimal number here.
		String appID=new StringBuilder(String.valueOf(GRHttpUtils.getIntFromMateData(act, "SOLSAVIO_GAME_ID"))).toString();
		String appVersion=CommonFunctionUtils.getSolsavioGameVersion(getActivity());
		// The sign is the MD5 of the game id followed directly by the version, with no separator;
		// for example, id 1001 and version 2.0 are hashed as "10012.0".
		String appKey=MD5.getMD5String(new StringBuilder(String.valueOf(appID)).append(appVersion).toString());
        // PhoneModel.getBase() is appended straight after the network value with no separator
        // added here, so whatever it returns has to carry its own leading "&" to form a separate
        // query parameter.
        REGISTER_AGREEMENT_URL =new StringBuilder(String.valueOf(GRSDK.getInstance().getDomain()))
		       .append("/user_protocol.php?")
		       .append("gameid=")
		       .append(appID)
		       .append("&gameversion=")
		       .append(appVersion)
		       .append("&sign=")
		       .append(appKey)
		       .append("&network=")
		       .append(NetUtils.getNetworkStateName(act))
		       .append(PhoneModel.getBase()).toString();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(
				GrR.layout.gr_register_agreement, null);
		return view;
	}

	@Override
	protected void initView(View view) {

		ProgressBar progressBar = (ProgressBar) view
				.findViewById(GrR.id.gr_web_load_progress);
		View errorView = (View) view
				.findViewById(GrR.id.gr_game_error_layout);
		webView = (WebView) view
				.findViewById(GrR.id.gr_webview_register_agreement);

		TextView mBackBtn = (TextView) view
				.findViewById(GrR.id.gr_title_bar_button_left);
		TextView mTitle = (TextView) view
				.findViewById(GrR.id.gr_title_bar_title);

		mBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});

		mTitle.setText("服务协议");

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(0); // 设置背景色
		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(true);

		// Hands over the local views so that loading errors and progress can swap and update them.
		initWebView(errorView, webView,progressBar,true);

	}

	@Override
	protected void updata(View view) {
		// Each call reloads the agreement from the network with the URL built in the constructor.
		webView.loadUrl(REGISTER_AGREEMENT_URL);
	}


	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(final View errorView, final WebView webView,
			final ProgressBar progressBar, boolean isLoadErrorView) {

		// Starts with the error view hidden, so a previous failure does not stay visible when the
		// page loads again.
		errorView.setVisibility(View.GONE);

		if (null != webView) {

			webView.setScrollBarStyle(0);
			webView.setVisibility(View.VISIBLE);
			webView.getSettings().setCacheMode(0);

			// Downloads are not handled inside the dialog; the URL goes to an ACTION_VIEW intent
			// started from the WebView's context, so another app has to open it.
			webView.setDownloadListener(new DownloadListener() {

				@Override
				public void onDownloadStart(String url, String userAgent,
						String contentDisposition, String mimetype,
						long contentLength) {

					Uri localUri = Uri.parse(url);
					Intent localIntent = new Intent(

					"android.intent.action.VIEW", localUri);

					webView.getContext().startActivity(localIntent);

				}

			});

			// Returning the default result keeps link navigation inside this WebView rather than
			// sending it to an external browser.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					return super.shouldOverrideUrlLoading(view, url);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {

					// On a load error the WebView is hidden and the error layout shows the
					// description text that WebView reports.
					errorView.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					((TextView) errorView
							.findViewById(GrR.id.gr_error_desc))
							.setText(description);
					super.onReceivedError(view, errorCode, description,
							failingUrl);

				}
			});
			webView.getSettings().setJavaScriptEnabled(true); // 允许JavaScript处理请求

			WebChromeClient chromeClient = new WebChromeClient() {
				@Override
				public void onCloseWindow(WebView window) {

					super.onCloseWindow(window);
				}

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// The bar stays visible for progress values 0 to 99 and is hidden once loading
					// reaches 100.
					if (newProgress >= 0 && newProgress < 100) {

						progressBar.setVisibility(View.VISIBLE);
					} else {
						progressBar.setVisibility(View.GONE);
					}

					super.onProgressChanged(view, newProgress);
				}

				public boolean onJsAlert(WebView view, String url,
						String message, JsResult result) {
					return super.onJsAlert(view, url, message, result);
				}

				public boolean onJsConfirm(WebView view, String url,
						String message, JsResult result) {

					return super.onJsConfirm(view, url, message, result);
				}
			};

			webView.setWebChromeClient(chromeClient);

		}

	}

}
