package com.solsavio.mobile.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SDK共用的后台线程池（网络请求、上报）以及GrExecutorUtil使用的线程工厂
 */
public class SolsaVioThreadManager {

	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

	private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

	private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

	private static final int KEEP_ALIVE_SECONDS = 30;

	private static final ThreadFactory mThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "SolsaVioThread #" + mCount.getAndIncrement());
		}
	};

	public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;

	static {
		ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
				KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128), mThreadFactory);
		executor.allowCoreThreadTimeOut(true);
		THREAD_POOL_EXECUTOR = executor;
	}

	private SolsaVioThreadManager() {
	}

	public static ThreadFactory getMthreadfactory() {
		return mThreadFactory;
	}
}
