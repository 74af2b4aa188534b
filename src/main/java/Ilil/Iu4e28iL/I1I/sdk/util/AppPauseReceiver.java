/*
 * Wraps a PausableTimer so that it pauses and resumes when the SDK's broadcast manager delivers
 * the application-paused and application-resumed actions. The constructor builds the timer,
 * records the instance in a static set and registers for both actions. cancel undoes all three
 * steps. When the timer runs the wrapped task, the receiver first cancels itself and then runs the
 * caller's task, so a fired receiver stops listening and leaves the set.
 */
package Ilil.Iu4e28iL.I1I.sdk.util;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import ads.vendor.impl.sdk.broadcast.LifecycleReceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Runs a timer that is paused while the application is paused and resumed with it.
 */
public class AppPauseReceiver implements LifecycleReceiver
{
    private final PausableTimer timer;
    private final SdkContext sdk;
    // Keeps active instances reachable until they are cancelled
    private static final Set<AppPauseReceiver> instances;
    
    private AppPauseReceiver(final long n, final SdkContext sdkContext, final Runnable run) {
        this.timer = PausableTimer.sequence(n, sdkContext, new Runnable() {
            @Override
            public void run() {
                // Cancelling first unregisters the receiver and drops the static reference before
                // the caller's code runs, so later pause or resume broadcasts no longer reach this
                // timer.
                AppPauseReceiver.this.cancel();
                if (run != null) {
                    run.run();
                }
            }
        });
        this.sdk = sdkContext;
        AppPauseReceiver.instances.add(this);
        sdkContext.getBroadcastManager().registerReceiver(this, new IntentFilter("com.applovin.application_paused"));
        sdkContext.getBroadcastManager().registerReceiver(this, new IntentFilter("com.applovin.application_resumed"));
    }
    
    public static AppPauseReceiver create(final long n, final SdkContext sdkContext, final Runnable runnable) {
        return new AppPauseReceiver(n, sdkContext, runnable);
    }
    
    /**
     * Stops the timer, unregisters from both actions and removes the static reference. The firing
     * task calls it, and so can an owner that abandons the wait early.
     */
    public void cancel() {
        this.timer.cancel();
        this.sdk.getBroadcastManager().unregisterReceiver(this);
        AppPauseReceiver.instances.remove(this);
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent, final Map<String, Object> map) {
        final String action = intent.getAction();
        if ("com.applovin.application_paused".equals(action)) {
            this.timer.pause();
        }
        else if ("com.applovin.application_resumed".equals(action)) {
            this.timer.resume();
        }
    }
    
    public long getTimeRemainingMillis() {
        return this.timer.getTimeRemainingMillis();
    }
    
    static {
        instances = new HashSet<AppPauseReceiver>();
    }
}
