/*
 * Singleton factory for pools built on SolsaVioThreadManager's thread factory; the holder class
 * creates the instance on the first getInstance call.
 */
package com.solsavio.mobile.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GrExecutorUtil {
    private GrExecutorUtil(){

    }

    private static class ExecutorHolder {
        private static GrExecutorUtil executorUtil = new GrExecutorUtil();
    }

    public static GrExecutorUtil getInstance() {
        return ExecutorHolder.executorUtil;
    }

    /**
     * Each call makes a new pool with no core threads, no thread cap, a 60-second idle timeout and
     * a SynchronousQueue, so a task that finds no idle thread starts a new one.
     */
    public ThreadPoolExecutor newCachedThreadPool() {
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), SolsaVioThreadManager.getMthreadfactory());
    }

    public ScheduledThreadPoolExecutor newScheduledThreadPool(int corePoolSize) {
        return new ScheduledThreadPoolExecutor(corePoolSize,SolsaVioThreadManager.getMthreadfactory() );
    }
}
