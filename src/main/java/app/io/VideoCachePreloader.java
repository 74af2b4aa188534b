/*
 * Sets up a disk cache and a single background thread, then hands video preload requests from
 * callers to a preload service. Callers use the lazily built singleton and call enqueue. enqueue
 * first runs init, which does nothing more once the thread exists, and then wraps the request in a
 * pooled task on a pending queue. The worker, holding its own monitor, turns pending tasks into
 * ready tasks keyed by host or format and dispatches each by its type code. It then returns each
 * task to a bounded pool and waits until the next enqueue notifies it. The pending and ready
 * queues are used under the worker's monitor, while the task pool is a concurrent queue shared
 * with caller threads.
 */
package app.io;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.l;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.util.UrlUtils;
import video.player.VideoEnvironment;
import video.player.config.VideoConfig;
import video.player.util.ProxyServer;
import video.player.util.StorageUtils;

public class VideoCachePreloader {

    public static final boolean DEBUG = ProxyServer.isDebugMode();

    private HashMap<String, Boolean> cacheKeys = new HashMap<String, Boolean>();

    public static VideoCachePreloader getInstance() {
        return Holder.getInstance();
    }

    /**
     * Returns true at once if the worker already exists, so the calls from the constructor and
     * from each enqueue do no more setup. When no disk cache can be created it returns false
     * before any thread starts, and later calls try again.
     */
    public boolean init() {
        if (preloadThread != null) {
            return true;
        }
        DiskCache cache = createCache();
        if (cache == null) {
            return false;
        }
        PrivacyManager.setCacheEnabled(true);
        PrivacyManager.setPreloadEnabled(true);
        PrivacyManager.setThreadCount(1);
        CacheKeyManager.getInstance().clear();
        // If building or starting the thread, attaching the cache or setting the timeouts (30 *
        // 1000 = 30000 each) throws, init returns false and the cache size of 10 * 1024 * 1024 - 1
        // = 10485759 is never set.
        try {
            preloadThread = new PreloadThread();
            preloadThread.setName("tt_pangle_thread_video_cache_preloader");
            preloadThread.start();

            // 注册缓存代理
            PrivacyManager.attachCache(cache, VideoEnvironment.getContext());
            // 设置缓存超时
            PurchaseListener.getInstance().setTimeouts(30 * 1000, 30 * 1000, 30 * 1000);
        } catch (Exception e) {
            return false;
        }
        // 设置代理缓存大小
        PurchaseListener.getInstance().setCacheSize(10 * 1024 * 1024 - 1);
        return true;
    }

    /**
     * Returns null for a null config. A non-empty host serves as the URL part of the key and
     * otherwise the format does, the format is always passed last, and the first flag is always
     * false. For example, an empty host gives isMulti false and a url equal to the format.
     */
    public String getCacheKey(VideoConfig i) {
        if (i == null) {
            return null;
        }
        boolean isM3u8 = false;
        String host = i.getHost();
        boolean isMulti = !TextUtils.isEmpty(host);
        String url = isMulti ? host : i.getFormat();
        return CacheKeyManager.getInstance().buildCacheKey(isM3u8, isMulti, url, i.getFormat());
    }

    /**
     * Runs init on every call, so a failed setup is retried. Returns false without queueing if
     * setup still fails; otherwise it queues the request as a type 0 task and returns true without
     * waiting for it to run.
     */
    public boolean enqueue(VideoConfig request) {
        if (!init()) {
            return false;
        }
        preloadThread.preload(request);
        return true;
    }

    /**
     * Returns null when storage is not ready or the DiskCache constructor throws IOException,
     * which makes init fail. The directory is the "cache" child of the base directory, created
     * with its parents if absent.
     */
    private static DiskCache createCache() {
        DiskCache cache = null;
        boolean isStorageReady = StorageUtils.isStorageReady();
        if (isStorageReady) {
            File input;
            File baseDir = StorageUtils.getBaseDir();
            File cacheDir = StorageUtils.resolve(baseDir, "cache");
            input = new File(cacheDir.getPath());
            if (!input.exists()) {
                input.mkdirs();
            }
            try {
                cache = new DiskCache(input);
                // 1024 * 1024 * 100 = 104857600.
                cache.setMaxSize(1024 * 1024 * 100);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cache;
    }

    /**
     * Private, so the only instance comes from Holder, and setup runs once when that instance is
     * built.
     */
    private VideoCachePreloader() {
        init();
    }

    private PreloadThread preloadThread;

    public class PreloadThread extends Thread {
        /**
         * Holds up to 10 spare tasks. obtainTask polls it from caller threads and recycle offers
         * to it on the worker; when the pool is full, offer returns false and the task is simply
         * not kept.
         */
        private final Queue<PreloadTask> taskPool = new ArrayBlockingQueue<PreloadTask>(10);

        public class PreloadTask {

            public String[] urls;
            public String host;
            public int duration;
            public int type;
            public String key;
            public VideoConfig request;
        }

        public final VideoCachePreloader manager = VideoCachePreloader.this;
        private Queue<PreloadTask> readyQueue = new LinkedBlockingQueue<PreloadTask>();
        private Queue<PreloadTask> pendingQueue = new LinkedBlockingQueue<PreloadTask>();
        private boolean running = true;

        /**
         * Fields are cleared before pooling so a reused task carries no stale URLs or config, and
         * type -1 matches no case in run.
         */
        private void recycle(PreloadTask task) {
            checkThread();
            task.urls = null;
            task.key = null;
            task.type = -1;
            task.request = null;
            taskPool.offer(task);
        }

        /**
         * Takes a pooled task, or makes a new one when the pool is empty, then sets its type and
         * config. It runs on the caller's thread, outside the monitor.
         */
        private PreloadTask obtainTask(int type, VideoConfig request) {
            checkLock();
            l.b("VideoCachePreloader", "pool: " + taskPool.size());
            PreloadTask task = taskPool.poll();
            if (task == null) {
                task = new PreloadTask();
            }
            task.type = type;
            task.request = request;
            return task;
        }

        private void checkThread() {
        }

        private void checkLock() {
        }

        /**
         * notify needs this thread's monitor, which processPending has because run calls it inside
         * its synchronized block.
         */
        private void enqueueReady(PreloadTask task) {
            checkThread();
            if (task == null) {
                return;
            }
            PreloadThread.this.readyQueue.offer(task);
            this.notify();
        }

        /**
         * Drains every pending task. The key and the single URL come from the format, and duration
         * and host are copied. A non-empty host then replaces the key, so host "h" and format "f"
         * give urls ["f"] and key "h".
         */
        private void processPending() {
            checkThread();
            PreloadTask task;
            while ((task = pendingQueue.poll()) != null) {
                task.key = task.request.getFormat();
                task.urls = new String[]{task.request.getFormat()};
                task.duration = task.request.getDuration();
                task.host = task.request.getHost();
                // the host, when present, takes precedence as the cache key
                if (!TextUtils.isEmpty(task.request.getHost())) {
                    task.key = task.request.getHost();
                }
                // The config is dropped once its values are copied, so ready tasks hold no
                // reference to it.
                task.request = null;
                enqueueReady(task);
            }

        }

        /**
         * The worker holds this monitor from its queue checks until wait releases it, so a task
         * added here cannot slip in between a check and the wait, and notify wakes the waiting
         * worker.
         */
        private void enqueuePending(PreloadTask task) {
            synchronized (this) {
                checkLock();
                PreloadThread.this.pendingQueue.add(task);
                this.notify();
            }
        }

        public void preload(VideoConfig request) {
            enqueuePending(obtainTask(0, request));
        }

        /**
         * Each pass turns pending tasks into ready ones, handles every ready task in order, then
         * waits; the running flag is tested only after that wait ends.
         */
        @Override
        public void run() {
            while (running) {
                synchronized (this) {
                    if (!pendingQueue.isEmpty()) {
                        processPending();
                    }

                    while (!readyQueue.isEmpty()) {
                        PreloadTask task = readyQueue.poll();
                        if (task == null) {
                            continue;
                        }
                        switch (task.type) {
                            case 0: {
                                // URLs failing UrlUtils.isValidUrl are dropped and a non-empty
                                // host sets the multi flag; an empty filtered array is still
                                // passed on.
                                if (task.urls != null && task.urls.length > 0) {
                                    List<String> newUrls = new ArrayList<>();
                                    for (String url : task.urls) {
                                        if (UrlUtils.isValidUrl(url)) {
                                            newUrls.add(url);
                                        }
                                    }
                                    String[] urls = newUrls.toArray(new String[newUrls.size()]);
                                    boolean isMulit = !TextUtils.isEmpty(task.host);
                                    PurchaseListener.getInstance().preloadUrls(false, isMulit, task.duration, task.key, urls);
                                }
                                break;
                            }
                            case 1: {
                                PurchaseListener.getInstance().preloadUrl(task.key);
                                break;
                            }
                            case 2: {
                                PurchaseListener.getInstance().clear();
                                break;
                            }
                            case 3: {
                                PurchaseListener.getInstance().clear();
                                if (PrivacyManager.getPreloadListener() != null) {
                                    PrivacyManager.getPreloadListener().cancel();
                                }
                                if (PrivacyManager.getPreloadManager() != null) {
                                    PrivacyManager.getPreloadManager().release();
                                }
                                break;
                            }
                            case 4: {
                                PurchaseListener.getInstance().clear();
                                running = false;
                                break;
                            }
                        }
                        // Every task that was polled and handled goes back to the pool, whatever
                        // its type.
                        recycle(task);
                    }
                    // An interrupt is printed and the loop continues instead of ending the thread.
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The JVM builds INSTANCE when Holder is first used, which runs the constructor and so init,
     * and it does so only once.
     */
    public static class Holder {
        public static VideoCachePreloader getInstance() {
            return VideoCachePreloader.Holder.INSTANCE;
        }

        private static final VideoCachePreloader INSTANCE = new VideoCachePreloader();
    }
}
