/*
 * Shows a full-screen notice image, sized by the width and height extras and fetched from the
 * address extra, then continues the login flow when the screen closes. onCreate reads the extras,
 * decodes any image already saved for this game id on external storage into the bitmap field, and
 * builds the views in addView. addView nests a centered container holding the image and a close
 * button, then starts GrDownUtil.down. The download's completion callback caches the bitmap under
 * the game id and shows it. The close button, onBackPressed and the back key in onKeyDown all go
 * through loginAfterFinish, which resumes login before finishing.
 */
package com.solsavio.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler.Callback;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.defineview.RoundCornerImageView;
import com.solsavio.mobile.gamenotice.GrShowGameNotice;
import com.solsavio.gamesdk.netControl.GrDownUtil;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.statistics.util.Util;

/***
 * 游戏添加通知窗口，
 * 可以调用此接口进行活动大图的显示
 * 游戏端调用方法：
 * int width = ViewGroup.LayoutParams.MATCH_PARENT;// 显示的宽
 * int height= ViewGroup.LayoutParams.MATCH_PARENT; // 显示的高
 * Intent intent = new Intent(this,GrGameNotifyActivity.class);
 * intent.putExtra("width", width);
 * intent.putExtra("height", height);
 * intent.putExtra("address", "地址")；
 * startActivity(intent);
 */
public class GrGameNotifyActivity extends Activity{

	private RoundCornerImageView imgBack,imgShow;
	private RelativeLayout layout_2;
	private String path;//大图地址
	private int  width ; //图片宽度
	private int height; //图片高度
	private String fileName; //文件名称
	//显示图片的Handler
	private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), new Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			imgShow.setScaleType(ScaleType.FIT_XY);
			imgShow.setImageBitmap(bitmap);
			return false;
		}
	});
	private Bitmap bitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    this.setContentView(GrR.layout.gr_gamenotice);
	    Intent intent = getIntent();
	    // Both sizes default to WRAP_CONTENT when the caller leaves them out. They size the
	    // centered container built in addView, not the image itself.
	    width = intent.getIntExtra("width", ViewGroup.LayoutParams.WRAP_CONTENT);
	    height = intent.getIntExtra("height", ViewGroup.LayoutParams.WRAP_CONTENT);
	    path = intent.getStringExtra("address");
	    // The numeric game id from the manifest metadata, as text, names both the saved file read
	    // below and the cache entry written after a download, so each game keeps one notice image.
	    String id = Util.getIntFromMateData(this, "SOLSAVIO_GAME_ID")+"";
	    fileName = id;
	    bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/SolsavioDownload/"+fileName);  
	    
	    layout_2 = (RelativeLayout) findViewById(GrR.id.gr_img_gamenotife);
	    addView();
	    
	}
	
	private void addView() {
		// The container is centered in the layout. The image fills it, and the close button is
		// added after the image, so it sits on top in the container's top-right corner.
		LayoutParams params2 = new RelativeLayout.LayoutParams(width, height);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setLayoutParams(params2);
		layout_2.addView(relativeLayout);
		
		LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		imgShow = new RoundCornerImageView(this);
		relativeLayout.addView(imgShow, params1);

		LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		imgBack = new RoundCornerImageView(this);
		imgBack.setImageResource(GrR.drawable.gr_pop_back);
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		relativeLayout.addView(imgBack,params3);
		imgBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginAfterFinish();
			}
		});
		// Request code 1 and the handler go to the download helper; the callback below acts only
		// on a non-null result.
		GrDownUtil.down(this, handler, 1, path, new GrDownUtil.OnDownCompelet() {
			
			@Override
			public void downCompelet(String oldpath, Object result, int length, final Context context) {
				if(result != null){
					// A zero length is not stored, so the last nonzero size saved stays in
					// preferences.
					if(0 != length){
						ImageUtils.setSharePreferences(context, "solsavio_image_length", length);
					}
					// This local shadows the field, so the handler path still shows the older
					// bitmap decoded from file.
					Bitmap bitmap = (Bitmap) result;
					ImageUtils.addImageToCache(bitmap, fileName);
					imgShow.setScaleType(ScaleType.FIT_XY);
					imgShow.setImageBitmap(bitmap);
				}
			}
		});
	}
	
	/**
	 * Resumes login on the shared notice instance before closing, so the login flow continues
	 * however the notice is dismissed.
	 */
	private void loginAfterFinish() {
		GrShowGameNotice.getInstance().doLoginAfterShowNotice();
		this.finish();
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		loginAfterFinish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled here without calling super; returning false reports the event as
		// not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			loginAfterFinish();
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
