/*
 * Builds signed, form-encoded POST requests for a game SDK's payment and platform-flag endpoints,
 * then parses or forwards the responses. Each method takes the current time and derives an MD5
 * sign from a key template or from ids plus that time. It joins the query parameters and sends
 * them through BaseService's callHttpRequestAndResponse. The upload and lookup methods return a
 * value or throw. The flag and order-id methods pass the raw body and a caller-supplied flag to
 * GrRequestSend, along with a shared main-looper handler. The instance and the handler are static
 * and created lazily.
 */
package com.solsavio.sdk.net.service;

import android.os.Looper;

import com.solsavio.game.sdk.GRPayParams;
import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.HttpCallResult;
import com.solsavio.sdk.net.HttpUtility;
import com.solsavio.sdk.net.model.PhoneModel;
import com.solsavio.sdk.net.model.RechargeWebJavaBean;
import com.solsavio.sdk.net.utilss.GrRequestSend;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.sdk.net.utilss.json.JsonUtility;
import com.solsavio.sdk.net.utilss.reflection.ReflectionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayService extends BaseService {
    /**
     * Lazily created singleton. The call that creates it also makes the first main-looper handler.
     */
    private static PayService instance;
    /**
     * Built on the main looper and passed to GrRequestSend with every callback-style result in
     * this class.
     */
    private static WeakHandler mainLoopHandler;

    /**
     * The first call creates both the instance and the handler. Later calls return the same
     * instance without touching the handler.
     */
    public static PayService getInstance() {
        if (instance == null) {
            instance = new PayService();
            mainLoopHandler = new WeakHandler(Looper.getMainLooper());
        }
        return instance;
    }

    /**
     * Creates the handler if it is still null, so callers always get a non-null handler bound to
     * the main looper.
     */
    public static WeakHandler getMainLoopHandler() {
        if (mainLoopHandler == null) {
            mainLoopHandler = new WeakHandler(Looper.getMainLooper());
        }
        return mainLoopHandler;
    }

    /**
     * String.valueOf turns a null into the text "null" before URL-encoding it in UTF-8, so a
     * missing value is sent as that word. Spaces become "+".
     */
    private static String enc(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * 获取支付回调订单接口
     */

    public String getOrderId(String strSign, String gChannelId) throws Exception {
        // Milliseconds here, unlike the platform-flag methods, which hash and send seconds.
        long time = System.currentTimeMillis();
        // the key template is hashed as-is, without filling in the placeholder
        String sign = MD5.getMD5String("YOUR_SIGN_KEY#%s#YOUR_SIGN_SECRET" + time);
        // strSign is appended raw after "&do=getorderid&", so it must already be in key=value form
        // and encoded. Whatever PhoneModel.getBase() returns is appended with no separator added
        // here.
        String str = "sign=" + sign + "&time=" + time
                + "&do=getorderid&" + strSign
                + "&channelID=" + gChannelId + PhoneModel.getBase();
        // The result passes through transformsException before its body is returned unparsed as
        // the order id.
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", str, HttpUtility.HttpMethod.POST);
        transformsException(result);
        return result.result;
    }

    /**
     * 支付请求
     */
    public RechargeWebJavaBean alipayUpload(String appid, String appKey, String serverid, String paymoney, String uid, String username, String agentid, String placeid, String orderid, GRUserExtraData extraData, GRPayParams params, String channelid) throws Exception {
        long time = System.currentTimeMillis();
        // The sign is MD5 of the key template with appid put in place of %s, followed by the
        // decimal time. For example, appid "7" and time 1000 hash the filled template followed by
        // "1000". The same time is sent in the body.
        String sign = MD5.getMD5String(String.format(
                "YOUR_SIGN_KEY#%s#YOUR_SIGN_SECRET", appid) + time);
        // Gender text maps to a code: "男" gives 1, "女" gives 2, and anything else stays 0.
        int role_sex = 0;
        if (extraData.getGender().equals("男")) {
            role_sex = 1;
        } else if (extraData.getGender().equals("女")) {
            role_sex = 2;
        }
        // Free-text fields (user, server, role and product names, the description and the cp order
        // id) go through enc. Ids, amounts and levels are appended as they stand. login_flag=1 and
        // remark_id=0 are fixed values.
        String strParams = "sign=" + sign + "&do=sdk_pribetra_alipay&appid=" + appid + "&serverid=" + serverid
                + "&os=android&paymoney=" + paymoney + "&channelid=" + channelid + "&"
                + "username=" + enc(username) + "&agentid=" + agentid + "&placeid=" + placeid + "&time=" + time
                + "&orderid=" + orderid
                + "&login_flag=1&remark_id=0&server_name=" + enc(params.getServerName()) + "&uid=" + uid
                + "&role_name=" + enc(params.getRoleName()) + "&role_id=" + params.getRoleId()
                + "&role_level=" + params.getRoleLevel()
                + "&role_create_time=" + extraData.getRoleCreateTime() + "&fight=" + extraData.getPower()
                + "&role_career=" + extraData.getProfession() + "&role_sex=" + role_sex
                + "&vip_level=" + params.getVip() + "&remain_currency=" + extraData.getMoneyNum()
                + "&product_id=" + params.getProductId() + "&product_name=" + enc(params.getProductName())
                + "&product_desc=" + enc(params.getProductDesc()) + "&cp_order_id=" + enc(params.getExtension())
                + PhoneModel.getBase();
        // Sent to BASE_PAY_URL, not the BASE_URL used by the order-id and status lookups.
        HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", strParams, HttpUtility.HttpMethod.POST);
        transformsException(result);
        // The JSON body is mapped onto RechargeWebJavaBean through the reflected type, and that
        // object is the method's result.
        RechargeWebJavaBean json = (RechargeWebJavaBean) JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result);
        return json;
    }

    /**
     * 获取充值状态接口
     */
    public int getPayResult(String orderid, String strChannelId) throws Exception {
        long time = System.currentTimeMillis();
        // the key template is hashed as-is, without filling in the placeholder
        String sign = MD5.getMD5String("YOUR_SIGN_KEY#%s#YOUR_SIGN_SECRET" + time);
        String str = "sign=" + sign + "&time=" + time
                + "&do=getorderresult&orderid=" + orderid
                + "&channelID=" + strChannelId + PhoneModel.getBase();
        HttpCallResult result = callHttpRequestAndResponse(BASE_URL, "utf8", str, HttpUtility.HttpMethod.POST);
        transformsException(result);
        // The body must be a plain decimal integer. Anything else makes parseInt throw
        // NumberFormatException out of this method.
        return Integer.parseInt(result.result);
    }

    /**
     * 微信提交接口
     */
    public RechargeWebJavaBean wechatUpload(String appid, String appKey, String serverid, String paymoney, String uid, String username, String agentid, String orderid, String placeid, GRUserExtraData extraData, GRPayParams params, String channelid) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(
                "YOUR_SIGN_KEY#%s#YOUR_SIGN_SECRET", appid) + time);
        // Uses the same sign scheme as alipayUpload, but with do=wap_xw and no remark_id. The role
        // fields from extraData are appended afterwards.
        String strParams = "sign=" + sign + "&do=wap_xw&appid=" + appid + "&serverid=" + serverid
                + "&os=android&paymoney=" + paymoney + "&channelid=" + channelid + "&username=" + enc(username)
                + "&agentid=" + agentid + "&orderid=" + orderid + "&placeid=" + placeid + "&time=" + time
                + "&login_flag=1&server_name=" + enc(params.getServerName()) + "&uid=" + uid
                + "&role_name=" + enc(params.getRoleName())
                + "&role_id=" + params.getRoleId() + "&role_level=" + params.getRoleLevel()
                + "&vip_level=" + params.getVip() + "&product_id=" + params.getProductId()
                + "&cp_order_id=" + enc(params.getExtension()) + "&product_name=" + enc(params.getProductName())
                + "&product_desc=" + enc(params.getProductDesc())
                + PhoneModel.getBase();
        // Stays empty when extraData is null, so the role creation time, sex, power, career and
        // currency are left out of the request entirely.
        String str = "";
        if (extraData != null) {
            int role_sex = 0;
            // Same gender mapping as alipayUpload: 1 for "男", 2 for "女", otherwise 0.
            if (extraData.getGender().equals("男")) {
                role_sex = 1;
            } else if (extraData.getGender().equals("女")) {
                role_sex = 2;
            }
            str = "&role_create_time=" + extraData.getRoleCreateTime() + "&role_sex=" + role_sex
                    + "&fight=" + extraData.getPower() + "&role_career"
                    + "=" + extraData.getProfession() + "&remain_currency=" + extraData.getMoneyNum();
        }
        strParams += str;
        HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", strParams, HttpUtility.HttpMethod.POST);
        transformsException(result);
        RechargeWebJavaBean json = (RechargeWebJavaBean) JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(RechargeWebJavaBean.class), result.result);
        return json;
    }

    public void getLoginPlatformFlag(String appId, String requestPlatformType, String uid, String sid, String channelkey, String gameVersion, final String flag, final GrRequestCallback grRequestCallback) {
        // Seconds, not milliseconds: a clock reading of 1,234,567 ms gives time 1234. The sign is
        // MD5 of appId, then that time, then the platform type, with no separators.
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(appId + time + requestPlatformType);
        // Values are concatenated without URL-encoding. The device id and oaid are read from
        // PhoneModel's static fields.
        String str = "sign=" + sign + "&do=login&appid=" + appId + "&platform="
                + requestPlatformType + "&time=" + time
                + "&agent_id=" + uid + "&site_id=" + sid
                + "&channelkey=" + channelkey + "&gameVersion=" + gameVersion + "&uuid=" + PhoneModel.device_id + "&oaid=" +
                PhoneModel.oaid;
        // The request completes within this call. Its body goes to GrRequestSend with the flag and
        // callback, with no transformsException step.
        HttpCallResult result = callHttpRequestAndResponse(BASE_PLATFORMSTATE, "utf8", str, HttpUtility.HttpMethod.POST);
        GrRequestSend.doGrRequestFinished(flag, result.result, grRequestCallback, getMainLoopHandler());
    }

    public void getChargePlatformFlag(String appId, String requestPlatformType, String userName, String uid, String sid, String channelkey, String gameVersion, String login_flag, String uuid, String oaid, final String flag, final GrRequestCallback grRequestCallback) {
        long time = System.currentTimeMillis() / 1000;
        // Signed the same way as getLoginPlatformFlag, but with do=pay. Here the caller supplies
        // uuid and oaid instead of having them read from PhoneModel.
        String sign = MD5.getMD5String(appId + time + requestPlatformType);
        String str = "sign=" + sign + "&do=pay&appid=" + appId + "&platform="
                + requestPlatformType + "&time=" + time
                + "&uname=" + userName + "&agent_id=" + uid
                + "&site_id=" + sid + "&channelkey=" + channelkey + "&gameVersion=" + gameVersion + "&login_flag=" + login_flag + "&uuid=" + uuid + "&oaid=" + oaid;
        HttpCallResult result = callHttpRequestAndResponse(BASE_PLATFORMSTATE, "utf8", str, HttpUtility.HttpMethod.POST);
        GrRequestSend.doGrRequestFinished(flag, result.result, grRequestCallback, getMainLoopHandler());
    }

    public String getWftPayWay(String appid) {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(
                "YOUR_SIGN_KEY#%s#YOUR_SIGN_SECRET", appid) + time);
        // The body carries only the sign and do=wft_wx. The raw response is returned without
        // transformsException.
        String str = "sign=" + sign + "&do=wft_wx";
        HttpCallResult result = callHttpRequestAndResponse(PAY_WFT_WAY, "utf8", str, HttpUtility.HttpMethod.POST);
        return result.result;
    }

    public void getThirdOrderId(String appID, String appKey, final String channelID, String extension, String version, String agent_id, String site_id, final String flag, final GrRequestCallback grRequestCallback) {
        try {

            // The sign is MD5 of "appID=", appID, "channelID=", channelID, "extension=", extension
            // and appKey run together. The extension is hashed in raw form but URL-encoded in the
            // body.
            String sign = MD5.getMD5String("appID=" + appID + "channelID=" + channelID + "extension=" + extension + appKey);
            // The user name comes from the token held by GRSDK and is not encoded. version is sent
            // twice, as version and as game_version.
            String str = "sign=" + sign + "&appID=" + appID + "&channelID="
                    + channelID + "&extension=" + URLEncoder.encode(extension, "UTF-8") + "&version=" + version
                    + "&os=android&remark_id=0&user_name=" +
                    GRSDK.getInstance().getUToken().getUsername() + "&agent_id=" + agent_id + "&site_id=" + site_id +
                    "&uuid=" + PhoneModel.device_id + "&game_version=" + version + PhoneModel.getBase();
            HttpCallResult result = callHttpRequestAndResponse(GETORDER_URL, "utf8", str, HttpUtility.HttpMethod.POST);
            GrRequestSend.doGrRequestFinished(flag, result.result, grRequestCallback, getMainLoopHandler());
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
            GrRequestSend.doGrRequestFinished(flag, null, grRequestCallback, getMainLoopHandler());
        }
    }

    public void getOrderPayState(String order_id, String game_id, final String flag, final GrRequestCallback grRequestCallback) {
        long time = System.currentTimeMillis();
        // Because the left operand is already a String, each '#' is appended as a character, not
        // as its numeric code. The hex digest is lowercased before it is sent.
        String sign = MD5.getMD5String(order_id + time + game_id + '#' + "YOUR_ORDER_SALT" + '#').toLowerCase();
        String str = "sign=" + sign + "&orderid=" + order_id + "&time=" + time + "&game_id="
                + game_id + PhoneModel.getBase();
        // Posted to BASE_PAY_CALLBACK_URL. The raw body goes to the callback without
        // transformsException.
        HttpCallResult result = callHttpRequestAndResponse(BASE_PAY_CALLBACK_URL, "utf8", str, HttpUtility.HttpMethod.POST);
        GrRequestSend.doGrRequestFinished(flag, result.result, grRequestCallback, getMainLoopHandler());
    }

}
