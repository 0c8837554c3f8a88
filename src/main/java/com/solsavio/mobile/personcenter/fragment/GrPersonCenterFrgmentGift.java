/*
 * Shows gift entries in a person-center panel and switches between all gifts and only those whose
 * had flag is 1. One shared view instance is reused. Data enters through addDataToFragment or
 * backToFragment, which pick the list for the current selectGiftType and push it into the adapter.
 * Clicking either radio button starts a network fetch, guarded by isLoad, whose reply reaches
 * giftHandler on the main looper. The handler refreshes the adapter, forwards the bean to
 * personHandler and shows the list again. Tapping a row replaces the host layout's content with a
 * detail view.
 */
package com.solsavio.mobile.personcenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.GrLinearLayout;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.personcenter.fragment.adapter.GrGiftFragmentAdapter;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.model.GiftFragmentJBean;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心礼包Fragment
 */
public class GrPersonCenterFrgmentGift extends GrLinearLayout implements AdapterView.OnItemClickListener{

    /**
     * Type codes for the two tabs; selectGiftType holds one of these once data has loaded, and 0
     * before that.
     */
    public final static int GIFTTYPE_ALL = 1001;
    public final static int GIFTTYPE_ALREADY = 1000;
    /**
     * Folder under external storage where gift icons are read from, each file named by game id
     * plus "gift".
     */
    private final String PATH = "/SolsavioDownload/";
    private static GrPersonCenterFrgmentGift personCenterFrgmentGift;
    /**
     * Static, so the last received bean is shared by every instance and outlives it.
     */
    private static GiftFragmentJBean giftFragmentBean;
    private List<GiftFragmentJBean.GiftDatas> dataList;
    private List<GiftFragmentJBean.GiftDatas> alreadyGiftList;
    private ListView giftListView;
    private GrGiftFragmentAdapter adapter;
    private RadioButton allGift;
    private RadioButton alreadyGift;
    private LinearLayout getGiftLayout;
    private Activity activity;
    private RelativeLayout fragment;
    private WeakHandler personHandler;
    private int selectGiftType;
    /**
     * Set while a fetch is outstanding so repeated tab clicks start no more requests; giftHandler
     * clears it on either reply branch.
     */
    private volatile boolean isLoad = false;

    /**
     * Creates the instance on first call. If it is still attached, removeAllViews clears every
     * child of that parent, not only this view, so the caller can attach it again.
     */
    public static GrPersonCenterFrgmentGift getInstance(Context mContext){
        if (personCenterFrgmentGift == null){
            personCenterFrgmentGift = new GrPersonCenterFrgmentGift(mContext);
        }
        if (personCenterFrgmentGift.getParent()!=null){
            ViewGroup parentViewGroup = (ViewGroup) personCenterFrgmentGift.getParent();
            parentViewGroup.removeAllViews();
        }
        return personCenterFrgmentGift;
    }

    public GrPersonCenterFrgmentGift(Context context) {
        super(context);
    }

    /**
     * On the first call selectGiftType is 0, so it becomes GIFTTYPE_ALL and the full list is
     * shown; under GIFTTYPE_ALREADY the list is filtered first. Creating the adapter here needs
     * giftListView, so bindLayout must already have run.
     */
    public void addDataToFragment(GiftFragmentJBean giftBean, WeakHandler personHandler, Activity activity, RelativeLayout fragment){
        giftFragmentBean = giftBean;
        this.personHandler = personHandler;
        this.activity = activity;
        this.fragment = fragment;
        dataList = giftFragmentBean.getData();
        if (selectGiftType == 0){
            selectGiftType = GIFTTYPE_ALL;
        }else if (selectGiftType == GIFTTYPE_ALREADY){
            dataList = getAlreadyGift(alreadyGiftList, giftFragmentBean.getData());
        }
        if (adapter != null){
            adapter.changeData(dataList, selectGiftType, personHandler, fragment);
        }else {
            adapter = new GrGiftFragmentAdapter(giftHandler,personHandler, fragment);
            giftListView.setAdapter(adapter);
            adapter.addData(dataList,activity,selectGiftType,personHandler, fragment);
        }
    }

    /**
     * Needs an existing adapter. If selectGiftType is still 0, neither branch runs and dataList
     * keeps its previous value. The assignment through this writes the static bean.
     */
    public void backToFragment(GiftFragmentJBean giftFragmentBean, WeakHandler personHandler, Activity activity, RelativeLayout fragment){
        this.giftFragmentBean = giftFragmentBean;
        this.personHandler = personHandler;
        this.activity = activity;
        this.fragment = fragment;
        if (selectGiftType == GIFTTYPE_ALL){
            dataList = giftFragmentBean.getData();
        }else if (selectGiftType == GIFTTYPE_ALREADY){
            dataList = getAlreadyGift(alreadyGiftList,giftFragmentBean.getData());
        }
        adapter.changeData(dataList,selectGiftType, personHandler, fragment);
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        View view  = inflater.inflate(GrR.layout.gr_personcenter_gift_fragment, null);
        giftListView = (ListView)view.findViewById(GrR.id.gr_listview_fragment_gift);
        allGift = (RadioButton)view.findViewById(GrR.id.gr_rbtn_gift_allgift);
        alreadyGift = (RadioButton)view.findViewById(GrR.id.gr_rbtn_gift_alreadygift);
        getGiftLayout = (LinearLayout) view.findViewById(GrR.id.gr_ll_getgiftdata);
        giftListView.setOnItemClickListener(this);
        allGift.setOnClickListener(this);
        alreadyGift.setOnClickListener(this);
        // Restores the chosen tab on re-inflation; performClick routes through onClick, which also
        // starts a fetch.
        if (selectGiftType == GIFTTYPE_ALREADY) {
            alreadyGift.performClick();
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Reports behavior code 33 before opening the detail view.
        GrAPI.getInstance().grUploadSDKBehavior(activity,33);
        // The row position indexes dataList, so dataList must match what the adapter is showing.
        // For game id 12 the icon path is the external storage root plus
        // "/SolsavioDownload/12gift"; the bitmap is null if no such file decodes.
        String fileName = dataList.get(arg2).getGame_id()+"gift";
        Bitmap iconBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + PATH+fileName);
        GrGiftFragmentDetail.getInstance(activity).addDataToFragment(dataList.get(arg2),iconBitmap, selectGiftType, personHandler, activity);
        // The host layout is emptied so the detail view takes the place of this list.
        fragment.removeAllViews();
        fragment.addView(GrGiftFragmentDetail.getInstance(activity));
    }

    @Override
    public void onClick(View v) {
        if (!isLoad){
            isLoad = true;
            // Hides the list and shows the loading layout until giftHandler restores them.
            giftListView.setVisibility(GONE);
            getGiftLayout.setVisibility(VISIBLE);
            SystemService.getInstance().getGiftData(GrBaseInfo.gAppId, Util.getDeviceParams(activity.getBaseContext()),
                    giftHandler, 10007, -10000, GrBaseInfo.gSessionObj.getSessionid(), GrAPI.getInstance().grGetAccount(activity)
                    , GrAPI.getInstance().grGetUid(), GrBaseInfo.gChannelId);
        }
        // The tab is recorded after the request is sent; the reply is handled later on the main
        // looper, so it sees the new type.
        if (v == allGift){
            selectGiftType = GIFTTYPE_ALL;
        }else if (v == alreadyGift){
            selectGiftType = GIFTTYPE_ALREADY;
        }
    }

    /**
     * Handles the fetch reply on the main looper. A non-null obj is the new bean; a null obj
     * redraws from the bean already held.
     */
    private WeakHandler giftHandler = new WeakHandler(Looper.getMainLooper(),new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.obj != null){
                giftFragmentBean = (GiftFragmentJBean) msg.obj;
                dataList = giftFragmentBean.getData();
                // The adapter first receives the full list; changeData below may then narrow it to
                // the claimed gifts.
                adapter.addData(dataList, activity, selectGiftType, personHandler, fragment);
                // Passes the same bean on to personHandler as message 10016.
                Message msgCache = new Message();
                msgCache.what = 10016;
                msgCache.obj = msg.obj;
                personHandler.sendMessage(msgCache);
                switch (selectGiftType){
                    case GIFTTYPE_ALL:
                        break;
                    case GIFTTYPE_ALREADY:
                        dataList = getAlreadyGift(alreadyGiftList,((GiftFragmentJBean)msg.obj).getData());
                        break;
                }
                adapter.changeData(dataList,selectGiftType, personHandler, fragment);
                isLoad = false;
                giftListView.setVisibility(VISIBLE);
                getGiftLayout.setVisibility(GONE);
            } else {
                backToFragment(giftFragmentBean, personHandler, activity, fragment);
                isLoad = false;
                giftListView.setVisibility(VISIBLE);
                getGiftLayout.setVisibility(GONE);
            }
            return false;
        }
    });

    /**
     * Returns a new list with the entries whose had equals 1, in their original order. For
     * example, had values [1, 0, 1] give two entries, and an empty input gives an empty list.
     */
    private List<GiftFragmentJBean.GiftDatas> getAlreadyGift(List<GiftFragmentJBean.GiftDatas> alreadyGiftList,List<GiftFragmentJBean.GiftDatas> dataList){
        alreadyGiftList = new ArrayList<GiftFragmentJBean.GiftDatas>();
        for (int i=0;i<dataList.size();i++){
            if (dataList.get(i).getHad() == 1){
                alreadyGiftList.add(dataList.get(i));
            }
        }
        return alreadyGiftList;
    }
}
