/*
 * Requests Alipay and WeChat payment orders from PayService and hands each result to a request
 * callback through a shared main-looper handler. Both request methods build the call from the
 * global app id and key in GrBaseInfo, site data taken from the context and the stored platform
 * type. Each blocks on the PayService call and then always forwards the result, which is null if
 * the call threw. The handler and the pay-finish listener are static, so every instance shares
 * them.
 */
package com.solsavio.mobile.widget.view;

import android.content.Context;
import android.os.Looper;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.mobile.GrListeners;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.sdk.net.service.PayService;
import com.solsavio.sdk.net.utilss.GrRequestSend;
import com.solsavio.sdk.net.utilss.Rsa;

public class GrControlAllPay {
	private static final String TAG = "GrControlAllPay";
	private static final Object object = new Object();
	/**充值完成的回调接口*/
	private static GrListeners.OnPayFinishListener onPayFinishListener;
	/**
	 * Static handler on the main looper. Each constructor call replaces it, and getMainLoopHandler
	 * creates it lazily if no instance has been built yet.
	 */
	private static WeakHandler mainLoopHandler;

	private Context context;
	public GrControlAllPay(Context context){
		this.context = context;
		mainLoopHandler = new WeakHandler(Looper.getMainLooper());
	}
	/**
	 * Stored in a static field, so a later call replaces the listener for all instances.
	 */
	public static void setOnPayFinishListener(GrListeners.OnPayFinishListener l) {
		onPayFinishListener = l;
	}

	/**
	 * 支付宝和微信统一到这个handler处理
	 */
	public static WeakHandler getMainLoopHandler() {
		if(mainLoopHandler==null){
			mainLoopHandler = new WeakHandler(Looper.getMainLooper());
		}
		return mainLoopHandler;
	}

	 private String alipayId = null;
	public String getAlipayId() {
		return alipayId;
	}

	public void setAlipayId(String alipayId) {
		this.alipayId = alipayId;
	}

	public String getSignType() {
		// Returns a fixed fragment in key="value" form that names RSA as the signature type.
		return "sign_type=\"RSA\"";
	}

	public String sign(String signType,String content) {
		return Rsa.sign(content, "");
	}
	
	public void getAlipayId(final String paychannelToken,final String paymoney ,final String callbackInfo,
			final String order,final String orderName, final GRUserExtraData mGRUserExtraData, final GRPayParams payparams, final String type, final GrRequestCallback callback) {
		RechargeWebJavaBean bean = null;
		String appid = GrBaseInfo.gAppId;
		String appkey = GrBaseInfo.gAppKey;
		PayService mpayService = new PayService();
		// Any exception from the upload is logged and swallowed, which leaves bean null.
		try {
			// The platform type is read as an int preference and passed as its decimal string, so
			// 3 becomes "3".
			bean = mpayService.alipayUpload(appid, appkey,
					paychannelToken, paymoney,
					callbackInfo, order, CommonFunctionUtils.getAgentId(context),CommonFunctionUtils.getSiteId(context),orderName,
					mGRUserExtraData,payparams,ImageUtils.getIntKeyForValue(context,"solsavio_login_platformType")+"");
		}catch (Exception e){
			Log.e(TAG,"getAlipayId exc:"+e.toString());
			e.printStackTrace();
		}

		// Called on both success and failure, so the callback hears the outcome even when bean is
		// null; the main-looper handler is passed along for delivery.
		GrRequestSend.doGrRequestFinished(type, bean, callback, getMainLoopHandler());
	}
	public void getWechatId(final String paychannelToken,final String price ,final String callbackInfo,
			final String order,final String orderName,String notifyUrlString,final GRUserExtraData mGRUserExtraData, final GRPayParams payparams, final String type, final GrRequestCallback callback) {
		RechargeWebJavaBean bean = null;
		String appid = GrBaseInfo.gAppId;
		String appkey = GrBaseInfo.gAppKey;
		PayService mpayService = new PayService();
		try {
			// Same flow as the Alipay request, but uses wechatUpload with the price and the
			// caller's notify URL, and takes only the site id from the context.
			bean = mpayService.wechatUpload(appid, appkey,
					paychannelToken, price,
					callbackInfo, order,orderName, notifyUrlString, CommonFunctionUtils.getSiteId(context),
					mGRUserExtraData,payparams,ImageUtils.getIntKeyForValue(context,"solsavio_login_platformType")+"");
		}catch (Exception e){
			Log.e(TAG,"getAlipayId exc:"+e.toString());
			e.printStackTrace();
		}
		// As on the Alipay path, the result is forwarded even when the upload threw.
		GrRequestSend.doGrRequestFinished(type, bean, callback, getMainLoopHandler());
	}
}
