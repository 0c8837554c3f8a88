/*
 * Shows the user's message list and opens a tapped message in the shared container. The person
 * center supplies the list with addData. msgHandler is passed to the detail view so the server's
 * read reply (10006) comes back here. A successful reply triggers a list reload (10015), which
 * refreshes the adapter and is forwarded to the shared handler.
 */
package com.solsavio.gamesdk.personcenter.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.base.GrLinearLayout;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.sdk.net.model.AlreadyReadJBean;
import com.solsavio.sdk.net.model.MsgFragmentJBean;
import com.solsavio.gamesdk.net.service.SystemService;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.gamesdk.personcenter.fragment.adapter.GrMsgFragmentAdapter;
import com.solsavio.gamesdk.statistics.util.Util;

import java.util.List;

public class GrPersonCenterFrgmentMSG extends GrLinearLayout implements AdapterView.OnItemClickListener {

	private static GrPersonCenterFrgmentMSG grPersonCenterFrgmentMSG;

	private GrMsgFragmentAdapter msgFragmentAdapter;
	private RelativeLayout fragment;
	private WeakHandler personHandler;
	private Activity activity;
	private List<MsgFragmentJBean.Datas> list;

	private ListView msgList;

	/**
	 * The 10015 reply replaces list, which onItemClick indexes by position.
	 */
	private WeakHandler msgHandler = new WeakHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10006:
				// once a message is marked as read, reload the message list
				AlreadyReadJBean alreadjbean = (AlreadyReadJBean) msg.obj;
				// Only a return value of 1 starts the reload; otherwise the list is left as it
				// was.
				if (alreadjbean.getRet() == 1) {
					SystemService.getInstance().getMsgData(GrBaseInfo.gAppId, Util.getDeviceParams(getContext()),
							msgHandler, 10015, -10000,
							GrBaseInfo.gSessionObj.getSessionid(), GrPlatform.sharedInstance().grGetAccount(getContext()),
							GrPlatform.sharedInstance().grGetUid());
				}
				break;
			case 10015:
				MsgFragmentJBean jbean = (MsgFragmentJBean) msg.obj;
				list = jbean.getData();

				msgFragmentAdapter.addData(list);
				Message message = new Message();
				// The same code and bean are forwarded so the shared handler sees the reloaded
				// data too.
				message.what = msg.what;
				message.obj = jbean;
				personHandler.sendMessage(message);
				break;
			}
			return false;
		}
	});

	public GrPersonCenterFrgmentMSG(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public static GrPersonCenterFrgmentMSG getInstance(Activity activity) {
		if (grPersonCenterFrgmentMSG == null) {
			grPersonCenterFrgmentMSG = new GrPersonCenterFrgmentMSG(activity);
		}
		if(grPersonCenterFrgmentMSG.getParent() != null){
			ViewGroup parentViewGroup = (ViewGroup)grPersonCenterFrgmentMSG.getParent();
			parentViewGroup.removeAllViews();
		}
		return grPersonCenterFrgmentMSG;
	}

	/**
	 * msgList is found in bindLayout, so the layout must be bound first; the adapter is created on
	 * the first call and reused afterwards.
	 */
	public void addData(MsgFragmentJBean msgBeen, WeakHandler handler, RelativeLayout layout) {
		this.personHandler = handler;
		this.fragment = layout;
		list = msgBeen.getData();
		if (msgFragmentAdapter == null) {
			msgFragmentAdapter = new GrMsgFragmentAdapter();
			msgList.setAdapter(msgFragmentAdapter);
		}
		msgFragmentAdapter.addData(list);
	}

	@Override
	protected View bindLayout(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.solsavio_personcenter_msg_fragment, null);
		msgList = (ListView) view.findViewById(R.id.solsavio_listview_fragment_msg);
		msgList.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Behavior 36 is reported before the detail opens, and 37 after the detail is in the
		// container.
		GrPlatform.sharedInstance().uploadSDKBehavior(activity, 36);
		// The message's HTML is loaded, and a read request is sent if it was unread, before the
		// container swaps to the detail view.
		GrMsgFragmentDetail.getInstance(activity).addData(list.get(position), msgHandler, personHandler);
		fragment.removeAllViews();
		fragment.addView(GrMsgFragmentDetail.getInstance(activity));
		GrPlatform.sharedInstance().uploadSDKBehavior(activity, 37);
	}
}
