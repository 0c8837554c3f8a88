/*
 * Shows a payment web page in a full-screen WebView and reports the order's payment result to the
 * SDK. onCreate reads the pay URL, order id, background mode and optional referer from the Intent,
 * loads the page, and hands weixin: and alipay links to other apps. The close button, Back and the
 * page's close() all lead to payCallback, which queries the order state off the UI thread.
 * onGrRequestFinished turns the reply into a success or failure message on the static handler,
 * which forwards it to the SDK listener, then finishes the activity.
 */
package com.solsavio.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.game.sdk.connect.GrConnectSDK;
import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.NetReturnCode;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.custom.GrProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.Constants;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.service.PayService;
import com.solsavio.statistics.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GrWebReActivity extends Activity implements GrRequestCallback {
	/**
	 * Intent extra keys. The caller must put pay_url and bg; bg must be present because onCreate
	 * calls equals on it directly.
	 */
	private final String ORDER_ID = "order_id";
	private final String PAY_URL = "pay_url";
	private final String REFERER_URL = "referer_url";
	private final String BACKGROUND = "bg";
	private final String BACKGROUND_ALIPAY ="alipay";
	/**
	 * Prefixes checked in shouldOverrideUrlLoading: weixin: must start the URL, while either
	 * alipay scheme may appear anywhere in it.
	 */
	private final String PAY_WX = "weixin:";//微信
	private final String PAY_ALIPAYS = "alipays://";//调用支付宝
	private final String PAY_ALIPAY = "alipay://";//调用支付宝
	private String path;
	private String orderId;
	private TextView textBtnClose;
	private String selectBgStr = "";
	private RelativeLayout relativeLayout;
	private String refererUrl;
	private int cnt;
	private WebView webRecharge;
	private Dialog progressDialog = null;
	/**
	 * Set by payCallback and cleared when the state reply arrives, so the close button, Back and
	 * the page's close() can't start a second query while one is pending.
	 */
	private boolean isCallBack = false;//防止多次查询
	/**
	 * Non-null only while the payment-completion dialog is up; showProgressDialog and
	 * hideProgressDialog use it as their guard.
	 */
	private GrProgressDialog loadingActivity = null;
	/**
	 * 供网页 JS 调用的接口
	 */
	public class JavascriptInterfaces {
		private Context context = null;

		public JavascriptInterfaces(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void close() {

			handler.post(new Runnable() {
				
				@Override
				public void run() {
					payCallback();
				}
			});
		}

	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(GrR.layout.gr_web_recharge);

		Intent intent = getIntent();
		path = intent.getStringExtra(PAY_URL);
		orderId=intent.getStringExtra(ORDER_ID);
		// Falls back to the order id stored under Constants.SOLSAVIO_ORDERID when the Intent has
		// none.
		if (orderId == null) orderId = ImageUtils.getStringKeyForValue(this, Constants.SOLSAVIO_ORDERID);
		selectBgStr = intent.getStringExtra(BACKGROUND);
		refererUrl = intent.getStringExtra(REFERER_URL);
		webRecharge = (WebView) this.findViewById(GrR.id.gr_web_recharge);
		relativeLayout = (RelativeLayout) this.findViewById(GrR.id.gr_web_recharge_layout);
		textBtnClose = (TextView) this.findViewById(GrR.id.gr_web_recharge_close);
		webRecharge.setBackgroundColor(0);
		textBtnClose.setVisibility(View.VISIBLE);
		progressDialog = new GrProgressDialog(this, android.R.style.Theme_Dialog, "加载中...");
		// With bg equal to "alipay" the overlay stays visible until onPageFinished hides it; any
		// other value only paints the overlay black, and it is hidden the same way.
		if (this.getIntent().getStringExtra(BACKGROUND).equals(BACKGROUND_ALIPAY)) {
			relativeLayout.setVisibility(View.VISIBLE);
		} else {
			Log.i("bg", "enter ");
			webRecharge.setVisibility(View.VISIBLE);
			relativeLayout.setBackgroundResource(GrR.color.gr_black);
		}
		webRecharge.setVisibility(View.VISIBLE);
		webRecharge.getSettings().setJavaScriptEnabled(true);
		webRecharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webRecharge.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		webRecharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		webRecharge.getSettings().setLoadsImagesAutomatically(true);

		// 开启DOM存储功能
		webRecharge.getSettings().setDomStorageEnabled(true);

		// 设置缓存目录，最大缓存空间
		String cacheDirPath = this.getFilesDir().getAbsolutePath() + "cache/";
		webRecharge.getSettings().setAppCachePath(cacheDirPath);
		// 设置缓存最大20M
		webRecharge.getSettings().setAppCacheMaxSize(20 * 1024 * 1024);
		// 开启缓存
		webRecharge.getSettings().setAppCacheEnabled(true);
		// A given referer is sent as an extra Referer header on this initial load; without one the
		// page loads with the WebView's default headers.
		if (refererUrl != null) {
			Map<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("Referer", refererUrl + "");
			webRecharge.loadUrl(path, extraHeaders);
		} else
			webRecharge.loadUrl(path);

		// Page scripts reach the bridge as window.imagelistner, whose only method is close().
		webRecharge.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner");

		webRecharge.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {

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
				} else if(url.startsWith(PAY_WX)){
					try {
						cancelProgressdialog();
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					Log.i("solsavio", "wx times :" + cnt);
					return super.shouldOverrideUrlLoading(view, url);
				}
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				relativeLayout.setVisibility(View.GONE);
			};

			private boolean parseAlipayScheme(String url) {
				if (url.contains(PAY_ALIPAY)||url.contains(PAY_ALIPAYS)) {
					return true;
				} else {
					Log.i("pay", "return fasle ");
					return false;
				}
			}
		});
		textBtnClose.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						payCallback();
					}
				});
				
			}
		});

	}

	/**
	 * Static, so one handler serves every instance. Its callback forwards only the two
	 * PAY_SOLSAVIO result codes to the SDK listener's onPayResult and ignores any other what
	 * value.
	 */
	private static WeakHandler handler = new WeakHandler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case NetReturnCode.PAY_SOLSAVIO_SUCCESS:
				GrConnectSDK.getInstance().getCallBackListener().onPayResult(NetReturnCode.PAY_SOLSAVIO_SUCCESS);
				break;
			case NetReturnCode.PAY_SOLSAVIO_FAILED:
				GrConnectSDK.getInstance().getCallBackListener().onPayResult(NetReturnCode.PAY_SOLSAVIO_FAILED);
				break;
			}
			return false;
		}
	});
	private void cancelProgressdialog(){
		try {
			if(progressDialog==null){
				return;
			}
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Common exit path for the close button, Back and the page's close(). It shows a dialog that
	 * can't be cancelled, then queries the order state on the pool thread, passing the game id
	 * from GRHttpUtils.getIntFromMateData as a decimal string. The reply arrives in
	 * onGrRequestFinished under the flag check_pay_state.
	 */
	private void payCallback() {
		if (isCallBack) {
			return;
		}
		isCallBack = true;// 已经请求不在响应点击事件
		showProgressDialog(this, "正在完成支付");
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {

			@Override
			public void run() {
				// 网络加载查询支付状态
				PayService.getInstance().getOrderPayState(orderId, GRHttpUtils.getIntFromMateData(GrWebReActivity.this, "SOLSAVIO_GAME_ID") + "", "check_pay_state", GrWebReActivity.this);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// setBackground exists from API 16; this check sends API 16 and below to the older
		// setBackgroundDrawable.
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

	@Override
	public void onGrRequestFinished(String flag, Object object) {
		if (flag.equals("check_pay_state")) {
			String json = (String) object;
			isCallBack = false;
			hideProgressDialog(GrWebReActivity.this);
			if (json != null && json.startsWith("{")) {
				JSONObject jsb = null;
				try {
					jsb = new JSONObject(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (jsb == null) {
					handler.sendEmptyMessage(NetReturnCode.PAY_SOLSAVIO_FAILED);
					finish();
					return;
				}
				int ret = jsb.optInt("ret");
				int state = jsb.optInt("state");// state=1 表示支付成功
				String msg = jsb.optString("msg");
				if (ret == 1) {
					if (state == 1) {
						handler.sendEmptyMessage(NetReturnCode.PAY_SOLSAVIO_SUCCESS);
					} else {
						handler.sendEmptyMessage(NetReturnCode.PAY_SOLSAVIO_FAILED);
					}
					if (msg == null) {
						return ;
					}
					if (!msg.equals("")) {
						ToastUtils.toastShow(this, msg);
					}
				} else {
					handler.sendEmptyMessage(NetReturnCode.PAY_SOLSAVIO_FAILED);
				}
			} else {
				handler.sendEmptyMessage(NetReturnCode.PAY_SOLSAVIO_FAILED);
			}
			finish();
		}
	}
	
	/**
	 * Progress Dialog
	 */
	public void showProgressDialog(Activity context, String str) {
		if (loadingActivity == null) {
			loadingActivity = new GrProgressDialog(context, android.R.style.Theme_Dialog, str);
			loadingActivity.setCancelable(false);
			loadingActivity.setCanceledOnTouchOutside(false);
			loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {

				}
			});
			loadingActivity.show();
		}
	}

	/**
	 * Clearing the reference lets the next showProgressDialog build and show a fresh dialog.
	 */
	public void hideProgressDialog(Activity context) {
		if (loadingActivity != null) {
			loadingActivity.dismiss();
			loadingActivity = null;
		}
	}
}
