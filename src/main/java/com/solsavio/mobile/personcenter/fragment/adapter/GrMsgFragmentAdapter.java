/*
 * Shows a list of messages with title, creation time and author, styling each row by its read
 * flag. addData replaces the whole list and refreshes the view. On every bind, getView opens raw
 * drawable resources for the notice and arrow icons, decodes them into bitmaps and sets the text
 * colours: orange for unread, dark and mid grey for read.
 */
package com.solsavio.mobile.personcenter.fragment.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.mobile.base.GrR;
import com.solsavio.sdk.net.model.MsgFragmentJBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GrMsgFragmentAdapter extends BaseAdapter {

	private List<MsgFragmentJBean.Datas> dataList = new ArrayList<MsgFragmentJBean.Datas>();
	private Bitmap noticeBitmap;
	private Bitmap gotoBitmap;
	/**
	 * Both stream fields are reassigned on each bind, so they only ever refer to the resources of
	 * the last row bound.
	 */
	private InputStream noticeInputStream;
	private InputStream gotoInputStream;

	public void addData(List<MsgFragmentJBean.Datas> data) {
		// Clearing first makes each call a full replacement; an empty list leaves the adapter with
		// no rows.
		this.dataList.clear();
		this.dataList.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ViewHolder vh = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(GrR.layout.gr_listview_fragment_personcenter_msg, parent, false);
			vh.imageNotice = (ImageView) convertView.findViewById(GrR.id.gr_msg_img);
			vh.from = (TextView) convertView.findViewById(GrR.id.gr_tv_msg_title);
			vh.date = (TextView) convertView.findViewById(GrR.id.gr_tv_msg_date);
			vh.content = (TextView) convertView.findViewById(GrR.id.gr_tv_msg_content);
			vh.imgGotoMsg = (ImageView) convertView.findViewById(GrR.id.gr_msg_gotomsg);

			convertView.setTag(vh);
		}

		ViewHolder vh = (ViewHolder) convertView.getTag();
		MsgFragmentJBean.Datas msgFragmentJBean = dataList.get(position);
		vh.from.setText(msgFragmentJBean.getTitle());
		vh.date.setText(msgFragmentJBean.getCreate_time());
		// The content view shows the author field, not a message body.
		vh.content.setText(msgFragmentJBean.getAuthor());
		// Only read values 0 and 1 are handled; colours are ARGB ints with full alpha, 0xffff9a17
		// being an orange.
		if (msgFragmentJBean.getRead() == 0) {
			noticeInputStream = parent.getContext().getResources().openRawResource(GrR.drawable.gr_msg_notice);
			gotoInputStream = parent.getContext().getResources().openRawResource(GrR.drawable.gr_gotomsg);
			vh.from.setTextColor(0xffff9a17);
			vh.date.setTextColor(0xffff9a17);
			vh.content.setTextColor(0xffff9a17);

		} else if (msgFragmentJBean.getRead() == 1) {
			noticeInputStream = parent.getContext().getResources().openRawResource(GrR.drawable.gr_msg_notice_already);
			gotoInputStream = parent.getContext().getResources().openRawResource(GrR.drawable.gr_already_gotomsg);
			vh.from.setTextColor(0xff363636);
			vh.date.setTextColor(0xff616161);
			vh.content.setTextColor(0xff616161);
		}

		// Decoded on every bind, so each row gets its own bitmap from the resource rather than a
		// shared one.
		noticeBitmap = BitmapFactory.decodeStream(noticeInputStream);
		gotoBitmap = BitmapFactory.decodeStream(gotoInputStream);
		vh.imageNotice.setImageBitmap(noticeBitmap);
		vh.imgGotoMsg.setImageBitmap(gotoBitmap);
		return convertView;
	}

	class ViewHolder {
		ImageView imageNotice; // 用来显示消息的图标
		TextView from; // 消息来自哪里
		TextView date; // 消息的日期
		TextView content; // 消息的内容
		ImageView imgGotoMsg;
	}

}
