/*
 * Binds game gift packages to rows with an icon, a name, the remaining count, a deadline and an
 * action button whose label and state depend on giftType and the item's fields. The list and a
 * parallel array of helper ImageViews are filled by addData, which appends, or by changeData,
 * which replaces; each then calls notifyDataSetChanged. getView loads the icon from a cached file
 * or passes the row's icon view to ImageUtils for download. A click either swaps the
 * GrGiftFragmentDetail view into the supplied container, or reports behavior code 34, shows a
 * GrGetGiftCodeDialog bound to giftHandler and sends message 100071 to personHandler.
 */
package com.solsavio.mobile.personcenter.fragment.adapter;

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

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.dialog.common.GrGetGiftCodeDialog;
import com.solsavio.mobile.personcenter.fragment.GrGiftFragmentDetail;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.model.GiftFragmentJBean;

import java.util.ArrayList;
import java.util.List;

public class GrGiftFragmentAdapter extends BaseAdapter {

	/**
	 * Helper views indexed by position; each tag holds the icon ImageView of the row showing that
	 * position.
	 */
	private ImageView[] imgGameIcons;
	/**
	 * This field and gameName are overwritten on every getView call, so they hold the values of
	 * the most recently bound row, not of any particular item.
	 */
	private Bitmap gameIcon;
	private String gameName;
	/**
	 * Selects the button mode: 1000 gives a view-details button, any other value the claim flow.
	 */
	private int giftType;
	private Activity activity;
	private WeakHandler giftHandler;
	private WeakHandler personHandler;
	/**
	 * Container whose children are replaced by the detail view when a row is opened in mode 1000.
	 */
	private RelativeLayout fragment = null;

	public GrGiftFragmentAdapter(WeakHandler giftHandler, WeakHandler personHandler, RelativeLayout fragment) {
		super();
		this.giftHandler = giftHandler;
		this.personHandler = personHandler;
		this.fragment = fragment;
	}

	private List<GiftFragmentJBean.GiftDatas> giftDatas = new ArrayList<GiftFragmentJBean.GiftDatas>();

	private void getImgGameIcons(List<GiftFragmentJBean.GiftDatas> list) {
		imgGameIcons = new ImageView[list.size()];
		for (int i = 0, len = imgGameIcons.length; i < len; i++) {
			imgGameIcons[i] = new ImageView(activity);
		}
	}

	/**
	 * Appends to the current list rather than replacing it, then rebuilds the helper array over
	 * the combined list; the handler and container passed here replace those given to the
	 * constructor.
	 */
	public void addData(List<GiftFragmentJBean.GiftDatas> giftDatas, Activity activity, int giftType, WeakHandler personHandler, RelativeLayout fragment) {
		this.giftType = giftType;
		this.activity = activity;
		this.fragment = fragment;
		this.personHandler = personHandler;

		for (GiftFragmentJBean.GiftDatas gift : giftDatas) {
			this.giftDatas.add(gift);
		}
		getImgGameIcons(this.giftDatas);
		notifyDataSetChanged();
	}

	/**
	 * Adopts the caller's list object itself, so later changes the caller makes to that list show
	 * through; the activity from the last addData is kept and the helper views are built from it.
	 */
	public void changeData(List<GiftFragmentJBean.GiftDatas> giftDatas, int giftType, WeakHandler personHandler, RelativeLayout fragment) {
		this.giftType = giftType;
		this.giftDatas = giftDatas;
		this.fragment = fragment;
		this.personHandler = personHandler;
		getImgGameIcons(giftDatas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return giftDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return giftDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder vh = new ViewHolder();

			convertView = LayoutInflater.from(parent.getContext()).inflate(GrR.layout.gr_listview_fragment_personcenter_gift, parent, false);
			vh.gameIcon = (ImageView) convertView.findViewById(GrR.id.gr_gift_gameicon);
			vh.giftName = (TextView) convertView.findViewById(GrR.id.gr_tv_gift_name);
			vh.giftSurplus = (TextView) convertView.findViewById(GrR.id.gr_tv_gift_surplus);
			vh.giftDeadline = (TextView) convertView.findViewById(GrR.id.gr_tv_gift_deadline);
			vh.getGift = (Button) convertView.findViewById(GrR.id.gr_btn_getgift);
			convertView.setTag(vh);
		}
		final ViewHolder vh = (ViewHolder) convertView.getTag();
		if (imgGameIcons != null) {
			imgGameIcons[position].setTag(vh.gameIcon);
		}

		final GiftFragmentJBean.GiftDatas data = giftDatas.get(position);
		vh.giftName.setText(data.getName());
		vh.giftSurplus.setText("剩余量:" + data.getNum());
		vh.giftDeadline.setText("截止日期:" + data.getE_date());

		String iconUrl = data.getImg();
		String fileName = new StringBuilder().append(data.getGame_id()).append("gift").toString();
		// The file name is the game id plus "gift", e.g. 42gift; a null decode result means there
		// is no cached copy.
		gameIcon = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/SolsavioDownload/" + fileName);
		gameName = data.getName();
		if (gameIcon != null) {
			vh.gameIcon.setImageBitmap(gameIcon);
		} else {
			ImageView img = (ImageView) imgGameIcons[position].getTag();
			if (img != null) {
				ImageUtils.downLoadAndSetBitmap(position, img, parent, fileName, iconUrl);
			}
		}

		// In mode 1000 the button is always enabled; otherwise had == 1 is checked before the
		// remaining count, so a claimed gift shows as claimed even when none remain.
		if (giftType == 1000) {
			vh.getGift.setVisibility(View.VISIBLE);
			vh.getGift.setEnabled(true);
			vh.getGift.setText("查看");

		} else {
			vh.getGift.setVisibility(View.VISIBLE);

			if (data.getHad() == 1) {
				vh.getGift.setEnabled(false);
				vh.getGift.setText("已领取");
			} else if (data.getNum().equals("0")) {
				vh.getGift.setEnabled(false);
				vh.getGift.setText("已领完");
			} else {
				vh.getGift.setEnabled(true);
				vh.getGift.setText("领取");
			}
		}

		vh.getGift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// giftType is read from the field at click time, so a changeData between binding
				// and click changes which branch runs.
				if (giftType == 1000) {
					String fileName = new StringBuilder().append(data.getGame_id()).append("gift").toString();

					// Re-reads the cached icon from disk at click time rather than reusing
					// gameIcon, which may belong to another row.
					Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/SolsavioDownload/" + fileName);

					GrGiftFragmentDetail.getInstance(activity).addDataToFragment(data, bitmap, giftType, personHandler, activity);
					// Clearing first leaves the singleton detail view as the only child and frees
					// it if it was last added here, since addView throws for a view that already
					// has a parent.
					fragment.removeAllViews();
					fragment.addView(GrGiftFragmentDetail.getInstance(activity));
				} else {

					GrAPI.getInstance().grUploadSDKBehavior(activity, 34);
					GrGetGiftCodeDialog grGetGiftCodeDialogFragment = new GrGetGiftCodeDialog(activity, data, giftHandler);
					grGetGiftCodeDialogFragment.show();

					// Sent straight after show(), which returns without waiting for the dialog to
					// close.
					personHandler.sendEmptyMessage(100071);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView gameIcon; // 游戏图标
		TextView giftName; // 游戏礼包的名字
		TextView giftSurplus; // 游戏礼包的余量
		TextView giftDeadline; // 游戏礼包的到期日
		Button getGift; // 获取游戏礼包
	}

}
