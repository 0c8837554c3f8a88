package com.solsavio.gamesdk.personcenter.fragment.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.gamesdk.base.R;
import com.solsavio.sdk.net.model.MsgFragmentJBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面所用的适配器
 *
 */
public class GrMsgFragmentAdapter extends BaseAdapter {
	/**
	 * The adapter keeps its own list. addData copies elements in instead of holding the caller's
	 * list.
	 */
	private List<MsgFragmentJBean.Datas> datasList = new ArrayList<MsgFragmentJBean.Datas>();
	/**
	 * These fields only carry the streams from the read-state branch to the decode below. Each
	 * bind opens new ones.
	 */
	private InputStream noticeInputStream;// 公告图标
	private InputStream gotoInputStream;// 公告详情前图标
	private Bitmap noticeBitmap;// 公告图标
	private Bitmap gotoBitmap;// 公告详情前图标

	public GrMsgFragmentAdapter() {

	}

	/**
	 * 用于向该Adapter中添加数据进行显示
	 *
	 * @param datasList
	 *            公告数据
	 */
	public void addData(List<MsgFragmentJBean.Datas> datasList) {
		// Clears first, so each call shows exactly the given list rather than appending to it.
		this.datasList.clear();
		this.datasList.addAll(datasList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datasList.size();
	}

	@Override
	public Object getItem(int position) {
		return datasList.get(position);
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
		ImageView imageNotice;// 公告图标
		TextView from;// 公告来源
		TextView date;// 公告发布日期
		TextView title;// 公告标题
		ImageView imgGotoMsg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.solsavio_listview_fragment_personcenter_msg, parent, false);
			viewHolder.imageNotice = (ImageView) convertView.findViewById(R.id.solsavio_msg_img);
			viewHolder.from = (TextView) convertView.findViewById(R.id.solsavio_tv_msg_title);
			viewHolder.date = (TextView) convertView.findViewById(R.id.solsavio_tv_msg_date);
			viewHolder.title = (TextView) convertView.findViewById(R.id.solsavio_tv_msg_content);
			viewHolder.imgGotoMsg = (ImageView) convertView.findViewById(R.id.solsavio_msg_gotomsg);

			convertView.setTag(viewHolder);
		}

		viewHolder = (ViewHolder) convertView.getTag();
		MsgFragmentJBean.Datas data = datasList.get(position);
		viewHolder.from.setText(data.getTitle());
		viewHolder.date.setText(data.getCreate_time());
		// The view named title shows the author, and the view named from shows the title.
		viewHolder.title.setText(data.getAuthor());

		// Read values other than 0 and 1 open no new streams and set no colours. The fields and
		// the recycled view keep what the previous bind left.
		if (data.getRead() == 0) {
			noticeInputStream = parent.getContext().getResources().openRawResource(R.drawable.solsavio_msg_notice);
			gotoInputStream = parent.getContext().getResources().openRawResource(R.drawable.solsavio_gotomsg);
			// Unread: all three texts are opaque red (ARGB 0xFFC81E27).
			viewHolder.from.setTextColor(0xFFC81E27);
			viewHolder.date.setTextColor(0xFFC81E27);
			viewHolder.title.setTextColor(0xFFC81E27);
		} else if (data.getRead() == 1) {
			noticeInputStream = parent.getContext().getResources().openRawResource(R.drawable.solsavio_msg_notice_already);
			gotoInputStream = parent.getContext().getResources().openRawResource(R.drawable.solsavio_already_gotomsg);
			// Read: the title is darker grey than the date and author.
			viewHolder.from.setTextColor(0xFF363636);
			viewHolder.date.setTextColor(0xFF616161);
			viewHolder.title.setTextColor(0xFF616161);
		}

		// Both icons are decoded again on every bind. No bitmap is cached between rows.
		noticeBitmap = BitmapFactory.decodeStream(noticeInputStream);
		gotoBitmap = BitmapFactory.decodeStream(gotoInputStream);

		viewHolder.imageNotice.setImageBitmap(noticeBitmap);
		viewHolder.imgGotoMsg.setImageBitmap(gotoBitmap);

		return convertView;
	}
}
