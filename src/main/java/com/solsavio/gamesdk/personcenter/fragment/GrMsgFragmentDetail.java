/*
 * Shows one message's HTML body in a WebView and tells the server when an unread message is
 * opened. The message list calls getInstance, then addData with the message, the list's own
 * handler and the shared handler. The server's read reply goes to the list's handler under 10006,
 * and the list uses it to reload. The back button only posts 100073 to the shared handler.
 */
package com.solsavio.gamesdk.personcenter.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.base.GrLinearLayout;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.sdk.net.model.MsgFragmentJBean;
import com.solsavio.gamesdk.net.service.SystemService;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.gamesdk.statistics.util.Util;

public class GrMsgFragmentDetail extends GrLinearLayout {

	private Activity activity;

	private static GrMsgFragmentDetail grMsgFragmentDetail;
	private MsgFragmentJBean.Datas data;
	private WeakHandler personHandler;

	private Button msgBack;
	private WebView msgContent;
	private WeakHandler msgHandler;

	public GrMsgFragmentDetail(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public static GrMsgFragmentDetail getInstance(Activity activity) {
		if (grMsgFragmentDetail == null) {
			grMsgFragmentDetail = new GrMsgFragmentDetail(activity);
		}
		if(grMsgFragmentDetail.getParent() != null){
			ViewGroup parentViewGroup = (ViewGroup)grMsgFragmentDetail.getParent();
			parentViewGroup.removeAllViews();
		}
		return grMsgFragmentDetail;
	}

	/**
	 * msgContent is found in bindLayout, so the layout must be bound before this is called; the
	 * HTML is loaded from a string with no base URL.
	 */
	public void addData(MsgFragmentJBean.Datas data, WeakHandler msgHander, WeakHandler personHandler) {
		this.msgHandler = msgHander;
		this.personHandler = personHandler;
		this.data = data;
		msgContent.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);

		// mark an unread message as read on the server
		if (this.data.getRead() == 0) {
			// Only a read flag of 0 triggers the request; messages already read are just
			// displayed.
			SystemService.getInstance().getMsgIsAlreadyRead(GrBaseInfo.gAppId, Util.getDeviceParams(getContext()),
					msgHandler, 10006, -10000,
					GrBaseInfo.gSessionObj.getSessionid(), this.data.getId(),
					GrPlatform.sharedInstance().grGetAccount(activity), GrPlatform.sharedInstance().grGetUid());
		}
	}

	@Override
	protected View bindLayout(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.solsavio_msg_fragment_detail, null);
		findId(view);
		// The WebView settings are applied once per inflate when the layout is bound, not on each
		// addData.
		setDataToView();
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setDataToView() {
		// 0 is a fully transparent color, so the container's background shows through.
		msgContent.setBackgroundColor(0); // 设置背景色
		msgContent.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		msgContent.getSettings().setCacheMode(0);
		msgContent.getSettings().setJavaScriptEnabled(true);
		msgContent.getSettings().setUseWideViewPort(true);
		msgContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		msgContent.getSettings().setLoadWithOverviewMode(true);
		msgContent.requestFocus();
		msgContent.setVerticalScrollBarEnabled(true);
		// Text is drawn at 200 percent, while single-column layout with overview mode fits wide
		// HTML to the screen width.
		msgContent.getSettings().setTextZoom(200);
		msgBack.setText("返回");
		msgBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				personHandler.sendEmptyMessage(100073);
			}
		});
	}

	private void findId(View view) {
		msgContent = (WebView) view.findViewById(R.id.solsavio_tv_msg_content_detail);
		msgBack = (Button) view.findViewById(R.id.solsavio_tv_msg_back_detail);
	}
}
