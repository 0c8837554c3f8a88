/*
 * Defines the operations the app uses on a web view, so WKFactory can return either the view from
 * SolsavioWebView or an OSWebView behind one type. Callers attach it to a parent layout, load
 * URLs, run JavaScript, register a JavaScript bridge and install handlers for resource loading,
 * navigation and page completion. onPause, onResume and dispose are exposed for the host's
 * lifecycle, and dispose may throw.
 */
package com.solsavio.mobile.webui.wk;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import com.solsavio.mobile.webui.handler.LoadResHandler;
import com.solsavio.mobile.webui.handler.OpenUrlHandler;
import com.solsavio.mobile.webui.handler.PageDoneHandler;
import com.solsavio.mobile.webui.wk.view.WebViewJsInterface;

public interface IWebView {
		
		public abstract void addJavascriptInterface(WebViewJsInterface object);
		
		/**
		 * WKFactory calls defaultSetting and then setupClient on every view it creates, before
		 * handing it out, so implementations can rely on that order.
		 */
		public abstract void defaultSetting();
		
		public abstract void noScroll();
		
		public abstract void load(String url);
		
		public abstract void addProgressBar(ProgressBar progressBar);
		
		public abstract String getKitName();
		
		public abstract void runJS(String js);
		
		public abstract void setupClient();
		
		public abstract void setGROnClickListener(View.OnClickListener listener);
		
		public abstract boolean tryGoBack();
		
		public abstract void syncCookie();
		
		public abstract void removeSelf();
		
		public abstract ValueCallback<Uri> getUploadMessage();
		
		public abstract ValueCallback<Uri[]> getUploadCallbackAboveL();
		
		public void addTo(ViewGroup parent, ViewGroup.LayoutParams layoutParams);
			
		public void removeChild(View view);
		
		public void addChild(View view);
		
		public void setLoadResHandler(LoadResHandler handler);
		
		public void setOpenUrlHandler(OpenUrlHandler handler);
		
		public void setPageDoneHandler(PageDoneHandler handler);
		
		public void onPause();
		
		public void onResume();
		
		public void dispose() throws Exception;
		
		public abstract WebViewJsInterface getWebViewJsInterface();
}
