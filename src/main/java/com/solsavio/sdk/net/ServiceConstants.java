/*
 * Holds the string keys used to name request parameters about the device, network, promotion and
 * app, plus one integer game id constant. Each key is a public static final field, so it can be
 * used directly when building parameter maps.
 */
package com.solsavio.sdk.net;

/**
 * 服务中用到的常量 
 * 
 */
public class ServiceConstants
{
    /**
     * 参数Key: 手机的唯一标识
     */
    public final static String uuidKey = "uuid";

    /**
     * 手机处理器的个数
     */
    public final static String cpuCoresKey = "cpuCores";

    /**
     * 手机处理器的主频
     */
    public final static String cpuHzKey = "cpuHz";

    /**
     * 手机内存空间
     */
    public final static String totalMemoryKey = "totalMemory";

    /**
     * 参数Key: 推广id
     */
    public final static String placeidKey = "placeid";

    public final static String cplaceidKey = "cplaceid";

    /**
     * 参数Key: 应用id
     */
    public final static String appidKey = "appid";

    public final static String corpsIdKey = "corps_id";

    public final static String agentIdKey = "agent_id";

    public final static String adidKey = "adid";

    public final static String serverIdKey = "server_id";

    /**
     * The key name is spelled "ipAdress", so a server expecting a different spelling will not
     * match it.
     */
    public final static String ipAdressKey = "ipAdress"; // ip

    public final static String networkTypeKey = "networkType"; // 手机移动网络类
                                                               // 型(gprs/WiFi)

    public final static String imeiKey = "imei";

    public final static String androidVersionKey = "androidVersion";

    /**
     * Unlike the other fields, this is an int value rather than a parameter key name.
     */
    public final static int ppbyGameId = 17;
}
