/*
 * Holds process-wide static settings for video playback: a context, executor, cache directory,
 * client instance, debug flag and handler. init stores the caller's values, and the getters fill
 * in lazy defaults where nothing was set. The cache directory goes under the app's files
 * directory, the client gets a default build, and the handler runs on a newly started background
 * thread. getCacheDir relies on init having supplied a context first.
 */
package video.player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.bytedance.sdk.component.b.b.v;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * 视频环境
 */
public class VideoEnvironment {

  private static Context context;
  private static Executor executor;

  private static String cacheDir;

  private static v httpClient;

  private static boolean debugEnabled;

  /**
   * volatile so that the double-checked locking in getVideoHandler publishes a fully constructed
   * Handler to other threads.
   */
  private static volatile Handler videoHandler;

  public static void setHttpClient(v httpClient) {
    VideoEnvironment.httpClient = httpClient;
  }

  public static Context getContext() {
    return context;
  }

  /**
   * Overwrites all four values; passing a null or empty cacheDir, or a null handler, leaves the
   * lazy defaults to be built on the next getter call.
   */
  public static void init(Context context, String cacheDir, Executor executor, Handler videoHandler) {
    VideoEnvironment.context = context;
    VideoEnvironment.executor = executor;
    VideoEnvironment.cacheDir = cacheDir;
    VideoEnvironment.videoHandler = videoHandler;
  }

  public static String getCacheDir() {
    // With no context set, getFilesDir throws, the catch swallows it and null is returned;
    // cacheDir stays empty, so the next call tries again.
    if (TextUtils.isEmpty(cacheDir)) {
      try {
        File file = new File(getContext().getFilesDir(), "ttad_dir");

        if (!file.exists()) {
          file.mkdirs();
        }

        cacheDir = file.getAbsolutePath();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    return cacheDir;
  }

  public static void setDebugEnabled(boolean debugEnabled) {
    VideoEnvironment.debugEnabled = debugEnabled;
  }

  public static v getHttpClient() {
    // A value given to setHttpClient before the first call is returned as is; otherwise one is
    // built with three 10000 ms settings and cached.
    if (httpClient == null){
      httpClient = new v.a()
              .a(10000, TimeUnit.MILLISECONDS)
              .b(10000, TimeUnit.MILLISECONDS)
              .c(10000, TimeUnit.MILLISECONDS)
              .a();
    }

    return httpClient;
  }

  public static boolean isDebugEnabled() {
    return debugEnabled;
  }

  public static Handler getVideoHandler() {
    if (videoHandler == null){
      synchronized (VideoEnvironment.class){
        // Second check inside the lock so only one thread starts a HandlerThread when several
        // arrive together.
        if (videoHandler == null){
          HandlerThread handlerThread = new HandlerThread("tt_pangle_thread_video_handler_thread");
          handlerThread.start();
          videoHandler = new Handler(handlerThread.getLooper());
        }
      }
    }

    return videoHandler;
  }
}
