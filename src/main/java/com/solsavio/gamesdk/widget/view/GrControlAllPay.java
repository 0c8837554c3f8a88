/*
 * Connects the SDK's payment screens to the payment back end. Each order-fetching method calls
 * PayService synchronously on the calling thread, using the global app id and key plus device
 * values from CommonFunctionUtils. It then passes the result to the callback through a handler
 * bound to the main looper; the result is null if the call threw. upmpPay and alipay start the
 * UnionPay or Alipay client with a prepared order. Both hold one lock shared by every instance, so
 * only one launch runs at a time.
 */
package com.solsavio.gamesdk.widget.view;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.solsavio.gamesdk.alipay.GrMobileSecurePayer;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.gamesdk.net.GRRequestCallback;
import com.solsavio.gamesdk.net.model.AlipayOrderResult;
import com.solsavio.gamesdk.net.model.PribetraInfo;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.gamesdk.net.service.PayService;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.gamesdk.utils.UnionpayUtils;
import com.solsavio.gamesdk.widget.GrTransferInfo;

/**
 * 
 * @ClassName: GrControlAllPay
 * @Description: 付款
 *
 */
public class GrControlAllPay {
	
	/**
	 * Order token for UnionPay. It is set from outside through setAlipayId before upmpPay, which
	 * hands it to UnionpayUtils unchanged. It stays null until set.
	 */
	private String alipayId=null;

	// 临时变量
	private Context context;
	/**
	 * Static lock, so it serializes the pay launches of every GrControlAllPay instance, not just
	 * this one.
	 */
	private static final Object object = new Object();
	private static final String TAG = "GrControlAllPay";
	private WeakHandler handler;
    /**
     * Static and shared by all instances. Each constructor replaces it, and all copies are bound
     * to the main looper, so anything posted to it runs on the UI thread.
     */
    private static WeakHandler mainLoopHandler;
	
	public GrControlAllPay(Context context, WeakHandler handler) {
		this.context = context;
		this.handler = handler;
		mainLoopHandler = new WeakHandler(Looper.getMainLooper());
	}

	/**
	 * Returns the shared main-looper handler, creating it on first use if it is still null.
	 */
	public static WeakHandler getMainLoopHandler() {
		if (mainLoopHandler == null) {
			mainLoopHandler = new WeakHandler(Looper.getMainLooper());
		}
		return mainLoopHandler;
	}
	
	public void setHandler(WeakHandler handler) {
		this.handler = handler;
	}
	
	public String getAlipayId() {
		return alipayId;
	}

	public void setAlipayId(String alipayId) {
		this.alipayId = alipayId;
	}

	/**
	 * 银联支付,使用构造时传入的context和alipayId
	 * 
	 * @param ctlId
	 * @param buyInfo
	 */

	public void upmpPay(Context context, int ctlId, GrTransferInfo buyInfo) {
		// Only a null buyInfo is rejected, and only with a log line. ctlId and the contents of
		// buyInfo are never read.
		if (buyInfo == null) {
			Log.i(TAG, "payByAlipay WdToBuyInfo is null");
		} else {
			synchronized (object) {
				try {
					// The construction-time context is cast to Activity. A non-Activity context
					// throws ClassCastException, which the catch below turns into a failure toast.
					UnionpayUtils.pay((Activity) this.context, alipayId, "00");
				} catch (Exception exc) {
					exc.printStackTrace();
					Toast.makeText(this.context, R.string.solsavio_remote_call_failed,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/**
	 * 支付,由SDKPayFragment调用
	 * @param ctlId 
	 * @param buyInfo
	 * @param order_desc
	 */
	public void alipay(int ctlId, GrTransferInfo buyInfo , String order_desc) {		
		if (buyInfo == null) {
			Log.i(TAG, "payByAlipay WdToBuyInfo is null");
		} else {
			synchronized (object) {
				try {
					// A new payer is created per call. The handler field, the fixed -73 and the
					// Activity are passed to it unchanged.
					GrMobileSecurePayer msp = new GrMobileSecurePayer();
					msp.pay(order_desc, handler, -73, (Activity) context);						
				} catch (Exception exc) {
					// Any failure here, including a failed Activity cast, ends at the toast. This
					// method sends nothing to handler.
					exc.printStackTrace();
					Toast.makeText(context, R.string.solsavio_remote_call_failed, Toast.LENGTH_SHORT).show();				
				}
			}
		}
	}

	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	private void sendMsg(int msgId, String orderId) {
		if (handler != null) {
			GrBaseInfo.gIsPayCallback = true;
			Log.i(TAG, "set  gIsPayCallback = true");
			Message data = new Message();
			data.what = msgId;
			data.obj = orderId;
			handler.sendMessage(data);
		}
	}

	/**
	 * Blocks the calling thread until PayService returns. flag is only echoed back as the
	 * callback's first argument, so one callback can tell several requests apart.
	 */
	public void getAlipayId(String serverId, String payMoney, String userName, String agentId, String extends_info,
			String flag, GRRequestCallback grRequestCallback) {
		
		String object = null;
		String appid = GrBaseInfo.gAppId;
		String appKey = GrBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			object = mPayService.alipayUpload(appid, appKey, serverId, payMoney, userName, agentId, CommonFunctionUtils.getCorpsId(context), extends_info ,
					CommonFunctionUtils.getSiteId(context) );
			
		} catch (Exception e) {
			// If the upload throws, object stays null and the callback below still runs, so every
			// callback must accept a null result.
			Log.e("GrControlAllPay", "getAlipayId exc:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(flag, object, grRequestCallback,
				getMainLoopHandler());

	}
	/**
	 * Web variant. The agent id, the site id and the stored login platform type come from local
	 * storage rather than parameters; the platform type is an int read by key and turned into text
	 * with +"". orderid goes to the server as given.
	 */
	public void getAlipayId(String serverId,
			String payMoney, String userName, String orderid, String flag,
			GRRequestCallback grRequestCallback) {
		
		RechargeWebJavaBean object = null;
		String appid = GrBaseInfo.gAppId;
		String appKey = GrBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			object = mPayService.alipayUploadWeb(appid, appKey, serverId, payMoney, userName, CommonFunctionUtils.getAgentId(context), CommonFunctionUtils.getSiteId(context),orderid,ImageUtils.getIntKeyForValue(context, "solsavio_login_platformType")+"");
			
		} catch (Exception e) {
			Log.e("GrControlAllPay", "getAlipayId exc:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(flag, object, grRequestCallback,
				getMainLoopHandler());

	}
	
	/**
	 * 从服务器获取银联在线交易所需参数
	 * @param serverId
	 * @param payMoney
	 * @param userName
	 * @param agentId
	 * @param des
	 * @param flag  返回数据调用回调时的标识
	 * @param grRequestCallback
	 */
	public void getUpmpOrderInfo(String serverId, String payMoney, String userName, String agentId, String des, String flag,
			GRRequestCallback grRequestCallback) {
		
		// Follows the same request-then-post pattern, but the result is an AlipayOrderResult, or
		// null on failure.
		AlipayOrderResult object = null;
		String appid = GrBaseInfo.gAppId;
		String appKey = GrBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			object = mPayService.UpmpUpload(appid, appKey, serverId, payMoney, userName, agentId, CommonFunctionUtils.getCorpsId(context), des, CommonFunctionUtils.getSiteId(context));
			
		} catch (Exception e) {
			Log.e("GrControlAllPay", "getUpmpOrderInfo exc:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(flag, object, grRequestCallback,
				getMainLoopHandler());

	}

	/**
	 * 微信支付wechatUploadWeb接口
	 * @param serverId
	 * @param payMoney
	 * @param userName
	 * @param agentId
	 * @param cextends
	 * @param wdToPayInfo
	 * @param payid
	 * @param grRequestCallback
	 */
	public void getWechatId(String serverId,
			String payMoney, String userName, String agentId, String cextends, GrTransferInfo wdToPayInfo, String payid, GRRequestCallback grRequestCallback) {
		// Here payid takes the place of flag as the callback's first argument. wdToPayInfo is
		// passed whole to the server call.
		RechargeWebJavaBean object = null;
		String appid = GrBaseInfo.gAppId;
		String appKey = GrBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			object = mPayService.wechatUploadWeb(appid, appKey, serverId, payMoney, userName, agentId, cextends,
					CommonFunctionUtils.getSiteId(context) ,ImageUtils.getIntKeyForValue(context, "solsavio_login_platformType")+"" , wdToPayInfo ) ;
			
		} catch (Exception e) {
			Log.e("GrControlAllPay", "getAlipayId exc:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(payid, object, grRequestCallback,
				getMainLoopHandler());
	}
	public void pribetraWechatUpload(String serverId, String payMoney, String userName, String agentId, String extends_info,final String payid, GRRequestCallback grRequestCallback){
		// Returns a PribetraInfo through the callback, with payid as the tag. It is null if the
		// upload threw.
		PribetraInfo object=null;
		String appid = GrBaseInfo.gAppId;
		String appKey = GrBaseInfo.gAppKey;
		PayService mPayService = new PayService();
		try {
			object = mPayService.pribetraWechatUpload(appid, appKey, serverId, payMoney, userName, agentId, CommonFunctionUtils.getCorpsId(context), extends_info ,
					CommonFunctionUtils.getSiteId(context) );
			
		} catch (Exception e) {
			Log.e("GrControlAllPay", "getAlipayId exc:" + e.toString());
			e.printStackTrace();
		}
		doGrRequestFinished(payid, object, grRequestCallback,
				getMainLoopHandler());
	}
	/**
	 * Posts instead of calling directly, so the callback runs on the main looper even when the
	 * request ran on a worker thread. orderId is whatever tag the caller passed, not necessarily
	 * an order id.
	 */
	private void doGrRequestFinished(final String orderId,
			final Object object, final GRRequestCallback grRequestCallback,
			WeakHandler mainLoopHandler) {
		mainLoopHandler.post(new Runnable() {

			@Override
			public void run() {

				grRequestCallback.onGRRequestFinished(orderId, object);

			}
		});
	}

}
