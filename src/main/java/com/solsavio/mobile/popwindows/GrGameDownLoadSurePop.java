package com.solsavio.mobile.popwindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.base.GrR;

public class GrGameDownLoadSurePop extends PopupWindow{
	private Button sureBtn;
	private Button cancelBtn;
	private TextView gameNameTv;
	private ImageView gameIconIv;
	
	public GrGameDownLoadSurePop(final GrListeners.OnSureDownLoadListener Listener, final Context context, int width, int height, Bitmap bitmap, final String gameName){
		LayoutInflater inflater = LayoutInflater.from(context);
		View popView = inflater.inflate(GrR.layout.gr_downloadgame_sure, null);
		//初始化视图
		gameIconIv = (ImageView) popView.findViewById(GrR.id.gr_img_icon_suregame);
		if(bitmap != null){
			gameIconIv.setImageBitmap(bitmap);
		}else{
			gameIconIv.setVisibility(ImageView.GONE);
		}
		gameNameTv = (TextView) popView.findViewById(GrR.id.gr_tv_gamename_suregame);
		gameNameTv.setText(gameName);
		//取消按钮
		cancelBtn = (Button) popView.findViewById(GrR.id.gr_download_cencal);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		//确定按钮
		sureBtn = (Button) popView.findViewById(GrR.id.gr_download_sure);
		sureBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Listener.onSureDownLoadListener();
				Toast.makeText(context, gameName + "已经开始下载", Toast.LENGTH_SHORT).show();
				dismiss();
			}
		});
		this.setContentView(popView);
		this.setWidth(width);
		this.setHeight(height);
		this.setFocusable(true);
	}

	
}
