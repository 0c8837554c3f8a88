/*
 * Wraps the SDK's HTTP calls to the game server behind one lazily created instance. A typical
 * method follows four steps. It builds a key=value string joined by &. It sends the string through
 * the inherited callHttpRequestAndResponse to an inherited endpoint constant. It passes the result
 * to transformsException. It then maps the JSON text into a model class with JsonUtility and
 * ReflectionUtils. The synchronous methods return the parsed model or throw on the calling thread.
 * The asynchronous ones run on SolsaVioThreadManager's pool or a new Thread, then send a Message
 * with caller-chosen what codes to a handler, or post a GRRequestCallback through the shared
 * main-looper WeakHandler.
 */
package com.solsavio.gamesdk.net.service;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.gamesdk.net.GRRequestCallback;
import com.solsavio.sdk.net.model.AlreadyReadJBean;
import com.solsavio.sdk.net.model.BBSUrl;
import com.solsavio.sdk.net.model.CoinInfo;
import com.solsavio.sdk.net.model.FastRegResult;
import com.solsavio.sdk.net.model.GRSDKBehavior;
import com.solsavio.sdk.net.model.GiftCodeJBean;
import com.solsavio.sdk.net.model.GiftFragmentJBean;
import com.solsavio.sdk.net.model.GrNewAppVersionInfo;
import com.solsavio.sdk.net.model.KfAddress;
import com.solsavio.sdk.net.model.MsgFragmentJBean;
import com.solsavio.gamesdk.net.model.MsgPoolJBean;
import com.solsavio.sdk.net.model.PhoneModel;
import com.solsavio.sdk.net.model.PrivateKeyResult;
import com.solsavio.gamesdk.net.net.HttpCallResult;
import com.solsavio.gamesdk.net.net.HttpUtility;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.sdk.net.utilss.json.JsonUtility;
import com.solsavio.sdk.net.utilss.reflection.ReflectionUtils;
import com.solsavio.mobile.utils.SolsaVioThreadManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 网络模块，用来与服务器的通信
 *
 */
public class SystemService extends BaseService {

    /// 设备信息上传签名密钥
    private final static String UPLOAD_KEY = "UPLOAD_SIGN_KEY";

    /**
     * Single shared instance. getInstance creates it on its first call and then keeps returning
     * the same object.
     */
    private static SystemService mInstance;

    /**
     * Handler bound to the main Looper. Both getInstance and getMainLoopHandler create it if it is
     * still null, and fcm uses it so its callback runs on the UI thread.
     */
    private static WeakHandler mMainLoopHandler;

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private SystemService() {

    }

    /**
     * 保证一个系统模块只有一个实例
     *
     * @return
     */
    public static SystemService getInstance() {
        // The first call creates the instance and the main-looper handler together. Every later
        // call skips this block and returns the same object.
        if (mInstance == null) {
            mInstance = new SystemService();
            mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
        }
        return mInstance;
    }

    /**
     * 子线程中通过mainHandler.post()方法,可以直接调用UI线程
     *
     * @return
     */
    public static WeakHandler getMainLoopHandler() {

        // Creates the handler here too, so it can be used even if getInstance has never been
        // called.
        if (mMainLoopHandler == null) {
            mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
        }
        return mMainLoopHandler;
    }

    /**
     * 检查应用的新版本信息
     *
     * @param gameId 游戏标识
     * @param sdkVer sdk版本号
     * @param u_id   渠道商ID
     * @param p_id   应用下的子渠道ID
     * @return 升级信息
     * @throws Exception
     */
    public GrNewAppVersionInfo checkAppUpdate(String gameId, String sdkVer, String u_id, String p_id, String pkgName)
            throws Exception {
        // Values are appended exactly as given, with no encoding, so the server receives each one
        // in raw form.
        StringBuilder params = new StringBuilder();
        params.append("os=").append("android");
        params.append("&appid=").append(gameId);
        params.append("&sdk_version=").append(sdkVer);
        params.append("&agent_id=").append(u_id);
        params.append("&site_id=").append(p_id);
        params.append("&package_name=").append(pkgName);

        // GET to the inherited update endpoint. transformsException runs next, and any exception
        // from it or from parsing propagates to the caller.
        HttpCallResult httpCallResult = this.callHttpRequestAndResponse(UPDATE_URL, "utf8",
                params.toString(), HttpUtility.HttpMethod.GET);
        transformsException(httpCallResult);

        // discoverType supplies the target type, and createStrongObjectFromJSON fills a
        // GrNewAppVersionInfo from the JSON text in result.
        GrNewAppVersionInfo result = (GrNewAppVersionInfo) JsonUtility
                .createStrongObjectFromJSON(ReflectionUtils
                        .discoverType(GrNewAppVersionInfo.class), httpCallResult.result);

        return result;
    }

    /*
     * 通过网络获取客服地址
     */
    public KfAddress getKfAddress(String gameId, String gameName, String userName, String roleId, String roleName,
                                  String serverName) throws Exception {

        // gameName gets a fixed prefix. PhoneModel.getBase() is appended directly after serverName
        // with no & added here, so its output has to begin with its own separator.
        String params = ("gameid=" + gameId + "&gameName=\u5b89\u5353-" + gameName + "&userName=" + userName
                + "&roleId=" + roleId + "&roleName=" + roleName + "&serverName=" + serverName + PhoneModel.getBase());

        // params is already a String, so toString returns it unchanged. This request is a POST,
        // unlike checkAppUpdate.
        HttpCallResult httpCallResult = this.callHttpRequestAndResponse(KF_ADDRESS_URL, "utf8",
                params.toString(), HttpUtility.HttpMethod.POST);

        transformsException(httpCallResult);

        // Parsing happens only after transformsException returns normally. Either step can throw
        // to the caller.
        KfAddress result = (KfAddress) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(KfAddress.class),
                httpCallResult.result);
        return result;
    }

    /**
     * 检查游戏消息是否已读
     *
     * @param gameId           游戏标识
     * @param deviceId         手机唯一标识
     * @param msgReadHandler   消息处理器
     * @param responseSuccess0 成功标识
     * @param responseFailure  失败标识
     * @param sessionId        服务器返回session标识
     * @param noticeId         游戏消息列表中当前消息项id值
     * @param user_name        用户登录名称
     * @param userId           用户id
     */
    public void getMsgIsAlreadyRead(final String gameId, final String deviceId, final WeakHandler msgReadHandler,
                                    final int responseSuccess0, final int responseFailure, final String sessionId, final String noticeId,
                                    final String user_name, final String userId) {
        // 启动工作线程
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Millisecond timestamp. The same value feeds both the signature and the time
                // field, so the server can recompute the hash from the fields it receives.
                long cur_time = System.currentTimeMillis();
                // 计算签名
                String sign_Str = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", gameId);
                // The signature is the MD5 of the formatted string followed by the timestamp
                // digits. For gameId 1001 at time 1700000000000, the hashed text is
                // SIGN_KEY_PREFIX#1001#SIGN_KEY_SUFFIX1700000000000.
                String sign = MD5.getMD5String(sign_Str + cur_time);
                // 接装请求参数
                StringBuilder params = new StringBuilder();
                params.append("sign=").append(sign);
                params.append("&time=").append(cur_time);
                // do=notice_read, together with notice_id, selects the server action and the
                // message it concerns.
                params.append("&do=").append("notice_read");
                params.append("&os=").append("android");
                params.append("&from=").append("u8");
                params.append("&appid=").append(gameId);
                params.append("&device_id=").append(deviceId);
                params.append("&notice_id=").append(noticeId);
                params.append("&phpsessid=").append(sessionId);
                params.append("&username=").append(user_name);
                params.append("&userid=").append(userId);

                // 获得http响应结果
                HttpCallResult httpCallResult = callHttpRequestAndResponse(DATAS_URL, "utf8",
                        params.toString(), HttpUtility.HttpMethod.GET);
                // Exactly one message reaches msgReadHandler per call. On success, what is
                // responseSuccess0 and obj is the parsed AlreadyReadJBean. On failure, what is
                // responseFailure and obj is left null.
                Message msg = new Message();
                try {
                    // If transformsException or the JSON mapping throws, control jumps to the
                    // catch block before what is set.
                    transformsException(httpCallResult);
                    AlreadyReadJBean result0 = (AlreadyReadJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(AlreadyReadJBean.class),
                            httpCallResult.result);
                    msg.what = responseSuccess0;
                    msg.obj = result0;
                } catch (Exception e) {
                    // Every exception ends here. The failure message is sent before returning so
                    // the handler still hears back, and the stack trace is printed.
                    msg.what = responseFailure;
                    msgReadHandler.sendMessage(msg);
                    e.printStackTrace();
                    return;
                }
                // Reached only when parsing succeeded. It sends the success message prepared
                // above.
                msgReadHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 获得游戏消息
     *
     * @param gameId            游戏标识
     * @param deviceId          手机唯一标识
     * @param msgHandler        消息处理器
     * @param responseSuccess   成功标识
     * @param responseFaulure   失败标识
     * @param sessionId         session标识
     * @param user_name         用户登录名称
     * @param userId            用户ID
     */
    public void getMsgData(final String gameId, final String deviceId, final WeakHandler msgHandler, final int responseSuccess, final int responseFaulure,
                           final String sessionId, final String user_name, final String userId) {
        // 启动工作线程
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                // Same signing scheme and endpoint as getMsgIsAlreadyRead. Here do=notice, and the
                // response is parsed into MsgFragmentJBean.
                long cur_time = System.currentTimeMillis();
                // 计算签名
                String sign_Str = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", gameId);
                String sign = MD5.getMD5String(sign_Str + cur_time);
                // 接装请求参数
                StringBuilder params = new StringBuilder();
                params.append("sign=").append(sign);
                params.append("&time=").append(cur_time);
                params.append("&do=").append("notice");
                params.append("&os=").append("android");
                params.append("&from=").append("u8");
                params.append("&appid=").append(gameId);
                params.append("&device_id=").append(deviceId);
                params.append("&phpsessid=").append(sessionId);
                params.append("&username=").append(user_name);
                params.append("&userid=").append(userId);
                // 获得http响应结果
                HttpCallResult httpCallResult = callHttpRequestAndResponse(DATAS_URL, "utf8",
                        params.toString(), HttpUtility.HttpMethod.GET);
                // A new Message is built for each request. Its what is set only after the outcome
                // is known.
                Message message = new Message();
                try {
                    transformsException(httpCallResult);
                    MsgFragmentJBean result = (MsgFragmentJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(MsgFragmentJBean.class),
                            httpCallResult.result);
                    // Logs the parsed object through its toString before it is handed to the
                    // handler.
                    Log.i("sdklog","msg : " + result);
                    message.what = responseSuccess;
                    message.obj = result;
                } catch (Exception e) {
                    // The exception itself is not logged here. msgHandler only learns of the
                    // failure through the responseFailure code.
                    message.what = responseFaulure;
                    msgHandler.sendMessage(message);
                    return;
                }
                msgHandler.sendMessage(message);
            }
        });
    }

    /**
     * 显示公告
     *
     * @param gameId            游戏标识
     * @param deviceId          手机唯一标识
     * @param msgHandler        消息处理器
     * @param responseSuccess   成功标识
     * @param responseFailure   失败标识
     * @param sessionId         sessionId
     * @param user_name         用户登录名称
     * @param userId            用户ID
     */
    public void getMsgState(final String gameId, final String deviceId, final Handler msgHandler, final int responseSuccess, final int responseFailure, final String sessionId, final String user_name,
                            final String userId) {
        // 启动工作线程
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // This method takes a plain Handler rather than a WeakHandler. It gives the pool
                // thread a Looper if the thread has none; a pool thread that already holds one
                // from an earlier run keeps it.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                long cur_time = System.currentTimeMillis();
                // 计算签名
                String sign_Str = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", gameId);
                String sign = MD5.getMD5String(sign_Str + cur_time);
                // 接装请求参数
                StringBuilder params = new StringBuilder();
                // No do field is sent here, unlike the other requests to DATAS_URL. The response
                // is parsed into MsgPoolJBean.
                params.append("sign=").append(sign);
                params.append("&time=").append(cur_time);
                params.append("&os=").append("android");
                params.append("&from=").append("u8");
                params.append("&appid=").append(gameId);
                params.append("&device_id=").append(deviceId);
                params.append("&phpsessid=").append(sessionId);
                params.append("&username=").append(user_name);
                params.append("&userid=").append(userId);
                // 获得http响应结果
                HttpCallResult httpCallResult = callHttpRequestAndResponse(DATAS_URL, "utf8",
                        params.toString(), HttpUtility.HttpMethod.GET);
                // obtainMessage takes a recycled Message that is already targeted at msgHandler.
                Message message = msgHandler.obtainMessage();
                try {
                    transformsException(httpCallResult);
                    MsgPoolJBean result = (MsgPoolJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(MsgPoolJBean.class),
                            httpCallResult.result);
                    message.what = responseSuccess;
                    message.obj = result;
                } catch (Exception e) {
                    message.what = responseFailure;
                    msgHandler.sendMessage(message);
                    // Quitting before loop makes loop return at once, because the quit queue
                    // yields no message, so the pool thread is not left blocked.
                    Looper.myLooper().quit();
                    Looper.loop();
                    return;
                }
                // Success path. It sends the parsed result, then quits and loops the same way as
                // the failure path, so both paths leave the thread free.
                msgHandler.sendMessage(message);
                Looper.myLooper().quit();
                Looper.loop();
            }
        });
    }

    /**
     * 点击去五查看消息
     *
     * @param gameId    游戏标识
     * @param deviceId  手机唯一标识
     * @param sessionId sessionId
     * @param user_name 用户登录名称
     * @param userId    用户ID
     */
    public void getMsgNoticeState(final String gameId, final String deviceId, final String sessionId, final String user_name, final String userId) {
        // 启动工作线程
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Fire and forget: no handler is involved, the response is discarded, and any
                // exception from the call is swallowed.
                long cur_time = System.currentTimeMillis();
                // 计算签名
                String sign_Str = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", gameId);
                String sign = MD5.getMD5String(sign_Str + cur_time);
                // 接装请求参数
                StringBuilder params = new StringBuilder();
                params.append("sign=").append(sign);
                params.append("&time=").append(cur_time);
                // do=notice_state. Apart from that, the fields match getMsgData's request.
                params.append("&do=").append("notice_state");
                params.append("&os=").append("android");
                params.append("&from=").append("u8");
                params.append("&appid=").append(gameId);
                params.append("&device_id=").append(deviceId);
                params.append("&phpsessid=").append(sessionId);
                params.append("&username=").append(user_name);
                params.append("&userid=").append(userId);

                // 获得http响应结果
                try {
                    callHttpRequestAndResponse(DATAS_URL, "utf8", params.toString(), HttpUtility.HttpMethod.GET);
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * 获取礼包数据
     *
     * @param gameId          游戏标识
     * @param deviceId        手机唯一标识
     * @param giftHandler     礼包处理器
     * @param responseSuccess 成功标识
     * @param responseFailure 失败标识
     */
    public void getGiftData(final String gameId, final String deviceId, final WeakHandler giftHandler, final int responseSuccess, final int responseFailure, final String sessionId, final String user_name,
                            final String userId) {
        // 启动工作线程
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                // do=gamecode. The response is parsed into GiftFragmentJBean and delivered to
                // giftHandler as responseSuccess or responseFailure.
                long cur_time = System.currentTimeMillis();
                // 计算签名
                String sign_Str = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", gameId);
                String sign = MD5.getMD5String(sign_Str + cur_time);
                // 接装请求参数
                StringBuilder params = new StringBuilder();
                params.append("sign=").append(sign);
                params.append("&time=").append(cur_time);
                params.append("&do=").append("gamecode");
                params.append("&os=").append("android");
                params.append("&from=").append("u8");
                params.append("&appid=").append(gameId);
                params.append("&device_id=").append(deviceId);
                params.append("&phpsessid=").append(sessionId);
                params.append("&username=").append(user_name);
                params.append("&userid=").append(userId);
                // 获得http响应结果
                HttpCallResult httpCallResult = callHttpRequestAndResponse(DATAS_URL, "utf8",
                        params.toString(), HttpUtility.HttpMethod.GET);
                // One message per call: it carries the result on success, and only the failure
                // code otherwise.
                Message msg = new Message();
                try {
                    transformsException(httpCallResult);
                    GiftFragmentJBean result = (GiftFragmentJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(GiftFragmentJBean.class),
                            httpCallResult.result);
                    msg.what = responseSuccess;
                    msg.obj = result;
                } catch (Exception e) {
                    // The failure is sent and the method returns. The exception is not printed on
                    // this path.
                    msg.what = responseFailure;
                    giftHandler.sendMessage(msg);
                    return;
                }
                giftHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 弹窗获取礼包码
     *
     * @param gameId             游戏标识
     * @param deviceId           手机唯一标识
     * @param hd                 礼包唯一标识
     * @param popHandler         弹出窗口处理器
     * @param responseSuccess0   成功标识
     * @param responseFailure    失败标识
     * @param user_name          用户登录名称
     * @param userId             用户ID
     */

    public synchronized void getGiftCodeData(final String gameId, final String deviceId, final String hd, final String sessionId, final WeakHandler popHandler,
                                             final int responseSuccess0, final int responseFailure, final String user_name, final String userId) {
        // 启动工作线程

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs on a fresh Thread rather than the pool. The method's synchronized only
                // covers creating and starting the thread, so it waits while getGameCoinInfo holds
                // the instance lock, but the requests themselves can overlap.
                long cur_time = System.currentTimeMillis();
                // 计算签名
                String sign_Str = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", gameId);
                String sign = MD5.getMD5String(sign_Str + cur_time);
                // 接装请求参数
                StringBuilder params = new StringBuilder();
                params.append("sign=").append(sign);
                params.append("&time=").append(cur_time);
                params.append("&do=").append("get_gamecode");
                params.append("&os=").append("android");
                params.append("&from=").append("u8");
                params.append("&appid=").append(gameId);
                params.append("&device_id=").append(deviceId);
                // hd names the gift whose code is requested, sent alongside do=get_gamecode.
                params.append("&hd=").append(hd);
                params.append("&phpsessid=").append(sessionId);
                params.append("&username=").append(user_name);
                params.append("&userid=").append(userId);
                // 获得http响应结果
                HttpCallResult httpCallResult = callHttpRequestAndResponse(DATAS_URL, "utf8",
                        params.toString(), HttpUtility.HttpMethod.GET);
                // One message per call: what is responseSuccess0 with a GiftCodeJBean on success,
                // or responseFailure with a null obj.
                Message msg = new Message();
                try {
                    transformsException(httpCallResult);
                    GiftCodeJBean result0 = (GiftCodeJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(GiftCodeJBean.class),
                            httpCallResult.result);
                    msg.what = responseSuccess0;
                    msg.obj = result0;
                } catch (Exception e) {
                    msg.what = responseFailure;
                    popHandler.sendMessage(msg);
                    e.printStackTrace();
                    return;
                }
                popHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获得游戏通信私钥
     *
     * @param gameId 游戏标识
     * @return 私密
     * @throws Exception
     */
    public String getPrivateKey(String gameId) throws Exception {
        // Synchronous POST to the base endpoint with do=getprivkey. The device fields from
        // PhoneModel.getBase() are appended at the end.
        long cur_time = System.currentTimeMillis();
        // 计算签名
        String sign_Str = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", gameId);
        String sign = MD5.getMD5String(sign_Str + cur_time);
        // 接装请求参数
        StringBuilder params = new StringBuilder();
        params.append("sign=").append(sign);
        params.append("&time=").append(cur_time);
        params.append("&do=").append("getprivkey");
        params.append("&os=").append("android");
        params.append("&appid=").append(gameId);
        params.append(PhoneModel.getBase());

        // 获得http响应结果
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8",
                params.toString(), HttpUtility.HttpMethod.POST);
        transformsException(httpCallResult);
        PrivateKeyResult result = (PrivateKeyResult) JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(PrivateKeyResult.class), httpCallResult.result);
        // Only the pri_k2 field of the parsed PrivateKeyResult is returned to the caller.
        return result.getPri_k2();

    }

    /**
     * 获得游戏币信息
     *
     * @param gameId 游戏标识
     * @return 游戏币信息
     * @throws Exception
     */
    public synchronized CoinInfo getGameCoinInfo(String gameId) throws Exception {
        // Synchronized on the instance for the whole network round trip. Concurrent calls
        // therefore run one after another, and getGiftCodeData cannot start its thread until this
        // returns.
        long cur_time = System.currentTimeMillis();
        // 计算签名
        String sign_Str = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", gameId);
        String sign = MD5.getMD5String(sign_Str + cur_time);
        // 接装请求参数
        StringBuilder params = new StringBuilder();
        // The signature inputs match the other requests, but the fields are ordered do, os, appid,
        // time, sign. The request is a GET to the pay endpoint.
        params.append("do=").append("gameInfo");
        params.append("&os=").append("android");
        params.append("&appid=").append(gameId);
        params.append("&time=").append(cur_time);
        params.append("&sign=").append(sign);
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", params.toString(), HttpUtility.HttpMethod.GET);
        // The body must be a JSON object: new JSONObject throws JSONException otherwise, and that
        // exception propagates. optString yields an empty string when ret is absent.
        String str = new JSONObject(httpCallResult.result).optString("ret");
        CoinInfo result = null;
        // Only ret equal to 1 is mapped. A ret of 0 or a missing ret skips both
        // transformsException and parsing, and the method returns null, so callers must handle
        // null.
        if (str.equals("1")) {
            transformsException(httpCallResult);
            result = (CoinInfo) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CoinInfo.class),
                    httpCallResult.result);
        }
        return result;
    }

    /**
     * 快速注册
     *
     * @param map 参数
     * @return
     * @throws Exception
     */
    public FastRegResult getRandomAccount(HashMap<String, String> map) throws Exception {
        // The signature uses the map's appid. A missing key formats as null, and StringBuilder
        // appends any absent map value as the text null.
        long curTime = System.currentTimeMillis();
        // 计算签名
        String signStr = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", map.get("appid"));
        String sign = MD5.getMD5String(signStr + curTime);
        // 接装请求参数
        StringBuilder params = new StringBuilder();
        params.append("sign=").append(sign);
        params.append("&time=").append(curTime);
        params.append("&do=").append("fastreg");
        params.append("&os=").append("android");
        // Map keys and sent names differ in places: the channel_id entry is sent as channelID, and
        // battery is sent as electric.
        params.append("&agent_id=").append(map.get("agent_id"));
        params.append("&placeid=").append(map.get("placeid"));
        params.append("&cplaceid=").append(map.get("cplaceid"));
        params.append("&adid=").append(map.get("adid"));
        params.append("&appid=").append(map.get("appid"));
        params.append("&server_id=").append(map.get("server_id"));
        // reg_type is fixed at 2, and model comes from Build.MODEL rather than the map. uuid comes
        // from the inherited encryptUDID.
        params.append("&reg_type=").append("2");
        params.append("&uuid=").append(encryptUDID());
        params.append("&channelID=").append(map.get("channel_id"));
        params.append("&model=").append(android.os.Build.MODEL);
        params.append("&system=").append(map.get("system"));
        params.append("&screen_resolution=").append(map.get("screen_resolution"));
        params.append("&electric=").append(map.get("battery"));
        params.append("&processor_model=").append(map.get("processor_model"));
        params.append(PhoneModel.getBase());

        // 获得http响应结果
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8", params.toString(), HttpUtility.HttpMethod.POST);
        // On a failed call the exception propagates. Otherwise the body is mapped straight into
        // FastRegResult and returned.
        transformsException(httpCallResult);
        return (FastRegResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(FastRegResult.class),
                httpCallResult.result);
    }

    /**
     * 上传设备数据到服务器
     *
     * @param strEty    上传的参数数据结构
     * @param sessionId sessionId
     * @return
     * @throws Exception
     */
    public int uploadBaseInfo(HashMap<String, String> strEty, String sessionId) throws Exception {

        // 获得验证签名
        String sign_Str = strEty.get("imei");
        // This signature is the MD5 of the imei value followed by UPLOAD_KEY, with no timestamp,
        // so the same device always yields the same sign. A missing imei contributes the text
        // null.
        String sign = MD5.getMD5String(sign_Str + UPLOAD_KEY);

        // 接装请求参数
        StringBuilder params = new StringBuilder();
        params.append("do=").append("device");
        params.append("&sign=").append(sign);
        // The IMEI field repeats the value used in the signature, so both must come from the same
        // map entry for the server to match them.
        params.append("&IMEI=").append(strEty.get("imei"));
        params.append("&agent_id=").append(strEty.get("agent_id"));
        params.append("&networkType=").append(strEty.get("networkType"));
        params.append("&cpuHz=").append(strEty.get("cpuHz"));
        params.append("&cpuCores=").append(strEty.get("cpuCores"));
        params.append("&totalMemory=").append(strEty.get("totalMemory"));
        params.append("&ipAdress=").append(strEty.get("ipAdress"));
        params.append("&androidVersion=").append(strEty.get("androidVersion"));
        params.append("&placeid=").append(strEty.get("placeid"));
        params.append("&cplaceid=").append(strEty.get("cplaceid"));
        params.append("&adid=").append(strEty.get("adid"));
        params.append("&uuid=").append(encryptUDID());
        params.append("&phpsessid=").append(sessionId);
        params.append(PhoneModel.getBase());

        // 获得http响应结果
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8",
                params.toString(), HttpUtility.HttpMethod.POST);
        transformsException(httpCallResult);
        // The response body is read as a bare integer. Integer.parseInt throws
        // NumberFormatException for anything else, such as a JSON object, and that exception
        // propagates to the caller.
        int result = Integer.parseInt(httpCallResult.result);
        return result;

    }

    /**
     * 获取bbs论坛的网络地址
     *
     * @param gameId 游戏标识
     * @return bbs论坛信息
     * @throws Exception
     */
    public BBSUrl getBBSUrl(String gameId) throws Exception {
        // 拼接请求URL
        StringBuilder httpUrl = new StringBuilder(BASE_URL);
        // Parameters go into the URL itself, and null is passed as the parameter string for this
        // GET.
        httpUrl.append("?do=bbsUrl");
        httpUrl.append("&appid=").append(gameId);
        httpUrl.append(PhoneModel.getBase());

        HttpCallResult httpCallResult = callHttpRequestAndResponse(httpUrl.toString(),
                "utf8", null, HttpUtility.HttpMethod.GET);
        transformsException(httpCallResult);
        BBSUrl result = (BBSUrl) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(BBSUrl.class),
                httpCallResult.result);

        return result;
    }


    /**
     * 上传游戏数据到服务器
     *
     * @param type             数据类型
     * @param appId            游戏
     * @param mtype            上报类型
     * @param serverID         游戏服务器id
     * @param serverName       游戏服务器名称
     * @param game_user_id     游戏用户id
     * @param roleID           游戏角色ID
     * @param roleName         游戏角色名字
     * @param roleLevel        游戏角色等级
     * @param moneyNum         角色拥有的游戏币数量
     * @param u_id             参数：渠道商ID
     * @param p_id             参数：应用下的子渠道ID
     * @param network          手机网络类型
     * @param screen_resolution 手机分辨率
     * @param system           手机的版本
     * @param electric         手机的当前电量
     * @param processor_model   手机处理器型号
     * @param baseband         手机基带
     * @param user_name        用户登录名
     * @param role_career      角色职业
     * @param role_create_time  角色创建时间
     * @param fight            角色战斗力
     * @param role_sex         角色性别
     * @param vip_level        角色vip
     * @param money_arm        金额
     * @param orderId          订单号
     */
    public void upDataToServer(final int type, final String appId, final String mtype, final String serverID, final String serverName, final String game_user_id, final String roleID, final String roleName
            , final String roleLevel, final String moneyNum, final String u_id, final String p_id, final String network, final String screen_resolution, final String system, final String electric
            , final String processor_model, final String baseband, final String user_name, final String role_career, final String role_create_time, final String fight, final String role_sex
            , final String vip_level, final int money_arm, final String orderId) {
        new Thread(new Runnable() {
            // curTime is a field initializer, so it is read in seconds when the Runnable is built
            // on the caller's thread, not when run starts.
            long curTime = System.currentTimeMillis() / 1000;

            @Override
            public void run() {
                // 获得验证签名
                String sign_Str = appId + curTime + mtype;
                // The signature is the MD5 of appId, curTime and mtype joined with no separator.
                // For appId 1001, time 1700000000 and mtype 2, the hashed text is 100117000000002.
                String sign = MD5.getMD5String(sign_Str);
                // Nothing handles the response. The POST result is discarded, and no handler or
                // callback learns whether it succeeded.
                StringBuilder params = new StringBuilder();
                // 接装请求参数
                params.append("sign=").append(sign);
                params.append("&time=").append(curTime);
                // dataType carries the int type, and money_arm, also an int, is sent under the
                // name money.
                params.append("&dataType=").append(type);
                params.append("&appid=").append(appId);
                params.append("&mtype=").append(mtype);
                params.append("&serverID=").append(serverID);
                params.append("&serverName=").append(serverName);
                params.append("&userid=").append(game_user_id);
                params.append("&roleID=").append(roleID);
                params.append("&roleName=").append(roleName);
                params.append("&roleLevel=").append(roleLevel);
                params.append("&moneyNum=").append(moneyNum);
                params.append("&uid=").append(u_id);
                params.append("&sid=").append(p_id);
                params.append("&model=").append(Build.MODEL);
                params.append("&network=").append(network);
                params.append("&screen_resolution=").append(screen_resolution);
                params.append("&system=").append(system);
                params.append("&electric=").append(electric);
                params.append("&processor_model=").append(processor_model);
                params.append("&baseband=").append(baseband);
                params.append("&user_name=").append(user_name);
                params.append("&role_career=").append(role_career);
                params.append("&role_create_time=").append(role_create_time);
                params.append("&fight=").append(fight);
                params.append("&role_sex=").append(role_sex);
                params.append("&vip_level=").append(vip_level);
                params.append("&money=").append(money_arm);
                params.append("&orderId=").append(orderId);
                params.append("&os=").append("android");
                params.append(PhoneModel.getBase());

                // 发送http请求
                callHttpRequestAndResponse(BASE_DATAUP_URL, "utf8", params.toString(), HttpUtility.HttpMethod.POST);
            }
        }).start();
    }

    /**
     * 上传SDK行为数据到服务器
     *
     * @param behavior sdk 行为
     */
    public void upDataSDKBehaviorToServer(final GRSDKBehavior behavior) {

        // Unsigned request. Every value comes from behavior's getters except platform, os and
        // sdk_action_time.
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            // Captured when the Runnable is constructed, so sdk_action_time reflects the call time
            // even if the pool delays the task. It is in seconds.
            long curTime = System.currentTimeMillis() / 1000;

            @Override
            public void run() {
                StringBuilder params = new StringBuilder();
                // 接装请求参数
                params.append("uid=").append(behavior.getUid());
                params.append("&user_name=").append(behavior.getUser_name());
                params.append("&platform=").append("GR");
                params.append("&device_id=").append(behavior.getDevice_id());
                params.append("&channel_id=").append(behavior.getChannel_id());
                params.append("&game_id=").append(behavior.getGame_id());
                params.append("&agent_id=").append(behavior.getAgent_id());
                params.append("&site_id=").append(behavior.getSite_id());
                params.append("&device_brand=").append(behavior.getDevice_brand());
                params.append("&device_model=").append(behavior.getDevice_model());
                params.append("&os=").append("android");
                params.append("&system_version=").append(behavior.getSystem_version());
                params.append("&network=").append(behavior.getNetwork());
                params.append("&app_version=").append(behavior.getApp_version());
                params.append("&oaid=").append(behavior.getOaid());
                params.append("&memory=").append(behavior.getMemory());
                params.append("&remain_memory=").append(behavior.getRemain_memory());
                params.append("&cpu_name=").append(behavior.getCpu_name());
                params.append("&cpu_count=").append(behavior.getCpu_count());
                params.append("&cpu_max_frequency=").append(behavior.getCpu_max_frequency());
                params.append("&disk_size=").append(behavior.getDisk_size());
                params.append("&remain_disk_size=").append(behavior.getRemain_disk_size());
                params.append("&resolution=").append(behavior.getResolution());
                params.append("&sdk_action_id=").append(behavior.getSdk_action_id());
                params.append("&sdk_action_time=").append(curTime);
                params.append("&did=").append(behavior.getDid());

                // Logs the full parameter string at error level before sending. The response is
                // then ignored.
                Log.e("sdklog", "parameter = " + params.toString());

                // 发送http请求
                callHttpRequestAndResponse(BASE_SDK_BEHAVIOR_UP_URL, "utf8", params.toString(), HttpUtility.HttpMethod.POST);
            }
        });
    }

    /**
     * 实名制提交
     *
     * @param appId               游戏标识
     * @param realName            真实姓名
     * @param idCard              身份证号码
     * @param flag                请求标识
     * @param version             游戏版本
     * @param grRequestCallback   回调
     */
    public void fcm(String appId, String realName, String idCard, String flag, String version, GRRequestCallback grRequestCallback) {
        // Runs entirely on the calling thread, including the POST; only the callback moves to the
        // main thread. Time is in seconds here, so for appId 1001 at 1700000000 the hashed text is
        // SIGN_KEY_PREFIX#1001#SIGN_KEY_SUFFIX1700000000.
        long curTime = System.currentTimeMillis() / 1000;
        String signStr = String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", appId);
        String sign = MD5.getMD5String(signStr + curTime);

        // 接装请求参数
        StringBuilder params = new StringBuilder();
        params.append("sign=").append(sign);
        params.append("&time=").append(curTime);
        params.append("&idcard=").append(idCard);
        params.append("&truename=").append(realName);
        params.append("&do=").append("setFcm");
        params.append("&appid=").append(appId);
        // Needs GrBaseInfo.gSessionObj to be set. uuid and oaid come from PhoneModel's static
        // fields rather than from parameters.
        params.append("&phpsessid=").append(GrBaseInfo.gSessionObj.getSessionid());
        params.append("&uuid=").append(PhoneModel.device_id);
        params.append("&oaid=").append(PhoneModel.oaid);
        params.append("&game_version=").append(version);

        // 获得http响应结果
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8", params.toString(), HttpUtility.HttpMethod.POST);

        // A failure from transformsException is only printed. The raw response text is still
        // handed to the callback below, so the callback must read errors out of that text itself.
        try {
            transformsException(httpCallResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posts through the main-looper handler, so onGRRequestFinished runs on the UI thread with
        // flag passed back unchanged.
        doGrRequestFinished(flag, httpCallResult.result, grRequestCallback, getMainLoopHandler());
    }

    /**
     * 上报推广统计
     *
     * @param agentId 渠道ID
     * @param siteId  子渠道ID
     * @param gameId  游戏ID
     */
    public void zhtUpdate(String agentId, String siteId, String gameId) {

        // Background thread. The parameters are placed in the URL and an empty string is passed as
        // the body for the GET. Several fields are fixed values, and the response is ignored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder params = new StringBuilder();
                params.append("ref=").append("deeplink");
                params.append("&referer=").append("");
                params.append("&uid=").append(agentId);
                params.append("&gid=").append(gameId);
                params.append("&aid=").append("");
                params.append("&sid=").append(siteId);
                params.append("&rand=").append("1");
                params.append("&type=").append("1");
                params.append("&step=").append("6");
                // cplaceid is written as a literal 0 in the same string rather than through a
                // separate append.
                params.append("&cplaceid=0");

                // 发送http请求
                callHttpRequestAndResponse("http://stats.example/index.html?" + params.toString(), "utf8", "", HttpUtility.HttpMethod.GET);

            }
        }).start();
    }

    /**
     * 以自定义接口回调的方式执行
     *
     * @param flag        标识
     * @param result      结果
     * @param requestItem 请求接口
     */
    private void doGrRequestFinished(final String flag, final Object result, final GRRequestCallback requestItem, WeakHandler mainHandler) {
        // The posted Runnable holds flag, result and requestItem until the main thread runs it.
        // The callback is invoked once per call.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                requestItem.onGRRequestFinished(flag, result);
            }
        });
    }
}
