/*
 * Runs a text or image fetch through GrHttpUtil on a shared pool of ten worker threads, then posts
 * the result to the caller's OnDownCompelet callback. The handler passed to down is only forwarded
 * to GrHttpUtil; the callback itself is posted through this class's own static handler.
 */
package com.solsavio.gamesdk.netControl;

import android.content.Context;

import com.solsavio.mobile.base.WeakHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络数据获取帮助类
 */
public class GrDownUtil {

    /**
     * 文本请求
     */
    public static final int TYPE_JSON = 0;
    /**
     * 图片请求
     */
    public static final int TYPE_IAMGE = 1;
    private static ExecutorService executor = Executors.newFixedThreadPool(10);
    static WeakHandler handler = new WeakHandler();

    /**
     * 根据网管请求数据和回调接口
     */
    public static void down(final Context context,final WeakHandler hanlder, final int type,final String url, final OnDownCompelet onDownCompelet) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                //用来存放回调数据
                final Object result;
                switch (type) {
                    case TYPE_JSON: {
                        result = GrHttpUtil.getJSON(url, hanlder, context);
                    }
                    break;
                    case TYPE_IAMGE:
                        result = GrHttpUtil.getBitmap(url, hanlder, context);
                        break;
                    // Any other type still fires the callback, with a null result.
                    default:
                        result = null;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // totalLength is read from GrHttpUtil's static field when this posted task
                        // runs, not captured together with the result.
                        onDownCompelet.downCompelet(url, result, GrHttpUtil.totalLength,context);
                    }
                });
            }
        });
    }

    /**
     * 下载完成后回调接口
     *
     */
    public static interface OnDownCompelet {
        public void downCompelet(String url, Object object, int totalLength,Context context);
    }
}
