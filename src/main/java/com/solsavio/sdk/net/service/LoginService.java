/*
 * Client for the account endpoints at BASE_URL: login, registration, phone codes, history
 * accounts, email and phone binding, password recovery and change, and logout. Each method builds
 * a form body with a sign, the current time in milliseconds, a do= action naming the operation,
 * that operation's own fields and PhoneModel.getBase(). In most methods the sign is the MD5 of KEY
 * with the appid in its %s slot, followed by that time. The body is posted with the inherited
 * request call, which returns the reply, and most methods run transformsException before mapping
 * the JSON onto a model type. getHistoryAccount alone reports through a callback, using a
 * main-looper handler kept in a static field.
 */
package com.solsavio.sdk.net.service;

import android.os.Build;
import android.os.Looper;

import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.HttpCallResult;
import com.solsavio.sdk.net.context.ApplicationContext;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.sdk.net.model.EncryptType;
import com.solsavio.sdk.net.model.HistoryLoginResult;
import com.solsavio.sdk.net.model.LoginReturn;
import com.solsavio.sdk.net.model.PhoneModel;
import com.solsavio.sdk.net.model.RegisterModel;
import com.solsavio.sdk.net.utilss.GrRequestSend;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.sdk.net.utilss.StringHelper;
import com.solsavio.sdk.net.utilss.json.JsonUtility;
import com.solsavio.sdk.net.utilss.reflection.ReflectionUtils;

import java.net.URLEncoder;
import java.util.HashMap;

public class LoginService extends BaseService {

	/**
	 * Shared by all instances: each constructor call replaces it with a new main-looper handler,
	 * and getMainLoopHandler creates one lazily if no instance has been built yet.
	 */
	private static WeakHandler mainLoopHandler;

	public LoginService() {
		mainLoopHandler = new WeakHandler(Looper.getMainLooper());
	}

	public static WeakHandler getMainLoopHandler() {
		if (mainLoopHandler == null) {
			mainLoopHandler = new WeakHandler(Looper.getMainLooper());
		}
		return mainLoopHandler;
	}

	/**
	 * 登录
	 * 
	 * @param username
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public LoginReturn login(String username, String password,
			EncryptType passwordEncryptType, String appid, String agentid,
			String siteid, String version, String gChannelId, String battery,
			String network) throws Exception {

		final long time = System.currentTimeMillis();
		// For example, with appid "5" and time 123 the hashed text is KEY with "5" in place of %s,
		// followed by "123"; appid and time are also sent in the body next to the sign.
		String signNew = MD5.getMD5String(String.format(KEY, appid) + time);

		// Only the length decides the type. A 32-character value counts as an MD5 digest (type 2)
		// and anything else as plain text (type 1), so "abc123" gives 1 and any 32-character
		// string gives 2.
		final int passwordType = (password.length() == 32) ? 2 : 1;

		// uname=账号 只包含中文、数字以及 大小写字母
		// pwd=密码（32位md5加密，小写）
		// uuid=(设备标识码)
		// type=2, md5加密；1为非MD5加密（2长度为32，1长度不为32，若传递的值不在以上范围，那么以默认传递的密码为MD5加密后的密码进行处理）
		// appid(游戏id)

		final String fields = "sign=" + signNew + "&time=" + time
				+ "&do=login&uname=" + URLEncoder.encode(username, "UTF-8")
				+ "&pwd=" + URLEncoder.encode(password, "UTF-8")
				+ "&uuid=" + encryptUDID() + "&type=" + passwordType
				+ "&appid=" + appid + "&agentid=" + agentid + "&siteid="
				+ siteid + "&version=" + version + "&channelID=" + gChannelId
				+ "&electric=" + battery + "&game_version=" + version
				+ "&model=" + PhoneModel.device_model + "&network=" + network
				+ "&screen_resolution=" + PhoneModel.screen_resolution
				+ "&system=" + PhoneModel.system + "&processor_model="
				+ PhoneModel.processor_model + PhoneModel.getBase();

		// encryptUDID runs while the body is being built, so a missing key or a blank UDID throws
		// IllegalArgumentException before any request is sent. Of the caller's strings, only
		// username and password are URL-encoded.
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", fields, HttpMethod.POST);

		// Any non-200 status throws here, so the parse below only ever sees a 200 body.
		transformsException(result);
		// The parsed LoginReturn is returned without inspecting its contents, so any success or
		// error code in the JSON is left for the caller to read.
		final LoginReturn objLoginResult = (LoginReturn) JsonUtility
				.createStrongObjectFromJSON(
						ReflectionUtils.discoverType(LoginReturn.class),
						result.result);

		return objLoginResult;
	}

	/**
	 * 注册
	 * 
	 * @param username
	 * @param password
	 * @param parasMap
	 *            额外参数
	 * @return
	 * @throws Exception
	 */
	public RegisterModel register(String username, String password,
			HashMap<String, String> parasMap, String game_version,
			String agentid, String siteid, String gChannelId) throws Exception {
		final long time = System.currentTimeMillis();
		// The appid used for the sign comes from parasMap, which must be non-null because get is
		// called on it directly. A missing key is appended as the text "null".
		String signNew = MD5.getMD5String(String.format(KEY,
				parasMap.get("appid")) + time);

		// Sends both agent_id (from the map) and agentid (from the parameter), takes model from
		// Build.MODEL rather than PhoneModel.device_model, and fixes reg_type to 1 and os to
		// android.
		final String fields = "sign=" + signNew + "&time=" + time
				+ "&do=reg&uname=" + URLEncoder.encode(username, "UTF-8")
				+ "&pwd=" + URLEncoder.encode(password, "UTF-8")
				+ "&agent_id=" + parasMap.get("agent_id") + "&uuid="
				+ encryptUDID() + "&placeid=" + parasMap.get("placeid")
				+ "&reg_type=1" + "&agentid=" + agentid + "&cplaceid="
				+ parasMap.get("cplaceid") + "&siteid=" + siteid + "&adid="
				+ parasMap.get("adid") + "&appid=" + parasMap.get("appid")
				+ "&server_id=" + parasMap.get("server_id") + "&game_version="
				+ game_version + "&channelID=" + gChannelId + "&model="
				+ Build.MODEL + "&network=" + parasMap.get("network")
				+ "&screen_resolution=" + PhoneModel.screen_resolution
				+ "&system=" + PhoneModel.system + "&electric="
				+ parasMap.get("battery") + "&processor_model="
				+ PhoneModel.processor_model + "&os=android"
				+ PhoneModel.getBase();
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", fields, HttpMethod.POST);

		transformsException(result);
		// Same status check and JSON mapping as in login, this time onto RegisterModel.
		final RegisterModel objRegisterResult = (RegisterModel) JsonUtility
				.createStrongObjectFromJSON(
						ReflectionUtils.discoverType(RegisterModel.class),
						result.result);

		return objRegisterResult;
	}

	/**
	 * 手机号注册 RegisterModel
	 * 
	 * @param appid
	 *            游戏id
	 * @return
	 * @throws Exception
	 */
	public RegisterModel registerByPhone(String appid, String phpsessid,
			String pwd, String code, String channelId, String network)
			throws Exception {
		final long time = System.currentTimeMillis();
		String signNew = MD5.getMD5String(String.format(KEY, appid) + time);

		// Unlike login, none of these values is URL-encoded; phpsessid, pwd and code are appended
		// exactly as passed.
		final String fields = 
				"sign=" + signNew + "&time=" + time + 
				"&do=reg_phone" + 
				"&os=android" +
				"&uuid=" + encryptUDID() + 
				"&pwd=" + pwd +
				"&code=" + code + 
				"&phpsessid=" + phpsessid + 
				"&appid=" + appid +
				"&channelID=" + channelId +
				"&network=" + network +
				PhoneModel.getBase();

		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", fields, HttpMethod.POST);

		transformsException(result);
		final RegisterModel objRegisterResult = (RegisterModel) JsonUtility
				.createStrongObjectFromJSON(
						ReflectionUtils.discoverType(RegisterModel.class),
						result.result);

		return objRegisterResult;
	}

	/**
	 * 手机验证码发送
	 * 
	 * @param phone
	 *            手机号
	 * @return
	 * @throws Exception
	 */
	public CommenHttpResult getRegisterVerificationCode(String appid,
			String phone, String channelId, String network) throws Exception {

		final long time = System.currentTimeMillis();
		String signNew = MD5.getMD5String(String.format(KEY, appid) + time);
		// The phone number goes in as passed, and the uuid comes from encryptUDID, so the same key
		// and UDID preconditions apply.
		final String fields = "sign=" + signNew + "&time=" + time
				+ "&do=get_reg_phone_code" + "&os=android" + "&phone=" + phone
				+ "&appid=" + appid + "&uuid=" + encryptUDID() + "&channelID="
				+ channelId + "&network=" + network + PhoneModel.getBase();
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", fields, HttpMethod.POST);
		final CommenHttpResult objCommenHttpResult = (CommenHttpResult) JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(CommenHttpResult.class), result.result);
		// The server message is logged under the "gaoreregister" tag before the parsed object is
		// returned.
		Log.i("gaoreregister", objCommenHttpResult.getMsg());
		return objCommenHttpResult;
	}

	/**
	 * 获取广告历史用户
	 * 
	 * @param appid
	 *            游戏id
	 * @param parasMap
	 *            额外参数
	 * @param requestCallback
	 *            回调
	 * @throws Exception
	 */
	public void getHistoryAccount(final String appid,
			HashMap<String, String> parasMap, final String platformType, String flag,
			GrRequestCallback requestCallback, String gChannelId)
			throws Exception {

		// Checked before anything is built. encryptUDID repeats this check and also requires the
		// private key.
		if (StringHelper.isBlank(ApplicationContext.shareContext().UDID)) {
			throw new IllegalArgumentException("设备id不能为空");
		}

		final long time = System.currentTimeMillis();
		String signNew = MD5.getMD5String(String.format(KEY, appid) + time);

		final String fields;
		// appid "17" selects the autogetuuid action, which also sends agent_id, placeid, cplaceid,
		// adid and server_id from parasMap with reg_type 1. Every other appid uses getuuid with
		// only uuid, appid, mtype, channel and network. Both branches read network from parasMap,
		// so the map must be non-null either way.
		if (appid.equals("17")) {
			fields = ("sign=" + signNew + "&time=" + time + "&do=autogetuuid"
					+ "&os=android" + "&agent_id=" + parasMap.get("agent_id")
					+ "&placeid=" + parasMap.get("placeid") + "&cplaceid="
					+ parasMap.get("cplaceid") + "&adid=" + parasMap.get("adid")
					+ "&server_id=" + parasMap.get("server_id") + "&reg_type=1"
					+ "&uuid=" + encryptUDID() + "&appid=" + appid + "&mtype="
					+ platformType + "&channelID=" + gChannelId + "&network="
					+ parasMap.get("network") + PhoneModel.getBase());
		} else {
			fields = ("sign=" + signNew + "&time=" + time + "&do=getuuid"
					+ "&os=android" + "&uuid=" + encryptUDID() + "&appid="
					+ appid + "&mtype=" + platformType + "&channelID=" + gChannelId
					+ "&network=" + parasMap.get("network")
					+ PhoneModel.getBase());
		}
		final HttpCallResult result = this.callHttpRequestAndResponse(
				BASE_URL, "utf8", fields, HttpMethod.POST);
		// A non-200 status throws here, before the callback. On that path the exception reaches
		// the caller of this method and the callback is not invoked.
		transformsException(result);
		
		// A null or short body, under 10 characters (for example "[]" or "0"), counts as no
		// history: the callback receives null data and parsing is skipped.
		if(result.result == null || result.result.length() < 10){
			GrRequestSend.doGrRequestFinished(flag, null,
					requestCallback, getMainLoopHandler());
			return;
		}
		
		final HistoryLoginResult objHistoryLoginResult = (HistoryLoginResult) JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(HistoryLoginResult.class), result.result);

		// Only the data part of the parsed result is passed on, together with flag, the callback
		// and the main-looper handler.
		GrRequestSend.doGrRequestFinished(flag, objHistoryLoginResult.getData(),
				requestCallback, getMainLoopHandler());

	}

	/**
	 * 绑定邮箱
	 * 
	 * @param username
	 * @param password
	 * @param email
	 * @return
	 * @throws Exception
	 */
	public int bindMail(String username, String password, String email,
			String gChannelId) throws Exception {
		final long time = System.currentTimeMillis();
		// The sign here hashes the KEY template itself, with its %s left unfilled, followed by the
		// time; no appid is taken or sent.
		String signNew = MD5.getMD5String(KEY + time);
		final String fields = "sign=" + signNew + "&time=" + time
				+ "&do=bindemail" + "&uname=" + username + "&pwd=" + password
				+ "&email=" + email + "&channelID=" + gChannelId
				+ PhoneModel.getBase();
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", fields, HttpMethod.POST);

		transformsException(result);

		// The body must be a bare integer. Anything else, including surrounding whitespace, makes
		// parseInt throw NumberFormatException.
		return Integer.parseInt(result.result);
	}

	/**
	 * Sends username, phone and appid under the bind_phone_code action, with sessionid as
	 * phpsessid, and returns the parsed reply.
	 */
	public CommenHttpResult bindPhoneCode(String username, String appid,
			String phone, String sessionid, String gChannelId) throws Exception {

		final long time = System.currentTimeMillis();
		String signNew = MD5.getMD5String(String.format(KEY, appid) + time);
		final String fields = "sign=" + signNew + "&time=" + time
				+ "&do=bind_phone_code" + "&os=android" + "&uname=" + username
				+ "&phone=" + phone + "&appid=" + appid + "&phpsessid="
				+ sessionid + "&channelID=" + gChannelId + PhoneModel.getBase();
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", fields, HttpMethod.POST);
		final CommenHttpResult objChangePasswordResult = (CommenHttpResult) JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(CommenHttpResult.class), result.result);
		return objChangePasswordResult;
	}

	/**
	 * Sends the code with phpsessid under bind_phone, without a username, and checks the status
	 * before parsing.
	 */
	public CommenHttpResult bindPhone(String appid, String code,
			String sessionid, String gChannelId) throws Exception {

		final long time = System.currentTimeMillis();
		String signNew = MD5.getMD5String(String.format(KEY, appid) + time);
		final String fields = "sign=" + signNew + "&time=" + time
				+ "&do=bind_phone" + "&os=android" + "&code=" + code
				+ "&appid=" + appid + "&phpsessid=" + sessionid + "&channelID="
				+ gChannelId + PhoneModel.getBase();
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", fields, HttpMethod.POST);
		transformsException(result);
		final CommenHttpResult objChangePasswordResult = (CommenHttpResult) JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(CommenHttpResult.class), result.result);
		return objChangePasswordResult;

	}

	public CommenHttpResult findPassword(String username, String newpwd,
			String appid, String sessionid, String gChannelId) throws Exception {

		final long time = System.currentTimeMillis();
		String signNew = MD5.getMD5String(String.format(KEY, appid) + time);
		// The new password goes out as newpwd exactly as passed, with the session id as phpsessid.
		final String fields = "sign=" + signNew + "&time=" + time
				+ "&do=getpwd_mobile_reset" + "&uname=" + username + "&newpwd="
				+ newpwd + "&appid=" + appid + "&os=android" + "&phpsessid="
				+ sessionid + "&channelID=" + gChannelId + PhoneModel.getBase();

		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", fields, HttpMethod.POST);
		transformsException(result);
		final CommenHttpResult objChangePasswordResult = (CommenHttpResult) JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(CommenHttpResult.class), result.result);
		return objChangePasswordResult;
	}

	/**
	 * 获取验证码
	 * 
	 * @param username
	 * @param phone
	 * @return
	 * @throws Exception
	 */
	public CommenHttpResult findPasswordCode(String username, String phone,
			String appid, String gChannelId) throws Exception {

		final long time = System.currentTimeMillis();
		String signNew = MD5.getMD5String(String.format(KEY, appid) + time);
		// Asks for a recovery code by username and phone under getpwd_mobile_code; no session id
		// is sent with this call.
		final String fields = "sign=" + signNew + "&time=" + time
				+ "&do=getpwd_mobile_code" + "&uname=" + username + "&phone="
				+ phone + "&appid=" + appid + "&os=android" + "&channelID="
				+ gChannelId + PhoneModel.getBase();
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", fields, HttpMethod.POST);
		transformsException(result);
		final CommenHttpResult objFindPasswordCodeResult = (CommenHttpResult) JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(CommenHttpResult.class), result.result);
		return objFindPasswordCodeResult;
	}

	/**
	 * 找回密码 校验验证码是否正确
	 * 
	 * @param username
	 * @param code
	 * @return
	 * @throws Exception
	 */
	public int findPasswordCodeCheck(String username, String code,
			String appid, String sessionid, String gChannelId) throws Exception {

		final long time = System.currentTimeMillis();
		String signNew = MD5.getMD5String(String.format(KEY, appid) + time);
		final String fields = "sign=" + signNew + "&time=" + time
				+ "&do=getpwd_mobile_check" + "&uname=" + username + "&code="
				+ code + "&appid=" + appid + "&os=android" + "&phpsessid="
				+ sessionid + "&channelID=" + gChannelId + PhoneModel.getBase();
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", fields, HttpMethod.POST);
		transformsException(result);
		final CommenHttpResult objChangePasswordResult = (CommenHttpResult) JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(CommenHttpResult.class), result.result);

		// A ret of 1 is returned as 1; any other ret returns the error field instead. For example,
		// ret 0 with error 3 gives 3, so a result of 1 also appears if ret is not 1 but error is.
		return (objChangePasswordResult.getRet() == 1) ? objChangePasswordResult
				.getRet() : objChangePasswordResult.getError();
	}

	/**
	 * Overload that adds phone, uses the getpwd_mobile_check_back action and returns the whole
	 * parsed result instead of a single code.
	 */
	public CommenHttpResult findPasswordCodeCheck(String username,
			String phone, String code, String appid, String sessionid,
			String gChannelId) throws Exception {
		final long time = System.currentTimeMillis();
		String signNew = MD5.getMD5String(String.format(KEY, appid) + time);
		final String fields = "sign=" + signNew + "&time=" + time
				+ "&do=getpwd_mobile_check_back" + "&uname=" + username
				+ "&code=" + code + "&appid=" + appid + "&os=android"
				+ "&phpsessid=" + sessionid + "&phone=" + phone
				+ "&channelID=" + gChannelId + PhoneModel.getBase();
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", fields, HttpMethod.POST);
		transformsException(result);
		final CommenHttpResult objChangePasswordResult = (CommenHttpResult) JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(CommenHttpResult.class), result.result);
		return objChangePasswordResult;
	}

	/**
	 * 注销
	 * 
	 * @param appid
	 * @throws Exception
	 */
	public int logout(String appid, String gChannelId, String uid,
			String user_name, String agent_id, String site_id) throws Exception {

		final long time = System.currentTimeMillis();
		String signNew = MD5.getMD5String(String.format(KEY, appid) + time);
		// platform is fixed to GR. uid, user_name, agent_id and site_id are appended as passed.
		final String fields = "sign=" + signNew + "&time=" + time
				+ "&do=unlogin" + "&appid=" + appid + "&os=android"
				+ "&channelID=" + gChannelId + "&platform=GR" + "&uid=" + uid
				+ "&user_name=" + user_name + "&agent_id=" + agent_id
				+ "&site_id=" + site_id + PhoneModel.getBase();
		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", fields, HttpMethod.POST);
		transformsException(result);
		final CommenHttpResult objLogoutResult = (CommenHttpResult) JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(CommenHttpResult.class), result.result);
		// Only ret is returned; the rest of the parsed reply is dropped.
		return objLogoutResult.getRet();
	}

	/**
	 * 更改密码
	 * 
	 * @param username
	 * @param password
	 *            老密码
	 * @param newPassword
	 *            新密码
	 * @return
	 * @throws Exception
	 */
	public CommenHttpResult changePassword(String username, String password,
			String newPassword, String appid, String sessionid,
			String gChannelId) throws Exception {
		final long time = System.currentTimeMillis();
		String signNew = MD5.getMD5String(String.format(KEY, appid) + time);
		// Both passwords are sent exactly as given, with no hashing or encoding here, so the
		// server receives whatever form the caller passes.
		final String fields = "sign=" + signNew + "&time=" + time
				+ "&do=password" + "&os=android" + "&uname=" + username
				+ "&pwd=" + password + "&newpwd=" + newPassword + "&appid="
				+ appid + "&phpsessid=" + sessionid + "&channelID="
				+ gChannelId + PhoneModel.getBase();

		final HttpCallResult result = callHttpRequestAndResponse(BASE_URL,
				"utf8", fields, HttpMethod.POST);

		transformsException(result);

		final CommenHttpResult objChangePasswordResult = (CommenHttpResult) JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(CommenHttpResult.class), result.result);
		return objChangePasswordResult;
	}
}
