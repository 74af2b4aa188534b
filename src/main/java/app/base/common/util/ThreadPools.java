/*
 * Holds shared executors. Three single-thread executors and a cached pool are built when the class
 * loads, and a seven-thread fixed pool is built on the first getFixedExecutor call. Tasks given to
 * one single-thread executor run one at a time, in the order they were submitted.
 */
package app.base.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 线程池管理类
public class ThreadPools {

    // 延迟创建的固定大小线程池（7个线程）
    private static volatile ExecutorService fixedExecutor;
    /**
     * 单线程执行的线程池
     */
    public static ExecutorService serialExecutor = Executors.newSingleThreadExecutor();//串行单例队列
    /**
     * 单线程执行的线程池
     */
    public static ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * 单线程执行的线程池
     */
    public static ExecutorService sequentialExecutor = Executors.newSingleThreadExecutor();
    /**
     * 动态大小的缓存线程池
     */
    public static ExecutorService cachedExecutor = Executors.newCachedThreadPool();

    /**
     * Double-checked locking on the volatile field gives concurrent first callers the same pool.
     */
    public static ExecutorService getFixedExecutor() {
        if (fixedExecutor == null) {
            synchronized (ThreadPools.class) {
                if (fixedExecutor == null) {
                    fixedExecutor = Executors.newFixedThreadPool(7);
                }
            }
        }
        return fixedExecutor;
    }
}
