package com.solsavio.mobile.webui.activity;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 承载H5页面的Activity基类
 */
public abstract class WebActivity extends Activity {

	/**
	 * WebView所在的容器
	 */
	public abstract ViewGroup getFrame();
}
