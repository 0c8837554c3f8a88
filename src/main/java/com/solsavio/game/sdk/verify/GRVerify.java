/*
 * Requests a login token from the SDK server and hands the parsed result to a callback. auth
 * gathers app, channel and device parameters and signs three of them with the app key. It sends a
 * GET to the getToken endpoint and passes the response string to parseAuthResult. The resulting
 * GRToken, or an empty one on any exception, is delivered through GrRequestSend with a handler
 * bound to the main looper.
 */
package com.solsavio.game.sdk.verify;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.game.sdk.utils.GREncryptUtils;
import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.utilss.GrRequestSend;
import com.solsavio.statistics.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GRVerify {


    /**
     * Created on first use by getMainLoopHandler and reused for every later delivery.
     */
    private static WeakHandler mainLoopHandler;

    public static WeakHandler getMainLoopHandler() {
        if (mainLoopHandler == null) {
            mainLoopHandler = new WeakHandler(Looper.getMainLooper());
        }
        return mainLoopHandler;
    }

    /**
     * gmsdk登录接口
     *
     * @param context     调用的activity
     * @param extension   游戏扩展参数
     * @param requestCode 请求码
     * @param callback    返回的回调
     */
    public static void auth(Activity context, String extension, String requestCode, GrRequestCallback callback) {
        try {
            Map<String, String> params = new HashMap<>();
            //参数
            params.put("appID", GRHttpUtils.getIntFromMateData(context, "SOLSAVIO_GAME_ID") + "");
            params.put("channelID", ImageUtils.getIntKeyForValue(context, "solsavio_login_platformType") + "");
            params.put("extension", extension);
            params.put("uuid", Util.getDeviceParams(context) + "");
            params.put("oaid", Util.getMSADeviceParams(context) + "");
            params.put("sdkVersionCode", GRSDK.getInstance().getSDKVersionCode());
            params.put("game_version", CommonFunctionUtils.getSolsavioGameVersion(context));
            // The signed string joins only appID, channelID and extension with no separators, then
            // appends the app key; with appID 5, channelID 2 and extension "x" it reads
            // "appID=5channelID=2extension=x" followed by the key.
            StringBuilder builder = new StringBuilder();
            builder.append("appID=").append(GRHttpUtils.getIntFromMateData(context, "SOLSAVIO_GAME_ID") + "");
            builder.append("channelID=").append(ImageUtils.getIntKeyForValue(context, "solsavio_login_platformType") + "");
            builder.append("extension=").append(extension);
            builder.append(GRHttpUtils.getStringFromMateData(context, "SOLSAVIO_APP_KEY"));
            // The lowercase MD5 of that string is sent as the sign parameter; uuid, oaid and the
            // version fields are sent but are not part of the signature.
            String sign = GREncryptUtils.md5(builder.toString()).toLowerCase();
            params.put("sign", sign);
            String responseStr = GRHttpUtils.httpGet(GRSDK.getInstance().getDomain() + "/user/getToken/", params);
            GrRequestSend.doGrRequestFinished(requestCode, parseAuthResult(responseStr), callback, getMainLoopHandler());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building, sending or parsing still reaches the callback, as an
            // empty GRToken under the same request code.
            GrRequestSend.doGrRequestFinished(requestCode, new GRToken(), callback, getMainLoopHandler());
        }
    }

    /**
     * Turns the JSON reply into a GRToken: a ret of 1 means success and the user fields come from
     * the data object, while any other ret yields a token carrying only msg.
     */
    private static GRToken parseAuthResult(String responseStr) {
        GRToken token = null;
        // A null or empty reply gives an empty GRToken rather than null.
        if (responseStr != null && !TextUtils.isEmpty(responseStr)) {
            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                int state = jsonObj.getInt("ret");
                if (state != 1) {
                    String msg = jsonObj.getString("msg");
                    Log.d("solsavio", "auth failed. the state is " + state);
                    token = new GRToken(msg);
                } else {
                    JSONObject jsonData = jsonObj.getJSONObject("data");
                    // Each of these keys is required; a missing one throws JSONException, which
                    // falls through to the empty token below.
                    token = new GRToken(jsonData.getInt("userID"), jsonData
                            .getString("sdkUserID"), jsonData.getString("username"), jsonData.getString("sdkUserName"), jsonData
                            .getString("token"), jsonData.getString("extension"),
                            jsonData.getString("channelID"), jsonData.getInt("check_verified"), jsonData.getInt("verified_pop"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                token = new GRToken();
            }
        } else {
            token = new GRToken();
        }
        return token;
    }
}
