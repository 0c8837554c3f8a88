/*
 * Backs a list of gift packages: addData appends rows and changeData swaps in a new list, and each
 * of them rebuilds a parallel array of placeholder ImageViews and refreshes the list. getView
 * fills each recycled row with the name, remaining count and deadline. It tries to load the icon
 * from a cached file on external storage, and otherwise hands the row's icon view to ImageUtils
 * for download. The button's label and enabled state depend on giftType and on the item's claim
 * state. Tapping it either swaps the detail view into the shared container or opens the claim
 * dialog and notifies personHandler.
 */
package com.solsavio.gamesdk.personcenter.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.dialog.common.GrGetGiftCodeDialog;
import com.solsavio.sdk.net.model.GiftFragmentJBean;
import com.solsavio.gamesdk.personcenter.fragment.GrGiftFragmentDetail;
import com.solsavio.mobile.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包界面的礼包列表适配器
 *
 */
public class GrGiftFragmentAdapter extends BaseAdapter {
	/**
	 * Set only by addData, but also used by changeData's icon array and by the click handlers.
	 */
	private Activity activity;// 礼包领取Dialog界面的Activity

	private Bitmap gameIcon;// 游戏图标
	private String gameName;// 游戏名称

	private RelativeLayout fragment = null;// 整个界面的主UI，用于更新礼包详情界面

	/**
	 * Compared against 1000 in getView and in the click listener; set by both addData and
	 * changeData.
	 */
	private int giftType;

	private WeakHandler giftHandler;// 处理礼包的各种操作的全局Handler
	/**
	 * Passed to the detail view on a view tap, and sent an empty message when a claim dialog
	 * opens.
	 */
	private WeakHandler personHandler;

	/**
	 * 用于保存礼包列表界面图标的数据，LazyLoading模式
	 */
	private ImageView[] imgGameIcons;
	/**
	 * Backs getCount and getItem; changeData replaces this reference with the caller's list, so
	 * later addData calls append into that same caller-owned list.
	 */
	private List<GiftFragmentJBean.GiftDatas> GiftDataslist = new ArrayList<GiftFragmentJBean.GiftDatas>();
	/**
	 * Stores only the handlers and container; activity and giftType stay unset until addData or
	 * changeData runs.
	 */
	public GrGiftFragmentAdapter(WeakHandler giftHandler,WeakHandler gr_MySplistListener,RelativeLayout fragment) {
		this.giftHandler = giftHandler;
		this.personHandler = gr_MySplistListener;
		this.fragment = fragment;
	}

	/**
	 * 设置LazyLoading界面图标的list的大小
	 */
	private void getImgGameIcons(List<GiftFragmentJBean.GiftDatas> listData) {
		// The array is rebuilt at full list size on every call: with 3 rows, adding 2 more yields
		// a fresh array of 5, and the earlier tags are dropped until getView sets them again.
		imgGameIcons = new ImageView[listData.size()];
		for (int i = 0; i < imgGameIcons.length; i++) {
			imgGameIcons[i] = new ImageView(activity);
		}
	}

	/**
	 * 用于向该Adapter中添加数据进行显示
	 *
	 * @param datasList
	 *            礼包数据
	 * @param activity
	 *            用于显示的Activity
	 * @param giftType
	 *            礼包的类型：查询已领取礼包或所有礼包
	 * @param mySplitListener
	 *            处理Service返回数据的WeakHandler，用于个人中心的UI更新
	 * @param fragment
	 *            整个界面的主UI，用于更新礼包详情界面
	 */
	public void addData(List<GiftFragmentJBean.GiftDatas> datasList, Activity activity, int giftType,
                        WeakHandler mySplitListener, RelativeLayout fragment) {
		this.giftType = giftType;
		this.activity = activity;
		this.fragment = fragment;
		this.personHandler = mySplitListener;
		for(GiftFragmentJBean.GiftDatas datas : datasList){
			GiftDataslist.add(datas);
		}
		// Sized from the whole accumulated list, not just the new batch, so array indexes line up
		// with row positions.
		getImgGameIcons(GiftDataslist);
		notifyDataSetChanged();
	}

	/**
	 * 用于更新该Adapter中的数据
	 *
	 * @param datasList
	 *            礼包数据
	 * @param giftType
	 *            礼包的类型：查询已领取礼包或所有礼包
	 * @param mySplitListener
	 *            处理Service返回数据的WeakHandler，用于个人中心的UI更新
	 * @param fragment
	 *            整个界面的主UI，用于更新礼包详情界面
	 */
	public void changeData(List<GiftFragmentJBean.GiftDatas> datasList, int giftType,WeakHandler mySplitListener, RelativeLayout fragment) {
		this.giftType = giftType;
		GiftDataslist = datasList;
		this.fragment = fragment;
		this.personHandler = mySplitListener;
		getImgGameIcons(datasList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return GiftDataslist.size();
	}

	@Override
	public Object getItem(int position) {
		return GiftDataslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * ViewHolder持有该界面的UI控件
	 *
	 */
	class ViewHolder {
		ImageView gameIcon;// 游戏图标
		TextView giftName;// 礼包名称
		TextView giftSurplus;// 礼包剩余量
		TextView giftDeadline;// 礼包截止日期
		Button getGift;// 礼包领取按钮
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.solsavio_listview_fragment_personcenter_gift, parent, false);

			viewHolder.gameIcon = (ImageView) convertView.findViewById(R.id.solsavio_gift_gameicon);
			viewHolder.giftName = (TextView) convertView.findViewById(R.id.solsavio_tv_gift_name);
			viewHolder.giftSurplus = (TextView) convertView.findViewById(R.id.solsavio_tv_gift_surplus);
			viewHolder.giftDeadline = (TextView) convertView.findViewById(R.id.solsavio_tv_gift_deadline);
			viewHolder.getGift = (Button) convertView.findViewById(R.id.solsavio_btn_getgift);

			convertView.setTag(viewHolder);
		}

		// Reads the holder back from the tag, both for a newly inflated row and for a recycled
		// one.
		viewHolder = (ViewHolder) convertView.getTag();
		// 设置Lazy Loading 的list
		if (imgGameIcons != null) {
			// Points this position's placeholder at whichever icon view shows the row now, so the
			// download below targets the current view.
			imgGameIcons[position].setTag(viewHolder.gameIcon);
		}

		final GiftFragmentJBean.GiftDatas data = GiftDataslist.get(position);
		viewHolder.giftName.setText(data.getName());
		viewHolder.giftSurplus.setText("剩余量:" + data.getNum());
		viewHolder.giftDeadline.setText("截止日期:" + data.getE_date());

		String imgUrl = data.getImg();
		// Cache file name built from the game id, e.g. id 57 gives "57gift" under
		// SolsavioDownload; the same name is handed to ImageUtils.
		String filename = ("" + data.getGame_id()) + "gift";
		// decodeFile returns null when the file is missing or cannot be decoded, which selects the
		// download branch.
		gameIcon = (BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/SolsavioDownload/"+filename));
		// Overwritten on every bind, so it holds the name of the last row bound.
		gameName = data.getName();


		if (gameIcon != null)
			viewHolder.gameIcon.setImageBitmap(gameIcon);
		else {
			ImageView view = (ImageView) imgGameIcons[position].getTag();
			if (view != null) {
				ImageUtils.downLoadAndSetBitmap(position,view,parent,filename,imgUrl);
			}
		}


		// Type 1000 always shows an enabled "查看" button; otherwise an already claimed gift (had ==
		// 1) wins over a sold-out one (num "0"), and only the rest can be claimed.
		if (giftType == 1000) {
			viewHolder.getGift.setVisibility(View.VISIBLE);
			viewHolder.getGift.setEnabled(true);
			viewHolder.getGift.setText("查看");
		} else {
			// Visibility is set in both branches so a recycled row keeps its button shown.
			viewHolder.getGift.setVisibility(View.VISIBLE);
			if (data.getHad() == 1) {
				viewHolder.getGift.setEnabled(false);
				viewHolder.getGift.setText("已领取");
			} else if (data.getNum().equals("0") ) {
				viewHolder.getGift.setEnabled(false);
				viewHolder.getGift.setText("已领完");
			} else {
				viewHolder.getGift.setEnabled(true);
				viewHolder.getGift.setText("领取");
			}
		}

		// Rebound on each bind so a recycled row's button acts on the data captured for its
		// current position.
		viewHolder.getGift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (giftType == 1000) {
					String filename = ("" + data.getGame_id()) + "gift";
					// Decodes the icon again at click time, because the gameIcon field holds only
					// the last row bound.
					Bitmap gameIcon = (BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/SolsavioDownload/"+filename));
					// The detail view is a shared instance: it is filled first, then it replaces
					// every child of the container.
					GrGiftFragmentDetail.getInstance(activity).addDataToFragment(
                            data, gameIcon, giftType,
                            personHandler, activity);
					fragment.removeAllViews();
					fragment.addView(GrGiftFragmentDetail.getInstance(activity));
				} else {
					GrPlatform.sharedInstance().uploadSDKBehavior(activity, 34);
					GrGetGiftCodeDialog giftDialog = new GrGetGiftCodeDialog(activity, data, giftHandler);
					giftDialog.show();
					// Sent right after show returns, which does not wait for the dialog's claim to
					// finish.
					personHandler.sendEmptyMessage(100071);
				}
			}
		});
		return convertView;
	}

}
