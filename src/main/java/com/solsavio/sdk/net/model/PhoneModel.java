package com.solsavio.sdk.net.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 设备信息（由 Util.setGrPhoneModel 填写），getBase() 把它们拼成附加在每个请求后面的参数
 */
public class PhoneModel {

    /** 设备唯一标识 */
    public static String device_id;

    /** 匿名设备标识（MSA OAID） */
    public static String oaid;

    /** 设备品牌 */
    public static String device_brand;

    /** 设备型号 */
    public static String device_model;

    /** 系统版本号 */
    public static String system;

    /** 网络类型 */
    public static String network;

    /** 应用版本 */
    public static String app_version;

    /** 总内存 */
    public static String memory;

    /** 可用内存 */
    public static String remain_memory;

    /** 处理器型号 */
    public static String processor_model;

    /** CPU核数 */
    public static String cpu_count;

    /** CPU最大频率 */
    public static String cpu_max_frequency;

    /** 存储总量 */
    public static String disk_size;

    /** 可用存储 */
    public static String remain_disk_size;

    /** 屏幕分辨率 */
    public static String screen_resolution;

    /**
     * 设备信息参数串，以"&"开头，直接接在请求参数后面
     */
    public static String getBase() {
        StringBuilder base = new StringBuilder();
        append(base, "device_id", device_id);
        append(base, "oaid", oaid);
        append(base, "device_model", device_model);
        append(base, "device_brand", device_brand);
        append(base, "system_version", system);
        append(base, "memory", memory);
        append(base, "remain_memory", remain_memory);
        append(base, "cpu_name", processor_model);
        append(base, "cpu_count", cpu_count);
        append(base, "cpu_max_frequency", cpu_max_frequency);
        append(base, "disk_size", disk_size);
        append(base, "remain_disk_size", remain_disk_size);
        append(base, "resolution", screen_resolution);
        append(base, "network", network);
        append(base, "app_version", app_version);
        return base.toString();
    }

    private static void append(StringBuilder base, String key, String value) {
        try {
            base.append('&').append(key).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
