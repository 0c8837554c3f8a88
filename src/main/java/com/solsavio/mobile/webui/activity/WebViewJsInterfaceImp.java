/*
 * Exposes methods that page JavaScript can call to drive game SDK actions: payment, role data
 * submission, login, relogin, logout, player info, opening support chat pages and reading the SDK
 * version. Most methods turn their string or JSON arguments into SDK parameter objects, wrap them
 * in a Message tagged with one of the integer codes, and post it to a handler bound to the main
 * looper. The handler's callback switches on that code and calls GrAPI or starts GrOnlineActivity
 * with the activity given to the constructor, which is the state every path shares. Only the
 * no-argument pay and grSDKVersion call GrAPI directly on the calling thread.
 */
package com.solsavio.mobile.webui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.webui.wk.view.WebViewJsInterface;
import com.solsavio.sdk.net.utilss.json.JsonUtility;
import com.solsavio.sdk.net.utilss.reflection.ReflectionUtils;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ToastUtils;

public class WebViewJsInterfaceImp implements WebViewJsInterface {

	/**
	 * Used by the handler callback for every SDK call, resource lookup and activity launch, so it
	 * must be set before any JavaScript call arrives.
	 */
	private Activity activity;
	/**
	 * Message codes stored in msg.what; each must be distinct because the callback switches on
	 * them, and each sender must put in msg.obj the type its case casts to.
	 */
	private final int GRPAY = 0;
	private final int GRSUBMITEXTENDDATA = 1;
	private final int GRLOGIN = 2;
	private final int GRLOGOUT = 3;
	private final int GRGAMEPLAYERINFO = 4;
	private final int GRAUTOLOGINFAIL = 5;
	private final int GRQQONLINE = 6;
	private final int GR53ONLINE = 7;
	
	public WebViewJsInterfaceImp(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * Builds a fixed parameter set (1 item, 100 coins, price 1) and calls grPay directly instead
	 * of posting to the handler; the extension is the current time in milliseconds, so calls made
	 * in different milliseconds get different request IDs.
	 */
	@JavascriptInterface
	public void pay() {
		GRPayParams grPayParams = new GRPayParams();
		grPayParams.setBuyNum(1); /*道具购买数量*/
		grPayParams.setCoinNum(100); /*货币数量*/
		grPayParams.setExtension(System.currentTimeMillis()+""); /*支付请求唯一ID值,建议为时间戳，或者其他唯一ID*/
		grPayParams.setPrice(1); /*道具价格*/
		grPayParams.setProductId("1"); /*道具ID*/
		grPayParams.setProductName("元宝"); /*道具名称*/
		grPayParams.setProductDesc("购买100元宝"); /*道具描述*/
		grPayParams.setRoleId("1"); /*角色ID*/
		grPayParams.setRoleLevel(1); /*角色等级*/
		grPayParams.setRoleName("测试角色名"); /*角色名称*/
		grPayParams.setServerId("1"); /*服务器ID*/
		grPayParams.setServerName("测试"); /*服务器*/
		grPayParams.setVip("vip1"); /*VIP等级*/

		GrAPI.getInstance().grPay(activity, grPayParams);
	}

	/**
	 * The numeric arguments are parsed with Integer.valueOf, so a null or non-numeric value such
	 * as "abc" throws NumberFormatException, which is caught and printed, and no payment message
	 * is sent. String arguments are concatenated with "", so a null argument becomes the text
	 * "null" rather than null.
	 */
	@Override
	@JavascriptInterface
	public void pay(String buyNum, String coin, String extension, String price,
			String productId, String productName, String productDesc,
			String roleId, String roleLevel, String roleName, String serverId,
			String serverName, String vip) {
		try {
			GRPayParams grPayParams = new GRPayParams();
			grPayParams.setBuyNum(Integer.valueOf(buyNum)); /*道具购买数量*/
			grPayParams.setCoinNum(Integer.valueOf(coin)); /*货币数量*/
			grPayParams.setExtension(extension + ""); /*支付请求唯一ID值,建议为时间戳，或者其他唯一ID*/
			grPayParams.setPrice(Integer.valueOf(price)); /*道具价格*/
			grPayParams.setProductId(productId + ""); /*道具ID*/
			grPayParams.setProductName(productName + ""); /*道具名称*/
			grPayParams.setProductDesc(productDesc + ""); /*道具描述*/
			grPayParams.setRoleId(roleId + ""); /*角色ID*/
			grPayParams.setRoleLevel(Integer.valueOf(roleLevel)); /*角色等级*/
			grPayParams.setRoleName(roleName + ""); /*角色名称*/
			grPayParams.setServerId(serverId + ""); /*服务器ID*/
			grPayParams.setServerName(serverName + ""); /*服务器*/
			grPayParams.setVip(vip + ""); /*VIP等级*/

			// Posting here rather than calling grPay means the SDK call is made later by the GRPAY
			// case, which casts msg.obj back to GRPayParams.
			Message msg = new Message();
			msg.what = GRPAY;
			msg.obj = grPayParams;
			handler.sendMessage(msg);
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deserializes the JSON into a GRPayParams using the type found by reflection; any exception,
	 * including one from malformed JSON, is printed and nothing is posted.
	 */
	@JavascriptInterface
	public void pay(String json) {
		try {
			GRPayParams grPayParams = (GRPayParams) JsonUtility
					.createStrongObjectFromJSON(ReflectionUtils
							.discoverType(GRPayParams.class), json);

			Message msg = new Message();
			msg.what = GRPAY;
			msg.obj = grPayParams;
			handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the four values without parsing, so this path does not throw on bad input; the
	 * handler later forwards only role ID, role name and server name, so serverId is not passed
	 * on.
	 */
	@Override
	@JavascriptInterface
	public void playerInfo(String roleId, String roleName, String serverId,
			String serverName) {
		GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
		gamePlayerInfo.setRoleId(roleId);gamePlayerInfo.setRoleName(roleName);
		gamePlayerInfo.setServerId(serverId);gamePlayerInfo.setServerName(serverName);
		Message msg = new Message();
		msg.what = GRGAMEPLAYERINFO;
		msg.obj = gamePlayerInfo;
		handler.sendMessage(msg);
	}

	/**
	 * dataType, power, professionid, professionroleid, vip and money are parsed as int and
	 * roleCreateTime as long; because one catch covers every setter and the send, a single bad
	 * value drops the whole submission. For example, roleCreateTime "1.5e9" makes Long.valueOf
	 * throw, and no message reaches the handler.
	 */
	@Override
	@JavascriptInterface
	public void grSubmitExtendData(String dataType, String serverID,
			String serverName, String roleName, String roleLevel,
			String roleId, String moneyNum, String roleCreateTime,
			String guildId, String guildName, String guildLevel,
			String guildLeader, String power, String professionid,
			String profession, String gender, String professionroleid,
			String professionrolename, String vip, String money,
			String orderid) {
		GRUserExtraData grUserExtraData = new GRUserExtraData();
		try {
			grUserExtraData.setDataType(Integer.valueOf(dataType));/*数据类型*/
			grUserExtraData.setServerID(serverID + "");/*游戏服务器的唯一ID*/
			grUserExtraData.setServerName(serverName + "");/*游戏服务器的名称*/
			grUserExtraData.setRoleName(roleName + "");/*角色名字*/
			grUserExtraData.setRoleLevel(roleLevel + "");/*角色等级*/
			grUserExtraData.setRoleID(roleId + "");/*角色唯一ID*/
			grUserExtraData.setMoneyNum(moneyNum + "");/*拥有的钱币量*/
			grUserExtraData.setRoleCreateTime(Long.valueOf(roleCreateTime));/*角色创建时间*/
			grUserExtraData.setGuildId(guildId + "");/*所在的帮派的唯一ID*/
			grUserExtraData.setGuildName(guildName + "");/*帮派名称*/
			grUserExtraData.setGuildLevel(guildLevel + "");/*帮派等级*/
			grUserExtraData.setGuildLeader(guildLeader + "");/*帮派长名称*/
			grUserExtraData.setPower(Integer.valueOf(power));/*战斗力*/
			grUserExtraData.setProfessionid(Integer.valueOf(professionid));//职业ID 
			grUserExtraData.setProfession(profession + "");//职业描述
			grUserExtraData.setGender(gender + "");//角色性别
			grUserExtraData.setProfessionroleid(Integer.valueOf(professionroleid));//职业角色ID
			grUserExtraData.setProfessionrolename(professionrolename + "");//职业角色名
			grUserExtraData.setVip(Integer.valueOf(vip));//VIP等级
			grUserExtraData.setMoney(Integer.valueOf(money));//游戏币
			grUserExtraData.setOrderId(orderid + "");//订单号
			Message msg = new Message();
			msg.what = GRSUBMITEXTENDDATA;
			msg.obj = grUserExtraData;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * JSON form of the role-data submission; a parse failure is printed and nothing is posted.
	 */
	@JavascriptInterface
	public void grSubmitExtendData(String json) {
		try {
			GRUserExtraData grPayParams = (GRUserExtraData) JsonUtility
					.createStrongObjectFromJSON(ReflectionUtils
							.discoverType(GRUserExtraData.class), json);

			Message msg = new Message();
			msg.what = GRSUBMITEXTENDDATA;
			msg.obj = grPayParams;
			handler.sendMessage(msg);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only forwards the URL; the QQ client check and the activity launch happen in the handler on
	 * the main thread.
	 */
	@Override
	@JavascriptInterface
	public void grQQOnline(String qqUrl) {
		Message msg = new Message();
		msg.what = GRQQONLINE;
		msg.obj = qqUrl;
		handler.sendMessage(msg);
	}

	/**
	 * Unlike grQQOnline, the handler opens this URL with no client check, under the extra key
	 * "53Url".
	 */
	@Override
	@JavascriptInterface
	public void gr53Online(String kfUrl) {
		Message msg = new Message();
		msg.what = GR53ONLINE;
		msg.obj = kfUrl;
		handler.sendMessage(msg);
	}

	/**
	 * Whether to log in is decided on the main thread: the handler skips grLogin when the stored
	 * success flag is already true.
	 */
	@Override
	@JavascriptInterface
	public void grLogin() {
		Message msg = new Message();
		msg.what = GRLOGIN;
		handler.sendMessage(msg);
	}
	
	/**
	 * The handler shows a login-failure toast and then starts a new login without checking the
	 * stored success flag that grLogin checks.
	 */
	@Override
	@JavascriptInterface
	public void grReLogin() {
		Message msg = new Message();
		msg.what = GRAUTOLOGINFAIL;
		handler.sendMessage(msg);
	}

	@Override
	@JavascriptInterface
	public void grLogout() {
		Message msg = new Message();
		msg.what = GRLOGOUT;
		handler.sendMessage(msg);
	}

	/**
	 * Runs on the JavaScript bridge thread and returns its value straight to the page; getVersion
	 * is read twice, once for the log and once for the result.
	 */
	@Override
	@JavascriptInterface
	public String grSDKVersion() {
		Log.e("solsavio", "grSDKVersion ： "+GrAPI.getInstance().getVersion());
		return GrAPI.getInstance().getVersion();
	}
	
	// JS calls arrive on a background thread; SDK calls are dispatched on the main looper
	@SuppressLint("HandlerLeak") 
	private WeakHandler handler = new WeakHandler(Looper.getMainLooper(),new Handler.Callback(){

		// Runs on the main looper for each posted message. A new code needs a matching sender and
		// cast here; a code with no case does nothing, and every path returns false.
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case GRPAY:
				GrAPI.getInstance().grPay(activity, (GRPayParams) msg.obj);
				break;
			case GRSUBMITEXTENDDATA:
				GrAPI.getInstance().grSubmitExtendData(activity, (GRUserExtraData) msg.obj);
				break;
			case GRLOGIN:
				// Reads a stored boolean under the key GR_COM_PLATFORM_SUCCESS; only when it is
				// false is grLogin called, so repeated login requests after a success do nothing.
				boolean LOGIN = ImageUtils.getStringKeyForBoolValue(activity, "GR_COM_PLATFORM_SUCCESS");
				if(!LOGIN){
					GrAPI.getInstance().grLogin(activity);
				}
				break;
			case GRLOGOUT:
				GrAPI.getInstance().grLogout(activity);
				break;
			case GRGAMEPLAYERINFO:
				// msg.obj is cast once per argument, and each value is concatenated with "", so a
				// null field reaches the SDK as the text "null".
				GrAPI.getInstance().grSetGamePlayerInfo(activity, 
														(((GamePlayerInfo) msg.obj).getRoleId())+"", 
														(((GamePlayerInfo) msg.obj).getRoleName())+"", 
														(((GamePlayerInfo) msg.obj).getServerName())+"");
				break;
			case GRAUTOLOGINFAIL:
				ToastUtils.toastShow(activity, GrRUtil.getString(activity, "gr_loginfail"));
				GrAPI.getInstance().grLogin(activity);
				break;
			case GRQQONLINE:
				// Without the QQ client the page is not opened, and a toast asks the user to
				// install it instead.
				if(ImageUtils.isQQClientAvailable(activity)){
					Intent intent = new Intent(activity, GrOnlineActivity.class);
					intent.putExtra("qqUrl", (String)msg.obj);
					activity.startActivity(intent);
				}else{
					ToastUtils.toastShow(activity, GrRUtil.getString(activity, "gr_install_qq"));
				}
				break;
			case GR53ONLINE:
				Intent intent = new Intent(activity, GrOnlineActivity.class);
				intent.putExtra("53Url", (String)msg.obj);
				activity.startActivity(intent);
				break;
			}
			return false;
		}});
}
