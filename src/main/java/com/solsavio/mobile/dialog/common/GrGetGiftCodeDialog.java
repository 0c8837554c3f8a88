/*
 * Dialog that shows a gift code and lets the user copy it to the clipboard, fetching the code from
 * the server when the gift carries none. The constructor stores the gift's code and hd value.
 * updata() shows a loading panel when the code is null and, if a handler was passed in, asks
 * SystemService for the code with giftPopHandler as the reply target. That callback either swaps
 * the loading panel for the code panels or dismisses with a toast.
 */
package com.solsavio.mobile.dialog.common;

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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.GrDialog;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.sdk.net.model.GiftCodeJBean;
import com.solsavio.sdk.net.model.GiftFragmentJBean;
import com.solsavio.sdk.net.service.SystemService;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

public class GrGetGiftCodeDialog extends GrDialog
{
	/**
	 * These are static and shared by every instance, so constructing another dialog or receiving
	 * another reply overwrites the code that any open dialog will copy.
	 */
	private static String giftCodeStr, giftHDStr;
	private RelativeLayout gettingCodeLayout, giftCodeLayout, giftTitleLayout;
	private ImageView icon;
	private Button btnCopy;
	private TextView giftNameTv, giftCodeTv;
	/**
	 * Only checked for null to decide whether to request a code; the server reply goes to
	 * giftPopHandler, not here.
	 */
	private WeakHandler giftHandler;

	public GrGetGiftCodeDialog(Activity _activity, GiftFragmentJBean.GiftDatas _data, WeakHandler _weakHandler)
	{
		super(_activity);
		giftCodeStr = _data.getCode();
		giftHDStr = _data.getHd();
		giftHandler = _weakHandler;

	}

	@Override
	public void onStart()
	{
		super.onStart();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		if (width > height)
		{
			// Height always wraps the content. Width is 75% in landscape, so a 1920-pixel-wide
			// screen gives 1440, and 90% in portrait, so 1080 gives 972.
			getWindow().setLayout((int) (width * 0.75), LayoutParams.WRAP_CONTENT);
			Log.i("width = " + width + ", height = " + height);
		}
		else
		{
			getWindow().setLayout((int) (width * 0.9), LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState)
	{
		// Android requires requestWindowFeature to be called before the content view is set, so it
		// comes ahead of inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		View layout = inflater.inflate(GrR.layout.gr_getgiftcode_pop, null);
		return layout;

	}

	@Override
	protected void initView(View layout)
	{
		gettingCodeLayout = (RelativeLayout) layout.findViewById(GrR.id.gr_relat_getgift_getting);
		giftCodeLayout = (RelativeLayout) layout.findViewById(GrR.id.gr_relat_giftcode);
		giftTitleLayout = (RelativeLayout) layout.findViewById(GrR.id.gr_relat_gifttitle);
		icon = (ImageView) layout.findViewById(GrR.id.gr_img_icon_giftdetail);
		giftNameTv = (TextView) layout.findViewById(GrR.id.gr_giftname_detail);
		giftCodeTv = (TextView) layout.findViewById(GrR.id.gr_tv_giftcode);
		btnCopy = (Button) layout.findViewById(GrR.id.gr_getgiftcode_copy);
		// Back presses and outside taps cannot cancel the dialog; it closes only on copy or on a
		// failed fetch.
		setCancelable(false);

	}

	private WeakHandler giftPopHandler = new WeakHandler(new Handler.Callback()
	{
		public boolean handleMessage(Message msg)
		{

			// A what of 0 is ignored. -10000 is the failure code passed to getGiftCodeData. Any
			// other message with a payload is read as a GiftCodeJBean.
			if (msg.what != 0)
			{
				if (msg.what == -10000)
				{
					GrGetGiftCodeDialog.this.dismiss();
					ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "gr_network_error_get_fail"));
				}
				else if (msg.obj != null)
				{

					GiftCodeJBean giftCode = (GiftCodeJBean) msg.obj;
					giftCodeStr = giftCode.getCode();
					if (giftCodeStr != null)
					{
						gettingCodeLayout.setVisibility(View.GONE);
						giftTitleLayout.setVisibility(View.VISIBLE);
						giftCodeLayout.setVisibility(View.VISIBLE);
						// When ret is not "1" the code panels still become visible, but the code
						// text is not updated and only a failure toast appears.
						if (giftCode.getRet().equals("1"))
						{
							giftCodeTv.setText(giftCode.getCode());
						}
						else
						{
							ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "gr_error_get_gift_fail"));
						}
					}
					else
					{
						GrGetGiftCodeDialog.this.dismiss();
						ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "gr_error_get_gift_fail"));
					}
				}
			}
			// Returning false tells Handler that the callback did not consume the message.
			return false;
		}
	});

	@Override
	protected void updata(View _view)
	{

		if (giftCodeStr == null)
		{
			gettingCodeLayout.setVisibility(View.VISIBLE);
			giftTitleLayout.setVisibility(View.GONE);
			giftCodeLayout.setVisibility(View.GONE);

		}
		// Runs even when the code is null; giftPopHandler fills the text in later.
		giftCodeTv.setText(giftCodeStr);
		btnCopy.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				// Reads the static field at click time, so it copies the latest code from either
				// the constructor or a reply.
				ClipData cdata = ClipData.newPlainText("kkk", giftCodeStr);
				cmb.setPrimaryClip(cdata);
				ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "gr_copy_code_success"));
				dismiss();

			}
		});

		if (giftHandler != null)
		{
			SystemService.getInstance().getGiftCodeData(GrBaseInfo.gAppId, Util.getDeviceParams(getActivity()), giftHDStr, GrBaseInfo.gSessionObj.getSessionid(), giftPopHandler, 10013, -10000, GrAPI.getInstance().grGetAccount(getActivity()),
					GrAPI.getInstance().grGetUid(), GrBaseInfo.gChannelId);
		}
	}

}
