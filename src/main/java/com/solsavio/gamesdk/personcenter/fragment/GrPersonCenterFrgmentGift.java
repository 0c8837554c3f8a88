/*
 * A single shared view lists gifts in a ListView and switches between all gifts and only the gifts
 * already received, using two radio buttons. Callers pass a GiftFragmentJBean, a handler, an
 * activity and a container through addDataToFragment or backToFragment. Both methods filter the
 * data by the selected type and hand it to one GrGiftFragmentAdapter. Clicking either radio button
 * requests fresh gift data from SystemService while a loading layout is shown. The reply arrives
 * on mGiftHandler, which refreshes the adapter, forwards the bean to the person handler and shows
 * the list again.
 */
package com.solsavio.gamesdk.personcenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.base.GrLinearLayout;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.sdk.net.model.GiftFragmentJBean;
import com.solsavio.gamesdk.net.service.SystemService;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.gamesdk.personcenter.fragment.adapter.GrGiftFragmentAdapter;
import com.solsavio.gamesdk.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

public class GrPersonCenterFrgmentGift extends GrLinearLayout implements AdapterView.OnItemClickListener {

	/**
	 * Values for selectGiftType; the field stays 0 until the first data call picks a type.
	 */
	public static final int GIFTTYPE_ALREADY = 1000;
	public static final int GIFTTYPE_ALL = 1001;
	private static GrPersonCenterFrgmentGift personCenterFrgmentGift;

	private ListView giftListView;
	private RadioGroup giftGroup;
	private RadioButton allGift;
	private RadioButton alreadyGift;
	private LinearLayout getGiftlayout;

	private List<GiftFragmentJBean.GiftDatas> dataList;
	private GiftFragmentJBean giftBean;
	private List<GiftFragmentJBean.GiftDatas> alreadyGiftList;
	private GrGiftFragmentAdapter adapter;
	private RelativeLayout fragment;
	private WeakHandler personHandler;
	private Activity activity;
	private int selectGiftType;
	private final String PATH = "/SolsavioDownload/";
	private volatile boolean isLoad = false;

	public GrPersonCenterFrgmentGift(Context context) {
		super(context);
	}

	/**
	 * Returns the same instance on every call, so the selected type and adapter survive between
	 * uses. If it is still attached, all views are removed from its old parent (siblings included)
	 * so it can be added to a new container.
	 */
	public static GrPersonCenterFrgmentGift getInstance(Context context) {
		if (personCenterFrgmentGift == null) {
			personCenterFrgmentGift = new GrPersonCenterFrgmentGift(context);
		}
		if(personCenterFrgmentGift.getParent() != null){
			ViewGroup parentViewGroup = (ViewGroup)personCenterFrgmentGift.getParent();
			parentViewGroup.removeAllViews();
		}
		return personCenterFrgmentGift;
	}

	/**
	 * On the first call this sets the type to GIFTTYPE_ALL and creates the adapter, wired to
	 * mGiftHandler. Later calls keep the earlier type and only swap the adapter's data.
	 * giftListView must already be bound by bindLayout.
	 */
	public void addDataToFragment(GiftFragmentJBean giftBean, WeakHandler personHandler, Activity activity,
			RelativeLayout layout) {
		this.giftBean = giftBean;
		this.personHandler = personHandler;
		this.activity = activity;
		this.fragment = layout;
		dataList = this.giftBean.getData();
		if (selectGiftType == 0) {
			selectGiftType = GIFTTYPE_ALL;
		} else if (selectGiftType == GIFTTYPE_ALREADY) {
			dataList = getAlreadyGift(alreadyGiftList, this.giftBean.getData());
		}
		if (adapter != null) {
			adapter.changeData(dataList, selectGiftType, this.personHandler, fragment);
		} else {
			adapter = new GrGiftFragmentAdapter(mGiftHandler, this.personHandler, fragment);
			giftListView.setAdapter(adapter);
			adapter.addData(dataList, this.activity, selectGiftType, this.personHandler, fragment);
		}
	}

	/**
	 * Needs the adapter made by addDataToFragment; if no type was ever chosen, dataList is left as
	 * it was.
	 */
	public void backToFragment(GiftFragmentJBean giftBean, WeakHandler personHandler, Activity activity,
			RelativeLayout layout) {
		this.giftBean = giftBean;
		this.personHandler = personHandler;
		this.activity = activity;
		this.fragment = layout;
		if (selectGiftType == GIFTTYPE_ALL) {
			dataList = this.giftBean.getData();
		} else if (selectGiftType == GIFTTYPE_ALREADY) {
			dataList = getAlreadyGift(alreadyGiftList, this.giftBean.getData());
		}
		adapter.changeData(dataList, selectGiftType, this.personHandler, fragment);
	}

	@Override
	protected View bindLayout(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.solsavio_personcenter_gift_fragment, null);
		giftListView = (ListView) view.findViewById(R.id.solsavio_listview_fragment_gift);
		giftGroup = (RadioGroup) view.findViewById(R.id.solsavio_radiogroup_gift);
		allGift = (RadioButton) view.findViewById(R.id.solsavio_rbtn_gift_allgift);
		alreadyGift = (RadioButton) view.findViewById(R.id.solsavio_rbtn_gift_alreadygift);
		getGiftlayout = (LinearLayout) view.findViewById(R.id.solsavio_ll_getgiftdata);
		giftListView.setOnItemClickListener(this);
		allGift.setOnClickListener(this);
		alreadyGift.setOnClickListener(this);
		// The kept instance may have "already" selected; clicking restores the radio state and
		// also starts a data request through onClick.
		if (selectGiftType == GIFTTYPE_ALREADY) {
			alreadyGift.performClick();
		}
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GrPlatform.sharedInstance().uploadSDKBehavior(activity, 33);
		// the game icon is cached on external storage as "<game id>gift"
		String fileName = dataList.get(position).getGame_id() + "gift";
		// decodeFile returns null when no cached icon exists, so the detail view can receive a
		// null bitmap.
		Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + PATH + fileName);
		GrGiftFragmentDetail.getInstance(activity)
				.addDataToFragment(dataList.get(position), bitmap, selectGiftType, personHandler, activity);
		// Replaces everything in the container with the detail view.
		fragment.removeAllViews();
		fragment.addView(GrGiftFragmentDetail.getInstance(activity));

	}

	@Override
	public void onClick(View v) {
		// While isLoad is false, each click hides the list, shows the loading layout and requests
		// the data. The reply is filtered later by the type set below.
		if (!isLoad) {
			giftListView.setVisibility(GONE);
			getGiftlayout.setVisibility(VISIBLE);
			SystemService.getInstance().getGiftData(GrBaseInfo.gAppId, Util.getDeviceParams(activity.getBaseContext()),
					mGiftHandler, 10007, -10000,
					GrBaseInfo.gSessionObj.getSessionid(), GrPlatform.sharedInstance().grGetAccount(activity),
					GrPlatform.sharedInstance().grGetUid());
		}
		if (v == allGift) {
			selectGiftType = GIFTTYPE_ALL;
		} else if (v == alreadyGift) {
			selectGiftType = GIFTTYPE_ALREADY;
		}
	}

	// keeps only the gifts the user has already received
	private List<GiftFragmentJBean.GiftDatas> getAlreadyGift(List<GiftFragmentJBean.GiftDatas> alreadyGiftList,
			List<GiftFragmentJBean.GiftDatas> dataList) {
		// A new list is built on each call; for entries with had values 1, 0, 1 it keeps the first
		// and third.
		alreadyGiftList = new ArrayList<GiftFragmentJBean.GiftDatas>();
		for (int i = 0; i < dataList.size(); i++) {
			if (dataList.get(i).getHad() == 1) {
				alreadyGiftList.add(dataList.get(i));
			}
		}
		return alreadyGiftList;
	}

	private WeakHandler mGiftHandler = new WeakHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// A reply without a bean falls back to redisplaying the current bean.
			if (msg.obj != null) {
				GrPersonCenterFrgmentGift.this.giftBean = (GiftFragmentJBean) msg.obj;
				dataList = giftBean.getData();
				// The adapter is first loaded with the full list and then given the filtered list
				// below.
				adapter.addData(dataList, activity, selectGiftType, personHandler, fragment);
				Message message = new Message();
				message.what = 10016;
				message.obj = msg.obj;
				// Passes the same bean on to the person handler as message 10016.
				personHandler.sendMessage(message);

				switch (selectGiftType) {
				// Only this case filters; execution then falls into default and leaves the switch.
				case GIFTTYPE_ALREADY:
					dataList = getAlreadyGift(alreadyGiftList, giftBean.getData());
				default:
					break;
				}
				adapter.changeData(dataList, selectGiftType, personHandler, fragment);
				isLoad = false;
				giftListView.setVisibility(VISIBLE);
				getGiftlayout.setVisibility(GONE);
			} else {
				backToFragment(giftBean, personHandler, activity, fragment);
				giftListView.setVisibility(VISIBLE);
				getGiftlayout.setVisibility(GONE);
			}
			return false;
		}
	});
}
