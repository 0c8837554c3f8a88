/*
 * Shows a gift code and can fetch it from the server while displayed. The constructor copies the
 * gift's code and hd values into static fields, so they are shared by every instance, and a newer
 * dialog overwrites them. If the code is null, updata shows the "getting" panel; if a handler was
 * supplied, it requests the code with giftPopHandler as the reply target. The reply either reveals
 * the code panels or dismisses with a failure toast. The copy button copies whatever giftCodeStr
 * holds at click time and closes the dialog.
 */
package com.solsavio.gamesdk.dialog.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.base.GrDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.model.GiftCodeJBean;
import com.solsavio.sdk.net.model.GiftFragmentJBean;
import com.solsavio.gamesdk.net.service.SystemService;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.gamesdk.statistics.util.Util;

public class GrGetGiftCodeDialog extends GrDialog {
	
	/**
	 * Static, and rewritten by both the constructor and the reply handler, so the copy button
	 * copies the latest fetched code.
	 */
	private static String giftCodeStr = null;
	private static String giftHDStr = null;
	private RelativeLayout relatGettingCode;
	private RelativeLayout relatGiftTitle;
	private RelativeLayout relatGiftCode;
	private ImageView icon;
	private TextView giftNameTv;
	private TextView giftCodeTv;
	private Button btnCopy;
	/**
	 * Only checked for null to decide whether to request the code; no messages are sent to it
	 * here.
	 */
	private WeakHandler giftHandler;
	
	public GrGetGiftCodeDialog(Activity act, GiftFragmentJBean.GiftDatas data, WeakHandler handler) {
		super(act);
		giftCodeStr = data.getCode();
		giftHDStr = data.getHd();
		giftHandler = handler;
	}
	
	/**
	 * 设置对话框的大小、位置
	 */
	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Width is a share of the screen and height wraps the content; for example 2400x1080
		// landscape gives 1800 px wide, and 1080x2400 portrait gives 972.
		if (width > height) {
			getWindow().setLayout((int) (width * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
			Log.i("solsavio", "width = " + width + ", height = " + height);
		} else {
			getWindow().setLayout((int) (width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.solsavio_getgiftcode_pop, null);
		return view;
	}

	@Override
	protected void initView(View layout) {
		relatGettingCode = (RelativeLayout)layout.findViewById(R.id.solsavio_relat_getgift_getting);
		relatGiftCode = (RelativeLayout)layout.findViewById(R.id.solsavio_relat_giftcode);
		relatGiftTitle = (RelativeLayout)layout.findViewById(R.id.solsavio_relat_gifttitle);
		icon = (ImageView)layout.findViewById(R.id.solsavio_img_icon_giftdetail);
		giftNameTv = (TextView)layout.findViewById(R.id.solsavio_giftname_detail);
		giftCodeTv = (TextView)layout.findViewById(R.id.solsavio_tv_giftcode);
		btnCopy = (Button)layout.findViewById(R.id.solsavio_getgiftcode_copy);
		// Back and outside touches cannot close it, so only the copy button or a failed reply
		// dismisses it.
		this.setCancelable(false);
	}

	@Override
	protected void updata(View view) {
		// When a code is already present, the panels keep the visibility set by the layout.
		if (giftCodeStr == null) {
			relatGettingCode.setVisibility(View.VISIBLE);
			relatGiftTitle.setVisibility(View.GONE);
			relatGiftCode.setVisibility(View.GONE);
		}
		// A null code leaves the text empty until a reply fills it in.
		giftCodeTv.setText(giftCodeStr);
		/*
		 * 复制激活码
		 */
		btnCopy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ClipboardManager clipboard = (ClipboardManager) GrGetGiftCodeDialog.this.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData textCd = ClipData.newPlainText("kkk", giftCodeStr);
				clipboard.setPrimaryClip(textCd);
				Toast.makeText(GrGetGiftCodeDialog.this.getActivity(), "复制成功！", Toast.LENGTH_SHORT).show();	
				dismiss();
			}
		});
		if (giftHandler != null) {
			// The result is delivered to giftPopHandler, whose handleMessage reads msg.what and a
			// GiftCodeJBean in msg.obj.
			SystemService.getInstance().getGiftCodeData(GrBaseInfo.gAppId, Util.getDeviceParams(getActivity()), giftHDStr, GrBaseInfo.gSessionObj.getSessionid(), giftPopHandler, 10013, -10000,GrPlatform.sharedInstance().grGetAccount(getActivity()),GrPlatform.sharedInstance().grGetUid());
		}
	}

	/**
	 * This is a field initializer, so it exists before the constructor body and updata use it.
	 */
	private WeakHandler giftPopHandler = new WeakHandler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// A reply with what 0 or no object is ignored, leaving the dialog in its current panel
			// state.
			if (msg.what != 0 && msg.obj != null) {
				GiftCodeJBean giftCode = (GiftCodeJBean)msg.obj;
				giftCodeStr = giftCode.getCode();
				if (giftCodeStr != null) {
					relatGettingCode.setVisibility(View.GONE);
					relatGiftTitle.setVisibility(View.VISIBLE);
					relatGiftCode.setVisibility(View.VISIBLE);
					// The panels switch whenever a code arrives, but the text is updated only when
					// ret is "1". On any other ret, giftCodeStr already holds the new code, so
					// copy still copies it.
					if (giftCode.getRet().equals("1")) {
						giftCodeTv.setText(giftCode.getCode());
					} else {
						ToastUtils.toastShow(getActivity(), "领取失败！");
					}
				} else {
					GrGetGiftCodeDialog.this.dismiss();
					ToastUtils.toastShow(getActivity(), "领取失败！");
				}
			}
			// Returning false leaves the message unmarked as handled by this callback.
			return false;
		}
	});
}
