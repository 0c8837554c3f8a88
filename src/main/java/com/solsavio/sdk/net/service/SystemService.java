package com.solsavio.sdk.net.service;

import android.os.Build;
import android.os.Looper;
import android.os.Message;

import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.sdk.net.HttpCallResult;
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
import com.solsavio.sdk.net.model.PhoneModel;
import com.solsavio.sdk.net.model.PrivateKeyResult;
import com.solsavio.sdk.net.utilss.GrRequestSend;
import com.solsavio.sdk.net.utilss.MD5;
import com.solsavio.sdk.net.utilss.json.JsonUtility;
import com.solsavio.sdk.net.utilss.reflection.ReflectionUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 网络模块：账号中心、礼包、消息、实名、版本检查与数据上报等与服务器的通信
 * （同 com.solsavio.gamesdk.net.service.SystemService，请求另带渠道号 channelID）
 */
public class SystemService extends BaseService {

    /// 设备信息上传签名密钥
    private final static String UPLOAD_KEY = "UPLOAD_SIGN_KEY";

    private static SystemService mInstance;

    private static WeakHandler mMainLoopHandler;

    public SystemService() {

    }

    /**
     * 共用的系统模块实例
     *
     * @return
     */
    public static SystemService getInstance() {
        if (mInstance == null) {
            mInstance = new SystemService();
        }
        return mInstance;
    }

    /**
     * 子线程中通过mainHandler.post()方法,可以直接调用UI线程
     *
     * @return
     */
    public static WeakHandler getMainLoopHandler() {
        if (mMainLoopHandler == null) {
            mMainLoopHandler = new WeakHandler(Looper.getMainLooper());
        }
        return mMainLoopHandler;
    }

    /**
     * 检查应用的新版本信息
     *
     * @param gameId  游戏标识
     * @param version 游戏版本号
     * @param uuid    设备标识
     * @param uid     用户ID
     * @return 升级信息
     * @throws Exception
     */
    public GrNewAppVersionInfo checkAppUpdate(String gameId, String version, String uuid, String uid)
            throws Exception {
        StringBuilder params = new StringBuilder();
        params.append("os=").append("android");
        params.append("&appid=").append(gameId);
        params.append("&game_version=").append(version);
        params.append("&uuid=").append(uuid);
        params.append("&uid=").append(uid);

        HttpCallResult httpCallResult = this.callHttpRequestAndResponse(UPDATE_URL, "utf8",
                params.toString(), HttpMethod.GET);
        transformsException(httpCallResult);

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

        String params = ("gameid=" + gameId + "&gameName=\u5b89\u5353-" + gameName + "&userName=" + userName
                + "&roleId=" + roleId + "&roleName=" + roleName + "&serverName=" + serverName + PhoneModel.getBase());

        HttpCallResult httpCallResult = this.callHttpRequestAndResponse(KF_ADDRESS_URL, "utf8",
                params, HttpMethod.POST);

        transformsException(httpCallResult);

        KfAddress result = (KfAddress) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(KfAddress.class),
                httpCallResult.result);
        return result;
    }

    /**
     * 标记游戏消息为已读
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
     * @param channelId        渠道号
     */
    public void getMsgIsAlreadyRead(final String gameId, final String deviceId, final WeakHandler msgReadHandler,
                                    final int responseSuccess0, final int responseFailure, final String sessionId, final String noticeId,
                                    final String user_name, final String userId, final String channelId) {
        // 启动工作线程
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                long cur_time = System.currentTimeMillis();
                // 计算签名
                String sign = MD5.getMD5String(String.format(KEY, gameId) + cur_time);
                // 接装请求参数
                StringBuilder params = new StringBuilder();
                params.append("sign=").append(sign);
                params.append("&time=").append(cur_time);
                params.append("&do=").append("notice_read");
                params.append("&os=").append("android");
                params.append("&from=").append("u8");
                params.append("&appid=").append(gameId);
                params.append("&device_id=").append(deviceId);
                params.append("&notice_id=").append(noticeId);
                params.append("&phpsessid=").append(sessionId);
                params.append("&username=").append(user_name);
                params.append("&userid=").append(userId);
                params.append("&channelID=").append(channelId);

                // 获得http响应结果
                HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8",
                        params.toString(), HttpMethod.GET);
                Message msg = new Message();
                try {
                    transformsException(httpCallResult);
                    AlreadyReadJBean result0 = (AlreadyReadJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(AlreadyReadJBean.class),
                            httpCallResult.result);
                    msg.what = responseSuccess0;
                    msg.obj = result0;
                } catch (Exception e) {
                    msg.what = responseFailure;
                    msgReadHandler.sendMessage(msg);
                    e.printStackTrace();
                    return;
                }
                msgReadHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 获得游戏消息
     *
     * @param gameId          游戏标识
     * @param deviceId        手机唯一标识
     * @param msgHandler      消息处理器
     * @param responseSuccess 成功标识
     * @param responseFaulure 失败标识
     * @param sessionId       session标识
     * @param user_name       用户登录名称
     * @param userId          用户ID
     * @param channelId       渠道号
     */
    public void getMsgData(final String gameId, final String deviceId, final WeakHandler msgHandler, final int responseSuccess, final int responseFaulure,
                           final String sessionId, final String user_name, final String userId, final String channelId) {
        // 启动工作线程
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                long cur_time = System.currentTimeMillis();
                // 计算签名
                String sign = MD5.getMD5String(String.format(KEY, gameId) + cur_time);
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
                params.append("&channelID=").append(channelId);
                // 获得http响应结果
                HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8",
                        params.toString(), HttpMethod.GET);
                Message message = new Message();
                try {
                    transformsException(httpCallResult);
                    MsgFragmentJBean result = (MsgFragmentJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(MsgFragmentJBean.class),
                            httpCallResult.result);
                    Log.i("sdklog", "msg : " + result);
                    message.what = responseSuccess;
                    message.obj = result;
                } catch (Exception e) {
                    message.what = responseFaulure;
                    msgHandler.sendMessage(message);
                    return;
                }
                msgHandler.sendMessage(message);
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
     * @param sessionId       session标识
     * @param user_name       用户登录名称
     * @param userId          用户ID
     * @param channelId       渠道号
     */
    public void getGiftData(final String gameId, final String deviceId, final WeakHandler giftHandler, final int responseSuccess, final int responseFailure, final String sessionId, final String user_name,
                            final String userId, final String channelId) {
        // 启动工作线程
        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {

                long cur_time = System.currentTimeMillis();
                // 计算签名
                String sign = MD5.getMD5String(String.format(KEY, gameId) + cur_time);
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
                params.append("&channelID=").append(channelId);
                // 获得http响应结果
                HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8",
                        params.toString(), HttpMethod.GET);
                Message msg = new Message();
                try {
                    transformsException(httpCallResult);
                    GiftFragmentJBean result = (GiftFragmentJBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(GiftFragmentJBean.class),
                            httpCallResult.result);
                    msg.what = responseSuccess;
                    msg.obj = result;
                } catch (Exception e) {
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
     * @param gameId           游戏标识
     * @param deviceId         手机唯一标识
     * @param hd               礼包唯一标识
     * @param sessionId        session标识
     * @param popHandler       弹出窗口处理器
     * @param responseSuccess0 成功标识
     * @param responseFailure  失败标识
     * @param user_name        用户登录名称
     * @param userId           用户ID
     * @param channelId        渠道号
     */
    public synchronized void getGiftCodeData(final String gameId, final String deviceId, final String hd, final String sessionId, final WeakHandler popHandler,
                                             final int responseSuccess0, final int responseFailure, final String user_name, final String userId,
                                             final String channelId) {
        // 启动工作线程
        new Thread(new Runnable() {

            @Override
            public void run() {
                long cur_time = System.currentTimeMillis();
                // 计算签名
                String sign = MD5.getMD5String(String.format(KEY, gameId) + cur_time);
                // 接装请求参数
                StringBuilder params = new StringBuilder();
                params.append("sign=").append(sign);
                params.append("&time=").append(cur_time);
                params.append("&do=").append("get_gamecode");
                params.append("&os=").append("android");
                params.append("&from=").append("u8");
                params.append("&appid=").append(gameId);
                params.append("&device_id=").append(deviceId);
                params.append("&hd=").append(hd);
                params.append("&phpsessid=").append(sessionId);
                params.append("&username=").append(user_name);
                params.append("&userid=").append(userId);
                params.append("&channelID=").append(channelId);
                // 获得http响应结果
                HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8",
                        params.toString(), HttpMethod.GET);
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
     * @param gameId    游戏标识
     * @param channelId 渠道号
     * @return 私钥（PKCS#8编码的Base64）
     * @throws Exception
     */
    public String getPrivateKey(String gameId, String channelId) throws Exception {
        long cur_time = System.currentTimeMillis();
        // 计算签名
        String sign = MD5.getMD5String(String.format(KEY, gameId) + cur_time);
        // 接装请求参数
        StringBuilder params = new StringBuilder();
        params.append("sign=").append(sign);
        params.append("&time=").append(cur_time);
        params.append("&do=").append("getprivkey");
        params.append("&os=").append("android");
        params.append("&appid=").append(gameId);
        params.append("&channelID=").append(channelId);
        params.append(PhoneModel.getBase());

        // 获得http响应结果
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8",
                params.toString(), HttpMethod.POST);
        transformsException(httpCallResult);
        PrivateKeyResult result = (PrivateKeyResult) JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(PrivateKeyResult.class), httpCallResult.result);
        return result.getPri_k2();
    }

    /**
     * 获得游戏币信息
     *
     * @param gameId 游戏标识
     * @return 游戏币信息，服务器没有返回成功(ret不为"1")时为null
     * @throws Exception
     */
    public synchronized CoinInfo getGameCoinInfo(String gameId) throws Exception {
        long cur_time = System.currentTimeMillis();
        // 计算签名
        String sign = MD5.getMD5String(String.format(KEY, gameId) + cur_time);
        // 接装请求参数
        StringBuilder params = new StringBuilder();
        params.append("do=").append("gameInfo");
        params.append("&os=").append("android");
        params.append("&appid=").append(gameId);
        params.append("&time=").append(cur_time);
        params.append("&sign=").append(sign);
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_PAY_URL, "utf8", params.toString(), HttpMethod.GET);
        String str = new JSONObject(httpCallResult.result).optString("ret");
        CoinInfo result = null;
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
     * @return 随机账号
     * @throws Exception
     */
    public FastRegResult getRandomAccount(HashMap<String, String> map) throws Exception {
        long curTime = System.currentTimeMillis();
        // 计算签名
        String sign = MD5.getMD5String(String.format(KEY, map.get("appid")) + curTime);
        // 接装请求参数
        StringBuilder params = new StringBuilder();
        params.append("sign=").append(sign);
        params.append("&time=").append(curTime);
        params.append("&do=").append("fastreg");
        params.append("&os=").append("android");
        params.append("&agent_id=").append(map.get("agent_id"));
        params.append("&placeid=").append(map.get("placeid"));
        params.append("&cplaceid=").append(map.get("cplaceid"));
        params.append("&adid=").append(map.get("adid"));
        params.append("&appid=").append(map.get("appid"));
        params.append("&server_id=").append(map.get("server_id"));
        params.append("&reg_type=").append("2");
        params.append("&uuid=").append(encryptUDID());
        params.append("&channelID=").append(map.get("channel_id"));
        params.append("&model=").append(Build.MODEL);
        params.append("&network=").append(map.get("network"));
        params.append("&system=").append(map.get("system"));
        params.append("&screen_resolution=").append(map.get("screen_resolution"));
        params.append("&electric=").append(map.get("battery"));
        params.append("&processor_model=").append(map.get("processor_model"));
        params.append(PhoneModel.getBase());

        // 获得http响应结果
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8", params.toString(), HttpMethod.POST);
        transformsException(httpCallResult);
        return (FastRegResult) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(FastRegResult.class),
                httpCallResult.result);
    }

    /**
     * 上传设备数据到服务器
     *
     * @param strEty    上传的参数数据结构
     * @param sessionId sessionId
     * @param channelId 渠道号
     * @return 1 成功
     * @throws Exception
     */
    public int uploadBaseInfo(HashMap<String, String> strEty, String sessionId, String channelId) throws Exception {

        // 获得验证签名
        String sign = MD5.getMD5String(strEty.get("imei") + UPLOAD_KEY);

        // 接装请求参数
        StringBuilder params = new StringBuilder();
        params.append("do=").append("device");
        params.append("&sign=").append(sign);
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
        params.append("&channelID=").append(channelId);
        params.append(PhoneModel.getBase());

        // 获得http响应结果
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8",
                params.toString(), HttpMethod.POST);
        transformsException(httpCallResult);
        return Integer.parseInt(httpCallResult.result);
    }

    /**
     * 获取bbs论坛的网络地址
     *
     * @param gameId    游戏标识
     * @param channelId 渠道号
     * @return bbs论坛信息
     * @throws Exception
     */
    public BBSUrl getBBSUrl(String gameId, String channelId) throws Exception {
        // 拼接请求URL
        StringBuilder httpUrl = new StringBuilder(BASE_URL);
        httpUrl.append("?do=bbsUrl");
        httpUrl.append("&appid=").append(gameId);
        httpUrl.append("&channelID=").append(channelId);
        httpUrl.append(PhoneModel.getBase());

        HttpCallResult httpCallResult = callHttpRequestAndResponse(httpUrl.toString(),
                "utf8", null, HttpMethod.GET);
        transformsException(httpCallResult);
        return (BBSUrl) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(BBSUrl.class),
                httpCallResult.result);
    }

    /**
     * 上传游戏角色数据到服务器
     *
     * @param extraData         角色数据
     * @param appId             游戏
     * @param mtype             上报类型
     * @param game_user_id      用户id
     * @param user_name         用户登录名
     * @param u_id              渠道商ID
     * @param p_id              应用下的子渠道ID
     * @param network           手机网络类型
     * @param screen_resolution 手机分辨率
     * @param system            手机的版本
     * @param electric          手机的当前电量
     * @param processor_model   手机处理器型号
     * @param baseband          手机基带
     */
    public void upDataToServer(final GRUserExtraData extraData, final String appId, final String mtype, final String game_user_id,
                               final String user_name, final String u_id, final String p_id, final String network,
                               final String screen_resolution, final String system, final String electric,
                               final String processor_model, final String baseband) {
        new Thread(new Runnable() {
            long curTime = System.currentTimeMillis() / 1000;

            @Override
            public void run() {
                // 角色性别：1 男，2 女，0 未知
                int role_sex = 0;
                if ("男".equals(extraData.getGender())) {
                    role_sex = 1;
                } else if ("女".equals(extraData.getGender())) {
                    role_sex = 2;
                }
                // 获得验证签名
                String sign = MD5.getMD5String(appId + curTime + mtype);
                StringBuilder params = new StringBuilder();
                // 接装请求参数
                params.append("sign=").append(sign);
                params.append("&time=").append(curTime);
                params.append("&dataType=").append(extraData.getDataType());
                params.append("&appid=").append(appId);
                params.append("&mtype=").append(mtype);
                params.append("&serverID=").append(extraData.getServerID());
                params.append("&serverName=").append(extraData.getServerName());
                params.append("&userid=").append(game_user_id);
                params.append("&roleID=").append(extraData.getRoleID());
                params.append("&roleName=").append(extraData.getRoleName());
                params.append("&roleLevel=").append(extraData.getRoleLevel());
                params.append("&moneyNum=").append(extraData.getMoneyNum());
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
                params.append("&role_career=").append(extraData.getProfession());
                params.append("&role_create_time=").append(extraData.getRoleCreateTime());
                params.append("&fight=").append(extraData.getPower());
                params.append("&role_sex=").append(role_sex);
                params.append("&vip_level=").append(extraData.getVip());
                params.append("&money=").append(extraData.getMoney());
                params.append("&orderId=").append(extraData.getOrderId());
                params.append("&os=").append("android");
                params.append(PhoneModel.getBase());

                // 发送http请求
                callHttpRequestAndResponse(BASE_DATAUP_URL, "utf8", params.toString(), HttpMethod.POST);
            }
        }).start();
    }

    /**
     * 上传SDK行为数据到服务器
     *
     * @param behavior sdk 行为
     */
    public void upDataSDKBehaviorToServer(final GRSDKBehavior behavior) {

        SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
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

                Log.i("sdklog", "parameter = " + params.toString());

                // 发送http请求
                callHttpRequestAndResponse(BASE_SDK_BEHAVIOR_UP_URL, "utf8", params.toString(), HttpMethod.POST);
            }
        });
    }

    /**
     * 实名制提交
     *
     * @param appId             游戏标识
     * @param realName          真实姓名
     * @param idCard            身份证号码
     * @param flag              请求标识
     * @param grRequestCallback 回调（结果为服务器返回的原始字符串）
     * @param channelId         渠道号
     * @param version           游戏版本
     */
    public void fcm(String appId, String realName, String idCard, String flag, GrRequestCallback grRequestCallback,
                    String channelId, String version) {
        long curTime = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(String.format(KEY, appId) + curTime);

        // 接装请求参数
        StringBuilder params = new StringBuilder();
        params.append("sign=").append(sign);
        params.append("&time=").append(curTime);
        params.append("&idcard=").append(idCard);
        params.append("&truename=").append(realName);
        params.append("&do=").append("setFcm");
        params.append("&appid=").append(appId);
        params.append("&phpsessid=").append(GrBaseInfo.gSessionObj.getSessionid());
        params.append("&uuid=").append(PhoneModel.device_id);
        params.append("&oaid=").append(PhoneModel.oaid);
        params.append("&game_version=").append(version);
        params.append("&channelID=").append(channelId);

        // 获得http响应结果
        HttpCallResult httpCallResult = callHttpRequestAndResponse(BASE_URL, "utf8", params.toString(), HttpMethod.POST);

        try {
            transformsException(httpCallResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

        GrRequestSend.doGrRequestFinished(flag, httpCallResult.result, grRequestCallback, getMainLoopHandler());
    }
}
