/*
 * Shows the personal center's message list as a reusable view and opens a message's detail view on
 * tap. Data comes in through addData, which creates the adapter on first use, or later through
 * msgHandler. When msgHandler gets a read result with ret 1, it requests the message list again,
 * gives the new list to the adapter and forwards it to personHandler. bindLayout must run before
 * addData, because addData uses msgList.
 */
package com.solsavio.mobile.personcenter.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.GrLinearLayout;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.personcenter.fragment.adapter.GrMsgFragmentAdapter;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.model.AlreadyReadJBean;
import com.solsavio.sdk.net.model.MsgFragmentJBean;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.Util;

import java.util.List;

/**
 * 个人中心的消息Fragment
 */
public class GrPersonCenterFrgmentMSG extends GrLinearLayout implements AdapterView.OnItemClickListener{

    private static GrPersonCenterFrgmentMSG personCenterFrgmentMSG;
    /**
     * Static, so the last message data is shared by every instance.
     */
    private static MsgFragmentJBean msgData;
    private List<MsgFragmentJBean.Datas> list;
    private ListView msgList;
    private GrMsgFragmentAdapter msgFragmentAdapter;
    private WeakHandler personHandler;
    private RelativeLayout fragment;
    private Activity activity;

    /**
     * Creates the instance only on the first call, so later activities are ignored; an attached
     * view is detached by clearing its parent's children.
     */
    public static GrPersonCenterFrgmentMSG getInstance(Activity mActivity){
        if (personCenterFrgmentMSG == null){
            personCenterFrgmentMSG = new GrPersonCenterFrgmentMSG(mActivity);
        }
        if (personCenterFrgmentMSG.getParent()!=null){
            ViewGroup parentViewGroup = (ViewGroup) personCenterFrgmentMSG.getParent();
            parentViewGroup.removeAllViews();
        }
        return personCenterFrgmentMSG;
    }

    /**
     * The activity is kept for the behavior uploads and for getting the detail view.
     */
    public GrPersonCenterFrgmentMSG(Activity mContext) {
        super(mContext);
        this.activity = mContext;
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        View view = inflater.inflate(GrR.layout.gr_personcenter_msg_fragment, null);
        msgList = (ListView)view.findViewById(GrR.id.gr_listview_fragment_msg);
        msgList.setOnItemClickListener(this);
        return view;
    }

    /**
     * Keeps the handler and the host container for onItemClick, and keeps the list so that tap
     * positions index the data given to the adapter.
     */
    public void addData(MsgFragmentJBean msgBeen, WeakHandler handler, RelativeLayout fragment){
        msgData = msgBeen;
        this.personHandler = handler;
        this.fragment = fragment;
        list=msgData.getData();
        if(msgFragmentAdapter==null){
            msgFragmentAdapter=new GrMsgFragmentAdapter();
            msgList.setAdapter(msgFragmentAdapter);
        }
        msgFragmentAdapter.addData(list);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Reports behavior 36 before the detail view is shown and 37 after; the detail gets the
        // tapped item, msgHandler and personHandler.
        GrAPI.getInstance().grUploadSDKBehavior(activity,36);
        GrMsgFragmentDetail.getInstance(activity).addData(list.get(arg2),msgHandler,personHandler);
        // The detail view replaces everything in the host container, including this list.
        fragment.removeAllViews();
        fragment.addView(GrMsgFragmentDetail.getInstance(activity));
        GrAPI.getInstance().grUploadSDKBehavior(activity,37);
    }

    /**
     * Message codes other than 10006 and 10015 are ignored.
     */
    private WeakHandler msgHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Message msgPerson;
            switch (msg.what){
                case 10006:
                    AlreadyReadJBean alreadjbean= (AlreadyReadJBean) msg.obj;
                    // Only a ret of 1 starts a reload, tagged 10015 so that its response comes
                    // back to the next case of this handler.
                    if(alreadjbean.getRet()==1){
                        SystemService.getInstance().getMsgData(GrBaseInfo.gAppId, Util.getDeviceParams(getContext()), msgHandler,
                                10015, -10000, GrBaseInfo.gSessionObj.getSessionid(), GrAPI.getInstance().grGetAccount(getContext()),
                                GrAPI.getInstance().grGetUid(), GrBaseInfo.gChannelId);
                    }
                    break;
                case 10015:
                    MsgFragmentJBean jbean= (MsgFragmentJBean)msg.obj;
                    // Replacing list keeps onItemClick positions in line with the refreshed
                    // adapter; the same bean then goes to personHandler under the same code.
                    list=jbean.getData();
                    msgFragmentAdapter.addData(list);
                    msgPerson = new Message();
                    msgPerson.what = msg.what;
                    msgPerson.obj = jbean;
                    personHandler.sendMessage(msgPerson);
                    break;
            }
            return false;
        }
    });
}
