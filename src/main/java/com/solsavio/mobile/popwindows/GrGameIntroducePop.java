package com.solsavio.mobile.popwindows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsavio.mobile.base.GrR;

public class GrGameIntroducePop extends PopupWindow{
	private TextView gameNameTv;
	private TextView introduceTv;
	private ImageView gameIconIv;
	private ImageView back;
	
	public GrGameIntroducePop(Context context, String gameName, Bitmap gameIcon, String introduce, int width, int height){
		LayoutInflater inflater = LayoutInflater.from(context);
		View popView = inflater.inflate(GrR.layout.gr_personcenter_gameintroduce, null);
		//初始化视图
		gameIconIv = (ImageView) popView.findViewById(GrR.id.gr_img_detail_gameicon);
		gameNameTv = (TextView) popView.findViewById(GrR.id.gr_tv_detail_gamename);
		back = (ImageView) popView.findViewById(GrR.id.gr_img_detail_back);
		introduceTv = (TextView) popView.findViewById(GrR.id.gr_tv_detail_gameintroduce);
		//设置游戏,内容等
		gameIconIv.setImageBitmap(gameIcon);
		gameNameTv.setText(gameName);
		introduceTv.setText("\t\t\t"+introduce);
		//返回点击事件
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		this.setContentView(popView);
		this.setWidth(width);
		this.setHeight(height);
		ColorDrawable drawble = new ColorDrawable(0); 
		this.setFocusable(true);
		this.setBackgroundDrawable(drawble);
		
	}
	
}
