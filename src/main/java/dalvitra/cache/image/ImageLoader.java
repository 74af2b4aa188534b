/*
 * Starts image loads on two thread pools and remembers recent tasks per url. load() picks the task
 * from the url scheme: other schemes go through TaskFactory, and http or https go to a
 * SafeImageLoader unless the file is already stored. Scheme-less urls and stored files go to a
 * LocalImageLoader. Each started task is recorded weakly by url, so a second load() of that url is
 * ignored while the task runs.
 */
package dalvitra.cache.image;

import app.ads.image.LocalImageLoader;
import app.ads.image.SafeImageLoader;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class ImageLoader {
    public Handler handler;
    private final ThreadPoolExecutor localExecutor;
    private final ThreadPoolExecutor networkExecutor;
    /**
     * Weak references let finished tasks be collected; a cleared reference counts as not running.
     */
    private final ConcurrentHashMap<String, WeakReference<ImageLoadTask>> pendingTasks;

    public ImageLoader(Handler handler) {
        this.handler = handler;
        this.networkExecutor = ImageThreadPools.newDecodeExecutor();
        this.localExecutor = ImageThreadPools.newDownloadExecutor();
        this.pendingTasks = new ConcurrentHashMap<>();
    }

    private boolean isTaskRunning(String url) {
        if (!this.pendingTasks.containsKey(url)) {
            return false;
        }
        WeakReference<ImageLoadTask> weakRef = this.pendingTasks.get(url);
        ImageLoadTask task = weakRef.get();
        // A task that has been collected or has finished lets the url be loaded again.
        return task != null && !task.isFinished();
    }

    public void load(Context context, String url) {
        if (isTaskRunning(url)) {
            return;
        }
        ImageLoadTask task = null;
        // A plain path such as /sdcard/a.png has no scheme and is read locally.
        String scheme = Uri.parse(url).getScheme();
        if (scheme != null) {
            if (!scheme.equals("http") && !scheme.equals("https")) {
                // An unregistered scheme gives null, so nothing runs and nothing is recorded.
                task = TaskFactory.createTask(scheme, this.handler, url);
                if (task != null) {
                    this.networkExecutor.execute(task);
                }
            } else if (!StorageUtils.fileExists(context, url)) {
                LazyImageLoader lazyLoader = LazyImageLoader.getInstance();
                // isNetworkBlocked always returns false, so the download is skipped only when
                // LazyImageLoader is paused and already loading this url.
                if (!lazyLoader.isPaused() || !lazyLoader.getLoadingUrls().contains(url) || isNetworkBlocked()) {
                    task = new SafeImageLoader(this.handler, url, context);
                    this.networkExecutor.execute(task);
                }
            } else {
                task = new LocalImageLoader(this.handler, url, context);
                this.localExecutor.execute(task);
            }
        } else {
            task = new LocalImageLoader(this.handler, url, context);
            this.localExecutor.execute(task);
        }
        // Stays null when the scheme lookup or the lazy-loader check skipped the load.
        if (task != null) {
            this.pendingTasks.put(url, new WeakReference<>(task));
        }
    }

    private static boolean isNetworkBlocked() {
        return false;
    }
}
