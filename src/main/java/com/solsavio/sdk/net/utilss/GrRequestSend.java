package com.solsavio.sdk.net.utilss;

import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.sdk.net.GrRequestCallback;

/**
 * 把请求结果交给回调：在给定handler所在的线程（一般是主线程）上调用
 * callback.onGrRequestFinished(flag, result)
 */
public class GrRequestSend {

    /**
     * @param flag     请求标识
     * @param result   请求结果
     * @param callback 回调
     * @param handler  执行回调的线程的handler
     */
    public static void doGrRequestFinished(final String flag, final Object result,
            final GrRequestCallback callback, WeakHandler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onGrRequestFinished(flag, result);
            }
        });
    }
}
