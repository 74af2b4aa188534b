/*
 * Static executors shared across the app, where several names alias one instance, so work under
 * either name lands in one queue. Each single-thread executor runs its tasks one at a time in
 * submission order, and the cached pool grows as needed. The two fixed pools are created on first
 * request under a class lock.
 */
package app.util3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池统一管理类
 */
public class ThreadPools {
    // 缓存线程池
    public static ExecutorService cachedExecutor = Executors.newCachedThreadPool(), executor = cachedExecutor;
    
    // 单线程执行器
    public static ExecutorService mainExecutor = Executors.newSingleThreadExecutor(), singleExecutor = mainExecutor;
    
    /**
     * background and backgroundExecutor are this same thread, so a long task here delays tasks
     * queued under all three names.
     */
    public static ExecutorService workerExecutor = Executors.newSingleThreadExecutor(), background = workerExecutor,
            backgroundExecutor = workerExecutor;

    public static ExecutorService serialExecutor = Executors.newSingleThreadExecutor(), sequentialExecutor = serialExecutor;

    public static ExecutorService fileExecutor = Executors.newSingleThreadExecutor();
    //Fixed Thread Pool
    private static ExecutorService fivePool;
    private static ExecutorService threePool;

    /**
     * Returns the five-thread pool, creating it on the first call.
     */
    public static ExecutorService getFixedExecutor() {
        return getFivePool();
    }

    public static ExecutorService getFivePool(){
        if(fivePool == null){
            synchronized (ThreadPools.class){
                if(fivePool == null){
                    fivePool = Executors.newFixedThreadPool(5);
                }
            }
        }
        return fivePool;
    }
    public static ExecutorService getThreePool(){
        if(threePool == null){
            synchronized (ThreadPools.class){
                if(threePool == null){
                    threePool = Executors.newFixedThreadPool(3);
                }
            }
        }
        return threePool;
    }
}
