/*
 * Creates image load tasks for custom url schemes from a registry of task classes keyed by scheme.
 * ImageLoader calls createTask for any scheme other than http or https.
 */
package dalvitra.cache.image;

import android.os.Handler;

import java.util.HashMap;

public class TaskFactory {
    public static final HashMap<String, Class<? extends ImageLoadTask>> taskClasses = new HashMap<>();

    public static ImageLoadTask createTask(String scheme, Handler handler, String url) {
        Class<? extends ImageLoadTask> clazz = taskClasses.get(scheme);
        if (clazz == null) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor. If the class can't be instantiated or
            // its constructor is inaccessible, the stack trace is printed and null returned, the
            // same result as an unknown scheme.
            ImageLoadTask task = clazz.newInstance();
            task.setHandler(handler);
            task.setUrl(url);
            return task;
        } catch (InstantiationException ex) {
            ex.printStackTrace();
            return null;
        } catch (IllegalAccessException ex2) {
            ex2.printStackTrace();
            return null;
        }
    }
}
