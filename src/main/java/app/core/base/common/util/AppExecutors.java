package app.core.base.common.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background executors shared by the app. Print jobs run one at a time, off the main thread.
 */
public class AppExecutors {

    public static final Executor printExecutor = Executors.newSingleThreadExecutor();
}
