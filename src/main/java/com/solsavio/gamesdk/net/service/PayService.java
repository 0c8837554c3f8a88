/*
 * Builds signed form-style POST bodies for the game payment backend and sends them through the
 * inherited callHttpRequestAndResponse, which returns a result to the calling thread. Each request
 * method reads the current millisecond time once and hashes a sign string that ends in that time.
 * It then appends an action tag, the request parameters and PhoneModel.getBase(). Most methods run
 * the response through transformsException, then return the raw text, parse it as an int or map
 * its JSON onto a model class. The two void methods instead hand the raw text to a
 * GRRequestCallback on the main looper, through a static WeakHandler shared by every instance.
 */
package com.solsavio.gamesdk.net.service;

import android.os.Looper;

import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.net.GRRequestCallback;
import com.solsavio.gamesdk.net.model.AlipayOrderResult;
import com.solsavio.gamesdk.net.model.PribetraInfo;
import com.solsavio.sdk.net.model.PhoneModel;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.gamesdk.net.net.HttpCallResult;
import com.solsavio.gamesdk.net.net.HttpUtility;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.sdk.net.utilss.json.JsonUtility;
import com.solsavio.sdk.net.utilss.reflection.ReflectionUtils;
import com.solsavio.gamesdk.widget.GrTransferInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayService extends BaseService
{
	/**
	 * One handler shared by all instances; it is bound to the main looper, so anything posted to
	 * it runs on the main thread.
	 */
	private static WeakHandler mMainLoopHandler = null;

	public PayService()
	{
		// Each construction replaces the shared handler with a fresh one on the same looper.
		mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
	}

	/**
	 * Creates the handler lazily if no instance has set it yet, so callers always get a non-null
	 * handler.
	 */
	public static WeakHandler getMainLoopHandler()
	{
		if (mMainLoopHandler == null) {
			// 初始化数据
			mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
		}
		return mMainLoopHandler;
	}

	/**
	 * Applies String.valueOf before encoding, so a null value is sent as the text "null"; with
	 * UTF-8, "a b" becomes "a+b".
	 */
	private static String enc(Object value) throws UnsupportedEncodingException
	{
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	/**
	 * 请求订单id
	 * 
	 * @param strSign
	 * @return
	 * @throws Exception
	 */
	public String getOrderId(String strSign) throws Exception
	{
		// This single read feeds both the hash and the time field, so the two always match.
		long time = System.currentTimeMillis();
		// the sign template is used as-is here, without formatting
		String md5Sign = MD5.getMD5String("SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER" + time);
		// strSign is inserted verbatim after "&do=getorderid&", so the caller must pass ready-made
		// key=value pairs.
		String strData = "sign=" + md5Sign + "&time=" + time + "&do=getorderid&" + strSign + PhoneModel.getBase();

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", strData, HttpUtility.HttpMethod.POST);

		// The response is checked by transformsException before its raw text is returned.
		transformsException(result);
		return result.result;
	}

	/**
	 * 支付宝上传APP
	 * 
	 * @param appId
	 * @param appKey
	 * @param serverId
	 * @param payMoney
	 * @param userName
	 * @param agentId
	 * @param corpsId
	 * @param ext
	 * @param placeid
	 */
	public String alipayUpload(String appId, String appKey, String serverId, String payMoney, String userName, String agentId, String corpsId, String ext, String placeid)
			throws Exception
	{

		long time = System.currentTimeMillis();

		// appId replaces %s in the format string, and the decimal millisecond time is appended
		// directly before hashing.
		String md5Sign = MD5.getMD5String(String.format("SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER", appId) + time);
		// The ext argument is sent under the orderid key.
		String strData = "sign=" + md5Sign + "&do=alipay" + "&appid=" + appId + "&serverid=" + serverId + "&os=android" + "&paymoney=" + payMoney + "&username=" + userName + "&agentid="
				+ agentId + "&orderid=" + ext + "&placeid=" + placeid + "&time=" + time + PhoneModel.getBase();

		HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", strData, HttpUtility.HttpMethod.POST);

		return result.result;
	}

	/**
	 * Builds the same body as alipayUpload but with the unionpay action, and parses the checked
	 * response into an AlipayOrderResult.
	 */
	public AlipayOrderResult UpmpUpload(String appId, String appKey, String serverId, String payMoney, String userName, String agentId, String corpsId, String ext, String placeid)
			throws Exception
	{

		long time = System.currentTimeMillis();

		String md5Sign = MD5.getMD5String(String.format("SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER", appId) + time);
		String strData = "sign=" + md5Sign + "&do=unionpay" + "&appid=" + appId + "&serverid=" + serverId + "&os=android" + "&paymoney=" + payMoney + "&username=" + userName + "&agentid="
				+ agentId + "&orderid=" + ext + "&placeid=" + placeid + "&time=" + time + PhoneModel.getBase();

		HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", strData, HttpUtility.HttpMethod.POST);

		transformsException(result);
		// The response JSON is mapped onto the type that ReflectionUtils discovers for the class,
		// and the result is cast back to it.
		return (AlipayOrderResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(AlipayOrderResult.class), result.result);
	}

	/**
	 * 查询支付结果
	 * 
	 * @param orderId
	 * @return
	 * @throws Exception
	 */
	public int getPayResult(String orderId) throws Exception
	{

		long time = System.currentTimeMillis();

		// the sign template is used as-is here, without formatting
		String md5Sign = MD5.getMD5String("SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER" + time);
		String strData = "sign=" + md5Sign + "&time=" + time + "&do=getorderresult&" + "orderid=" + orderId + PhoneModel.getBase();

		HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", strData, HttpUtility.HttpMethod.POST);

		transformsException(result);
		// The body must be a plain decimal integer, for example "1" gives 1; anything else makes
		// parseInt throw NumberFormatException to the caller.
		return Integer.parseInt(result.result);
	}

	/**
	 * 微信上传APP
	 * 
	 * @param appId
	 * @param appKey
	 * @param serverId
	 * @param payMoney
	 * @param userName
	 * @param agentId
	 * @param corpsId
	 * @param ext
	 * @param placeid
	 * @return
	 * @throws Exception
	 */
	public AlipayOrderResult wechatUpload(String appId, String appKey, String serverId, String payMoney, String userName, String agentId, String corpsId, String ext, String placeid) throws Exception
	{
		long time = System.currentTimeMillis();

		String md5Sign = MD5.getMD5String(String.format("SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER", appId) + time);
		// Unlike the alipay body, this one sends corpsid and sends ext under its own key.
		String strData = "sign=" + md5Sign + "&do=wft_wx" + "&appid=" + appId + "&serverid=" + serverId + "&os=android" + "&paymoney=" + payMoney + "&username=" + userName + "&agentid="
				+ agentId + "&corpsid=" + corpsId + "&ext=" + ext + "&placeid=" + placeid + "&time=" + time + PhoneModel.getBase();

		HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", strData, HttpUtility.HttpMethod.POST);

		transformsException(result);
		return (AlipayOrderResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(AlipayOrderResult.class), result.result);

	}

	/**
	 * 
	 * Description:获取充值方式 void
	 * 
	 * @param appId
	 * @param flag
	 * @param grRequestCallback
	 */
	public void getWftPayWay(String appId, final String flag, final GRRequestCallback grRequestCallback)
	{
		// The time is hashed into the sign, but this body carries no time field.
		long time = System.currentTimeMillis();
		String md5Sign = MD5.getMD5String(String.format("SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER", appId) + time);
		// The body holds only the sign and the action tag; no device fields or appId are appended.
		String strData = "sign=" + md5Sign + "" + "&do=wft_wx";

		HttpCallResult result = callHttpRequestAndResponse(PAY_WFT_WAY, "utf8", strData, HttpUtility.HttpMethod.POST);

		// The raw response text goes to the callback unchecked, on the main thread, tagged with
		// flag.
		doGrRequestFinished(flag, result.result, grRequestCallback, PayService.getMainLoopHandler());
	}

	public RechargeWebJavaBean alipayUploadWeb(String appId, String appKey, String serverId, String payMoney, String userName, String agentId, String placeid, String orderid, String channelid)
			throws Exception
	{

		long time = System.currentTimeMillis();

		String md5Sign = MD5.getMD5String(String.format("SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER", appId) + time);
		// login_flag is always sent as 0, and channelid is sent only in this variant and in
		// wechatUploadWeb.
		String strData = "sign=" + md5Sign + "&do=sdk_pribetra_alipay" + "&appid=" + appId + "&serverid=" + serverId + "&os=android" + "&paymoney=" + payMoney + "&channelid=" + channelid
				+ "&username=" + userName + "&agentid=" + agentId + "&placeid=" + placeid + "&time=" + time + "&orderid=" + orderid + "&login_flag=0" + PhoneModel.getBase();

		HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", strData, HttpUtility.HttpMethod.POST);
		transformsException(result);
		return (RechargeWebJavaBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result);
	}

	public RechargeWebJavaBean wechatUploadWeb(String appId, String appKey, String serverId, String payMoney, String userName, String agentId, String orderid, String placeid, String channelid,
			GrTransferInfo info) throws Exception
	{
		String strData;
		long time = System.currentTimeMillis();
		String md5Sign = MD5.getMD5String(String.format("SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER", appId) + time);
		// The trailing ampersand lets the following "uid=" pair join the body without its own
		// separator.
		String encryTag = "&login_flag=0&";
		// GrBaseInfo.gSessionObj must already hold a session, because its uid is read here. Only
		// role_name, product_name, product_desc and cp_order_id pass through enc. Every other
		// value from info is concatenated as String.valueOf would render it.
		strData = "sign=" + md5Sign + "&do=wap_xw" + "&appid=" + appId + "&serverid=" + serverId + "&os=android" + "&paymoney=" + payMoney + "&channelid=" + channelid + "&username="
				+ userName + "&agentid=" + agentId + "&orderid=" + orderid + "&placeid=" + placeid + "&time=" + time + encryTag + "uid=" + GrBaseInfo.gSessionObj.getUid() + "&role_name="
				+ enc(info.getValueByKey("payRoleName")) + "&role_id=" + info.getValueByKey("payRoleId") + "&role_level=" + info.getValueByKey("payRoleLevel") + "&role_create_time="
				+ info.getValueByKey("payRoleCreateTime") + "&fight=" + info.getValueByKey("payRoleFight") + "&role_career=" + info.getValueByKey("payRoleCareer") + "&role_sex="
				+ info.getValueByKey("payRoleSex") + "&vip_level=" + info.getValueByKey("payVipLevel") + "&remain_currency=" + info.getValueByKey("payRemainCurrency") + "&product_id="
				+ info.getValueByKey("payProductId") + "&product_name=" + enc(info.getValueByKey("payProductName")) + "&product_desc=" + enc(info.getValueByKey("payProductDesc")) + "&cp_order_id="
				+ enc(info.getValueByKey("payCpOrderId")) + PhoneModel.getBase();

		HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", strData, HttpUtility.HttpMethod.POST);
		transformsException(result);
		return (RechargeWebJavaBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result);
	}

	/**
	 * Sends the same fields as wechatUpload under the sdk_pribetra_wx action, and parses the
	 * response into PribetraInfo.
	 */
	public PribetraInfo pribetraWechatUpload(String appId, String appKey, String serverId, String payMoney, String userName, String agentId, String corpsId, String ext, String placeid)
			throws Exception
	{

		long time = System.currentTimeMillis();

		String md5Sign = MD5.getMD5String(String.format("SIGN_KEY_PLACEHOLDER#%s#SIGN_SECRET_PLACEHOLDER", appId) + time);
		String strData = "sign=" + md5Sign + "&do=sdk_pribetra_wx" + "&appid=" + appId + "&serverid=" + serverId + "&os=android" + "&paymoney=" + payMoney + "&username=" + userName + "&agentid="
				+ agentId + "&corpsid=" + corpsId + "&ext=" + ext + "&placeid=" + placeid + "&time=" + time + PhoneModel.getBase();

		HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", strData, HttpUtility.HttpMethod.POST);

		transformsException(result);
		return (PribetraInfo) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(PribetraInfo.class), result.result);

	}

	public void getOrderPayState(String order_id, String game_id, final String flag, final GRRequestCallback grRequestCallback)
	{

		long time = System.currentTimeMillis();
		// This endpoint uses a different sign: MD5 over order id, time, game id and a salt, in
		// that order. The hash is lowercased so the hex is always lowercase, whatever casing the
		// MD5 helper returns.
		String sign = MD5.getMD5String(order_id + time + game_id + "#SIGN_SALT_PLACEHOLDER#").toLowerCase();
		String strData = "sign=" + sign + "&orderid=" + order_id + "&time=" + time + "&game_id=" + game_id + PhoneModel.getBase();
		// Sent to the callback URL rather than BASE_PAY_URL, and the response is not passed
		// through transformsException.
		HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_CALLBACK_URL, "utf8", strData, HttpUtility.HttpMethod.POST);

		doGrRequestFinished(flag, result.result, grRequestCallback, PayService.getMainLoopHandler());
	}

	/**
	 * 请求结束后,执行回调,当前处于主线程
	 * 
	 * @param flag
	 *            方法标识符
	 * @param result
	 *            方法的参数
	 * @param requestCallback
	 *            回调的接口对象
	 * @param _mainHandler
	 *            主线程Handler
	 */
	private void doGrRequestFinished(final String flag, final Object result, final GRRequestCallback requestCallback,
			WeakHandler _mainHandler)
	{
		// Posting moves the callback onto the main thread, even though the request ran on the
		// caller's thread.
		_mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// flag is passed back unchanged so one callback can tell its requests apart; a
				// null requestCallback would throw on the main thread.
				requestCallback.onGRRequestFinished(flag, result);
			}
		});
	}
}
