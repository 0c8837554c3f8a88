/*
 * Binds a list of downloadable games to rows showing an icon, a name and an introduction, and
 * opens a confirmation popup when a row's button is pressed. addData appends items and rebuilds a
 * parallel array of helper ImageViews. getView tags each helper with the row's real icon view,
 * then loads the icon from a file on external storage or hands the row to ImageUtils with the
 * item's URL. The index of the clicked row is kept in a field so that onSureDownLoadListener,
 * called back by the popup, knows which item to act on.
 */
package com.solsavio.mobile.personcenter.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.popwindows.GrGameDownLoadSurePop;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.model.DownLoadFragmentJBean;

import java.util.ArrayList;
import java.util.List;

public class GrDownLoadFragmentAdapter extends BaseAdapter implements GrListeners.OnSureDownLoadListener {

	/**
	 * Directory under the external storage root where cached icons are looked up, e.g.
	 * <root>/SolsavioDownload/42download for game id 42.
	 */
	private final String PATH = "/SolsavioDownload/";
	/**
	 * One helper ImageView per list item, indexed by position; its tag carries the ImageView of
	 * the row currently showing that item.
	 */
	private ImageView[] imgGameIcons;
	private List<DownLoadFragmentJBean.DownLoadList> list = new ArrayList<DownLoadFragmentJBean.DownLoadList>();
	private Activity activity;
	/**
	 * Index of the row whose download button was pressed last; read later by
	 * onSureDownLoadListener.
	 */
	private int postion;

	public void addData(List<DownLoadFragmentJBean.DownLoadList> list, Activity activity) {
		this.activity = activity;
		this.list.addAll(list);
		// 开辟图标个数大小的ImageView空间
		getImgGameIcons(this.list);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the array with a fresh one sized to the whole list, so tags set on earlier helpers
	 * are dropped; each helper is built from activity, which addData sets first.
	 */
	private void getImgGameIcons(List<DownLoadFragmentJBean.DownLoadList> list) {
		imgGameIcons = new ImageView[list.size()];
		for (int i = 0, len = imgGameIcons.length; i < len; i++) {
			imgGameIcons[i] = new ImageView(activity);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder vh = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(GrR.layout.gr_listview_fragment_personcenter_download, parent, false);
			vh.gameIcon = (ImageView) convertView.findViewById(GrR.id.gr_img_gameicon);
			vh.gameName = (TextView) convertView.findViewById(GrR.id.gr_tv_gamename);
			vh.gameIntroduce = (TextView) convertView.findViewById(GrR.id.gr_tv_game_introduce);
			vh.downLoadGame = (Button) convertView.findViewById(GrR.id.gr_btn_download);
			convertView.setTag(vh);
		}
		final ViewHolder vh = (ViewHolder) convertView.getTag();
		// Tagging here lets the icon loader reach the view bound to this position; the null check
		// covers getView running before any addData.
		if (imgGameIcons != null) {
			imgGameIcons[position].setTag(vh.gameIcon);
		}

		final DownLoadFragmentJBean.DownLoadList downloadFrag = list.get(position);
		
		final String fileName = new StringBuilder().append(downloadFrag.getGame_id()).append("download").toString();
		String IconUrl = downloadFrag.getGame_img();

		// decodeFile yields null when the cached file is absent or cannot be decoded, which sends
		// the row to the download branch.
		final Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + PATH + fileName);

		if (bitmap != null) {
			vh.gameIcon.setImageBitmap(bitmap);

		} else {
			ImageView img = (ImageView) imgGameIcons[position].getTag();
			if (img != null) {
				ImageUtils.downLoadAndSetBitmap(position, img, parent, fileName, IconUrl);
			}
		}

		vh.gameName.setText(downloadFrag.getGame_name());
		vh.gameIntroduce.setText("游戏简介：" + downloadFrag.getGame_intr());

		vh.downLoadGame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stored in a field because the popup reports confirmation through the no-argument
				// onSureDownLoadListener.
				postion = position;
				// The adapter itself is the popup's listener; the bitmap passed is the cached icon
				// and may be null.
				GrGameDownLoadSurePop pop = new GrGameDownLoadSurePop(GrDownLoadFragmentAdapter.this, activity,
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, bitmap, downloadFrag.getGame_name());

				pop.showAtLocation(pop.getContentView(), Gravity.CENTER, 0, 0);
				ImageUtils.setBackGroundAlpha(pop, activity);

			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView gameIcon; // 游戏图标
		TextView gameName; // 游戏名
		TextView gameIntroduce; // 游戏介绍
		Button downLoadGame;
	}

	@Override
	public void onSureDownLoadListener() {
		// Builds the name from the game id followed by the stored index, e.g. id 42 at index 3
		// gives 423.
		startDownLoadService(activity, list.get(postion), new StringBuilder().append(list.get(postion).getGame_id()).append(postion).toString());

	}

	private void startDownLoadService(Activity activity, DownLoadFragmentJBean.DownLoadList downloadFrag, String fileName) {

	}

}
