/*
 * Decides whether the app is in the foreground from activity lifecycle callbacks and pushes that
 * state to every registered ad session and to one listener. register hooks the callbacks onto the
 * Application; startTracking turns pushing on and marks the app foreground, while stop turns
 * pushing off and drops the listener. onActivityStarted always marks foreground, and
 * onActivityStopped marks background only when the process is not foreground and no active resumed
 * session's ad view has window focus. A change is pushed only when inBackground actually flips
 * while tracking is on.
 */
package ads.measurement.sdk.library.core.internal;

import ads.measurement.sdk.library.core.adsession.AdSessionImpl;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {

    //Enforce Singleton
    private AppForegroundTracker() {
    }

    private static AppForegroundTracker instance = new AppForegroundTracker();
    public static AppForegroundTracker getInstance() {
        return instance;
    }


    private boolean inBackground = false;
    private boolean registered = false;

    public interface ForegroundListener {
        void onForegroundChanged(boolean foreground);
    }

    private ForegroundListener listener;

    /**
     * The argument is the new value of inBackground, and the listener receives its negation, so
     * true means foreground. While registered is false the field still updates but nothing is
     * pushed.
     */
    private void setInBackground(boolean foreground) {
        if (inBackground != foreground) {
            inBackground = foreground;
            if (registered){
                pauseViews();
                if(listener != null){
                    listener.onForegroundChanged(!foreground);
                }
            }
        }
    }

    private void pauseViews(){
        boolean isPaused = inBackground;
        for(AdSessionImpl view: ViewRegistry.getInstance().getAllViews()){
            // Sessions receive true while the app is in the foreground and false while it is in
            // the background.
            view.getInternalSession().impressionSent(!isPaused);
        }
    }

    public void setListener(ForegroundListener listener){
        this.listener = listener;
    }

    public void register(Context context) {
        // Only an Application can take lifecycle callbacks, so any other Context is ignored and no
        // callbacks will arrive.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }

    public void startTracking() {
        registered = true;
        inBackground = false;
        pauseViews();
    }

    public ActivityManager.RunningAppProcessInfo getMemoryInfo() {
        ActivityManager.RunningAppProcessInfo memoryInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(memoryInfo);
        return memoryInfo;
    }

    public void stop() {
        registered = false;
        inBackground = false;
        listener = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        setInBackground(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Below API 16 a stopped activity never moves the app to the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            boolean screenOn= (getMemoryInfo().importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
            boolean windowFocus = true;
            for (AdSessionImpl view :ViewRegistry.getInstance().getResumedViews()){
                if(view.isActive()){
                    final View view1 = view.getAdView();
                    if( view1 != null && view1.hasWindowFocus()){
                        windowFocus = false;
                    }
                }
            }
            setInBackground(screenOn && windowFocus);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
