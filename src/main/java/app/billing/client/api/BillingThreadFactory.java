/*
 * Creates threads through the JDK default thread factory, then renames each thread with a fixed
 * prefix and a running number so that the threads can be told apart by name.
 */
package app.billing.client.api;

import billing.library.client.api.BillingClient;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    /**
     * The counter is atomic, so concurrent newThread calls still get distinct numbers: the first
     * thread is PlayBillingLibrary-1, the second PlayBillingLibrary-2.
     */
    private final AtomicInteger threadCount = new AtomicInteger(1);

    public BillingThreadFactory(BillingClient billingClient) {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = defaultFactory.newThread(runnable);
        thread.setName("PlayBillingLibrary-" + threadCount.getAndIncrement());
        return thread;
    }
}
