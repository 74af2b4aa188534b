/*
 * A process-wide singleton becomes the default uncaught exception handler. On a crash it logs an
 * error and records "paused" then "crashed" session events for each registered SDK context, and
 * then delegates. install keeps whatever default handler was set before it. Listeners live in a
 * copy-on-write set, so the crash loop iterates a stable snapshot and a repeated addListener adds
 * nothing.
 */
package Ilil.Iu4e28iL.I1I.sdk.core;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExceptionTracker implements Thread.UncaughtExceptionHandler {
    private static final ExceptionTracker instance = new ExceptionTracker();

    private final Set<SdkContext> listeners = new CopyOnWriteArraySet<>();
    private final AtomicBoolean installed = new AtomicBoolean();

    private Thread.UncaughtExceptionHandler previousHandler;

    public static ExceptionTracker getInstance() {
        return instance;
    }

    public void addListener(SdkContext sdk) {
        listeners.add(sdk);
    }

    public void install() {
        // compareAndSet makes repeated or concurrent calls no-ops, so previousHandler is captured
        // once and the tracker never records itself as its own predecessor.
        if (installed.compareAndSet(false, true)) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable thrown) {
        // Log the crash and mark every SDK as paused and crashed
        for (SdkContext state : listeners) {
            state.getLogger().error("AppLovinExceptionHandler","Detected unhandled exception");

            ((SessionTracker) state.getSessionTracker()).trackEvent("paused");
            ((SessionTracker) state.getSessionTracker()).trackEvent("crashed");
        }

        // Wait briefly before passing the exception along
        try {
            // Gives the tracked session events 100 ms before control passes on or the process
            // ends; an interrupt just cuts the wait short.
            Thread.sleep(100);
        } catch (InterruptedException ignored) { }

        // With no earlier handler, the tracker ends the process itself by killing its own pid and
        // then calling exit with status 1.
        if (previousHandler != null) {
            // Hand down the exception handling through the original chain
            previousHandler.uncaughtException(thread, thrown);
        } else {
            // No previous handler: exit the process ourselves
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
