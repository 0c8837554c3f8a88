package com.solsavio.mobile.personcenter.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.mobile.base.GrLinearLayout;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.dialog.common.GrGetGiftCodeDialog;
import com.solsavio.sdk.net.model.GiftFragmentJBean;

public class GrGiftFragmentDetail extends GrLinearLayout {

	private Activity activity;

	private static GrGiftFragmentDetail grGiftFragmentDetail;
	private static GiftFragmentJBean.GiftDatas giftDatas;
	private WeakHandler personHandler;
	private Bitmap bitmap;

	private TextView giftNameTv;
	private TextView giftDeadLineTv;
	private TextView giftSurplusnNum;
	private TextView giftContentTv;
	private TextView getGiftTv;
	private Button lookCodeBtn;
	private Button backBtn;
	private ImageView giftGameIcon;
	private int giftType;

	public GrGiftFragmentDetail(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public static GrGiftFragmentDetail getInstance(Activity activity) {
		if (grGiftFragmentDetail == null) {
			grGiftFragmentDetail = new GrGiftFragmentDetail(activity);
		}
		if(grGiftFragmentDetail.getParent() != null){
			ViewGroup parentViewGroup = (ViewGroup)grGiftFragmentDetail.getParent();
			parentViewGroup.removeAllViews();
		}
		return grGiftFragmentDetail;
	}

	public GrGiftFragmentDetail addDataToFragment(
			GiftFragmentJBean.GiftDatas giftBean, Bitmap bitmap, int giftType,
			WeakHandler handler, Activity activity) {
		this.bitmap = bitmap;
		giftDatas = giftBean;
		this.giftType = giftType;
		personHandler = handler;
		this.activity = activity;
		setDataToView();
		return getInstance(activity);
	}

	@Override
	protected View bindLayout(LayoutInflater inflater) {
		View view = inflater.inflate(GrR.layout.gr_gift_fragment_detail, null);
		findId(view);
		return view;
	}

	private void setDataToView() {
		if (giftDatas != null && giftGameIcon != null) {
			// "全部礼包"列表中隐藏礼包码按钮
			if (giftType == 1001) {
				lookCodeBtn.setVisibility(GONE);
			} else {
				lookCodeBtn.setVisibility(VISIBLE);
			}
			giftNameTv.setText(giftDatas.getName());
			giftSurplusnNum.setText(giftDatas.getNum());
			giftDeadLineTv.setText("截止日期：" + giftDatas.getE_date());
			giftContentTv.setText("\t\t\t" + giftDatas.getContent());
			getGiftTv.setText("\t\t\t" + giftDatas.getUsage());
			giftGameIcon.setImageBitmap(bitmap);
		}
	}

	private void findId(View view) {
		giftNameTv = (TextView) view.findViewById(GrR.id.gr_tv_gift_name_detail);
		giftSurplusnNum = (TextView) view.findViewById(GrR.id.gr_tv_gift_surplus_detail);
		giftDeadLineTv = (TextView) view.findViewById(GrR.id.gr_tv_gift_deadline_detail);
		giftContentTv = (TextView) view.findViewById(GrR.id.gr_tv_gift_content_detail);
		getGiftTv = (TextView) view.findViewById(GrR.id.gr_tv_gift_getgift_detail);
		
		lookCodeBtn = (Button) view.findViewById(GrR.id.gr_btn_lookforgamecode);
		lookCodeBtn.setVisibility(VISIBLE);
		lookCodeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GrGetGiftCodeDialog grGetGiftCodeDialogFragment = new GrGetGiftCodeDialog(activity, giftDatas, null);
				grGetGiftCodeDialogFragment.show();
				personHandler.sendEmptyMessage(100071);
			}
		});
		
		backBtn = (Button) view.findViewById(GrR.id.gr_tv_back_detail);
		backBtn.setText("返回上一页");
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				personHandler.sendEmptyMessage(100072);
			}
		});
		giftGameIcon = (ImageView) view.findViewById(GrR.id.gr_gift_gameicon_detail);
	}
}
