/*
 * Client for the account endpoint at BASE_URL. Each public method builds a form body and posts it
 * synchronously. The body holds a sign (MD5 of the appid-filled KEY followed by the current
 * millisecond time), that same time, a "do" action name and the action's fields, and the reply is
 * decoded from JSON into a model. Most methods run the reply through transformsException first, so
 * a non-200 status throws before parsing. getHistoryAccount is the one method that reports through
 * a callback, queued via a shared handler built on the main looper.
 */
package com.solsavio.gamesdk.net.service;

import android.os.Build;
import android.os.Looper;

import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.net.GRRequestCallback;
import com.solsavio.sdk.net.context.ApplicationContext;
import com.solsavio.sdk.net.model.CommenHttpResult;
import com.solsavio.sdk.net.model.EncryptType;
import com.solsavio.sdk.net.model.HistoryLoginResult;
import com.solsavio.sdk.net.model.LoginReturn;
import com.solsavio.sdk.net.model.PhoneModel;
import com.solsavio.sdk.net.model.RegisterModel;
import com.solsavio.gamesdk.net.net.HttpCallResult;
import com.solsavio.gamesdk.net.net.HttpUtility;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.sdk.net.utilss.StringHelper;
import com.solsavio.sdk.net.utilss.json.JsonUtility;
import com.solsavio.sdk.net.utilss.reflection.ReflectionUtils;

import java.net.URLEncoder;
import java.util.HashMap;

public class LoginService extends BaseService {

    /**
     * Static, so all instances share one handler, and each constructor replaces it with a fresh
     * one on the main looper.
     */
    private static WeakHandler mMainLoopHandler;

    public LoginService() {
        mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
    }

    /**
     * Lazily creates the handler when no LoginService has been constructed yet, so the static path
     * in getHistoryAccount never sees null.
     */
    public static WeakHandler getMainLoopHandler() {
        if (mMainLoopHandler == null)
            mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
        return mMainLoopHandler;
    }

    /**
     * Only username and password are URL-encoded. Every other argument is concatenated as given,
     * so callers must pass values that are already valid inside a form body.
     */
    public LoginReturn login(String username, String password, EncryptType passwordEncryptType
            , String appid, String agentid, String siteid,String version,
                             String network, String screen_resolution, String system, String battery,
                             String processor_model, String baseband,  String oaid,String device_model,
                             String device_brand, String memory, String remain_memory, String cpu_count,
                             String cpu_max_frequency, String disk_size, String remain_disk_size, String app_version)  throws Exception {
        // The same time value goes into the sign and the time field, letting the receiver
        // recompute the sign from the appid and time.
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid)+time);
        // a 32-character password is treated as an already hashed one
        int type = 1;
        // The test is length only: "abc123" keeps type 1, while any 32-character string, hashed or
        // not, is sent as type 2.
        if (password.length()==32) {
            type = 2;
        }
        // encryptUDID runs while the body is being built, so a missing key or UDID throws before
        // the request. version is sent twice, as version and as game_version.
        String params = "sign="+sign+"&time="+time
                +"&do=login&uname="+URLEncoder.encode(username, "UTF-8")+"&pwd="
                +URLEncoder.encode(password, "UTF-8")+"&uuid="+encryptUDID()+"&type="+type
                +"&appid="+appid+"&agentid="+agentid+"&siteid="+siteid
                +"&version="+version
                +"&network="+network
                +"&screen_resolution="+screen_resolution
                +"&system="+system
                +"&electric="+battery
                +"&processor_model="+processor_model
                +"&baseband="+baseband
                +"&oaid="+oaid
                +"&device_model="+device_model
                +"&device_brand="+device_brand
                +"&memory="+memory
                +"&remain_memory="+remain_memory
                +"&cpu_count="+cpu_count
                +"&cpu_max_frequency="+cpu_max_frequency
                +"&disk_size="+disk_size
                +"&remain_disk_size="+remain_disk_size
                +"&app_version="+app_version
                +"&platform=GR"
                +"&game_version="+version;

        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params,
                HttpUtility.HttpMethod.POST);
        transformsException(objResult);
        // Decodes the 200 body reflectively into LoginReturn. A body that isn't valid JSON for
        // that type fails here.
        return (LoginReturn) JsonUtility.createStrongObjectFromJSON(ReflectionUtils
                .discoverType(LoginReturn.class), objResult.result);

    }

    /**
     * Folds the reply into one int. ret 1 returns 1, and any other ret returns the server's error
     * field.
     */
    public int uploadGameInfo(String userName, String appid, String serverId)  throws Exception{
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY,appid)+time);
        // uname and server_id are appended unencoded. PhoneModel.getBase() supplies the trailing
        // device fields.
        String params = "sign="+sign+"&time="+time+"&do=loginlog&uname="+userName+"&appid="+appid+"&server_id="+serverId+"&os=android"+PhoneModel.getBase();
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params,
                HttpUtility.HttpMethod.POST);
        CommenHttpResult responseResult = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils
                .discoverType(CommenHttpResult.class), objResult.result);
        return (responseResult.getRet()==1) ? responseResult.getRet(): responseResult.getError();
    }

    public RegisterModel register(String username, String password, HashMap<String, String> parasMap,
                                  String game_version, String agentid, String siteid, String gChannelId)  throws Exception  {

        long time = System.currentTimeMillis();
        // The sign key comes from parasMap's "appid". A missing map key gives String.format the
        // value null, so the template gets the text "null".
        String sign = MD5.getMD5String(String.format(KEY, parasMap.get("appid"))+time);
        // Absent parasMap keys concatenate as the literal "null", e.g. no "adid" entry sends
        // "&adid=null".
        String params = "sign="+sign+"&time="+time+"&do=reg&uname="+URLEncoder.encode(username, "UTF-8")+"&pwd="+ URLEncoder.encode(password, "UTF-8")
                +"&agent_id="+parasMap.get("agent_id")+"&placeid="+parasMap.get("placeid")+"&cplaceid="+parasMap.get("cplaceid")+"&adid="+parasMap.get("adid")
                +"&appid="+parasMap.get("appid")+"&server_id="+parasMap.get("server_id")+"&uuid="+encryptUDID()+"&reg_type=1"
                +"&game_version="+game_version+"&channelID="+gChannelId
                +"&model="+Build.MODEL+"&network="
                +parasMap.get("network")+"&screen_resolution="+PhoneModel.screen_resolution+"&system="+PhoneModel.system+"&electric="+parasMap.get("battery")
                +"&processor_model="+PhoneModel.processor_model+"&os=android"+PhoneModel.getBase();
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpUtility.HttpMethod.POST);
        transformsException(objResult);
        return (RegisterModel) JsonUtility.createStrongObjectFromJSON(ReflectionUtils
                .discoverType(RegisterModel.class), objResult.result);
    }


    public void getHistoryAccount(String appid,HashMap<String, String> paramsMap, String platformType, final String flag, final GRRequestCallback grRequestCallback) throws Exception {
        // Fails before any work when the UDID is blank, with the same precondition encryptUDID
        // would also enforce.
        if (StringHelper.isBlank(ApplicationContext.shareContext().UDID))
            throw new IllegalArgumentException("设备id不能为空");
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid)+time);
        String params = "sign="+sign+"&time="+time+"&do=getuuid&os=android&uuid="
                +encryptUDID()
                +"&appid="+appid
                +"&mtype="+platformType
                +PhoneModel.getBase();
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpUtility.HttpMethod.POST);
        transformsException(objResult);
        // A null body or one shorter than 10 characters, such as "[]" or "{}", counts as no
        // history, and the callback gets null.
        if (objResult.result == null || objResult.result.length() < 10) {
            // The early return stops the short body from reaching the JSON parser.
            doGrRequestFinished(flag, null, grRequestCallback, getMainLoopHandler());
            return;
        }
        HistoryLoginResult responseResult = (HistoryLoginResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(HistoryLoginResult.class), objResult.result);
        // Only the data part of the parsed result is handed on, through the same handler path as
        // the empty case.
        doGrRequestFinished(flag, responseResult.getData(), grRequestCallback, getMainLoopHandler());
    }

    public int bindMail(String username,String password,String email) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(KEY+time);
        String params = "sign="+sign+"&time="+time+"&do=bindemail&uname="
                +username+"&pwd="+password
                +"&email="+email
                +PhoneModel.getBase();
        // Username, password and email are appended unencoded.
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpUtility.HttpMethod.POST);
        transformsException(objResult);
        // The body must be a plain integer, e.g. "1" gives 1. Anything else throws
        // NumberFormatException.
        return Integer.parseInt(objResult.result);
    }

    /**
     * Returns the parsed model as is, so the caller must inspect ret and error itself. sessionid
     * is sent as phpsessid.
     */
    public  CommenHttpResult bindPhoneCode(String username,String appid,String phone,String sessionid) throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid)+time);
        String params = "sign="+sign+"&time="+time+"&do=bind_phone_code&os=android&uname="
                +username
                +"&phone="+phone
                +"&appid="+appid
                +"&phpsessid="+sessionid
                +PhoneModel.getBase();
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params,
                HttpUtility.HttpMethod.POST);
        CommenHttpResult objcomm = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils
                .discoverType(CommenHttpResult.class), objResult.result);
        return objcomm;
    }

    public CommenHttpResult bindPhone(String appid,String code,String sessionid)  throws Exception{
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY,appid)+time);
        // code, appid and sessionid are appended unencoded, and the parsed model is returned
        // whatever its ret value.
        String params = "sign="+sign+"&time="+time+"&do=bind_phone&os=android&code="+code+"&appid="+appid+"&phpsessid="+sessionid+PhoneModel.getBase();
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpUtility.HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult objcomm = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils
                .discoverType(CommenHttpResult.class), objResult.result);
        return objcomm;
    }

    /**
     * Sends the new password unencoded under action getpwd_mobile_reset, along with the session
     * id.
     */
    public CommenHttpResult findPassword(String username,String newpwd,String appid,String sessionid)   throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY,appid)+time);
        String params = "sign="+sign+"&time="+time+"&do=getpwd_mobile_reset&uname="
                +username+"&newpwd="+newpwd+"&appid="+appid+"&os=android&phpsessid="
                +sessionid
                +PhoneModel.getBase();
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpUtility.HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult objcomm = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils
                .discoverType(CommenHttpResult.class), objResult.result);
        return objcomm;
    }

    /**
     * Requests a code for the given username and phone under action getpwd_mobile_code. No session
     * id is sent.
     */
    public CommenHttpResult findPasswordCode(String username,String phone,String appid)   throws Exception {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid)+time);
        String params = "sign="+sign+"&time="+time+"&do=getpwd_mobile_code&uname="
                +username+"&phone="+phone
                +"&appid="+appid
                +"&os=android"
                +PhoneModel.getBase();
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params,
                HttpUtility.HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult objcomm = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils
                .discoverType(CommenHttpResult.class), objResult.result);
        return objcomm;
    }
    /**
     * Int form of the code check. ret 1 returns 1, otherwise the error field, as in
     * uploadGameInfo.
     */
    public int findPasswordCodeCheck(String username, String code,String appid,String sessionid) throws Exception  {
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY,appid)+time);
        String params = "sign="+sign+"&time="+time+"&do=getpwd_mobile_check&uname="
                +username+"&code="+code
                +"&appid="+appid
                +"&os=android&phpsessid="
                +sessionid+ PhoneModel.getBase();
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpUtility.HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult objcomm = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils
                .discoverType(CommenHttpResult.class), objResult.result);
        return (objcomm.getRet()==1) ? objcomm.getRet(): objcomm.getError();
    }

    /**
     * Overload that also sends the phone and uses action getpwd_mobile_check_back. It returns the
     * whole model instead of an int.
     */
    public CommenHttpResult findPasswordCodeCheck(String username, String phone,String code,String appid, String sessionid) throws Exception{
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY,appid)+time);
        String params = "sign="+sign+"&time="+time+"&do=getpwd_mobile_check_back&uname="
                +username+"&code="+code
                +"&appid="+appid
                +"&os=android&phpsessid="
                +sessionid+"&phone="
                +phone+PhoneModel.getBase();
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpUtility.HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult objcomm = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils
                .discoverType(CommenHttpResult.class), objResult.result);
        return objcomm;
    }

    /**
     * Every device field is passed in by the caller and PhoneModel.getBase() is not appended. The
     * return value is ret alone, and the error field is dropped.
     */
    public int logout(String appid, String gChannelId, String uid, String user_name, String agent_id,
                      String site_id, String device_id, String oaid, String device_model, String device_brand,
                      String system_version, String memory, String remain_memory, String cpu_name, String cpu_count,
                      String cpu_max_frequency, String disk_size, String remain_disk_size, String resolution,
                      String network, String app_version) throws Exception{
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY, appid)+time);
        String params = "sign="+sign+"&time="+time+"&do=unlogin"
                +"&&appid="+appid+"&os=android"
                +"&channelID="+gChannelId
                +"&platform=GR"
                +"&uid="+uid
                +"&user_name="+user_name
                +"&agent_id="+agent_id
                +"&site_id="+site_id
                +"&device_id="+device_id
                +"&oaid="+oaid
                +"&device_model="+device_model
                +"&device_brand="+device_brand
                +"&system_version="+system_version
                +"&memory="+memory
                +"&remain_memory="+remain_memory
                +"&cpu_name="+cpu_name
                +"&cpu_count="+cpu_count
                +"&cpu_max_frequency="+cpu_max_frequency
                +"&disk_size="+disk_size
                +"&remain_disk_size="+remain_disk_size
                +"&resolution="+resolution
                +"&network="+network
                +"&app_version="+app_version;

        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params, HttpUtility.HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult responseResult = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), objResult.result);
        // Unlike uploadGameInfo, this ignores the error code, so a failure shows only as a ret
        // other than 1.
        return responseResult.getRet();
    }

    /**
     * Old and new passwords are appended unencoded, so values containing '&' or '=' would change
     * the field layout.
     */
    public CommenHttpResult changePassword(String username, String password, String newPassword, String appid, String sessionid) throws Exception{
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format(KEY,appid)+time);
        String params = "sign="+sign+"&time="+time+"&do=password&os=android&uname="
                +username+"&pwd="+password+"&newpwd="
                +newPassword+"&appid="+appid
                +"&phpsessid="
                +sessionid+PhoneModel.getBase();
        HttpCallResult objResult = callHttpRequestAndResponse(BASE_URL, "utf8", params,
                HttpUtility.HttpMethod.POST);
        transformsException(objResult);
        CommenHttpResult objcomm = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils
                .discoverType(CommenHttpResult.class), objResult.result);
        return objcomm;
    }

    /**
     * Hands the result back through the handler's post, so the callback runs on that handler's
     * looper after the request finishes. flag is echoed unchanged so the caller can tell requests
     * apart.
     */
    private void doGrRequestFinished(final String flag, final Object object, final GRRequestCallback grRequestCallback,
                                     WeakHandler handler) {
        // Both flag and object are final and captured by the Runnable, so they are fixed at the
        // moment of posting.
        handler.post(new Runnable() {
            @Override
            public void run() {
                grRequestCallback.onGRRequestFinished(flag, object);
            }
        });
    }
}
